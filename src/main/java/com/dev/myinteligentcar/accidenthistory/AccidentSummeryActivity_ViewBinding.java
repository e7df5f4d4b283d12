/*
 * Connects the views of the accident summary screen to the fields of AccidentSummeryActivity
 * through Butter Knife's Unbinder contract, and disconnects them again. A constructor takes a root
 * view, which defaults to the activity window's decor view. It finds each view by resource id
 * under that root and stores it, cast to its expected type, in the matching activity field. unbind
 * later clears the stored activity and sets each of those fields back to null. The expected
 * sequence is to construct once after the layout is inflated, then call unbind at most once.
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

public class AccidentSummeryActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only while the bindings are live. unbind sets it to null, and that null is
   * how a second unbind call is detected.
   */
  private AccidentSummeryActivity target;

  /**
   * Convenience entry point that binds against the whole window. The activity's layout must
   * already be set before this runs, otherwise the first required lookup finds nothing and throws.
   */
  @UiThread
  public AccidentSummeryActivity_ViewBinding(AccidentSummeryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lets a caller bind against any view whose subtree contains every id listed below, not only the
   * window's decor view.
   */
  @UiThread
  public AccidentSummeryActivity_ViewBinding(AccidentSummeryActivity target, View source) {
    // The target is stored before the lookups run. If a lookup throws, this binding still
    // references the activity, and the fields assigned before the failure stay set.
    this.target = target;

    // Each findRequiredViewAsType call searches source's subtree for the id and casts the result
    // to the given class. A missing view or a wrong type throws IllegalStateException, and the
    // quoted field description appears in the message, for example "field 'toolbar'". Lookups run
    // top to bottom, so the first failure stops all later assignments.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Each section of the screen binds a CheckBox and a LinearLayout with matching prefixes, here
    // whenWhereButton and whenWhereLayout, plus the TextViews or ImageViews named for that
    // section.
    target.whenWhereButton = Utils.findRequiredViewAsType(source, R.id.whenWhereButton, "field 'whenWhereButton'", CheckBox.class);
    target.when = Utils.findRequiredViewAsType(source, R.id.when, "field 'when'", TextView.class);
    target.where = Utils.findRequiredViewAsType(source, R.id.where, "field 'where'", TextView.class);
    target.what = Utils.findRequiredViewAsType(source, R.id.what, "field 'what'", TextView.class);
    target.whenWhereLayout = Utils.findRequiredViewAsType(source, R.id.whenWhereLayout, "field 'whenWhereLayout'", LinearLayout.class);
    // The other-driver section binds its CheckBox and layout first, then twelve TextViews, from
    // otherDriverFirstName through otherDriverInsurer.
    target.otherDriverVehicleButton = Utils.findRequiredViewAsType(source, R.id.otherDriverVehicleButton, "field 'otherDriverVehicleButton'", CheckBox.class);
    target.otherDriverVehicleLayout = Utils.findRequiredViewAsType(source, R.id.otherDriverVehicleLayout, "field 'otherDriverVehicleLayout'", LinearLayout.class);
    target.otherDriverFirstName = Utils.findRequiredViewAsType(source, R.id.otherDriverFirstName, "field 'otherDriverFirstName'", TextView.class);
    target.otherDriverLastName = Utils.findRequiredViewAsType(source, R.id.otherDriverLastName, "field 'otherDriverLastName'", TextView.class);
    target.otherDriverLicenceNo = Utils.findRequiredViewAsType(source, R.id.otherDriverLicenceNo, "field 'otherDriverLicenceNo'", TextView.class);
    target.otherDriverPhone = Utils.findRequiredViewAsType(source, R.id.otherDriverPhone, "field 'otherDriverPhone'", TextView.class);
    target.otherDriverStreetAddress = Utils.findRequiredViewAsType(source, R.id.otherDriverStreetAddress, "field 'otherDriverStreetAddress'", TextView.class);
    target.otherDriverSuburb = Utils.findRequiredViewAsType(source, R.id.otherDriverSuburb, "field 'otherDriverSuburb'", TextView.class);
    target.otherDriverPostCode = Utils.findRequiredViewAsType(source, R.id.otherDriverPostCode, "field 'otherDriverPostCode'", TextView.class);
    target.otherDriverVehicleType = Utils.findRequiredViewAsType(source, R.id.otherDriverVehicleType, "field 'otherDriverVehicleType'", TextView.class);
    target.otherDriverRego = Utils.findRequiredViewAsType(source, R.id.otherDriverRego, "field 'otherDriverRego'", TextView.class);
    target.otherDriverMake = Utils.findRequiredViewAsType(source, R.id.otherDriverMake, "field 'otherDriverMake'", TextView.class);
    target.otherDriverModel = Utils.findRequiredViewAsType(source, R.id.otherDriverModel, "field 'otherDriverModel'", TextView.class);
    target.otherDriverInsurer = Utils.findRequiredViewAsType(source, R.id.otherDriverInsurer, "field 'otherDriverInsurer'", TextView.class);
    // The other-people section binds one CheckBox and one layout, then TextViews in three name
    // groups: seven witness fields, five police fields and seven otherPeople fields.
    target.otherPeopleInvolveButton = Utils.findRequiredViewAsType(source, R.id.otherPeopleInvolveButton, "field 'otherPeopleInvolveButton'", CheckBox.class);
    target.otherPeopleInvolveLayout = Utils.findRequiredViewAsType(source, R.id.otherPeopleInvolveLayout, "field 'otherPeopleInvolveLayout'", LinearLayout.class);
    target.witnessFirstName = Utils.findRequiredViewAsType(source, R.id.witnessFirstName, "field 'witnessFirstName'", TextView.class);
    target.witnessLastName = Utils.findRequiredViewAsType(source, R.id.witnessLastName, "field 'witnessLastName'", TextView.class);
    target.witnessPhone = Utils.findRequiredViewAsType(source, R.id.witnessPhone, "field 'witnessPhone'", TextView.class);
    target.witnessAddress = Utils.findRequiredViewAsType(source, R.id.witnessAddress, "field 'witnessAddress'", TextView.class);
    target.witnessSuburb = Utils.findRequiredViewAsType(source, R.id.witnessSuburb, "field 'witnessSuburb'", TextView.class);
    target.witnessPostCode = Utils.findRequiredViewAsType(source, R.id.witnessPostCode, "field 'witnessPostCode'", TextView.class);
    target.witnessNotes = Utils.findRequiredViewAsType(source, R.id.witnessNotes, "field 'witnessNotes'", TextView.class);
    target.policeFirstName = Utils.findRequiredViewAsType(source, R.id.policeFirstName, "field 'policeFirstName'", TextView.class);
    target.policeLastName = Utils.findRequiredViewAsType(source, R.id.policeLastName, "field 'policeLastName'", TextView.class);
    target.policePhone = Utils.findRequiredViewAsType(source, R.id.policePhone, "field 'policePhone'", TextView.class);
    target.policeReportNo = Utils.findRequiredViewAsType(source, R.id.policeReportNo, "field 'policeReportNo'", TextView.class);
    target.policeStation = Utils.findRequiredViewAsType(source, R.id.policeStation, "field 'policeStation'", TextView.class);
    target.otherPeopleFirstName = Utils.findRequiredViewAsType(source, R.id.otherPeopleFirstName, "field 'otherPeopleFirstName'", TextView.class);
    target.otherPeopleLastName = Utils.findRequiredViewAsType(source, R.id.otherPeopleLastName, "field 'otherPeopleLastName'", TextView.class);
    target.otherPeoplePhone = Utils.findRequiredViewAsType(source, R.id.otherPeoplePhone, "field 'otherPeoplePhone'", TextView.class);
    target.otherPeopleStreetAddress = Utils.findRequiredViewAsType(source, R.id.otherPeopleStreetAddress, "field 'otherPeopleStreetAddress'", TextView.class);
    target.otherPeopleSuburb = Utils.findRequiredViewAsType(source, R.id.otherPeopleSuburb, "field 'otherPeopleSuburb'", TextView.class);
    target.otherPeoplePostCode = Utils.findRequiredViewAsType(source, R.id.otherPeoplePostCode, "field 'otherPeoplePostCode'", TextView.class);
    target.otherPeopleNotes = Utils.findRequiredViewAsType(source, R.id.otherPeopleNotes, "field 'otherPeopleNotes'", TextView.class);
    // The photos are bound as nine separate ImageView fields, photo1 to photo9, rather than as a
    // collection. Changing the number of photos means editing both the lookups here and the
    // nulling in unbind. noImageLayout is bound alongside them.
    target.photoButton = Utils.findRequiredViewAsType(source, R.id.photoButton, "field 'photoButton'", CheckBox.class);
    target.photoLayout = Utils.findRequiredViewAsType(source, R.id.photoLayout, "field 'photoLayout'", LinearLayout.class);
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
    // The more-details section binds its CheckBox, its layout and two TextViews.
    target.moreDetailsButton = Utils.findRequiredViewAsType(source, R.id.moreDetailsButton, "field 'moreDetailsButton'", CheckBox.class);
    target.moreDetailsLayout = Utils.findRequiredViewAsType(source, R.id.moreDetailsLayout, "field 'moreDetailsLayout'", LinearLayout.class);
    target.detailAccidentType = Utils.findRequiredViewAsType(source, R.id.detailAccidentType, "field 'detailAccidentType'", TextView.class);
    target.detailDescription = Utils.findRequiredViewAsType(source, R.id.detailDescription, "field 'detailDescription'", TextView.class);
    // Unlike the earlier sections, the policy-holder CheckBox and its eight TextViews are bound
    // before the layout at the end. Lookup order matters only for which missing view is reported
    // first.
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
    // The last section binds a CheckBox, one TextView and a layout.
    target.yourVehicleButton = Utils.findRequiredViewAsType(source, R.id.yourVehicleButton, "field 'yourVehicleButton'", CheckBox.class);
    target.vehiclePolicyNumber = Utils.findRequiredViewAsType(source, R.id.vehiclePolicyNumber, "field 'vehiclePolicyNumber'", TextView.class);
    target.yourVehicleLayout = Utils.findRequiredViewAsType(source, R.id.yourVehicleLayout, "field 'yourVehicleLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so this.target can be cleared before the fields are nulled.
    // A second call then sees null and throws "Bindings already cleared." instead of running
    // again.
    AccidentSummeryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is reset here. Afterwards the activity holds no
    // references to these views, and any of its code that reads them gets null.
    target.toolbar = null;
    target.whenWhereButton = null;
    target.when = null;
    target.where = null;
    target.what = null;
    target.whenWhereLayout = null;
    target.otherDriverVehicleButton = null;
    target.otherDriverVehicleLayout = null;
    target.otherDriverFirstName = null;
    target.otherDriverLastName = null;
    target.otherDriverLicenceNo = null;
    target.otherDriverPhone = null;
    target.otherDriverStreetAddress = null;
    target.otherDriverSuburb = null;
    target.otherDriverPostCode = null;
    target.otherDriverVehicleType = null;
    target.otherDriverRego = null;
    target.otherDriverMake = null;
    target.otherDriverModel = null;
    target.otherDriverInsurer = null;
    target.otherPeopleInvolveButton = null;
    target.otherPeopleInvolveLayout = null;
    target.witnessFirstName = null;
    target.witnessLastName = null;
    target.witnessPhone = null;
    target.witnessAddress = null;
    target.witnessSuburb = null;
    target.witnessPostCode = null;
    target.witnessNotes = null;
    target.policeFirstName = null;
    target.policeLastName = null;
    target.policePhone = null;
    target.policeReportNo = null;
    target.policeStation = null;
    target.otherPeopleFirstName = null;
    target.otherPeopleLastName = null;
    target.otherPeoplePhone = null;
    target.otherPeopleStreetAddress = null;
    target.otherPeopleSuburb = null;
    target.otherPeoplePostCode = null;
    target.otherPeopleNotes = null;
    target.photoButton = null;
    target.photoLayout = null;
    // The nine photo fields are cleared one by one, matching the nine separate lookups in the
    // constructor.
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
    target.moreDetailsButton = null;
    target.moreDetailsLayout = null;
    target.detailAccidentType = null;
    target.detailDescription = null;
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
