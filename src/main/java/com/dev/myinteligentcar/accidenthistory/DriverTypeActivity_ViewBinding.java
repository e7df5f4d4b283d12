/*
 * Looks up each view of the driver details layout by id and assigns it to the matching field of a
 * DriverTypeActivity, failing at once if any view is absent or of the wrong type; unbind later
 * nulls every field. One instance is created after setContentView, and unbind is called once when
 * the activity is done with its views.
 */
package com.dev.myinteligentcar.accidenthistory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dev.myinteligentcar.R;

/**
 * Binds DriverTypeActivity's @BindView fields by id (written by hand in the generated form);
 * unbind clears them again.
 */
public class DriverTypeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null afterwards marks the binding as spent.
   */
  private DriverTypeActivity target;

  @UiThread
  public DriverTypeActivity_ViewBinding(DriverTypeActivity target) {
    // Uses the window's decor view as the search root, which contains the content view, so
    // setContentView must already have run or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverTypeActivity_ViewBinding(DriverTypeActivity target, View source) {
    // Stored before any lookup, so that unbind later knows whose fields to clear.
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is absent from
    // source or the view isn't of the given class, so a layout change shows up at bind time rather
    // than as a later null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Each id should be unique within source: findViewById returns the first match in the tree, so
    // a repeated id in an included layout would bind the wrong view.
    target.driverTypeGroup = Utils.findRequiredViewAsType(source, R.id.driverTypeGroup, "field 'driverTypeGroup'", RadioGroup.class);
    target.myself = Utils.findRequiredViewAsType(source, R.id.myself, "field 'myself'", RadioButton.class);
    target.other = Utils.findRequiredViewAsType(source, R.id.other, "field 'other'", RadioButton.class);
    target.clearDate = Utils.findRequiredViewAsType(source, R.id.clearDate, "field 'clearDate'", ImageView.class);
    target.dob = Utils.findRequiredViewAsType(source, R.id.dob, "field 'dob'", TextView.class);
    target.licenceType = Utils.findRequiredViewAsType(source, R.id.licenceType, "field 'licenceType'", Spinner.class);
    target.yearLicenced = Utils.findRequiredViewAsType(source, R.id.yearLicenced, "field 'yearLicenced'", Spinner.class);
    target.alcoholConsumptionGroup = Utils.findRequiredViewAsType(source, R.id.alcoholConsumptionGroup, "field 'alcoholConsumptionGroup'", RadioGroup.class);
    target.alcoholYes = Utils.findRequiredViewAsType(source, R.id.alcoholYes, "field 'alcoholYes'", RadioButton.class);
    target.alcoholNo = Utils.findRequiredViewAsType(source, R.id.alcoholNo, "field 'alcoholNo'", RadioButton.class);
    target.prescriptionLayout = Utils.findRequiredViewAsType(source, R.id.prescriptionLayout, "field 'prescriptionLayout'", RelativeLayout.class);
    target.consumeQuantity = Utils.findRequiredViewAsType(source, R.id.consumeQuantity, "field 'consumeQuantity'", EditText.class);
    target.prescriptionGroup = Utils.findRequiredViewAsType(source, R.id.prescriptionGroup, "field 'prescriptionGroup'", RadioGroup.class);
    target.prescriptionYes = Utils.findRequiredViewAsType(source, R.id.prescriptionYes, "field 'prescriptionYes'", RadioButton.class);
    target.prescriptionNo = Utils.findRequiredViewAsType(source, R.id.prescriptionNo, "field 'prescriptionNo'", RadioButton.class);
    target.driverTestedGroup = Utils.findRequiredViewAsType(source, R.id.driverTestedGroup, "field 'driverTestedGroup'", RadioGroup.class);
    target.driverTestedYes = Utils.findRequiredViewAsType(source, R.id.driverTestedYes, "field 'driverTestedYes'", RadioButton.class);
    target.driverTestedNo = Utils.findRequiredViewAsType(source, R.id.driverTestedNo, "field 'driverTestedNo'", RadioButton.class);
    // The order of these assignments doesn't matter, since each lookup is independent and writes
    // only its own field.
    target.done = Utils.findRequiredViewAsType(source, R.id.done, "field 'done'", Button.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.firstName, "field 'firstName'", EditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.lastName, "field 'lastName'", EditText.class);
    target.driverTestedMainLayout = Utils.findRequiredViewAsType(source, R.id.driverTestedMainLayout, "field 'driverTestedMainLayout'", LinearLayout.class);
    target.suburb = Utils.findRequiredViewAsType(source, R.id.suburb, "field 'suburb'", EditText.class);
    target.postalCode = Utils.findRequiredViewAsType(source, R.id.postalCode, "field 'postalCode'", EditText.class);
    target.contactNo = Utils.findRequiredViewAsType(source, R.id.contactNo, "field 'contactNo'", EditText.class);
    target.streetAddress = Utils.findRequiredViewAsType(source, R.id.streetAddress, "field 'streetAddress'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverTypeActivity target = this.target;
    // A second call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the activity and can't keep it
    // alive.
    this.target = null;

    // Nulling the fields drops the activity's references to its view tree; any later use of these
    // fields in the activity throws NullPointerException.
    target.toolbar = null;
    target.driverTypeGroup = null;
    target.myself = null;
    target.other = null;
    target.clearDate = null;
    target.dob = null;
    target.licenceType = null;
    target.yearLicenced = null;
    target.alcoholConsumptionGroup = null;
    target.alcoholYes = null;
    target.alcoholNo = null;
    target.prescriptionLayout = null;
    target.consumeQuantity = null;
    target.prescriptionGroup = null;
    target.prescriptionYes = null;
    target.prescriptionNo = null;
    target.driverTestedGroup = null;
    target.driverTestedYes = null;
    target.driverTestedNo = null;
    target.done = null;
    target.firstName = null;
    target.lastName = null;
    target.driverTestedMainLayout = null;
    target.suburb = null;
    target.postalCode = null;
    target.contactNo = null;
    target.streetAddress = null;
  }
}
