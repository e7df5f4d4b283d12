/*
 * Holds the fixed names that the accident claim screens share: two base web addresses, the name of
 * the private preference file, and the keys under which each claim form field is stored in that
 * file. AccidentPreferenceUtils opens the file named here and reads or writes values by these
 * keys. A screen that saves a field and one that reads it back must therefore use the same
 * constant. The one method formats a Date with a pattern the caller gives.
 */
package com.dev.myinteligentcar.accidenthistory;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Has only static members. Every key shares one preference file, so a new key must use a string
 * not already taken here, or its value will overwrite the other field's value.
 */
public class AccidentConstants {

  /**
   * Service root addresses are kept as plain strings, and any path appended to them relies on the
   * trailing slash already present.
   */
  public static final String BASE_URl = "https://platform.claims-portal.example/";
  public static final String CHAT_BOT_URL = "https://claims-portal.example/chatbot/";


    /**
     * Every read and write in AccidentPreferenceUtils passes this name to getSharedPreferences
     * with MODE_PRIVATE. Changing it leaves answers saved earlier under the old name out of reach.
     */
    public static final String SHARED_PREF_NAME = "accident_preference";
    /*    **********************   **********************
     *  Accident constants
     * **********************   **********************/

    //    When Page
    public static final String ACCIDENT_DATE = "accidentDate";
    /**
     * Date and time of the accident are kept under separate keys. formatDateToString can produce
     * both strings from one Date by using two different patterns.
     */
    public static final String ACCIDENT_TIME = "accidentTime";


    //    What Happened Page
    public static final String ALCOHOL_CONSUMPTION = "alcoholConsumption";
    public static final String ALCOHOL_CONSUMPTION_QUANTITY = "alcoholConsumptionQuantity";
    public static final String DRIVER_TESTED = "driverTested";
    public static final String SAFELY_DRIVING = "safelyDriving";
    public static final String PRESCRIPTION = "prescription";
    /**
     * Page status keys such as this one, PEOPLE_INVOLVE_STATUS and OTHER_DRIVER_STATUS sit beside
     * the field keys in the same file. Their stored strings do not match the constant names, so
     * when inspecting saved data, look up the string rather than the name.
     */
    public static final String PHOTO_PAGE_STATUS = "photoStatus";
    public static final String WHAT_HAPPENED = "whatHappened";
    public static final String WHAT_HAPPENED_OWN_WORDS = "ownWordsWhatHappened";
    public static final String IMAGE_DELETED = "imageDeleted";

    //    Where Happened Page
    public static final String ACCIDENT_STATE = "accidentState";
    public static final String ACCIDENT_ADDRESS = "accidentAddress";
    public static final String ACCIDENT_POST_CODE = "accidentPostCode";
    public static final String ACCIDENT_SUBURB = "accidentSuburb";
    public static final String POLICE_STATION = "policeStation";
    public static final String POLICE_FIRST_NAME = "policeFirstName";
    public static final String POLICE_LAST_NAME = "policeLastName";
    public static final String POLICE_PHONE_NO = "policePhone";
    public static final String POLICE_REPORT_NO = "policeReportNo";


    //Other Person Involvement
    public static final String PEOPLE_INVOLVE_STATUS = "peopleInvolvePageStatus";
    public static final String WITNESS_FIRST_NAME = "witnessFirstName";
    public static final String WITNESS_LAST_NAME = "witnessLastName";
    public static final String WITNESS_PHONE_NO = "witnessPhone";
    public static final String WITNESS_STREET_ADDRESS = "witnessStreetAddress";
    public static final String WITNESS_SUBURB = "witnessSuburb";
    public static final String WITNESS_POSTAL_CODE = "witnessPostCode";
    public static final String WITNESS_NOTES = "witnessNotes";

    public static final String OTHER_FIRST_NAME = "otherFirstName";
    public static final String OTHER_LAST_NAME = "otherLastName";
    public static final String OTHER_PHONE_NO = "otherPhone";
    public static final String OTHER_STREET_ADDRESS = "otherStreetAddress";
    public static final String OTHER_SUBURB = "otherSuburb";
    public static final String OTHER_POSTAL_CODE = "otherPostCode";
    public static final String OTHER_NOTES = "otherNotes";


    //Photo Page
    public static final String PHOTO_A = "PhotoA";
    /**
     * Photo keys run from PhotoA to PhotoI, one key per photo slot. Each stored string differs
     * from the next only in its final letter, and the case must match exactly.
     */
    public static final String PHOTO_B = "PhotoB";
    public static final String PHOTO_C = "PhotoC";
    public static final String PHOTO_D = "PhotoD";
    public static final String PHOTO_E = "PhotoE";
    public static final String PHOTO_F = "PhotoF";
    public static final String PHOTO_G = "PhotoG";

