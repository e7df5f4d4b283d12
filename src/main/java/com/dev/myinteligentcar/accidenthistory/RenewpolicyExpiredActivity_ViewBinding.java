/*
 * Fills the view fields of RenewpolicyExpiredActivity from its inflated layout, and clears them
 * again. The fields are three clickable RelativeLayout rows, three ImageView status icons and two
 * Buttons. The two-argument constructor does the lookups, and the one-argument form supplies the
 * window's decor view as the root. unbind nulls the same fields and throws if it is called a
 * second time.
 */
package com.dev.myinteligentcar.accidenthistory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dev.myinteligentcar.R;

public class RenewpolicyExpiredActivity_ViewBinding implements Unbinder {
  private RenewpolicyExpiredActivity target;

  @UiThread
  public RenewpolicyExpiredActivity_ViewBinding(RenewpolicyExpiredActivity target) {
    // The content view must be set before this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RenewpolicyExpiredActivity_ViewBinding(RenewpolicyExpiredActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another type, throws an IllegalStateException that names the
    // quoted field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.addPhotosLayoutClick = Utils.findRequiredViewAsType(source, R.id.addPhotosLayoutClick, "field 'addPhotosLayoutClick'", RelativeLayout.class);
    target.yourVehicleLayoutClick = Utils.findRequiredViewAsType(source, R.id.yourVehicleLayoutClick, "field 'yourVehicleLayoutClick'", RelativeLayout.class);
    target.policyHolderLayoutClick = Utils.findRequiredViewAsType(source, R.id.policyHolderLayoutClick, "field 'policyHolderLayoutClick'", RelativeLayout.class);
    target.policyHolderStatus = Utils.findRequiredViewAsType(source, R.id.policyHolderStatus, "field 'policyHolderStatus'", ImageView.class);
    target.yourVehicleStatus = Utils.findRequiredViewAsType(source, R.id.yourVehicleStatus, "field 'yourVehicleStatus'", ImageView.class);
    target.addPhotosStatus = Utils.findRequiredViewAsType(source, R.id.addPhotosStatus, "field 'addPhotosStatus'", ImageView.class);
    target.accidentSummary = Utils.findRequiredViewAsType(source, R.id.accidentSummary, "field 'accidentSummary'", Button.class);
    target.lodgeClaim = Utils.findRequiredViewAsType(source, R.id.lodgeClaim, "field 'lodgeClaim'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RenewpolicyExpiredActivity target = this.target;
    // A null target means unbind has already run, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same nine fields assigned in the constructor, so the activity keeps no view
    // references after unbind.
    target.toolbar = null;
    target.addPhotosLayoutClick = null;
    target.yourVehicleLayoutClick = null;
    target.policyHolderLayoutClick = null;
    target.policyHolderStatus = null;
    target.yourVehicleStatus = null;
    target.addPhotosStatus = null;
    target.accidentSummary = null;
    target.lodgeClaim = null;
  }
}
