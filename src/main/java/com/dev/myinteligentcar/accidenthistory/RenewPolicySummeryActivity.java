/*
 * Shows a read-only summary of a renewal claim from values read through AccidentPreferenceUtils:
 * up to nine photo paths, six policy holder details and a vehicle policy number. onCreate inflates
 * the layout, binds the views, sets up the toolbar and reads the claim type from the launching
 * intent. It then attaches check listeners and fills the views, and hides the vehicle section for
 * the Home, Travel, life and Health claim types. Each of three check boxes shows or hides its
 * section. The photo box switches either the photo grid or a no-image notice, depending on whether
 * any photo key is set.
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

public class RenewPolicySummeryActivity extends AppCompatActivity {

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.photoButton)
  CheckBox photoButton;
  @BindView(R.id.photoLayout)
  LinearLayout photoLayout;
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
  @BindView(R.id.noImageLayout)
  LinearLayout noImageLayout;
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
  @BindView(R.id.policyHolderPostCode)
  TextView policyHolderPostCode;
  @BindView(R.id.policyHolderSuburb)
  TextView policyHolderSuburb;
  @BindView(R.id.policyHolderStreetAddress)
  TextView policyHolderStreetAddress;
  @BindView(R.id.yourVehicleButton)
  CheckBox yourVehicleButton;
  @BindView(R.id.yourVehicleLayout)
  LinearLayout yourVehicleLayout;
  @BindView(R.id.vehiclePolicyNumber)
  TextView vehiclePolicyNumber;
  /**
   * Claim type from the launching intent; onCreate replaces it, so the empty default lasts only
   * until then.
   */
  String ClaimType = "";

  /**
   * Returns the text after the last dot: "photo.jpg" gives "jpg" and "a.tar.gz" gives "gz". A name
   * with no dot gives the whole name, because lastIndexOf returns -1 and the substring then starts
   * at 0.
   */
  public static String getFileExt(String fileNameA) {
    return (fileNameA.substring((fileNameA.lastIndexOf(".") + 1), fileNameA.length()));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_renew_policy_summery);
    // Binding must follow setContentView and come before every method below, all of which use the
    // bound fields.
    ButterKnife.bind(this);
    setUpToolBar();
    // The check below calls equalsIgnoreCase on this value, so the launching intent is expected to
    // carry a ClaimType extra.
    ClaimType = getIntent().getStringExtra("ClaimType");
    addListenersToViews();
    // Views are filled before the type check, so the vehicle number is set even when its section
    // is then hidden.
    settingTextToAllViews();

    // The test ignores case, so "home" or "HEALTH" also hides both the vehicle check box and its
    // section.
    if (ClaimType.equalsIgnoreCase("Home") || ClaimType.equalsIgnoreCase("Travel") || ClaimType.equalsIgnoreCase("life") || ClaimType.equalsIgnoreCase("Health")) {
      yourVehicleButton.setVisibility(View.GONE);
      yourVehicleLayout.setVisibility(View.GONE);
    }
  }

  private void settingTextToAllViews() {
    /*set photos*/
    photos();

    /*Policy Holder Details*/
    policyDetails();

    /*Your Vehicle Policy Number*/
    youVehiclePolicy();
  }

  /**
   * An empty or missing stored value shows "No Information" instead of a blank line.
   */
  private void youVehiclePolicy() {
    String vehiclePolicyNo = AccidentPreferenceUtils.readFromPreferences(RenewPolicySummeryActivity.this, "yourVehiclePolicyNo", "");
    if (!vehiclePolicyNo.equals("")) {
      vehiclePolicyNumber.setText(vehiclePolicyNo);
    } else {
      vehiclePolicyNumber.setText("No Information");
    }
  }

  /**
   * Reads six values with an empty default and shows each one, or "No Information" in its place
   * when it is empty.
   */
  private void policyDetails() {
    String policyHolderFirstNameA = AccidentPreferenceUtils.readFromPreferences(RenewPolicySummeryActivity.this, "policyHolderFirstName", "");
    String policyHolderLastNameA = AccidentPreferenceUtils.readFromPreferences(RenewPolicySummeryActivity.this, "policyHolderLastName", "");
    String policyHolderDobA = AccidentPreferenceUtils.readFromPreferences(RenewPolicySummeryActivity.this, "policyHolderDob", "");
    String policyHolderContactNoA = AccidentPreferenceUtils.readFromPreferences(RenewPolicySummeryActivity.this, "policyHolderContactNo", "");
    String policyHolderEmailA = AccidentPreferenceUtils.readFromPreferences(RenewPolicySummeryActivity.this, "policyHolderEmail", "");
    String policyHolderPostCodeA = AccidentPreferenceUtils.readFromPreferences(RenewPolicySummeryActivity.this, "policyHolderPostCode", "");

    if (!policyHolderFirstNameA.equals("")) {
      policyHolderFirstName.setText(policyHolderFirstNameA);
    } else {
      policyHolderFirstName.setText("No Information");
    }

    if (!policyHolderLastNameA.equals("")) {
      policyHolderLastName.setText(policyHolderLastNameA);
    } else {
      policyHolderLastName.setText("No Information");
    }

    if (!policyHolderDobA.equals("")) {
      policyHolderDob.setText(policyHolderDobA);
    } else {
      policyHolderDob.setText("No Information");
    }

    if (!policyHolderContactNoA.equals("")) {
      policyHolderPhone.setText(policyHolderContactNoA);
    } else {
      policyHolderPhone.setText("No Information");
    }

    if (!policyHolderEmailA.equals("")) {
      policyHolderEmail.setText(policyHolderEmailA);
    } else {
      policyHolderEmail.setText("No Information");
    }

    if (!policyHolderPostCodeA.equals("")) {
      policyHolderPostCode.setText(policyHolderPostCodeA);
    } else {
      policyHolderPostCode.setText("No Information");
    }
  }

  /**
   * Reads the keys PhotoA to PhotoI and loads each non-empty path into photo1 to photo9 in that
   * order. An empty key leaves its view as the layout defines it.
   */
  private void photos() {
    String PhotoA = AccidentPreferenceUtils.readFromPreferences(RenewPolicySummeryActivity.this, "PhotoA", "");
    String PhotoB = AccidentPreferenceUtils.readFromPreferences(RenewPolicySummeryActivity.this, "PhotoB", "");
    String PhotoC = AccidentPreferenceUtils.readFromPreferences(RenewPolicySummeryActivity.this, "PhotoC", "");
    String PhotoD = AccidentPreferenceUtils.readFromPreferences(RenewPolicySummeryActivity.this, "PhotoD", "");
    String PhotoE = AccidentPreferenceUtils.readFromPreferences(RenewPolicySummeryActivity.this, "PhotoE", "");
    String PhotoF = AccidentPreferenceUtils.readFromPreferences(RenewPolicySummeryActivity.this, "PhotoF", "");
    String PhotoG = AccidentPreferenceUtils.readFromPreferences(RenewPolicySummeryActivity.this, "PhotoG", "");
    String PhotoH = AccidentPreferenceUtils.readFromPreferences(RenewPolicySummeryActivity.this, "PhotoH", "");
    String PhotoI = AccidentPreferenceUtils.readFromPreferences(RenewPolicySummeryActivity.this, "PhotoI", "");

    if (!PhotoA.equals("")) {
      setImageToView(PhotoA, photo1);
    }

    if (!PhotoB.equals("")) {
      setImageToView(PhotoB, photo2);
    }

    if (!PhotoC.equals("")) {
      setImageToView(PhotoC, photo3);
    }

    if (!PhotoD.equals("")) {
      setImageToView(PhotoD, photo4);
    }

    if (!PhotoE.equals("")) {
      setImageToView(PhotoE, photo5);
    }

    if (!PhotoF.equals("")) {
      setImageToView(PhotoF, photo6);
    }

    if (!PhotoG.equals("")) {
      setImageToView(PhotoG, photo7);
    }

    // Only PhotoH is trimmed before the test, so a value of only spaces skips slot 8, while the
    // other keys are skipped only when exactly empty.
    if (!PhotoH.trim().equals("")) {
      setImageToView(PhotoH, photo8);
    }

    if (!PhotoI.equals("")) {
      setImageToView(PhotoI, photo9);
    }
  }

  /**
   * A path not found on disk leaves the view unchanged. The extension test is a case-insensitive
   * substring match: "photo.jpg" or "photo.JPEG" is decoded and shown at 100, while "clip.mp4"
   * shows the ic_video drawable. A photo that does not decode leaves the view empty.
   */
  private void setImageToView(String photoPath, ImageView imageView) {
    File file = new File(photoPath);
    if (file.exists()) {
      // A file with no dot is tested on its whole lower-cased name, since getFileExt returns the
      // name unchanged.
      String fileExt = getFileExt(file.getName()).toLowerCase(Locale.ROOT);
      if (fileExt.contains("jpg") || fileExt.contains("png") || fileExt.contains("gif") || fileExt.contains("jpeg")) {
        imageView.setImageBitmap(getResizedBitmap(BitmapFactory.decodeFile(photoPath), 100));
      } else {
        // Any extension that matches none of the four, including a name with none, gets the
        // bundled drawable without reading the file.
        imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_video));
      }
    }
  }

  /**
   * Returns null for a null bitmap, so a failed decode reaches setImageBitmap as null. Otherwise
   * the width given to createScaledBitmap is newHeight, and the height is newHeight divided by the
   * width-to-height ratio. A 400x200 bitmap has ratio 2.0 and comes out 100 wide and 50 tall; a
   * 200x400 bitmap has ratio 0.5 and comes out 100 wide and 200 tall.
   */
  public Bitmap getResizedBitmap(Bitmap bm, int newHeight) {
    if (bm == null) {
      return null;
    }
    int width = bm.getWidth();
    int height = bm.getHeight();
    int newWidth = newHeight;
    float ratio = ((float) width / height);
    // For any positive width and height the ratio is positive, so decoded images always take this
    // branch.
    if (ratio > 0) {
      newWidth = (int) (newHeight / ratio);
    } else {
      newHeight = (int) (newHeight * ratio);
    }

    // RESIZE THE BIT MAP
    // "RECREATE" THE NEW BITMAP
    return Bitmap.createScaledBitmap(bm, newHeight, newWidth, true);
  }

  private void addListenersToViews() {
    // The nine keys are read again on every toggle, so the choice between the two layouts follows
    // the values stored now, not those seen in onCreate.
    photoButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        /*Checking a status of photos*/
        String PhotoA = AccidentPreferenceUtils.readFromPreferences(RenewPolicySummeryActivity.this, "PhotoA", "");
        String PhotoB = AccidentPreferenceUtils.readFromPreferences(RenewPolicySummeryActivity.this, "PhotoB", "");
        String PhotoC = AccidentPreferenceUtils.readFromPreferences(RenewPolicySummeryActivity.this, "PhotoC", "");
        String PhotoD = AccidentPreferenceUtils.readFromPreferences(RenewPolicySummeryActivity.this, "PhotoD", "");
        String PhotoE = AccidentPreferenceUtils.readFromPreferences(RenewPolicySummeryActivity.this, "PhotoE", "");
        String PhotoF = AccidentPreferenceUtils.readFromPreferences(RenewPolicySummeryActivity.this, "PhotoF", "");
        String PhotoG = AccidentPreferenceUtils.readFromPreferences(RenewPolicySummeryActivity.this, "PhotoG", "");
        String PhotoH = AccidentPreferenceUtils.readFromPreferences(RenewPolicySummeryActivity.this, "PhotoH", "");
        String PhotoI = AccidentPreferenceUtils.readFromPreferences(RenewPolicySummeryActivity.this, "PhotoI", "");
        if (isChecked) {
          // With no photo key set, the no-image notice is shown; with at least one set, the photo
          // grid is shown.
          if (PhotoA.equals("") && PhotoB.equals("") && PhotoC.equals("") && PhotoD.equals("") && PhotoE.equals("") && PhotoF
              .equals("") && PhotoG.equals("") && PhotoH.equals("") && PhotoI.equals("")) {
            noImageLayout.setVisibility(View.VISIBLE);
          } else {
            photoLayout.setVisibility(View.VISIBLE);
          }
        } else {
          // Unchecking hides whichever of the two layouts the same all-empty test selects.
          if (PhotoA.equals("") && PhotoB.equals("") && PhotoC.equals("") && PhotoD.equals("") && PhotoE.equals("") && PhotoF
              .equals("") && PhotoG.equals("") && PhotoH.equals("") && PhotoI.equals("")) {
            noImageLayout.setVisibility(View.GONE);
          } else {
            photoLayout.setVisibility(View.GONE);
          }
        }
      }
    });

    // GONE, unlike INVISIBLE, also frees the section's space, so the sections below move up while
    // it is unchecked.
    policyHolderButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          policyHolderLayout.setVisibility(View.VISIBLE);
        } else {
          policyHolderLayout.setVisibility(View.GONE);
        }
      }
    });

    yourVehicleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          yourVehicleLayout.setVisibility(View.VISIBLE);
        } else {
          yourVehicleLayout.setVisibility(View.GONE);
        }
      }
    });
  }

  /**
   * Must run after binding, since the bound toolbar becomes the action bar. The up arrow is
   * handled by the click listener, which calls onBackPressed.
   */
  private void setUpToolBar() {
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });
  }
}