    public static final String PHOTO_H = "PhotoH";
    public static final String PHOTO_I = "PhotoI";

    //    Your Vehicle Details
    public static final String YOUR_VEHICLE_PAGE_STATUS = "yourVehiclePageStatus";
    public static final String YOUR_VEHICLE_POLICY_NO = "yourVehiclePolicyNo";
    public static final String TOWED_VEHICLE_COMPANY = "towedVehicleCompany";

    /**
     * Stored as driverYearOfLicence, separate from the policy holder's policyHolderYearLicence, so
     * the two answers are kept apart.
     */
    public static final String DRIVER_YEAR_OF_LICENCE = "driverYearOfLicence";


    //Vehicle Details
    //    driver information
    public static final String OTHER_DRIVER_STATUS = "otherDriverPageStatus";
    public static final String OTHER_DRIVER_FIRST_NAME = "otherDriverFirstName";
    public static final String OTHER_DRIVER_LAST_NAME = "otherDriverLastName";
    public static final String OTHER_DRIVER_CONTACT_NO = "otherDriverContactNo";
    public static final String OTHER_DRIVER_POSTAL_CODE = "otherDriverPostalCode";
    public static final String OTHER_DRIVER_SUBURB = "otherDriverSuburb";
    public static final String OTHER_DRIVER_STREET_ADDRESS = "otherDriverStreetAddress";
    public static final String OTHER_DRIVER_INSURER = "otherDriverInsurer";
    public static final String OTHER_DRIVER_LICENCE_NO = "otherDriverLicenceNo";
    //    vehicle info
    public static final String OTHER_DRIVER_VEHICLE = "otherDriverVehicleType";
    public static final String OTHER_DRIVER_REGO = "otherDriverRego";
    public static final String OTHER_DRIVER_MAKE = "otherDriverMake";
    public static final String OTHER_DRIVER_MODEL = "otherDriverModel";


    public static final String POLICY_HOLDER_ABN = "policyHolderAbn";
    public static final String POLICY_HOLDER_GST = "policyHolderGst";
    public static final String POLICY_HOLDER_EMAIL_ID = "policyHolderEmail";
    public static final String POLICY_HOLDER_CONTACT_NO = "policyHolderContactNo";

    /**
     * These two keys are stored without the policyHolder prefix that the neighbouring keys carry,
     * so a search on that prefix will not find them.
     */
    public static final String POLICY_HOLDER_ITC_PERCENTAGE = "itcPercentage";
    public static final String POLICY_HOLDER_GST_INSURANCE = "gstInsurance";


    public static final String POLICY_HOLDER_STATUS_DONE = "policyHolderStatusDone";
    public static final String POLICY_HOLDER_FIRST_NAME = "policyHolderFirstName";
    public static final String POLICY_HOLDER_LAST_NAME = "policyHolderLastName";
    public static final String POLICY_HOLDER_DOB = "policyHolderDob";
    public static final String POLICY_HOLDER_POST_CODE = "policyHolderPostCode";
    public static final String POLICY_HOLDER_LICENCE_TYPE = "policyHolderLicenceType";
    public static final String POLICY_HOLDER_YEAR_OF_LICENCE = "policyHolderYearLicence";


    /**
     * The driver keys mix driverType and plain driver prefixes in their strings.
     * DRIVER_TYPE_STATUS_DONE is stored as driverTypeStatus, without the Done.
     */
    public static final String DRIVER = "driver";
    public static final String DRIVER_TYPE_CONTACT_NO = "driverTypeContactNo";
    public static final String DRIVER_TYPE_FIRST_NAME = "driverTypeFirstName";
    public static final String DRIVER_TYPE_LAST_NAME = "driverTypeLastName";
    public static final String DRIVER_LICENCE_TYPE = "driverLicenceType";
    public static final String DRIVER_TYPE_STATUS_DONE = "driverTypeStatus";
    public static final String DRIVER_DOB = "driverDob";
    public static final String DRIVER_TYPE_SUBURB = "driverTypeSuburb";
    public static final String DRIVER_TYPE_ADDRESS = "driverTypeAddress";
    public static final String DRIVER_TYPE_POST_CODE = "driverTypePostCode";
    public static final String ACCIDENT_TYPE = "accidentType";

    /**
     * Builds a new SimpleDateFormat on each call, using the default locale and time zone. For
     * example, the pattern HH:mm turns a Date at five past two in the afternoon into 14:05. A
     * malformed pattern makes the SimpleDateFormat constructor throw IllegalArgumentException.
     */
    public static String formatDateToString(Date date, String format) {
        DateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }
}
