/*
 * Connects the views of the accident detail screen to fields of AccidentDetailActivity and
 * releases them again. A constructor finds each view by id under a root view and assigns it, cast,
 * to the matching field. Later, unbind sets each of those fields back to null. The activity's
 * layout must already be set when binding starts, and unbind may run only once per binding.
 */
package com.dev.myinteligentcar.accidenthistory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dev.myinteligentcar.R;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object decides when the activity's view
 * fields are dropped.
 */
public class AccidentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null here signals that the bindings are already gone.
   */
  private AccidentDetailActivity target;

  @UiThread
  public AccidentDetailActivity_ViewBinding(AccidentDetailActivity target) {
    // Uses the window's decor view as root, so every id below is searched across the whole window.
    // Call it only after setContentView, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccidentDetailActivity_ViewBinding(AccidentDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when the id is absent or
    // the view is not of the given class. A layout change that drops or retypes a view therefore
    // fails here rather than at first use.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.whenCurrentTime, "field 'currentTime'", TextView.class);
    target.whenLayoutClick = Utils.findRequiredViewAsType(source, R.id.whenLayoutClick, "field 'whenLayoutClick'", RelativeLayout.class);
    target.whereLayoutClick = Utils.findRequiredViewAsType(source, R.id.whereLayoutClick, "field 'whereLayoutClick'", RelativeLayout.class);
    target.whereAddress = Utils.findRequiredViewAsType(source, R.id.whereAddress, "field 'whereAddress'", TextView.class);
    target.whatHappened = Utils.findRequiredViewAsType(source, R.id.whatHappened, "field 'whatHappened'", TextView.class);
    target.whatLayoutClick = Utils.findRequiredViewAsType(source, R.id.whatLayoutClick, "field 'whatLayoutClick'", RelativeLayout.class);
    target.otherDVLayoutClick = Utils.findRequiredViewAsType(source, R.id.otherDVLayoutClick, "field 'otherDVLayoutClick'", RelativeLayout.class);
    target.peopleInvolveLayoutClick = Utils.findRequiredViewAsType(source, R.id.peopleInvolveLayoutClick, "field 'peopleInvolveLayoutClick'", RelativeLayout.class);
    target.addPhotosLayoutClick = Utils.findRequiredViewAsType(source, R.id.addPhotosLayoutClick, "field 'addPhotosLayoutClick'", RelativeLayout.class);
    target.yourVehicleLayoutClick = Utils.findRequiredViewAsType(source, R.id.yourVehicleLayoutClick, "field 'yourVehicleLayoutClick'", RelativeLayout.class);
    target.driverLayoutClick = Utils.findRequiredViewAsType(source, R.id.driverLayoutClick, "field 'driverLayoutClick'", RelativeLayout.class);
    target.policyHolderLayoutClick = Utils.findRequiredViewAsType(source, R.id.policyHolderLayoutClick, "field 'policyHolderLayoutClick'", RelativeLayout.class);
    // Status icons, one per claim section, are paired with the clickable section rows bound above.
    target.whenStatus = Utils.findRequiredViewAsType(source, R.id.whenStatus, "field 'whenStatus'", ImageView.class);
    target.whatStatus = Utils.findRequiredViewAsType(source, R.id.whatStatus, "field 'whatStatus'", ImageView.class);
    target.whereStatus = Utils.findRequiredViewAsType(source, R.id.whereStatus, "field 'whereStatus'", ImageView.class);
    target.otherDVStatus = Utils.findRequiredViewAsType(source, R.id.otherDVStatus, "field 'otherDVStatus'", ImageView.class);
    target.policyHolderStatus = Utils.findRequiredViewAsType(source, R.id.policyHolderStatus, "field 'policyHolderStatus'", ImageView.class);
    target.driverStatus = Utils.findRequiredViewAsType(source, R.id.driverStatus, "field 'driverStatus'", ImageView.class);
    target.peopleInvolveStatus = Utils.findRequiredViewAsType(source, R.id.peopleInvolveStatus, "field 'peopleInvolveStatus'", ImageView.class);
    target.yourVehicleStatus = Utils.findRequiredViewAsType(source, R.id.yourVehicleStatus, "field 'yourVehicleStatus'", ImageView.class);
    target.addPhotosStatus = Utils.findRequiredViewAsType(source, R.id.addPhotosStatus, "field 'addPhotosStatus'", ImageView.class);
    // Only the references to the two buttons are assigned here; no listeners are set.
    target.accidentSummary = Utils.findRequiredViewAsType(source, R.id.accidentSummary, "field 'accidentSummary'", Button.class);
    target.lodgeClaim = Utils.findRequiredViewAsType(source, R.id.lodgeClaim, "field 'lodgeClaim'", Button.class);
  }

  /**
   * Marked CallSuper, so a subclass overriding unbind must call this version or these fields stay
   * set.
   */
  @Override
  @CallSuper
  public void unbind() {
    AccidentDetailActivity target = this.target;
    // A second call finds target already null and throws, which stops the bindings from being
    // cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call hits the check above.
    this.target = null;

    // Nulls each field the constructor set, so the activity keeps no view references after
    // unbinding. A field added to the constructor needs a matching line here.
    target.toolbar = null;
    target.currentTime = null;
    target.whenLayoutClick = null;
    target.whereLayoutClick = null;
    target.whereAddress = null;
    target.whatHappened = null;
    target.whatLayoutClick = null;
    target.otherDVLayoutClick = null;
    target.peopleInvolveLayoutClick = null;
    target.addPhotosLayoutClick = null;
    target.yourVehicleLayoutClick = null;
    target.driverLayoutClick = null;
    target.policyHolderLayoutClick = null;
    target.whenStatus = null;
    target.whatStatus = null;
    target.whereStatus = null;
    target.otherDVStatus = null;
    target.policyHolderStatus = null;
    target.driverStatus = null;
    target.peopleInvolveStatus = null;
    target.yourVehicleStatus = null;
    target.addPhotosStatus = null;
    target.accidentSummary = null;
    target.lodgeClaim = null;
  }
}
