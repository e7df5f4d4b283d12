/*
 * Shows a read-only summary of an accident claim. onCreate binds the views, wires the toolbar back
 * arrow, reads the claim type from the launching intent, attaches a show/hide toggle to each
 * section CheckBox and then fills every section from stored values. Each text field is read under
 * a fixed key through readFromPreferences with "" as the last argument, and an empty result is
 * shown as "No Information". Up to nine stored file paths are loaded from disk into image slots,
 * scaled to 100 pixels wide, or given a video icon when the extension is not an image one. For
 * home, travel, life and health claims the vehicle, other-driver and other-people section toggles
 * are hidden.
 */
package com.dev.myinteligentcar.accidenthistory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dev.myinteligentcar.R;

import java.io.File;
import java.util.Locale;

import static com.dev.myinteligentcar.accidenthistory.AccidentPreferenceUtils.readFromPreferences;

/**
 * Holds one bound view per displayed value, all injected by ButterKnife.bind in onCreate, so none
 * of these fields may be touched before that call. Sections come in pairs of a CheckBox and a
 * LinearLayout; addListenersToViews makes checking a box show its layout and unchecking it set the
 * layout to GONE.
 */
public class AccidentSummeryActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Filled by whenWhereAndWhat with the time and date joined into one string, not with a single
     * stored value.
     */
    @BindView(R.id.when)
    TextView when;
    @BindView(R.id.where)
    TextView where;
    @BindView(R.id.what)
    TextView what;
    /**
     * Toggles whenWhereLayout, which holds the when, where and what text views filled from the
     * stored accident time, date, address and description.
     */
    @BindView(R.id.whenWhereButton)
    CheckBox whenWhereButton;

    @BindView(R.id.whenWhereLayout)
    LinearLayout whenWhereLayout;

    @BindView(R.id.otherDriverVehicleButton)
    CheckBox otherDriverVehicleButton;
    @BindView(R.id.otherDriverVehicleLayout)
    LinearLayout otherDriverVehicleLayout;

    @BindView(R.id.otherDriverFirstName)
    TextView otherDriverFirstName;

    @BindView(R.id.otherDriverLastName)
    TextView otherDriverLastName;

    @BindView(R.id.otherDriverLicenceNo)
    TextView otherDriverLicenceNo;

    @BindView(R.id.otherDriverPhone)
    TextView otherDriverPhone;

    @BindView(R.id.otherDriverStreetAddress)
    TextView otherDriverStreetAddress;

    @BindView(R.id.otherDriverSuburb)
    TextView otherDriverSuburb;

    @BindView(R.id.otherDriverPostCode)
    TextView otherDriverPostCode;

    @BindView(R.id.otherDriverVehicleType)
    TextView otherDriverVehicleType;

    @BindView(R.id.otherDriverRego)
    TextView otherDriverRego;

    @BindView(R.id.otherDriverMake)
    TextView otherDriverMake;

    @BindView(R.id.otherDriverModel)
    TextView otherDriverModel;

    @BindView(R.id.otherDriverInsurer)
    TextView otherDriverInsurer;

    /**
     * Toggles one layout that holds three groups filled by otherPeopleInvolve: witness, police and
     * other people.
     */
    @BindView(R.id.otherPeopleInvolveButton)
    CheckBox otherPeopleInvolveButton;

    @BindView(R.id.otherPeopleInvolveLayout)
    LinearLayout otherPeopleInvolveLayout;

    @BindView(R.id.witnessFirstName)
    TextView witnessFirstName;

    @BindView(R.id.witnessLastName)
    TextView witnessLastName;

    @BindView(R.id.witnessPhone)
    TextView witnessPhone;

    @BindView(R.id.witnessAddress)
    TextView witnessAddress;

    @BindView(R.id.witnessSuburb)
    TextView witnessSuburb;

    @BindView(R.id.witnessPostCode)
    TextView witnessPostCode;

    @BindView(R.id.witnessNotes)
    TextView witnessNotes;

    @BindView(R.id.policeFirstName)
    TextView policeFirstName;

    @BindView(R.id.policeLastName)
    TextView policeLastName;

    @BindView(R.id.policeStation)
    TextView policeStation;

    @BindView(R.id.policePhone)
    TextView policePhone;

    @BindView(R.id.policeReportNo)
    TextView policeReportNo;

    @BindView(R.id.otherPeopleFirstName)
    TextView otherPeopleFirstName;

    @BindView(R.id.otherPeopleLastName)
    TextView otherPeopleLastName;

    @BindView(R.id.otherPeoplePhone)
    TextView otherPeoplePhone;

    @BindView(R.id.otherPeopleStreetAddress)
    TextView otherPeopleStreetAddress;

    @BindView(R.id.otherPeopleSuburb)
    TextView otherPeopleSuburb;

    @BindView(R.id.otherPeoplePostCode)
    TextView otherPeoplePostCode;

    @BindView(R.id.otherPeopleNotes)
    TextView otherPeopleNotes;

    /**
     * Unlike the other toggles, this one controls one of two layouts, photoLayout or
     * noImageLayout, chosen by whether any stored photo path is non-empty when the box changes.
     */
    @BindView(R.id.photoButton)
    CheckBox photoButton;

    @BindView(R.id.photoLayout)
    LinearLayout photoLayout;

    @BindView(R.id.noImageLayout)
    LinearLayout noImageLayout;

    /**
     * photo1 to photo9 are filled in order from the keys PhotoA to PhotoI by photos(); a slot
     * whose key is empty or whose file is missing keeps whatever the layout gave it.
     */
    @BindView(R.id.photo1)
    ImageView photo1;

    @BindView(R.id.photo2)
    ImageView photo2;

    @BindView(R.id.photo3)
    ImageView photo3;

    @BindView(R.id.photo4)
    ImageView photo4;

    @BindView(R.id.photo5)
    ImageView photo5;

    @BindView(R.id.photo6)
    ImageView photo6;

    @BindView(R.id.photo7)
    ImageView photo7;

    @BindView(R.id.photo8)
    ImageView photo8;

    @BindView(R.id.photo9)
    ImageView photo9;

    @BindView(R.id.moreDetailsButton)
    CheckBox moreDetailsButton;

    @BindView(R.id.moreDetailsLayout)
    LinearLayout moreDetailsLayout;

    @BindView(R.id.detailAccidentType)
    TextView detailAccidentType;

    @BindView(R.id.detailDescription)
    TextView detailDescription;

    @BindView(R.id.policyHolderButton)
    CheckBox policyHolderButton;

    @BindView(R.id.policyHolderLayout)
    LinearLayout policyHolderLayout;

    @BindView(R.id.policyHolderFirstName)
    TextView policyHolderFirstName;

    @BindView(R.id.policyHolderLastName)
    TextView policyHolderLastName;

    @BindView(R.id.policyHolderDob)
    TextView policyHolderDob;

    @BindView(R.id.policyHolderPhone)
    TextView policyHolderPhone;

    @BindView(R.id.policyHolderEmail)
    TextView policyHolderEmail;

    @BindView(R.id.policyHolderStreetAddress)
    TextView policyHolderStreetAddress;

    @BindView(R.id.policyHolderSuburb)
    TextView policyHolderSuburb;

    @BindView(R.id.policyHolderPostCode)
    TextView policyHolderPostCode;

    @BindView(R.id.yourVehicleButton)
    CheckBox yourVehicleButton;

    @BindView(R.id.yourVehicleLayout)
    LinearLayout yourVehicleLayout;

    @BindView(R.id.vehiclePolicyNumber)
    TextView vehiclePolicyNumber;

    /**
     * Replaced in onCreate by the "ClaimType" intent extra; the initial "" only holds until then.
     */
    String ClaimType = "";

    /**
     * Returns the text after the last dot of the name, e.g. "IMG_01.JPG" gives "JPG". With no dot,
     * lastIndexOf gives -1, so the start index is 0 and the whole name comes back: "photo" gives
     * "photo".
     */
    public static String getFileExt(String fileName) {
        return fileName.substring((fileName.lastIndexOf(".") + 1), fileName.length());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks up each @BindView id in the
        // inflated view tree.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accident_summery);
        ButterKnife.bind(this);
        // Runs after bind because it uses the toolbar field.
        setUpToolBar();
        // Read before the claim-type check below, which calls equalsIgnoreCase on this value.
        ClaimType = getIntent().getStringExtra("ClaimType");
        // Listeners are attached before any box changes, so every later check or uncheck by the
        // user shows or hides its section.
        addListenersToViews();
        settingTextToAllViews();
        // equalsIgnoreCase makes the match case-insensitive, so "HOME" or "health" also hide the
        // three vehicle and third-party toggles. Only the CheckBoxes are set to GONE; their
        // layouts are left as they are.
        if (ClaimType.equalsIgnoreCase("home") || ClaimType.equalsIgnoreCase("travel") || ClaimType.equalsIgnoreCase("life") || ClaimType.equalsIgnoreCase("Health")) {
            yourVehicleButton.setVisibility(View.GONE);
            otherDriverVehicleButton.setVisibility(View.GONE);
            otherPeopleInvolveButton.setVisibility(View.GONE);
        }
    }

    /**
     * Each call fills its own views from its own keys and none reads what another wrote, so their
     * order only affects the sequence of reads.
     */
    private void settingTextToAllViews() {
        whenWhereAndWhat();
        otherDriverAndVehicle();
        otherPeopleInvolve();
        photos();
        moreDetails();
        policyDetails();
        youVehiclePolicy();
    }

    /**
     * Shows the value stored under "yourVehiclePolicyNo", or "No Information" when the read
     * returns "".
     */
    private void youVehiclePolicy() {

        String vehiclePolicy = readFromPreferences(AccidentSummeryActivity.this, "yourVehiclePolicyNo", "");

        if (!vehiclePolicy.equals("")) {
            vehiclePolicyNumber.setText(vehiclePolicy);
        } else {
            vehiclePolicyNumber.setText("No Information");
        }
    }

    /**
     * Reads six keys and maps each to one view; the contact number stored under
     * "policyHolderContactNo" goes to the policyHolderPhone view. Each empty value shows "No
     * Information".
     */
    private void policyDetails() {

        String firstName = readFromPreferences(AccidentSummeryActivity.this, "policyHolderFirstName", "");
        String lastName = readFromPreferences(AccidentSummeryActivity.this, "policyHolderLastName", "");
        String dob = readFromPreferences(AccidentSummeryActivity.this, "policyHolderDob", "");
        String contactNo = readFromPreferences(AccidentSummeryActivity.this, "policyHolderContactNo", "");
        String email = readFromPreferences(AccidentSummeryActivity.this, "policyHolderEmail", "");
        String postCode = readFromPreferences(AccidentSummeryActivity.this, "policyHolderPostCode", "");

        if (!firstName.equals("")) {
            policyHolderFirstName.setText(firstName);
        } else {
            policyHolderFirstName.setText("No Information");
        }

        if (!lastName.equals("")) {
            policyHolderLastName.setText(lastName);
        } else {
            policyHolderLastName.setText("No Information");
        }

        if (!dob.equals("")) {
            policyHolderDob.setText(dob);
        } else {
            policyHolderDob.setText("No Information");
        }

        if (!contactNo.equals("")) {
            policyHolderPhone.setText(contactNo);
        } else {
            policyHolderPhone.setText("No Information");
        }

        if (!email.equals("")) {
            policyHolderEmail.setText(email);
        } else {
            policyHolderEmail.setText("No Information");
        }

        if (!postCode.equals("")) {
            policyHolderPostCode.setText(postCode);
        } else {
            policyHolderPostCode.setText("No Information");
        }

    }

    /**
     * Fills the accident type and the user's own account, read from "accidentType" and
     * "ownWordsWhatHappened". This account is kept separate from the "whatHappened" text shown in
     * the when/where section.
     */
    private void moreDetails() {

        String accidentType = readFromPreferences(AccidentSummeryActivity.this, "accidentType", "");
        String ownWordsDetails = readFromPreferences(AccidentSummeryActivity.this, "ownWordsWhatHappened", "");

        if (!accidentType.equals("")) {
            detailAccidentType.setText(accidentType);
        } else {
            detailAccidentType.setText("No Information");
        }

        if (!ownWordsDetails.equals("")) {
            detailDescription.setText(ownWordsDetails);
        } else {
            detailDescription.setText("No Information");
        }
    }

    /**
     * Reads the nine photo keys and passes each non-empty path with its slot to setImageToView;
     * the letter in the key maps in order to the slot number, so PhotoC fills photo3.
     */
    private void photos() {

        String photoA = readFromPreferences(AccidentSummeryActivity.this, "PhotoA", "");
        String photoB = readFromPreferences(AccidentSummeryActivity.this, "PhotoB", "");
        String photoC = readFromPreferences(AccidentSummeryActivity.this, "PhotoC", "");
        String photoD = readFromPreferences(AccidentSummeryActivity.this, "PhotoD", "");
        String photoE = readFromPreferences(AccidentSummeryActivity.this, "PhotoE", "");
        String photoF = readFromPreferences(AccidentSummeryActivity.this, "PhotoF", "");
        String photoG = readFromPreferences(AccidentSummeryActivity.this, "PhotoG", "");
        String photoH = readFromPreferences(AccidentSummeryActivity.this, "PhotoH", "");
        String photoI = readFromPreferences(AccidentSummeryActivity.this, "PhotoI", "");

        if (!photoA.equals("")) {
            setImageToView(photoA, photo1);
        }
        if (!photoB.equals("")) {
            setImageToView(photoB, photo2);
        }
        if (!photoC.equals("")) {
            setImageToView(photoC, photo3);
        }
        if (!photoD.equals("")) {
            setImageToView(photoD, photo4);
        }
        if (!photoE.equals("")) {
            setImageToView(photoE, photo5);
        }
        if (!photoF.equals("")) {
            setImageToView(photoF, photo6);
        }
        if (!photoG.equals("")) {
            setImageToView(photoG, photo7);
        }
        if (!photoH.trim().equals("")) {
            setImageToView(photoH, photo8);
        }
        if (!photoI.equals("")) {
            setImageToView(photoI, photo9);
        }

    }

    /**
     * Draws one stored file into one slot. Files with a jpg, png, gif or jpeg extension are
     * decoded and scaled; any other extension gets the ic_video drawable. A path with no file on
     * disk leaves the slot unchanged.
     */
    private void setImageToView(String photoPath, ImageView photoImage) {
        File photoFile = new File(photoPath);
        // Guards the decode and the placeholder alike, so a deleted or moved file shows neither.
        if (photoFile.exists()) {
            // Locale.ROOT keeps lower-casing independent of the device language, so the extension
            // test below gives the same result on any locale.
            String ext = getFileExt(photoFile.getName()).toLowerCase(Locale.ROOT);
            // The match is a substring test on the lower-cased extension, so "JPG", "jpeg" and
            // "PNG" pass as well.
            if (ext.contains("jpg") || ext.contains("png") || ext.contains("gif") || ext.contains("jpeg")) {
                Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
                // A file that does not decode leaves the slot as the layout put it.
                if (bitmap != null) {
                    // Scales the decoded image so its width is 100 pixels before display; see
                    // getResizedBitmap for the height.
                    Bitmap resizedBitmap = getResizedBitmap(bitmap, 100);
                    photoImage.setImageBitmap(resizedBitmap);
                }
            } else {
                // Anything that is not a known image format is shown as a video placeholder
                photoImage.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_video));
            }
        }

    }

    /**
     * Sets the width to maxSize and derives the height from the width-to-height ratio. For a
     * 400x300 image with maxSize 100, the ratio is 1.333, the width becomes 100 and the height 100
     * / 1.333 = 75. For a 300x400 image, the ratio is 0.75, the width becomes 100 and the height
     * about 133.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        // Both sides are cast to float first; with int division, 400 / 300 would give 1 and the
        // height would come out wrong.
        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 0) {
            width = maxSize;
            // The cast truncates toward zero, so a height of 133.33 becomes 133.
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        // With filter set to true, the scaled bitmap is smoothed instead of sampled pixel by
        // pixel.
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Fills the three groups in the other-people section from separate keys: seven witness values,
     * five police values and seven other-person values. Each empty value shows "No Information".
     */
    private void otherPeopleInvolve() {

        String witnessFirst = readFromPreferences(AccidentSummeryActivity.this, "witnessFirstName", "");
        String witnessLast = readFromPreferences(AccidentSummeryActivity.this, "witnessLastName", "");
        String witnessContactNo = readFromPreferences(AccidentSummeryActivity.this, "witnessPhone", "");
        // The key is "witnessStreetAddress", but its value is shown in the view named
        // witnessAddress.
        String witnessStreetAddress = readFromPreferences(AccidentSummeryActivity.this, "witnessStreetAddress", "");
        String witnessSuburbName = readFromPreferences(AccidentSummeryActivity.this, "witnessSuburb", "");
        String witnessPostcode = readFromPreferences(AccidentSummeryActivity.this, "witnessPostCode", "");
        String witnessNote = readFromPreferences(AccidentSummeryActivity.this, "witnessNotes", "");

        if (!witnessFirst.equals("")) {
            witnessFirstName.setText(witnessFirst);
        } else {
            witnessFirstName.setText("No Information");
        }

        if (!witnessLast.equals("")) {
            witnessLastName.setText(witnessLast);
        } else {
            witnessLastName.setText("No Information");
        }

        if (!witnessContactNo.equals("")) {
            witnessPhone.setText(witnessContactNo);
        } else {
            witnessPhone.setText("No Information");
        }

        if (!witnessStreetAddress.equals("")) {
            witnessAddress.setText(witnessStreetAddress);
        } else {
            witnessAddress.setText("No Information");
        }

        if (!witnessSuburbName.equals("")) {
            witnessSuburb.setText(witnessSuburbName);
        } else {
            witnessSuburb.setText("No Information");
        }

        if (!witnessPostcode.equals("")) {
            witnessPostCode.setText(witnessPostcode);
        } else {
            witnessPostCode.setText("No Information");
        }

        if (!witnessNote.equals("")) {
            witnessNotes.setText(witnessNote);
        } else {
            witnessNotes.setText("No Information");
        }

        // Police values are read only after all witness views are set; the groups do not depend on
        // each other.
        String policeFirst = readFromPreferences(AccidentSummeryActivity.this, "policeFirstName", "");
        String policeLast = readFromPreferences(AccidentSummeryActivity.this, "policeLastName", "");
        String policeContactNo = readFromPreferences(AccidentSummeryActivity.this, "policePhone", "");
        String policeReportNO = readFromPreferences(AccidentSummeryActivity.this, "policeReportNo", "");
        String policeStationName = readFromPreferences(AccidentSummeryActivity.this, "policeStation", "");

        if (!policeFirst.equals("")) {
            policeFirstName.setText(policeFirst);
        } else {
            policeFirstName.setText("No Information");
        }

        if (!policeLast.equals("")) {
            policeLastName.setText(policeLast);
        } else {
            policeLastName.setText("No Information");
        }

        if (!policeContactNo.equals("")) {
            policePhone.setText(policeContactNo);
        } else {
            policePhone.setText("No Information");
        }

        if (!policeReportNO.equals("")) {
            policeReportNo.setText(policeReportNO);
        } else {
            policeReportNo.setText("No Information");
        }

        if (!policeStationName.equals("")) {
            policeStation.setText(policeStationName);
        } else {
            policeStation.setText("No Information");
        }

        // These keys drop the "People" part of the view names, e.g. "otherFirstName" feeds
        // otherPeopleFirstName, so renaming a view does not change which key is read.
        String otherPFirst = readFromPreferences(AccidentSummeryActivity.this, "otherFirstName", "");
        String otherPLast = readFromPreferences(AccidentSummeryActivity.this, "otherLastName", "");
        String otherPContact = readFromPreferences(AccidentSummeryActivity.this, "otherPhone", "");
        String otherPStreet = readFromPreferences(AccidentSummeryActivity.this, "otherStreetAddress", "");
        String otherPSuburb = readFromPreferences(AccidentSummeryActivity.this, "otherSuburb", "");
        String otherPPost = readFromPreferences(AccidentSummeryActivity.this, "otherPostCode", "");
        String otherPNote = readFromPreferences(AccidentSummeryActivity.this, "otherNotes", "");

        if (!otherPFirst.equals("")) {
            otherPeopleFirstName.setText(otherPFirst);
        } else {
            otherPeopleFirstName.setText("No Information");
        }

        if (!otherPLast.equals("")) {
            otherPeopleLastName.setText(otherPLast);
        } else {
            otherPeopleLastName.setText("No Information");
        }

        if (!otherPContact.equals("")) {
            otherPeoplePhone.setText(otherPContact);
        } else {
            otherPeoplePhone.setText("No Information");
        }

        if (!otherPStreet.equals("")) {
            otherPeopleStreetAddress.setText(otherPStreet);
        } else {
            otherPeopleStreetAddress.setText("No Information");
        }

        if (!otherPSuburb.equals("")) {
            otherPeopleSuburb.setText(otherPSuburb);
        } else {
            otherPeopleSuburb.setText("No Information");
        }

        if (!otherPPost.equals("")) {
            otherPeoplePostCode.setText(otherPPost);
        } else {
            otherPeoplePostCode.setText("No Information");
        }

        if (!otherPNote.equals("")) {
            otherPeopleNotes.setText(otherPNote);
        } else {
            otherPeopleNotes.setText("No Information");
        }

    }

    /**
     * Reads twelve keys about the other driver and their vehicle and puts each in its own view,
     * using "No Information" for empty values. Two keys differ from their view names:
     * "otherDriverContactNo" feeds otherDriverPhone and "otherDriverPostalCode" feeds
     * otherDriverPostCode.
     */
    private void otherDriverAndVehicle() {

        String otherDriverFirst = readFromPreferences(AccidentSummeryActivity.this, "otherDriverFirstName", "");
        String otherDriverLast = readFromPreferences(AccidentSummeryActivity.this, "otherDriverLastName", "");
        String otherDriverLicence = readFromPreferences(AccidentSummeryActivity.this, "otherDriverLicenceNo", "");
        String otherDriverContactNo = readFromPreferences(AccidentSummeryActivity.this, "otherDriverContactNo", "");
        String otherDriverStreet = readFromPreferences(AccidentSummeryActivity.this, "otherDriverStreetAddress", "");
        String otherDriverSuburbName = readFromPreferences(AccidentSummeryActivity.this, "otherDriverSuburb", "");
        String otherDriverPostal = readFromPreferences(AccidentSummeryActivity.this, "otherDriverPostalCode", "");
        String otherDriverVehicle = readFromPreferences(AccidentSummeryActivity.this, "otherDriverVehicleType", "");
        String otherDriverRegoNo = readFromPreferences(AccidentSummeryActivity.this, "otherDriverRego", "");
        String otherDriverMakeName = readFromPreferences(AccidentSummeryActivity.this, "otherDriverMake", "");
        String otherDriverModelName = readFromPreferences(AccidentSummeryActivity.this, "otherDriverModel", "");
        String otherDriverInsurerName = readFromPreferences(AccidentSummeryActivity.this, "otherDriverInsurer", "");

        if (!otherDriverFirst.equals("")) {
            otherDriverFirstName.setText(otherDriverFirst);
        } else {
            otherDriverFirstName.setText("No Information");
        }

        if (!otherDriverLast.equals("")) {
            otherDriverLastName.setText(otherDriverLast);
        } else {
            otherDriverLastName.setText("No Information");
        }

        if (!otherDriverLicence.equals("")) {
            otherDriverLicenceNo.setText(otherDriverLicence);
        } else {
            otherDriverLicenceNo.setText("No Information");
        }

        if (!otherDriverContactNo.equals("")) {
            otherDriverPhone.setText(otherDriverContactNo);
        } else {
            otherDriverPhone.setText("No Information");
        }

        if (!otherDriverStreet.equals("")) {
            otherDriverStreetAddress.setText(otherDriverStreet);
        } else {
            otherDriverStreetAddress.setText("No Information");
        }

        if (!otherDriverSuburbName.equals("")) {
            otherDriverSuburb.setText(otherDriverSuburbName);
        } else {
            otherDriverSuburb.setText("No Information");
        }

        if (!otherDriverPostal.equals("")) {
            otherDriverPostCode.setText(otherDriverPostal);
        } else {
            otherDriverPostCode.setText("No Information");
        }

        if (!otherDriverVehicle.equals("")) {
            otherDriverVehicleType.setText(otherDriverVehicle);
        } else {
            otherDriverVehicleType.setText("No Information");
        }

        if (!otherDriverRegoNo.equals("")) {
            otherDriverRego.setText(otherDriverRegoNo);
        } else {
            otherDriverRego.setText("No Information");
        }
        if (!otherDriverMakeName.equals("")) {
            otherDriverMake.setText(otherDriverMakeName);
        } else {
            otherDriverMake.setText("No Information");
        }
        if (!otherDriverModelName.equals("")) {
            otherDriverModel.setText(otherDriverModelName);
        } else {
            otherDriverModel.setText("No Information");
        }
        if (!otherDriverInsurerName.equals("")) {
            otherDriverInsurer.setText(otherDriverInsurerName);
        } else {
            otherDriverInsurer.setText("No Information");
        }

    }

    /**
     * Fills the when, where and what views. The time and date are combined into a single value,
     * while the address and description each go to one view.
     */
    private void whenWhereAndWhat() {
        String accidentTime = readFromPreferences(AccidentSummeryActivity.this, "accidentTime", "");
        String accidentDate = readFromPreferences(AccidentSummeryActivity.this, "accidentDate", "");

        // The when line shows "No Information" if either part is empty, so a date without a time
        // is not shown on its own.
        if (accidentDate.equals("") || accidentTime.equals("")) {
            when.setText("No Information");
        } else {
            // The time comes first, then a comma and the date: time T and date D show as "T, D".
            when.setText(accidentTime + ", " + accidentDate);
        }

        String accidentAddress = readFromPreferences(AccidentSummeryActivity.this, "accidentAddress", "");

        if (!accidentAddress.equals("")) {
            where.setText(accidentAddress);
        } else {
            where.setText("No Information");
        }

        // This reads "whatHappened", which is a different key from the "ownWordsWhatHappened" text
        // shown in the more-details section.
        String accidentDescription = readFromPreferences(AccidentSummeryActivity.this, "whatHappened", "");

        if (!accidentDescription.equals("")) {
            what.setText(accidentDescription);
        } else {
            what.setText("No Information");
        }
    }

    /**
     * Attaches one listener per section CheckBox. Six listeners map checked to VISIBLE and
     * unchecked to GONE on a fixed layout; the photo listener first picks which layout to change.
     */
    private void addListenersToViews() {
        whenWhereButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    whenWhereLayout.setVisibility(View.VISIBLE);
                } else {
                    whenWhereLayout.setVisibility(View.GONE);
                }
            }
        });

        // This toggle and yourVehicleButton / otherPeopleInvolveButton may be hidden by onCreate
        // for non-vehicle claims; their listeners are still attached.
        otherDriverVehicleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    otherDriverVehicleLayout.setVisibility(View.VISIBLE);
                } else {
                    otherDriverVehicleLayout.setVisibility(View.GONE);
                }
            }
        });

        otherPeopleInvolveButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    otherPeopleInvolveLayout.setVisibility(View.VISIBLE);
                } else {
                    otherPeopleInvolveLayout.setVisibility(View.GONE);
                }
            }
        });

        photoButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The nine keys are read again on every change rather than reused from photos(),
                // so the choice of layout reflects the stored values at the moment of the toggle.
                String photoA = readFromPreferences(AccidentSummeryActivity.this, "PhotoA", "");
                String photoB = readFromPreferences(AccidentSummeryActivity.this, "PhotoB", "");
                String photoC = readFromPreferences(AccidentSummeryActivity.this, "PhotoC", "");
                String photoD = readFromPreferences(AccidentSummeryActivity.this, "PhotoD", "");
                String photoE = readFromPreferences(AccidentSummeryActivity.this, "PhotoE", "");
                String photoF = readFromPreferences(AccidentSummeryActivity.this, "PhotoF", "");
                String photoG = readFromPreferences(AccidentSummeryActivity.this, "PhotoG", "");
                String photoH = readFromPreferences(AccidentSummeryActivity.this, "PhotoH", "");
                String photoI = readFromPreferences(AccidentSummeryActivity.this, "PhotoI", "");
                if (isChecked) {
                    // When all nine paths are empty, checking the box shows noImageLayout; when at
                    // least one path is set, it shows photoLayout.
                    if (photoA.equals("") && photoB.equals("") && photoC.equals("") && photoD.equals("") && photoE.equals("") && photoF.equals("") && photoG.equals("") && photoH.equals("") && photoI.equals("")) {
                        noImageLayout.setVisibility(View.VISIBLE);
                    } else {
                        photoLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Unchecking applies the same all-empty test, so it hides the layout that the
                    // same stored values would have shown.
                    if (photoA.equals("") && photoB.equals("") && photoC.equals("") && photoD.equals("") && photoE.equals("") && photoF.equals("") && photoG.equals("") && photoH.equals("") && photoI.equals("")) {
                        noImageLayout.setVisibility(View.GONE);
                    } else {
                        photoLayout.setVisibility(View.GONE);
                    }


                }
            }
        });

        moreDetailsButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    moreDetailsLayout.setVisibility(View.VISIBLE);
                } else {
                    moreDetailsLayout.setVisibility(View.GONE);
                }
            }
        });

        // Shows the values filled by policyDetails; the street address and suburb views inside
        // this layout are not set by that method.
        policyHolderButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    policyHolderLayout.setVisibility(View.VISIBLE);
                } else {
                    policyHolderLayout.setVisibility(View.GONE);
                }
            }
        });

        yourVehicleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    yourVehicleLayout.setVisibility(View.VISIBLE);
                } else {
                    yourVehicleLayout.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Makes the toolbar the action bar and turns on its up arrow. getSupportActionBar is only
     * dereferenced after setSupportActionBar has installed the toolbar.
     */
    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the navigation arrow acts like the system back button, so leaving the
                // screen goes through the same path whichever one is used.
                onBackPressed();
            }
        });
    }
}
