/*
 * Wires the views of PolicyHolderActivity's layout into that activity's fields, and later clears
 * them. A binding is built around a view tree and looks up twenty-eight ids, casting each view to
 * its field's type. It keeps the activity in target until unbind sets every one of those fields
 * back to null. unbind works once per binding; a second call throws.
 */
package com.dev.myinteligentcar.accidenthistory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dev.myinteligentcar.R;

public class PolicyHolderActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private PolicyHolderActivity target;

  /**
   * Searches the activity window's decor view, so the activity's content view must already be set
   * or the lookups below fail.
   */
  @UiThread
  public PolicyHolderActivity_ViewBinding(PolicyHolderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup searches under source, so source must contain all of the ids below, as the decor
   * view passed by the other constructor does.
   */
  @UiThread
  public PolicyHolderActivity_ViewBinding(PolicyHolderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is missing
    // under source or its view is not of the given class. A layout change that drops or retypes
    // any of these ids therefore breaks construction.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.firstName, "field 'firstName'", EditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.lastName, "field 'lastName'", EditText.class);
    target.dob = Utils.findRequiredViewAsType(source, R.id.dob, "field 'dob'", TextView.class);
    target.clearDate = Utils.findRequiredViewAsType(source, R.id.clearDate, "field 'clearDate'", ImageView.class);
    target.contactNo = Utils.findRequiredViewAsType(source, R.id.contactNo, "field 'contactNo'", EditText.class);
    target.eMail = Utils.findRequiredViewAsType(source, R.id.eMail, "field 'eMail'", EditText.class);
    target.postalCode = Utils.findRequiredViewAsType(source, R.id.postalCode, "field 'postalCode'", EditText.class);
    target.licenceType = Utils.findRequiredViewAsType(source, R.id.licenceType, "field 'licenceType'", Spinner.class);
    target.yearLicenced = Utils.findRequiredViewAsType(source, R.id.yearLicenced, "field 'yearLicenced'", Spinner.class);
    // Each group and its Yes and No buttons are separate lookups by id, so all three ids must stay
    // in the layout.
    target.abnGroup = Utils.findRequiredViewAsType(source, R.id.abnGroup, "field 'abnGroup'", RadioGroup.class);
    target.abnYes = Utils.findRequiredViewAsType(source, R.id.abnYes, "field 'abnYes'", RadioButton.class);
    target.abnNo = Utils.findRequiredViewAsType(source, R.id.abnNo, "field 'abnNo'", RadioButton.class);
    target.gstGroup = Utils.findRequiredViewAsType(source, R.id.gstGroup, "field 'gstGroup'", RadioGroup.class);
    target.gstYes = Utils.findRequiredViewAsType(source, R.id.gstYes, "field 'gstYes'", RadioButton.class);
    target.gstNo = Utils.findRequiredViewAsType(source, R.id.gstNo, "field 'gstNo'", RadioButton.class);
    target.registeredGstLayout = Utils.findRequiredViewAsType(source, R.id.registeredGstLayout, "field 'registeredGstLayout'", RelativeLayout.class);
    target.gstChargedInsuranceLayout = Utils.findRequiredViewAsType(source, R.id.gstChargedInsuranceLayout, "field 'gstChargedInsuranceLayout'", RelativeLayout.class);
    target.gstChargedInsuranceGroup = Utils.findRequiredViewAsType(source, R.id.gstChargedInsuranceGroup, "field 'gstChargedInsuranceGroup'", RadioGroup.class);
    target.gstChargedInsuranceYes = Utils.findRequiredViewAsType(source, R.id.gstChargedInsuranceYes, "field 'gstChargedInsuranceYes'", RadioButton.class);
    target.gstChargedInsuranceNo = Utils.findRequiredViewAsType(source, R.id.gstChargedInsuranceNo, "field 'gstChargedInsuranceNo'", RadioButton.class);
    target.haveAnbLayout = Utils.findRequiredViewAsType(source, R.id.haveAnbLayout, "field 'haveAnbLayout'", RelativeLayout.class);
    target.txt_licence = Utils.findRequiredViewAsType(source, R.id.txt_licence, "field 'txt_licence'", TextView.class);
    target.whenTimeLayout = Utils.findRequiredViewAsType(source, R.id.whenTimeLayout, "field 'whenTimeLayout'", RelativeLayout.class);
    target.accidentTypeLayout = Utils.findRequiredViewAsType(source, R.id.accidentTypeLayout, "field 'accidentTypeLayout'", RelativeLayout.class);
    target.txt_abn = Utils.findRequiredViewAsType(source, R.id.txt_abn, "field 'txt_abn'", TextView.class);
    target.clearAllDetails = Utils.findRequiredViewAsType(source, R.id.clearAllDetails, "field 'clearAllDetails'", Button.class);
    target.done = Utils.findRequiredViewAsType(source, R.id.done, "field 'done'", Button.class);
  }

  /**
   * CallSuper obliges any override to call this method, so these fields are still cleared when a
   * subclass adds its own cleanup.
   */
  @Override
  @CallSuper
  public void unbind() {
    PolicyHolderActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so afterwards the binding no longer
    // holds the activity.
    this.target = null;

    // Nulling each view field lets the views be collected while the activity object lives on; the
    // activity must not use these fields after unbind.
    target.toolbar = null;
    target.firstName = null;
    target.lastName = null;
    target.dob = null;
    target.clearDate = null;
    target.contactNo = null;
    target.eMail = null;
    target.postalCode = null;
    target.licenceType = null;
    target.yearLicenced = null;
    target.abnGroup = null;
    target.abnYes = null;
    target.abnNo = null;
    target.gstGroup = null;
    target.gstYes = null;
    target.gstNo = null;
    target.registeredGstLayout = null;
    target.gstChargedInsuranceLayout = null;
    target.gstChargedInsuranceGroup = null;
    target.gstChargedInsuranceYes = null;
    target.gstChargedInsuranceNo = null;
    target.haveAnbLayout = null;
    target.txt_licence = null;
    target.whenTimeLayout = null;
    target.accidentTypeLayout = null;
    target.txt_abn = null;
    target.clearAllDetails = null;
    target.done = null;
  }
}
