/*
 * Fills the view fields of RenewPolicySummeryActivity from its inflated layout, and clears them
 * again. The fields cover a photo section of nine image slots, a policy-holder details section and
 * a vehicle section, each headed by a CheckBox with a LinearLayout container. The constructor
 * looks up every view by id under a root view, casts it to the field's type and assigns it, so it
 * must run after the layout has been inflated. unbind nulls the same fields and works only once
 * per binding, because the stored activity reference also marks whether the bindings are still
 * live.
 */
package com.dev.myinteligentcar.accidenthistory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dev.myinteligentcar.R;

public class RenewPolicySummeryActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding filled; unbind sets it to null, and that is how a second
   * unbind is detected.
   */
  private RenewPolicySummeryActivity target;

  @UiThread
  public RenewPolicySummeryActivity_ViewBinding(RenewPolicySummeryActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's content is
    // reachable; the content view must already be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RenewPolicySummeryActivity_ViewBinding(RenewPolicySummeryActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; ButterKnife
    // throws an IllegalStateException naming the quoted field if the id is absent or the view has
    // another type, so no field is left silently null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.photoButton = Utils.findRequiredViewAsType(source, R.id.photoButton, "field 'photoButton'", CheckBox.class);
    target.photoLayout = Utils.findRequiredViewAsType(source, R.id.photoLayout, "field 'photoLayout'", LinearLayout.class);
    // photo1 to photo9 are nine separate ImageView fields bound one by one; adding a slot needs a
    // new field, a line here and a matching null in unbind.
    target.photo1 = Utils.findRequiredViewAsType(source, R.id.photo1, "field 'photo1'", ImageView.class);
    target.photo2 = Utils.findRequiredViewAsType(source, R.id.photo2, "field 'photo2'", ImageView.class);
    target.photo3 = Utils.findRequiredViewAsType(source, R.id.photo3, "field 'photo3'", ImageView.class);
    target.photo4 = Utils.findRequiredViewAsType(source, R.id.photo4, "field 'photo4'", ImageView.class);
    target.photo5 = Utils.findRequiredViewAsType(source, R.id.photo5, "field 'photo5'", ImageView.class);
    target.photo6 = Utils.findRequiredViewAsType(source, R.id.photo6, "field 'photo6'", ImageView.class);
    target.photo7 = Utils.findRequiredViewAsType(source, R.id.photo7, "field 'photo7'", ImageView.class);
    target.photo8 = Utils.findRequiredViewAsType(source, R.id.photo8, "field 'photo8'", ImageView.class);
    target.photo9 = Utils.findRequiredViewAsType(source, R.id.photo9, "field 'photo9'", ImageView.class);
    target.noImageLayout = Utils.findRequiredViewAsType(source, R.id.noImageLayout, "field 'noImageLayout'", LinearLayout.class);
    // The policy-holder section binds its CheckBox header, seven detail TextViews and the
    // LinearLayout that contains them.
    target.policyHolderButton = Utils.findRequiredViewAsType(source, R.id.policyHolderButton, "field 'policyHolderButton'", CheckBox.class);
    target.policyHolderFirstName = Utils.findRequiredViewAsType(source, R.id.policyHolderFirstName, "field 'policyHolderFirstName'", TextView.class);
    target.policyHolderLastName = Utils.findRequiredViewAsType(source, R.id.policyHolderLastName, "field 'policyHolderLastName'", TextView.class);
    target.policyHolderDob = Utils.findRequiredViewAsType(source, R.id.policyHolderDob, "field 'policyHolderDob'", TextView.class);
    target.policyHolderPhone = Utils.findRequiredViewAsType(source, R.id.policyHolderPhone, "field 'policyHolderPhone'", TextView.class);
    target.policyHolderEmail = Utils.findRequiredViewAsType(source, R.id.policyHolderEmail, "field 'policyHolderEmail'", TextView.class);
    target.policyHolderStreetAddress = Utils.findRequiredViewAsType(source, R.id.policyHolderStreetAddress, "field 'policyHolderStreetAddress'", TextView.class);
    target.policyHolderSuburb = Utils.findRequiredViewAsType(source, R.id.policyHolderSuburb, "field 'policyHolderSuburb'", TextView.class);
    target.policyHolderPostCode = Utils.findRequiredViewAsType(source, R.id.policyHolderPostCode, "field 'policyHolderPostCode'", TextView.class);
    target.policyHolderLayout = Utils.findRequiredViewAsType(source, R.id.policyHolderLayout, "field 'policyHolderLayout'", LinearLayout.class);
    target.yourVehicleButton = Utils.findRequiredViewAsType(source, R.id.yourVehicleButton, "field 'yourVehicleButton'", CheckBox.class);
    target.vehiclePolicyNumber = Utils.findRequiredViewAsType(source, R.id.vehiclePolicyNumber, "field 'vehiclePolicyNumber'", TextView.class);
    target.yourVehicleLayout = Utils.findRequiredViewAsType(source, R.id.yourVehicleLayout, "field 'yourVehicleLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RenewPolicySummeryActivity target = this.target;
    // A second unbind on the same binding fails here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity once unbind returns.
    this.target = null;

    // Nulling every bound field means the activity keeps no view references after unbind; any code
    // that reads these fields afterwards sees null.
    target.toolbar = null;
    target.photoButton = null;
    target.photoLayout = null;
    target.photo1 = null;
    target.photo2 = null;
    target.photo3 = null;
    target.photo4 = null;
    target.photo5 = null;
    target.photo6 = null;
    target.photo7 = null;
    target.photo8 = null;
    target.photo9 = null;
    target.noImageLayout = null;
    target.policyHolderButton = null;
    target.policyHolderFirstName = null;
    target.policyHolderLastName = null;
    target.policyHolderDob = null;
    target.policyHolderPhone = null;
    target.policyHolderEmail = null;
    target.policyHolderStreetAddress = null;
    target.policyHolderSuburb = null;
    target.policyHolderPostCode = null;
    target.policyHolderLayout = null;
    target.yourVehicleButton = null;
    target.vehiclePolicyNumber = null;
    target.yourVehicleLayout = null;
  }
}
