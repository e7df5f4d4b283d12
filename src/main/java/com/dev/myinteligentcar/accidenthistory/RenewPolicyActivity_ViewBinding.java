/*
 * Binds the twelve views of RenewPolicyActivity's layout into its fields and releases them on
 * unbind. target is held from construction until unbind clears it along with every field, and a
 * second unbind throws.
 */
package com.dev.myinteligentcar.accidenthistory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dev.myinteligentcar.R;

public class RenewPolicyActivity_ViewBinding implements Unbinder {
  private RenewPolicyActivity target;

  @UiThread
  public RenewPolicyActivity_ViewBinding(RenewPolicyActivity target) {
    // Uses the window's decor view, which holds the layout only once the activity's content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RenewPolicyActivity_ViewBinding(RenewPolicyActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent or the view is not the
    // stated type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.carMake = Utils.findRequiredViewAsType(source, R.id.carMake, "field 'carMake'", EditText.class);
    target.model = Utils.findRequiredViewAsType(source, R.id.model, "field 'model'", EditText.class);
    target.registeredYear = Utils.findRequiredViewAsType(source, R.id.registeredYear, "field 'registeredYear'", EditText.class);
    // The layout id is spelled meritalStatus while the field and its message use maritalStatus;
    // renaming either side must keep this pairing.
    target.maritalStatus = Utils.findRequiredViewAsType(source, R.id.meritalStatus, "field 'maritalStatus'", EditText.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", EditText.class);
    target.year = Utils.findRequiredViewAsType(source, R.id.year, "field 'year'", EditText.class);
    target.noOfYears = Utils.findRequiredViewAsType(source, R.id.noOfYears, "field 'noOfYears'", EditText.class);
    target.noOfClaims = Utils.findRequiredViewAsType(source, R.id.noOfClaims, "field 'noOfClaims'", EditText.class);
    target.ndc = Utils.findRequiredViewAsType(source, R.id.ndc, "field 'ndc'", EditText.class);
    target.noOfDemerit = Utils.findRequiredViewAsType(source, R.id.noOfDemerit, "field 'noOfDemerit'", EditText.class);
    target.policyDone = Utils.findRequiredViewAsType(source, R.id.policyDone, "field 'policyDone'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RenewPolicyActivity target = this.target;
    // Calling unbind twice throws, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.carMake = null;
    target.model = null;
    target.registeredYear = null;
    target.maritalStatus = null;
    target.gender = null;
    target.year = null;
    target.noOfYears = null;
    target.noOfClaims = null;
    target.ndc = null;
    target.noOfDemerit = null;
    target.policyDone = null;
  }
}
