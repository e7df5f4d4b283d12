/*
 * Attaches the views of a WhereActivity to its fields and detaches them later. A constructor finds
 * each view by its resource id under a given root view, or under the activity window's decor view
 * by default. It checks each view's type and stores it in the matching field of the target. unbind
 * sets the same fields to null and drops the target, so it works only once per binding.
 */
package com.dev.myinteligentcar.accidenthistory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dev.myinteligentcar.R;

public class WhereActivity_ViewBinding implements Unbinder {
  private WhereActivity target;

  @UiThread
  public WhereActivity_ViewBinding(WhereActivity target) {
    // The decor view is the root, so lookups cover the whole activity layout. The content view
    // must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WhereActivity_ViewBinding(WhereActivity target, View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view of another class, makes the lookup throw
    // with the quoted field name in its message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mainTabs = Utils.findRequiredViewAsType(source, R.id.mainTabs, "field 'mainTabs'", TabLayout.class);
    target.locationTextView = Utils.findRequiredViewAsType(source, R.id.locationTextView, "field 'locationTextView'", ScrollView.class);
    target.autoCompleteSearch = Utils.findRequiredViewAsType(source, R.id.autoCompleteSearch, "field 'autoCompleteSearch'", EditText.class);
    target.locationNameView = Utils.findRequiredViewAsType(source, R.id.locationNameView, "field 'locationNameView'", TextView.class);
    target.getMyLocation = Utils.findRequiredViewAsType(source, R.id.getMyLocation, "field 'getMyLocation'", FloatingActionButton.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.address, "field 'addressText'", EditText.class);
    target.suburbText = Utils.findRequiredViewAsType(source, R.id.suburb, "field 'suburbText'", EditText.class);
    target.postalCodeText = Utils.findRequiredViewAsType(source, R.id.postalCode, "field 'postalCodeText'", EditText.class);
    target.stateText = Utils.findRequiredViewAsType(source, R.id.state, "field 'stateText'", EditText.class);
    target.whereDone = Utils.findRequiredViewAsType(source, R.id.whereDone, "field 'whereDone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WhereActivity target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are released, which marks the binding as spent.
    this.target = null;

    target.toolbar = null;
    target.mainTabs = null;
    target.locationTextView = null;
    target.autoCompleteSearch = null;
    target.locationNameView = null;
    target.getMyLocation = null;
    target.addressText = null;
    target.suburbText = null;
    target.postalCodeText = null;
    target.stateText = null;
    target.whereDone = null;
  }
}
