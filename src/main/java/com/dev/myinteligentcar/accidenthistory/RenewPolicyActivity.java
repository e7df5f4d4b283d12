/*
 * Collects a vehicle and driver profile from ten form fields, stores it as one Parse object, then
 * sends confirmation mail. Each field is filled by tapping it and choosing a row in a list dialog.
 * onCreate binds the views, builds every choice list once and gives each field a click listener
 * that calls getSetOfDialog, which writes the tapped row's text back into that field; choosing a
 * make also replaces the shared modelList that the model field's picker reads. The Done button
 * checks that no field is empty and then either lists the missing fields in a validation dialog or
 * calls saveToDb. After a successful save, mail goes out through JavaMail on background AsyncTasks
 * (only if a user email is stored) and a thank-you dialog appears whose dismissal finishes the
 * activity; a failed save shows the error in a toast instead.
 */
package com.dev.myinteligentcar.accidenthistory;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dev.myinteligentcar.R;
import com.dev.myinteligentcar.Utils;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * A single screen that owns all the state for the form: the bound views, the option lists behind
 * each picker, the progress dialog of the pending save and the mail account values used for every
 * message it sends. Nothing here is kept across activity instances except the static mail fields.
 */
public class RenewPolicyActivity extends AppCompatActivity {

    /**
     * Butter Knife fills these fields from the layout when ButterKnife.bind runs in onCreate;
     * before that call each one is null. The text of each EditText is both what the user sees and
     * the value that validation and saveToDb read later, so the pickers never keep a separate
     * selected index.
     */
    @BindView(R.id.carMake)
    EditText carMake;
    @BindView(R.id.model)
    EditText model;
    @BindView(R.id.registeredYear)
    EditText registeredYear;
    @BindView(R.id.meritalStatus)
    EditText maritalStatus;
    @BindView(R.id.year)
    EditText year;
    @BindView(R.id.gender)
    EditText gender;
    @BindView(R.id.noOfYears)
    EditText noOfYears;
    @BindView(R.id.noOfClaims)
    EditText noOfClaims;
    @BindView(R.id.ndc)
    EditText ndc;
    @BindView(R.id.noOfDemerit)
    EditText noOfDemerit;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.policyDone)
    Button policyDone;
    /**
     * Option lists for the pickers. Each is built once in onCreate and passed to getSetOfDialog by
     * the matching click listener, which reads the field at tap time rather than when the listener
     * was created.
     */
    ArrayList<String> carList;
    /**
     * Holds the models for whichever make was picked last. It starts as an empty list, so the
     * model picker opens with no rows until a make is chosen, and the make branch of
     * getSetOfDialog swaps in a new list from getModelList on every make selection.
     */
    ArrayList<String> modelList;
    ArrayList<String> maritalStatusList;
    ArrayList<String> drivingFromYears;
    ArrayList<String> noOfClaimsList;
    ArrayList<String> ndcList;
    ArrayList<String> noOfDemeritList;
    /**
     * Kept as a field rather than a local so that the save callback can dismiss the spinner that
     * saveToDb opened; it is reassigned on every save.
     */
    private ProgressDialog progressDialog;

    /**
     * Both year lists are computed from the device clock when onCreate runs, so they reflect the
     * year at the moment the screen was created.
     */
    ArrayList<String> registeredYearsList;
    ArrayList<String> genderList;
    ArrayList<String> bornInYearList;
    /**
     * Display name paired with the sender address in the From header that createMessage builds.
     */
    private static String name = "DriveSafer.Smart";
    /**
     * Password handed to the SMTP Authenticator in createSessionObject; it is read once through
     * Utils.setting, with the key smtp.password and a second string argument, when the class is
     * initialised.
     */
    private static String password = Utils.setting("smtp.password", "SMTP_PASSWORD_PLACEHOLDER");
    /**
     * Account name used twice: as the SMTP login name in the Authenticator and as the From address
     * in createMessage.
     */
    private static String username = "noreply@mailer.example";
    /**
     * The order of these steps matters. setContentView must come before ButterKnife.bind, which
     * looks the views up in the inflated layout, and bind must come before setUpToolBar and the
     * listener wiring, which dereference the bound fields. modelList starts as an empty list
     * rather than null so the model picker can open before any make is chosen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renew_policy);
        ButterKnife.bind(this);
        setUpToolBar();
        modelList=new ArrayList<>();
        // carList is built once; its order is the row order shown in the make picker.
        carList=getCarList();
        maritalStatusList =getMeritalStatusList();
        // These calls read the current year now, so the year choices stay fixed for the life of
        // this screen.
        registeredYearsList=getRegisteredYears();
        genderList=getGender();
        bornInYearList=getBornInYear();
        drivingFromYears=getDrivingFromYears();
        noOfClaimsList=getNoOfClaims();
        ndcList=getNdc();
        noOfDemeritList=getNoOfDemeritList();
        // Attaches one picker per form field. The Done button's listener is attached separately
        // below because it validates and saves instead of picking.
        setAllClickListners();

        // Done handler. It reads all ten fields again, collects every empty one into a message,
        // and then either saves or shows that message, so a partially filled form is never saved.
        policyDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each value is trimmed, so a field that holds only spaces counts as empty and
                // fails the checks below.
                String carMakeValue=carMake.getText().toString().trim();
                String modelValue=model.getText().toString().trim();
                String registeredYearValue=registeredYear.getText().toString().trim();
                String maritalStatusValue=maritalStatus.getText().toString().trim();
                String genderValue=gender.getText().toString().trim();
                String yearValue=year.getText().toString().trim();
                String noOfYearsValue=noOfYears.getText().toString().trim();
                String noOfClaimsValue=noOfClaims.getText().toString().trim();
                String ndcValue=ndc.getText().toString().trim();
                String noOfDemeritValue=noOfDemerit.getText().toString().trim();
                StringBuilder validation=new StringBuilder();

                // Each missing field appends one item ending in a comma, and every item except
                // this first one starts with a newline. The order of these checks is the order in
                // which the user sees the missing fields listed.
                if (carMakeValue.equals(""))
                    validation.append("-Car Make,");
                if (modelValue.equals(""))
                    validation.append("\n-Model,");
                if (registeredYearValue.equals(""))
                    validation.append("\n-Car registerd year,");
                if (maritalStatusValue.equals(""))
                    validation.append("\n-Marital Status,");
                if (genderValue.equals(""))
                    validation.append("\n-Gender,");
                if (yearValue.equals(""))
                    validation.append("\n-Date of Birth,");
                if (noOfYearsValue.equals(""))
                    validation.append("\n-Driving For Years,");
                if (noOfClaimsValue.equals(""))
                    validation.append("\n-Number of Claims,");
                if (ndcValue.equals(""))
                    validation.append("\n-NDC,");
                // Last check. Its trailing comma is the one cut off below whenever demerit points
                // is the final missing field, just as any earlier item's comma is cut when that
                // item ends the message.
                if (noOfDemeritValue.equals(""))
                    validation.append("\n-Demerit Points,");

                // Every appended item contains a dash, so the trimmed builder is empty exactly
                // when nothing was appended, meaning all ten fields hold text.
                if (validation.toString().trim().equals(""))
                    saveToDb();
                else if (!validation.toString().trim().equals("")){

                    // drop the trailing comma
                    String validationmessage=validation.toString().substring(0,validation.toString().length()-1);
                    // trim removes the leading newline that is left when the car make was filled
                    // but a later field was not. Example: with only model and gender empty the
                    // builder holds "\n-Model,\n-Gender,", the substring drops the final comma,
                    // and trim yields "-Model,\n-Gender", shown as two lines.
                    openValidationDialog(validationmessage.trim());
                }
            }
        });


    }

    /**
     * Builds and saves the renewpolicy record. It is called only from the Done handler after
     * validation, so every value read here is non-empty. It reads the views again instead of
     * taking the values as parameters, so the stored values are whatever the fields hold at this
     * moment.
     */
    private void saveToDb() {


        // Same ten reads as the Done handler, trimmed again so that the saved text has no leading
        // or trailing spaces even when a picker label has them.
        String carMakeValue=carMake.getText().toString().trim();
        String modelValue=model.getText().toString().trim();
        String registeredYearValue=registeredYear.getText().toString().trim();
        String maritalStatusValue=maritalStatus.getText().toString().trim();
        String genderValue=gender.getText().toString().trim();
        String yearValue=year.getText().toString().trim();
        String noOfYearsValue=noOfYears.getText().toString().trim();
        String noOfClaimsValue=noOfClaims.getText().toString().trim();
        String ndcValue=ndc.getText().toString().trim();
        String noOfDemeritValue=noOfDemerit.getText().toString().trim();



        // The user id comes from the default SharedPreferences under the key UserID. When that key
        // is absent the result is an empty string, and the record is still saved with that empty
        // user_id.
        String userID= PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("UserID","");
        // Indeterminate spinner with an empty title, shown before the save starts. It is dismissed
        // in the callback on both success and failure.
        progressDialog = ProgressDialog.show(RenewPolicyActivity.this, "", "Please Wait...", true);

        // Keys are the stored column names and differ from the view names. carMake goes to
        // canmake, maritalStatus to m_status, year to born, noOfYears to drive_for, ndc to ncd and
        // noOfDemerit to d_points, so renaming a key writes a different column.
        ParseObject renewPolicy=new ParseObject("renewpolicy");
        // Concatenating with an empty string leaves the same text, so a missing preference stores
        // an empty string rather than null.
        renewPolicy.put("user_id",""+userID);
        renewPolicy.put("canmake",carMakeValue);
        renewPolicy.put("model",modelValue);
        renewPolicy.put("reg_year",registeredYearValue);
        renewPolicy.put("m_status",maritalStatusValue);
        renewPolicy.put("gender",genderValue);
        // born receives the birth-year text from the year field, which was one of the strings
        // produced by getBornInYear.
        renewPolicy.put("born",yearValue);
        renewPolicy.put("drive_for",noOfYearsValue);
        renewPolicy.put("no_claims",noOfClaimsValue);
        // The stored value keeps the percent sign from the chosen label, for example 20%.
        renewPolicy.put("ncd",ndcValue);
        renewPolicy.put("d_points",noOfDemeritValue);

        // saveInBackground does the network save off the calling thread and reports once through
        // done. A null exception means the object was stored.
        renewPolicy.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                // Dismissed first so that the spinner goes away on both outcomes before either the
                // thank-you dialog or the error toast appears.
                progressDialog.dismiss();
                if (e==null){
                    // Mail is attempted only when a UserEmail preference is stored. With none, the
                    // user still sees the thank-you dialog, but no message goes to the user or to
                    // the support address, because both sends live in setSubjectSendEmail.
                    String userEmail=PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("UserEmail","");
                    if (!userEmail.equals(""))
                    setSubjectSendEmail(userEmail);
                    // Shown immediately after the mail is queued, without waiting for it. Mail
                    // failures are only printed, so the user sees this dialog whether or not
                    // delivery works.
                    showDialogToUser();
                }else
                    Toast.makeText(RenewPolicyActivity.this, ""+e.toString(), Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Confirms the submission. Closing this dialog by any path ends the activity.
     */
    private void showDialogToUser() {

        // This uses the framework AlertDialog, while the pickers and the validation dialog use the
        // support-library one. Both builders take this activity as their context.
        AlertDialog.Builder builder=new AlertDialog.Builder(RenewPolicyActivity.this);
        builder.setMessage("Thank you very much for sumbitting your detail, we are working to personlize the quote meanwhile any thing else we can help you. please type your question.");
        // Passing null still creates an OK button. An AlertDialog button dismisses its dialog
        // after running its listener, so tapping OK triggers the dismiss listener below.
        builder.setPositiveButton("OK",null);
        AlertDialog dialog=builder.create();
        // The listener is hooked to dismiss rather than to the button click, so the back key or
        // any other way of closing the dialog also finishes the activity and returns to the
        // previous screen. The entered values are not kept.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        dialog.show();
    }
    /**
     * Sends the same subject and body twice: once to the given address and once to a fixed support
     * address. Each send gets its own Session and its own SendMailTask.
     */
    public void setSubjectSendEmail(String email){
        // Prints the current time to standard output. The Calendar value is not used in the
        // messages.
        Calendar calander = Calendar.getInstance();
        System.out.println("Current time => " + calander.getTime());

        // The body is a fixed sentence, so neither recipient receives the form values themselves.
        sendMail(email,"Thanks for submitting your claim","Thank you very much for submitting your details , we will keep in touch with you soon.");
        // The second recipient is a fixed support address that receives exactly the same text as
        // the user.
        sendMail("helpdesk@vendor.example","Thanks for submitting your claim","Thank you very much for submitting your details , we will keep in touch with you soon.");
    }



    /**
     * Builds the message on the calling thread and hands it to a new SendMailTask, which sends it
     * in the background. Errors while building the message are printed and dropped: no task starts
     * and the caller gets no signal.
     */
    private void sendMail(String email,String subject,String messageBody) {
        // Creates a new Session for each message. Session.getInstance, unlike getDefaultInstance,
        // returns a fresh session each time, carrying the properties and Authenticator from
        // createSessionObject.
        Session session = createSessionObject();

        try {
            Message message = createMessage(email, subject, messageBody, session);
            // Sending is network work, which Android refuses on the main thread with
            // NetworkOnMainThreadException, so it runs in doInBackground. On the default serial
            // executor, the user's message and the support message are sent one after the other in
            // call order.
            new SendMailTask().execute(message);

        } catch (AddressException e) {
            // AddressException extends MessagingException, so it has to be caught first for the
            // code to compile. Both cases end the same way: the stack trace is printed and nothing
            // is sent.
            e.printStackTrace();
        } catch (MessagingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            // This is thrown by the InternetAddress constructors that take a personal name, when
            // that name cannot be encoded.
            e.printStackTrace();
        }
    }

    /**
     * Configures SMTP submission with authentication and STARTTLS. Host and port each come from
     * Utils.setting, called with a key and a second string argument.
     */
    private Session createSessionObject() {

        Properties properties = new Properties();
        // With mail.smtp.auth set to true, the transport asks the Authenticator below for
        // credentials when it connects.
        properties.put("mail.smtp.auth", "true");
        // Tells JavaMail to upgrade the plain connection with the STARTTLS command when the server
        // offers it. 587 is the standard submission port for this mode.
        properties.put("mail.smtp.starttls.enable", "true");
        properties.put("mail.smtp.host", Utils.setting("smtp.host", "smtp.gmail.com"));
        properties.put("mail.smtp.port", Utils.setting("smtp.port", "587"));

        // JavaMail calls the Authenticator at connect time, not here. It returns the static
        // username and password as they stand at that moment.
        return Session.getInstance(properties, new Authenticator() {
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(username, password);
            }
        });
    }

    /**
     * Builds a plain MIME message from the fixed sender to a single recipient. Both
     * InternetAddress constructors here take a personal name and so declare
     * UnsupportedEncodingException, which sendMail catches.
     */
    private Message createMessage(String email, String subject, String messageBody, Session session) throws MessagingException, UnsupportedEncodingException {
        Message message = new MimeMessage(session);
        // From carries the static account address, with name as its display part.
        message.setFrom(new InternetAddress(username, name));
        // The recipient's display name is the address itself, so mail clients show the address
        // text where a name would appear.
        message.addRecipient(Message.RecipientType.TO, new InternetAddress(email, email));
        message.setSubject(subject);
        // setText makes the body a single text/plain part, with no HTML or attachments.
        message.setText(messageBody);
        return message;
    }

    /**
     * Background sender for one prepared Message. onPreExecute and onPostExecute only call their
     * superclass, so nothing on screen changes when sending ends.
     */
    private class SendMailTask extends AsyncTask<Message, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        protected Void doInBackground(Message... messages) {
            try {
                // Transport.send connects using the message's session, authenticates through its
                // Authenticator, sends to every recipient and closes the connection. Only the
                // first varargs element is sent, and sendMail always passes exactly one message.
                Transport.send(messages[0]);
                RenewPolicyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            } catch (MessagingException e) {
                // Connection, login and rejection failures are printed only. The user is not told,
                // and by this point the thank-you dialog has already been shown.
                e.printStackTrace();
                RenewPolicyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            // Void result; null is the only value that type allows.
            return null;
        }
    }



    /**
     * Shows the list of missing fields in a custom layout. The message view and the OK button are
     * looked up in the inflated dialogView, not in the activity, because they belong to
     * dialog_validation and exist only there.
     */
    private void openValidationDialog(String validationMessage) {
        android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
        final LayoutInflater inflater = getLayoutInflater();
        // The root is null because the dialog supplies the parent when setView attaches the view,
        // so the layout is inflated without a parent to measure against.
        final View dialogView = inflater.inflate(R.layout.dialog_validation, null);
        dialogBuilder.setView(dialogView);

        // The dialog is created before the OK listener is set so that the listener can capture
        // this final instance and dismiss it.
        final android.support.v7.app.AlertDialog dialog = dialogBuilder.create();
        final TextView messageView = dialogView.findViewById(R.id.dialogValidationMessage);
        final Button okButton = dialogView.findViewById(R.id.validationOk);

        // OK only closes the dialog. The form keeps its values, so the user can fill in the
        // missing fields and tap Done again.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        // The text is set before show, so the dialog opens with the message already in place.
        messageView.setText(validationMessage);

        dialog.show();
    }

    /**
     * Connects each field to getSetOfDialog with a title, a type key and the list to show. The
     * type key must exactly match one of the string branches in getSetOfDialog, including the
     * spelling maritaStatus; an unmatched key opens a picker whose choice is ignored.
     */
    private void setAllClickListners() {
        carMake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key car is the only one whose choice does more than set text: it also resets
                // the model field and its list.
                getSetOfDialog("Car Make","car",carList);
            }
        });

        model.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // modelList is read when the tap happens, not when this listener is created, so
                // the picker shows the list most recently set by choosing a make.
                getSetOfDialog("Model","model",modelList);
            }
        });

        registeredYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the registration-year strings built in onCreate, oldest first.
                getSetOfDialog("Registered Years","regYears",registeredYearsList);
            }
        });
        maritalStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is spelled maritaStatus and must stay identical to the branch in
                // getSetOfDialog.
                getSetOfDialog("Marital Status","maritaStatus", maritalStatusList);
            }
        });
        gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gender picker has two rows, and the chosen text is stored verbatim.
                getSetOfDialog("Gender","gender",genderList);
            }
        });
        year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key years writes into the year field, whose value is saved as born.
                getSetOfDialog("Born In","years",bornInYearList);
            }
        });
        noOfYears.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key drivingFor writes into noOfYears, which is saved as drive_for.
                getSetOfDialog("Driving For","drivingFor",drivingFromYears);
            }
        });
        noOfClaims.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen claims label goes to noOfClaims and is saved as no_claims.
                getSetOfDialog("Claims","claims",noOfClaimsList);
            }
        });
        ndc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen percentage label goes to ndc and is saved as ncd.
                getSetOfDialog("NDC","ndc",ndcList);
            }
        });
        noOfDemerit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Last key in the chain. Its choice goes to noOfDemerit and is saved as d_points.
                getSetOfDialog("Demerit Points","demerit",noOfDemeritList);
            }
        });

    }

    /**
     * setSupportActionBar has to run first, because getSupportActionBar returns null until a
     * toolbar is installed and the next line dereferences it.
     */
    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        // Shows the up arrow; its tap is handled by the navigation listener set just after.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow acts like the system back key, so the user leaves the form without
                // saving.
                onBackPressed();
            }
        });
    }

    /**
     * Two fixed labels. saveToDb stores the chosen label itself, not an index, under d_points, so
     * rewording a label changes the stored value.
     */
    private ArrayList<String> getNoOfDemeritList() {
        ArrayList<String> noOfDemeritList=new ArrayList<>();
        noOfDemeritList.add("Demerit Point Free");
        noOfDemeritList.add("Not Demerit Point Free");
        return noOfDemeritList;
    }

    /**
     * Six labels from 0% to 50% in steps of 10. The percent sign is part of the text stored under
     * ncd.
     */
    private ArrayList<String> getNdc() {
        ArrayList<String> ndcList=new ArrayList<>();
        ndcList.add("0%");
        ndcList.add("10%");
        ndcList.add("20%");
        ndcList.add("30%");
        ndcList.add("40%");
        ndcList.add("50%");
        return ndcList;
    }

    /**
     * The top bucket is the literal text "3 or more", so no_claims does not always hold a number.
     */
    private ArrayList<String> getNoOfClaims() {
        ArrayList<String> noOfClaimsList=new ArrayList<>();
        noOfClaimsList.add("0");
        noOfClaimsList.add("1");
        noOfClaimsList.add("2");
        noOfClaimsList.add("3 or more");
        return noOfClaimsList;
    }

    /**
     * Word labels rather than digits, stored as drive_for.
     */
    private ArrayList<String> getDrivingFromYears() {

        ArrayList<String> drivingFromYearsList=new ArrayList<>();
        drivingFromYearsList.add("Less then one");
        drivingFromYearsList.add("One");
        drivingFromYearsList.add("Two");
        drivingFromYearsList.add("Three or more");
        return drivingFromYearsList;
    }

    // Birth years from 70 up to 20 years before the current year
    private ArrayList<String> getBornInYear() {
        ArrayList<String> yearsList=new ArrayList<>();

        // Calendar.getInstance reads the device clock in the default time zone when onCreate calls
        // this method. The list is not rebuilt if the screen stays open across a change of year.
        Calendar calander=Calendar.getInstance();
        int presentYear=calander.get(Calendar.YEAR);
        // firstYear is derived from lastYear, not from presentYear, so changing the 20 shifts both
        // ends of the range together and the list keeps its 51 entries.
        int lastYear=presentYear-20;

        // For current year Y the loop runs Y-70, Y-69, …, Y-20. Both bounds are inclusive, so that
        // is 51 entries, oldest first.
        int firstYear=lastYear-50;
        for (int i=firstYear;i<=lastYear;i++){
            // Years are stored as strings because the adapter and the EditText work with text, and
            // saveToDb stores that string as born.
            yearsList.add(Integer.toString(i));
        }
        return yearsList;

    }

    /**
     * Two fixed labels, stored verbatim under gender.
     */
    private ArrayList<String> getGender() {
        ArrayList<String> genderList=new ArrayList<>();
        genderList.add("Male");
        genderList.add("Female");
        return genderList;
    }

    // The last 12 years up to and including the current year
    private ArrayList<String> getRegisteredYears() {
        ArrayList<String> yearsList=new ArrayList<>();

        Calendar calander=Calendar.getInstance();
        int presentYear=calander.get(Calendar.YEAR);
        // For a current year Y, this loop adds Y-12 through Y inclusive, which is 13 strings,
        // oldest first. The newest choice is the current year itself.
        int firstYear=presentYear-12;

        for (int i=firstYear;i<=presentYear;i++){
            yearsList.add(Integer.toString(i));
        }
        return yearsList;
    }



    /**
     * Two fixed labels, stored verbatim under m_status.
     */
    private ArrayList<String> getMeritalStatusList() {
        ArrayList<String> meritalStatusList=new ArrayList<>();
        meritalStatusList.add("Single");
        meritalStatusList.add("Married");
        return meritalStatusList;
    }

    /**
     * Returns a new list of model labels for the given make, and the chosen label is stored
     * verbatim under model. Matching uses the exact make text, so each case label must be spelled
     * exactly as in getCarList; every entry in getCarList currently has a matching case.
     */
    private ArrayList<String> getModelList(String make) {

        ArrayList<String> modelList;
        // A string switch compares with equals, so matching is case-sensitive. A null make would
        // throw NullPointerException, but make always comes from a picker row.
        switch (make){

            // Each case builds its own list and returns it, so there is no fall-through and an
            // edit to one make's list cannot leak into another's. The caller keeps the returned
            // list as modelList.
            case "ALPHA ROMEO":
                modelList=new ArrayList<>();
                modelList.add("147 1.6");
                modelList.add("147 2.0");
                modelList.add("156 2.0 JTS");
                modelList.add("156 2.0 SW");
                modelList.add("156 3.2 GTA");
                modelList.add("159 2.2 JTS SELESPEED");
                modelList.add("159 2.2 Q2 SELESPEED");
                modelList.add("159 3.2 Q4");
                modelList.add("159 SPORTWAGON 1.9");
                modelList.add("159 SPORTWAGON 2.2 SELESPEED");
                modelList.add("159 SPORTWAGON 3.2 Q4");
                modelList.add("166 3.0 V6");
                modelList.add("ALFA APIDER");
                modelList.add("BRERA 2.2 SELESPEED");
                modelList.add("BRERA 3.2 Q4");
                modelList.add("GIULIETTA 1.4");
                modelList.add("GIULIETTA 1.8");
                modelList.add("GT 1.3");
                modelList.add("GT 1.6");
                modelList.add("GT 1.8");
                modelList.add("GT 2.0 BLACK LINE SELESPEED");
                modelList.add("GT 2.0 JTS");
                modelList.add("GTV 2.0");
                modelList.add("MITO 1.4");
                modelList.add("SPIDER 2.2 SELESPEED");
                modelList.add("SPIDER 2000");
                modelList.add("SPIDER 3.2 Q4");
                // The return ends this case, and the next make starts with its own new list.
                return modelList;
            case "AUDI":

                modelList=new ArrayList<>();
                modelList.add("A1 1.0 TFSI");
                modelList.add("A1 1.4 TFSI 122BHP");
                modelList.add("A1 1.4 TFSI 185BHP");
                modelList.add("A3 1.4");
                modelList.add("A3 1.6");
                modelList.add("A3 1.8 TFSI SPORTBACK");
                modelList.add("A3 2.0 TFSI");
                modelList.add("A3 2.5 TFSI");
                modelList.add("A3 CABRIOLET 1.4 TFSI");
                modelList.add("A3 CABRIOLET 1.8");
                modelList.add("A4 1.4");
                modelList.add("A4 1.4 TFSI");
                modelList.add("A4 1.8");
                modelList.add("A4 2.0");
                modelList.add("A4 2.0 TFSI");
                modelList.add("A4 2.4 CABRIOLET");
                modelList.add("A4 3.0 QU");
                modelList.add("A4 3.2");
                modelList.add("A4 3.2 QU");
                modelList.add("A4 CABRIOLET 1.8");
                modelList.add("A5 1.8");
                modelList.add("A5 2.0");
                modelList.add("A5 3.2");
                modelList.add("A5 CABRIOLET 2.0");
                modelList.add("A5 CABRIOLET 2.0 TFSI MULTITRONIC");
                modelList.add("A5 CABRIOLET 2.0 TFSI MULTITRONIC S-LINE");
                modelList.add("A5 CABRIOLET 2.0 TFSI QUATTRO S-TRONIC");
                modelList.add("A5 COUPE 2.0");
                modelList.add("A5 COUPE 3.2");
                modelList.add("A6 1.8");
                modelList.add("A6 1.8 TFSI");
                modelList.add("A6 2.0");
                modelList.add("A6 2.0 TFSI");
                modelList.add("A6 2.4");
                modelList.add("A6 2.8");
                modelList.add("A6 3.0");
                modelList.add("A6 3.0 TFSI");
                modelList.add("A6 3.2");
                modelList.add("A6 4.0 TFSI");
                modelList.add("A7 2.0");
                modelList.add("A7 2.0 TFSI");
                modelList.add("A7 2.8");
                modelList.add("A7 3.0");
                modelList.add("A7 3.0 TFSI");
                modelList.add("A8 3.0");
                modelList.add("A8 3.2");
                modelList.add("A8 4.0");
                modelList.add("A8 4.0 TFSI");
                modelList.add("A8 4.2");
                modelList.add("Q3 1.4");
                modelList.add("Q3 2.0 TFSI QU 170BHP");
                modelList.add("Q3 2.0 TFSI QU 211BHP");
                modelList.add("Q5 2.0");
                modelList.add("Q5 2.0 TFSI");
                modelList.add("Q5 3.2");
                modelList.add("Q5 SQ5 QUATTRO");
                modelList.add("Q7 2.0");
                modelList.add("Q7 2.0 TFSI");
                modelList.add("Q7 3.0");
                modelList.add("Q7 3.0 TDI");
                modelList.add("Q7 3.0 TFSI");
                modelList.add("Q7 3.6");
                modelList.add("Q7 4.2");
                modelList.add("Q7 4.2 FSI QUATTRO TIP");
                modelList.add("Q7 TDI PREMIMUM QU");
                modelList.add("RS3 QUATTRO");
                modelList.add("RS4 QUATTRO");
                modelList.add("RS5 QUATTRO");
                modelList.add("RS6 QUATTRO");
                modelList.add("S3 QUATTRO");
                modelList.add("S5 QUATTRO");
                modelList.add("S6 QUATTRO");
                modelList.add("S8 QUATTRO");
                modelList.add("TT 2.0 QUATTRO");
                modelList.add("TT 2.0 QUATTRO ROADSTER");
                modelList.add("TT 2.0 QUATTRO");

                return modelList;
            case "BMW":
                modelList=new ArrayList<>();
                modelList.add("116D");
                modelList.add("116I");
                modelList.add("118I");
                modelList.add("120I");
                modelList.add("120I CONVERTIBLE");
                modelList.add("120I COUPE");
                modelList.add("123D 2.0");
                modelList.add("125I");
                modelList.add("130I 3.0");
                modelList.add("135I COUPE");
                modelList.add("135 -SPORT COUPE");
                modelList.add("216D 1.5");
                modelList.add("218D 1.5CONVERTIBLE");
                modelList.add("218I 1.5 COUPE");
                modelList.add("218I ACTIVE TOURER");
                modelList.add("220I 2.0 CONVERTIBLE");
                modelList.add("220I 2.0 COUPE");
                modelList.add("220I ACTIVE TOURER");
                modelList.add("220I COUPE");
                modelList.add("228 M-SPORT");
                modelList.add("230I 2.0 CONVERTIBLE");
                modelList.add("230I 2.0 COUPE");
                modelList.add("316D 2.0");
                modelList.add("316I 1.6");
                modelList.add("318 1.8");
                modelList.add("318CI CABRIOLET");
                modelList.add("318CI COUPE");
                modelList.add("318I 1.5");
                modelList.add("318I 1.8");
                modelList.add("318I 2.0");
                modelList.add("318I CABRLIOLET");
                modelList.add("318IS COUPE");
                modelList.add("320CI COUPE");
                modelList.add("320I 1.6");
                modelList.add("320I 2.0");
                modelList.add("320I 2.2");
                modelList.add("320I CONVERTIBLE");
                modelList.add("320I COUPE");
                modelList.add("320I SLOON");
                modelList.add("320IA 2.2");
                modelList.add("323I 2.5");
                modelList.add("323CI COUPE");
                modelList.add("323CIA CABRIOLET");
                modelList.add("323I 2.3");
                modelList.add("323I 2.5");
                modelList.add("323I FACELIFE COUPE");
                modelList.add("323I XL SLOON");
                modelList.add("325 CABRIOLET");
                modelList.add("325CI COUPE");
                modelList.add("325I 2.5");
                modelList.add("325I 3.0");
                modelList.add("325I COUPE");
                modelList.add("325I M-SPORT CONVERTIBLE");
                modelList.add("325I M-SPORT COUPE");
                modelList.add("325I XL COUPE");
                modelList.add("325I XL SLOON");
                modelList.add("328CI 2.8");
                modelList.add("328I 2.0");
                modelList.add("328I 2.8");
                modelList.add("330 CIA COUPE");
                modelList.add("330CI CABRIOLET");
                modelList.add("330I 2.0");
                modelList.add("330I 3.0");
                modelList.add("330I SLOON");
                modelList.add("335I 3.0");
                modelList.add("335I CONVERTIBLE");
                modelList.add("335I COUPE");
                modelList.add("335I M-SPORT CONVERTIBLE");
                modelList.add("335I M-SPORT DCT CONVERTIBLE");
                modelList.add("335I M-SPORT DCT COUPE");
                modelList.add("340I 3.0");
                modelList.add("420I 2.0");
                modelList.add("420I 2.0 CONVERTIBLE");
                modelList.add("420I 2.0 COUPE");
                modelList.add("428I 2.0");
                modelList.add("430I 2.0");
                modelList.add("430I 2.0 CONVERTIBLE");
                modelList.add("430I 2.0 COUPE");
                modelList.add("435I COUPE");
                modelList.add("440I 3.0");
                modelList.add("440I 3.0");
                modelList.add("440I 3.0 COUPE");
                modelList.add("520I 2.0");
                modelList.add("523I 2.5");
                modelList.add("523I 3.0");
                modelList.add("523I SE SLOON");
                modelList.add("523I XL SLOON");
                modelList.add("525I 2.5");
                modelList.add("525I 3.0");
                modelList.add("525I XL SLOON");
                modelList.add("528I 2.0");
                modelList.add("528I 3.0");
                modelList.add("528I SE SLOON");
                modelList.add("530I 3.0");
                modelList.add("535 3.0");
                modelList.add("535I GRAN TURISMO");
                modelList.add("535I HYBRID");
                modelList.add("628 CSI COUPE");
                modelList.add("630I CABRIOLET");
                modelList.add("640I COUPE");
                modelList.add("640I GRAN COUPE");
                modelList.add("645CI CABRIOLET");
                modelList.add("645CI COUPE");
                modelList.add("650I CABRIOLET");
                modelList.add("650I COUPE");
                modelList.add("650I GRAN COUPE");
                modelList.add("730I 2.0");
                modelList.add("730I 3.0");
                modelList.add("730IA 3.0");
                modelList.add("730LI 3.0");
                modelList.add("735I 3.5");
                modelList.add("735LI 3.6");
                modelList.add("740I 3.0");
                modelList.add("740I 4.0");
                modelList.add("740LI 3.0");
                modelList.add("740LI 4.0");
                modelList.add("750I SLOON");
                modelList.add("750LI 4.4");
                modelList.add("750LI 4.8");
                modelList.add("ACTIVEHYBRID 3");
                modelList.add("ACTIVEHYBRID 5");
                modelList.add("ACTIVEHYBRID 7");
                modelList.add("I3");
                modelList.add("I8");
                modelList.add("M140I");
                modelList.add("M2");
                modelList.add("M240I");
                modelList.add("M3");
                modelList.add("M4");
                modelList.add("M5");
                modelList.add("M6");
                modelList.add("X1 SDRIVE 18I");
                modelList.add("X1 XDRIVE 25I");
                modelList.add("X3 2.0I");
                modelList.add("X3 2.5");
                modelList.add("X3 SDRIVE");
                modelList.add("X3 XDRIVE 28I");
                modelList.add("X3 XDRIVE 35I");
                modelList.add("X3 XDRIVE25I");
                modelList.add("X4 XDRIVE 281");
                modelList.add("X4 XDRIVE 35I");
                modelList.add("X4 XDRIVE 20I");
                modelList.add("X3 XDRIVE 25I");
                modelList.add("X4 XDRIVE 28I");
                modelList.add("X4 XDRIVE 35I");
                modelList.add("X4 XDRIVE 20I");
                modelList.add("X5 3.0");
                modelList.add("X5 3.0I XL");
                modelList.add("X5 4.8");
                modelList.add("X5 M");
                modelList.add("X5 M50D");
                modelList.add("X5 XDRIVE 25D");
                modelList.add("X5 XDRIVE 30I");
                modelList.add("X5 XDRIVE 35I");
                modelList.add("X5 XDRIVE 35i");
                modelList.add("X5 XDRIVE 4.8I");
                modelList.add("X5 XDRIVE 50I");
                modelList.add("X6 M");
                modelList.add("X6 M 3.0");
                modelList.add("X6 M 4.4");
                modelList.add("X6 M 50D");
                modelList.add("X6 XDRIVE35I");
                modelList.add("Z4 2.2I CABRIOLET");
                modelList.add("Z4 2.5I CABRIOLET");
                modelList.add("Z4 2.5SI CABRIOLET");
                modelList.add("Z4 3.0I CABRIOLET");
                modelList.add("Z4 3.0I CABRIOLET");
                modelList.add("Z4 3.0 SI CABRIOLET");
                modelList.add("Z4 3.0 SI XL CABRIOLET");
                modelList.add("Z4 3.0 SI XL COUPE");
                modelList.add("Z4 SDRIVE 20I");
                modelList.add("Z4 SDRIVE 23I");
                modelList.add("Z4 SDRIVE 28I");
                modelList.add("Z4 SDRIVE 35I");
                modelList.add("Z4 SDRIVE 35I");
                modelList.add("Z4 SDRIVE 35I DCT");
                return modelList;

            case "CHERI":
                modelList=new ArrayList<>();
                modelList.add("A11.3");
                modelList.add("A160 1.6");
                modelList.add("A168 1.6");
                modelList.add("A3 S-COUPE 1.6");
                modelList.add("A3 SEDAN 1.6");
                modelList.add("A5 1.6");
                modelList.add("A5 2.0");
                modelList.add("QQ 0.8");
                modelList.add("QQ 1.1");
                modelList.add("T11 1.6");
                modelList.add("T11 2.0");
                modelList.add("V5 2.4");
                return modelList;

            case "CHEVROLET":
                modelList=new ArrayList<>();
                modelList.add("AVEO 1.4");
                modelList.add("AVEO 1.5");
                modelList.add("AVEO 5 1.4");
                modelList.add("CAPTIVA 2.0");
                modelList.add("CAPTIVA 2.4");
                modelList.add("CRUZE 1.4");
                modelList.add("CRUZE 1.6");
                modelList.add("CRUZE 1.8");
                modelList.add("EPICA 2.0");
                modelList.add("EPICA 2.5");
                modelList.add("MALIBU 2.4");
                modelList.add("OPTRA 1.6");
                modelList.add("ORLANDO 1.4");
                modelList.add("ORLANDO 1.8");
                modelList.add("SONIC 1.4");
                modelList.add("SPARK 0.8");
                modelList.add("SPARK 1.0");
                modelList.add("VIVANT 1.6 SX");
                return modelList;

            case "CHRYSLER":
                modelList=new ArrayList<>();
                modelList.add("300C 3.5");
                modelList.add("CROSSFIRE");
                modelList.add("GRAND VOYAGER 3.3");
                modelList.add("GRAND VOYAGER 3.8 LIMITESD");
                modelList.add("GRAND VOYAGER LX");
                modelList.add("GRAND VIYOGER SE 3.3");
                modelList.add("PT CRUISER");
                modelList.add("PT CRUISER CABRIOLET");
                modelList.add("SEBRING 2.4 LIMITED");
                modelList.add("SEBRING 2.4 LIMITED SUNROFF");
                modelList.add("SEBRING CONVERTIBLE 2.7 LIMITED");
                return modelList;

            case "CITROEN":
                modelList=new ArrayList<>();
                modelList.add("BRAVO 1.4");
                modelList.add("BRAVO 1.4 T-JET DYNAMIC");
                modelList.add("BRAVO 1.4 T-JET DYNAMIC PANORAMIC ROOF");
                modelList.add("BRAVO 1.4 T-JET DYNAMIC SKYDOME");
                modelList.add("CINQUECENTO 500 1.2");
                modelList.add("CINQUECENTO 500 1.4");
                modelList.add("CINQUECENTO 500 1.4 CONVERTIBLE");
                modelList.add("CROMA 1.8");
                modelList.add("CROMA 2.2");
                modelList.add("GRAND PUNTO 1.4");
                modelList.add("GRAND PUNTO 1.4 COUPE");
                modelList.add("IDEA 1.4");
                modelList.add("PANDA 1.1");
                modelList.add("PANDA 1.3");
                modelList.add("PANORAMA 1.4");
                modelList.add("PUNTO 1.3");
                modelList.add("PUNTO 1.8");
                modelList.add("PUNTO EVO 1.4");
                modelList.add("QUBO 1.4");
                modelList.add("STILO 2.4");
                modelList.add("ULYSSE 2.0");
                return modelList;


            case "DAIHATSU":
                modelList=new ArrayList<>();
                modelList.add("300C 3.5");
                modelList.add("CROSSFIRE");
                modelList.add("GRAND VOYAGER 3.3");
                modelList.add("GRAND VOYAGER 3.8 LIMITESD");
                modelList.add("GRAND VOYAGER LX");
                modelList.add("GRAND VIYOGER SE 3.3");
                modelList.add("PT CRUISER");
                modelList.add("PT CRUISER CABRIOLET");
                modelList.add("SEBRING 2.4 LIMITED");
                modelList.add("SEBRING 2.4 LIMITED SUNROFF");
                modelList.add("SEBRING CONVERTIBLE 2.7 LIMITED");
                return modelList;


            case "FIAT":
                modelList=new ArrayList<>();
                modelList.add("BRAVO 1.4");
                modelList.add("BRAVO 1.4 T-JET DYNAMIC");
                modelList.add("BRAVO 1.4 T-JET DYNAMIC PANORAMIC ROOF");
                modelList.add("BRAVO 1.4 T-JET DYNAMIC SKYDOME");
                modelList.add("CINQUECENTO 500 1.2");
                modelList.add("CINQUECENTO 500 1.4");
                modelList.add("CINQUECENTO 500 1.4 CONVERTIBLE");
                modelList.add("CROMA 1.8");
                modelList.add("CROMA 2.2");
                modelList.add("GRAND PUNTO 1.4");
                modelList.add("GRAND PUNTO 1.4 COUPE");
                modelList.add("IDEA 1.4");
                modelList.add("PANDA 1.1");
                modelList.add("PANDA 1.3");
                modelList.add("PANORAMA 1.4");
                modelList.add("PUNTO 1.3");
                modelList.add("PUNTO 1.8");
                modelList.add("PUNTO EVO 1.4");
                modelList.add("QUBO 1.4");
                modelList.add("STILO 2.4");
                modelList.add("ULYSSE 2.0");
                return modelList;


            case "FORD":
                modelList=new ArrayList<>();
                modelList.add("ESCAPE 2.3 XLS");
                modelList.add("ESCORT XR3I");
                modelList.add("FIESTA 1.0");
                modelList.add("FIESTA 1.4");
                modelList.add("FIESTA 1.6");
                modelList.add("FOCTA 4");
                modelList.add("FOCTA 5");
                modelList.add("FOCUS 1.0");
                modelList.add("FOCUS 1.4");

                modelList.add("FOCUS 1.6");
                modelList.add("FOCUS 1.6 GHIA 4DR");
                modelList.add("FOCUS RS");
                modelList.add("GALAXY 2.0");
                modelList.add("GALAXY 2.3");
                modelList.add("KUGA 1.5");
                modelList.add("KUGA 1.6");
                modelList.add("KUGA 2.5 TITANIUM TURBO");
                modelList.add("LASER 1.6");
                modelList.add("MONDEO 1.5");
                modelList.add("MONDEO 2.0");
                modelList.add("MONDEO 2.3");
                modelList.add("MONDEO 2.5");
                modelList.add("S-MAX 2.0");
                modelList.add("S-MAX 2.3");

                return modelList;


            case "HAFEI":
                modelList=new ArrayList<>();
                modelList.add("MINZ 1.1");
                modelList.add("MINZ 1.3");
                return modelList;


            case "HONDA":
                modelList=new ArrayList<>();
                modelList.add("ACCORD 2.0");
                modelList.add("ACCORD 2.4");
                modelList.add("ACCORD DX");
                modelList.add("ACCORD V6 3.5");
                modelList.add("AIRWAVE 1.5");
                modelList.add("CITY 1.5");

                modelList.add("CITY 1.3");

                modelList.add("CIVIC 1.5");
                modelList.add("CIVIC 1.6");
                modelList.add("CIVIC 1.6 COUPE");
                modelList.add("CIVIC 1.7");
                modelList.add("CIVIC 1.8");
                modelList.add("CIVIC 1.8 CNG");
                modelList.add("CIVIC 2.0");
                modelList.add("CIVIC 3DR");
                modelList.add("CIVIC ESI 3M");
                modelList.add("CIVIC EXI 1.5 COUPE");
                modelList.add("CIVIC HYBRID 1.3");
                modelList.add("CIVIC IMA 1.3");
                modelList.add("CIVIC SIR 1.6");
                modelList.add("CIVIC SIR 3M");
                modelList.add("CIVIC SIR 4M");
                modelList.add("CONCERTO 1.6");
                modelList.add("CR-V 2.0");
                modelList.add("CR-V 2.4");
                modelList.add("CR-Z 1.5");
                modelList.add("CR-Z HYBRID 1.5");
                modelList.add("CROSSROAD 1.8");
                modelList.add("EDIX 1.7");
                modelList.add("EDIX 2.0");
                modelList.add("EDIX 2.0 CNG");
                modelList.add("ELYSION 2.0");
                modelList.add("FIT 1.3");
                modelList.add("FIT 1.3 FI FUEL");
                modelList.add("FIT 1.3 HYBRID");
                modelList.add("FIT 1.5");
                modelList.add("FREED 1.5");
                modelList.add("GRACE 1.5");

                modelList.add("HR-V 1.5");
                modelList.add("HRV 1.6");
                modelList.add("HRV 2.0");
                modelList.add("INSIGHT 1.3");
                modelList.add("INSIGHT HYBRID 1.3");
                modelList.add("INSPIRE 3.0");
                modelList.add("JADE 1.5");
                modelList.add("JAZZ 1.3");
                modelList.add("JAZZ 1.4");
                modelList.add("JAZZ 1.5");
                modelList.add("LEGEND 3.5");
                modelList.add("MOBILIO 1.5");
                modelList.add("MOBILEO 1.3");
                modelList.add("ODYSSEY 2.0");
                modelList.add("ODYSSEY 2.4");
                modelList.add("S2000");
                modelList.add("SHUTTLE 1.5");
                modelList.add("STEPWAGON 1.5");
                modelList.add("STEPWAGON 2.0");
                modelList.add("STREAM 1.7");
                modelList.add("STREAM 1.8");
                modelList.add("STRAM 1.8 CNG");
                modelList.add("STREAM 2.0");
                modelList.add("VEZEL 1.5");
                modelList.add("VEZEL 1.5 HYBRID");

                return modelList;


            case "HYUNDAI":
                modelList=new ArrayList<>();
                modelList.add("ACCENT 1.3");
                modelList.add("ACCENT 1.4");
                modelList.add("ACCENT 1.5");

                modelList.add("ACCENT 1.5 4A");
                modelList.add("ATOS 1.0");
                modelList.add("AVANTE 1.6");
                modelList.add("AVANTE 1.6 CNG");
                modelList.add("AVANTE 1.6 S");
                modelList.add("AVANTE 1.6 S SUNROOF");
                modelList.add("AVANTE 2.0");
                modelList.add("AZERA 3.3");
                modelList.add("ELANTRA 1.6");
                modelList.add("ELANTRA 1.6 COUPE");
                modelList.add("GENESIS 3.8");
                modelList.add("GETZ 1.1");
                modelList.add("GETZ 1.3");
                modelList.add("GETZ 1.4");
                modelList.add("GETZ 1.6");
                modelList.add("I30 1.6");
                modelList.add("I40 2.0");
                modelList.add("I45 2.0");
                modelList.add("I45 2.4");
                modelList.add("IONIQ 1.6");
                modelList.add("MATRIX 1.6");
                modelList.add("MATRIX 1.8");
                modelList.add("SANTA FE 2.0");
                modelList.add("SANTA FE 2.2");
                modelList.add("SANTA FE 2.4");
                modelList.add("SANTA FE 2.7");
                modelList.add("SONATA 2.0");
                modelList.add("SONATA 2.4");
                modelList.add("TERRACAN 3.5");
                modelList.add("TERRACAN V6");
                modelList.add("TRAJET 2.0");
                modelList.add("TRAJET 2.7");
                modelList.add("TUCSON 2.4");
                modelList.add("TUCSON 2.7");
                modelList.add("TUSCANI 2.0");
                modelList.add("TUSCANI 2.7");
                modelList.add("VELOSTER 1.6");
                modelList.add("VELOSTER TURBO 1.6");
                modelList.add("VERNA 1.4");
                modelList.add("VERNA 1.6");

                return modelList;


            case "INFINITI":
                modelList=new ArrayList<>();
                modelList.add("Q3O 1.5");
                modelList.add("Q3O 1.6");
                modelList.add("Q3O 2.0");
                modelList.add("Q5O 2.0");
                modelList.add("Q5O 3.0");
                modelList.add("Q6O 2.0");

                modelList.add("Q7O 2.5");
                modelList.add("Q7O 3.5");
                modelList.add("Q7O 3.5");
                modelList.add("Q7O 3.7");
                modelList.add("QX7O 3.7");
                modelList.add("QX7O 5.0");
                modelList.add("QX8O 5.6");

                return modelList;


            case "JAGUAR":
                modelList=new ArrayList<>();
                modelList.add("F-PACE 2.0");
                modelList.add("F-PACE 3.0SC");
                modelList.add("F-PACE 3.0SC S");
                modelList.add("F-TYPE 3.0 CONVERTIBLE");
                modelList.add("F-TYPE 3.0 COUPE");
                modelList.add("F-TYPE 3.0 S CONVERTIBLE");
                modelList.add("F-TYPE 3.0 S COUPE");
                modelList.add("F-TYPE 5.0 CONVERTIBLE");
                modelList.add("F-TYPE 5.0 COUPE");
                modelList.add("S-TYPE 2.5 SE");
                // A label with a trailing space shows that space in its picker row and in the
                // field, but saveToDb trims the field text, so the stored model has no outer
                // spaces.
                modelList.add("S-TYPE 3.0 ");
                modelList.add("S-TYPE R 4.2 SC");
                modelList.add("SOVEREIGN 2.9");
                modelList.add("X-TYPE 2.0 SE");

                modelList.add("X-TYPE 2.5");
                modelList.add("X-TYPE 3.0 SE");
                modelList.add("XE 2.0");
                modelList.add("XE 3.0");
                modelList.add("XF 2.0");
                modelList.add("XF 2.0 GTDI LUXURY");
                modelList.add("XF 2.2D LUXURY");
                modelList.add("XF 3.0");
                modelList.add("XJ 2.0 PREMIUM");
                modelList.add("LUXURY SWD");
                modelList.add("XJ 2.0 PREMIUM LUXURY");
                modelList.add("XJ6 3.0");
                modelList.add("XJ6 3.2");
                modelList.add("XJ8 3.5");
                modelList.add("XJS 3.6");
                return modelList;


            case "JEEP":
                modelList=new ArrayList<>();
                modelList.add("CHEROKEE");
                modelList.add("COMPASS");
                modelList.add("GRAND CHEROKEE 3.6");
                modelList.add("GRAND CHEROKEE 3.7");
                modelList.add("GRAND CHEROKEE 4.7");
                modelList.add("GRAND CHEROKEE SPORT 3.7");
                modelList.add("GRAND CHEROKEE SRT");
                modelList.add("GRAND CHEROKEE SUMMIT 3.0");
                modelList.add("GRAND CHEROKEE SUMMIT 3.6");
                modelList.add("PATRIOT 2.4");
                modelList.add("RUBICON 4DR");
                modelList.add("WRANGLER 3.8 SPORT 2DR");
                modelList.add("WRANGLER 3.8 UNLIMITED SPORT 4DR");
                modelList.add("WRANGLER 4.0");
                modelList.add("WRANGLER SAHARA 2DR");
                modelList.add("WRANGLER SAHARA 4DR");
                modelList.add("WRANGLER SPORT ");
                modelList.add("WRANGLER UNLIMITED");
                return modelList;


            case "KIA":

                modelList=new ArrayList<>();
                modelList.add("CARENS 1.7");
                modelList.add("CARENS 1.8");
                modelList.add("CARENS 2.0");
                modelList.add("CARNIVAL 2.5");
                modelList.add("CERATO 1.6");
                modelList.add("CERATO 2.0 SUNROOF");
                modelList.add("CERATO FORTE 1.6");
                modelList.add("CERATO FORTE 2.0");
                modelList.add("CERATO FORTE 2.0 SX");
                modelList.add("CERATO FORTE KOUP 1.6");
                modelList.add("CERATO FORTE KOUP 2.0");
                modelList.add("CERATO KOUP 1.6");
                modelList.add("FORTE K3 1.6");
                modelList.add("MAGENTIS 2.0");
                modelList.add("NIRO 1.6");
                modelList.add("OPTIMA 2.4 SUNROOF");
                modelList.add("OPTIMA K5 2.0");
                modelList.add("PICANTO 1.1");
                modelList.add("RIO 1.3");
                modelList.add("RIO 1.4");
                modelList.add("RIO 1.5");
                modelList.add("RIO 1.6");
                modelList.add("RIO 1.6 HATCHBACK");
                modelList.add("SORENTO 2.2 DIESEL");

                modelList.add("SORENTO 2.4");
                modelList.add("SORENTO 3.5");
                // trim removes only outer spaces, so the double space inside this label is stored
                // as it appears.
                modelList.add("SOUL  1.6");
                modelList.add("SPORTAGE 2.0");
                modelList.add("SPORTAGE 2.0 DIESEL");
                modelList.add("SPORTAGE 2.7");
                return modelList;


            case "LAND ROVER":
                modelList=new ArrayList<>();
                modelList.add("DEFENDER 110 HARDTOP DIESEL 2.2");
                modelList.add("DEFENDER 90 HARDTOP DISEEL");
                modelList.add("DISCOVERY 3 4.4 HSE");
                modelList.add("DISCOVERY 4 2.7 TDV6 HSE DIESEL");
                modelList.add("DISCOVERY 4 3.0 DIESEL");
                modelList.add("DISCOVERY SPORT 2.0 HSE");
                modelList.add("DISCOVERY SPORT 2.0 SE");
                modelList.add("DISCOVERY SPORT 2.2");
                modelList.add("EVOQUE 2.0");
                modelList.add("EVOQE 2.0 CONVERTIBLE");
                // The leading space shows in the picker row and in the field after selection, and
                // is trimmed away when the record is saved.
                modelList.add(" FREELANDER 2 2.0 SI4 HSE");
                modelList.add("FREELANDER 2 2.2 SE TD4 DIESEL");
                modelList.add("FREELANDER 2 3.2 HSE");
                modelList.add("RANGE ROVER 3.0 ");
                modelList.add("RANGE ROVER 4.2 SUPERCHARGED");
                modelList.add("RANGE ROVER 4.4 SE");
                modelList.add("RANGE ROVER 5.0 VOGUE SE");
                modelList.add("RANGE ROVER EVOQUE 2.0 5DR");
                modelList.add("RANGE ROVER SPORT 3.0");
                modelList.add("RANGE ROVER SPORT 4.2 SUPERCHARGED");
                modelList.add("RANGE ROVER SPORT 4.4 HSE ");
                modelList.add("RANGE ROVER SPORT 5.0 V8 SUPERCHARGED");
                modelList.add("RANGE ROVER SPORT 5.0 V8 SUPERCHARGED AUTOBIOGRAPHY");
                return modelList;


            case "LEXUS":
                modelList=new ArrayList<>();
                modelList.add("CT HYBRID");
                modelList.add("CT200H 1.8");
                modelList.add("ES HYBRID");
                modelList.add("ES250");
                modelList.add("ES300");
                modelList.add("ES300H 2.5 HYBRID");
                modelList.add("GS 250 F SPORT");
                modelList.add("GS F");
                modelList.add("GS HYBRID");
                modelList.add("GS TURBO");
                modelList.add("GS250");
                modelList.add("GS300");
                modelList.add("GS300 SUPER LUXURY");
                modelList.add("GS350");
                modelList.add("GS350 AWD");
                modelList.add("GS450H 3.5 HYBRID");
                modelList.add("GS450H 3.5 HYBRID SUPER LUXURY");

                modelList.add("IS HYBRID");
                modelList.add("IS TURBO");
                modelList.add("IS200");
                modelList.add("IS250");
                modelList.add("IS250 C");
                modelList.add("LS HYBRID");
                modelList.add("LS430");
                modelList.add("LS460");
                modelList.add("NX HYBRID");
                modelList.add("NX TURBO");
                modelList.add("RC F");
                modelList.add("RC TURBO");
                modelList.add("RC350");
                modelList.add("RX HYBRID");
                modelList.add("RX TURBO");
                modelList.add("RX270");
                modelList.add("RX300");
                modelList.add("RX330");
                modelList.add("RX 350");

                modelList.add("RX400H");
                modelList.add("RX450H");
                return modelList;


            case "LOTUS":
                modelList=new ArrayList<>();
                modelList.add("ELISE 1.6");
                modelList.add("ELISE 1.8");
                modelList.add("EVORA 3.5");
                modelList.add("EVORA 3.5 S IPS");
                modelList.add("EVORA 400 3.5 IPS");
                modelList.add("EXIGE 3.5");
                return modelList;


            case "MASERTI":
                modelList=new ArrayList<>();
                modelList.add("GHIBLI 3.0");
                modelList.add("GHIBLI 3.0 S");
                modelList.add("GRANCABRIO 4.7 SPORT");
                modelList.add("GRANCABRIO MC STRADALE");
                modelList.add("GRANTURISMO 4.2");
                modelList.add("GRANTURISMO 4.7 SPORT");
                modelList.add("GRANTUSMO MC STRADALE");
                modelList.add("LEVANTE 3.0");
                modelList.add("QUATTROPORTE 3.0");
                modelList.add("QUATTRAPORTE 3.8");
                return modelList;


            case "MAZDA":
                modelList=new ArrayList<>();
                modelList.add("2 1.5");
                modelList.add("2 SP");
                modelList.add("3 1.5");
                modelList.add("3 1.6");
                modelList.add("3 2.0");
                modelList.add("3 GT 1.6");
                modelList.add("5 2.0");
                modelList.add("6 2.0");
                modelList.add("6 2.3");
                modelList.add("6 2.5");
                modelList.add("6 HATCHBACK 2.2 MZR-CD");
                modelList.add("8 2.3");
                modelList.add("BLANTE 2.0");
                modelList.add("CX-3 1.5");
                modelList.add("CX-3 2.0");
                modelList.add("CX5 2.0");
                modelList.add("CX5 2.2");
                modelList.add("CX5 2.5");
                modelList.add("CX7 2.3");
                modelList.add("CX7 2.5");
                modelList.add("CX9 3.7");
                modelList.add("DEMIO 1.3");
                modelList.add("MPV 3.0");
                modelList.add("MX5 1.6");
                modelList.add("MX5 1.8");
                modelList.add("MX5 2.0");
                modelList.add("PREMACY 2.0");
                modelList.add("RX-8");
                return modelList;


            case "MERCEDES BENZ":
                modelList=new ArrayList<>();
                // Lists are shown in insertion order, not sorted, so the picker rows appear
                // exactly in the order they are added here.
                modelList.add("A150");
                modelList.add(" A150 COUPE");
                modelList.add("A160");
                modelList.add("A160 COUPE");
                modelList.add(" A170");
                modelList.add(" A170 AVANTGARDE");
                modelList.add("A170 COUPE");

                modelList.add("A180");
                modelList.add("A180 BLUE EFFICIENCY");
                modelList.add("A180 CDI");
                modelList.add("A190");
                modelList.add("A200");
                modelList.add("A200 CGI BLUE EFFICIENCY");

                modelList.add("A250");
                modelList.add("A45 AMG");
                modelList.add("B160");
                modelList.add("B170");
                modelList.add("B180");
                modelList.add("B200");
                modelList.add("B200 1.6");
                modelList.add("C180 1.6");
                modelList.add("C180 1.8");
                modelList.add("C180 CGI BLUE EFFICIENCY 1.6");
                modelList.add("C180 CGI BLUE EFFICIENCY 1.8");
                modelList.add("C180 CGI COUPE 1.6");
                modelList.add("C180 CGI COUPE 1.8");
                modelList.add("C180K 1.6");
                modelList.add("C180K 1.8");
                modelList.add("C180K COUPE");
                modelList.add(" C180ML");
                modelList.add("C180ML COUPE");
                modelList.add("C200 1.8");
                modelList.add("C200 2.0");
                modelList.add("C200 BLUE EFFICIENCY");
                modelList.add("C200 CGI BLUE EFFICIENCY");
                modelList.add("C200 ESTATE");
                modelList.add("C200 KOMPRESSOR");
                modelList.add("C200 KOMPRESSOR ESTATE AUTOMATIC");
                modelList.add("C200 KOMPRESSOR SPORT COUPE");
                modelList.add("C200 SEDAN AVATGARDE EXCLUSIVE");
                modelList.add("C200K");
                modelList.add("C200K");
                modelList.add("C200ML");
                modelList.add("C230 2.5");
                modelList.add("C230 ESTATE");
                modelList.add("C230 KOMPRESSOR");
                modelList.add("C230 KOMPRESSOR TURBO");
                modelList.add("C240 2.6");
                modelList.add(" C240 ESTATE");
                modelList.add("C240 V6");
                modelList.add("C250 1.8");
                modelList.add("C250 2.0");
                modelList.add("C250 2.5");
                modelList.add("C250 BLUE EFFICIENCY");
                modelList.add("C250 BLUE ETEC");
                modelList.add("C250 CGI");
                modelList.add("C250 CGI COUPE");
                modelList.add("C250 COUPE 1.8");
                modelList.add("C250 SEDANA 2.0");
                modelList.add("C280 1.8");
                modelList.add("C280 3.0");
                modelList.add("C300");
                modelList.add("C300 CGI");
                modelList.add("C320");
                modelList.add("C350");
                modelList.add("C350 CGI COUPE");
                modelList.add("C350 CGI SEDAN");
                modelList.add("C350 COUPE");
                modelList.add("C43 AMG");
                modelList.add("C63 AMG");
                modelList.add("CLA180");
                modelList.add("CLA180 BLUE EFFICIENCY");
                modelList.add("CLA200");
                modelList.add("CLA200 BLUE EFFICIENCY");
                modelList.add("CLA220 CDI");
                modelList.add("CLA250");
                modelList.add("CLA45 AMG");
                modelList.add("CLC180");
                modelList.add("CLK200");
                modelList.add("CLK200 CABRIOLET");
                modelList.add("CLK200 COUPE");
                modelList.add("CLK230");
                modelList.add("CLK240");
                modelList.add("CLK240 CABRIOLET");
                modelList.add("CLK280");
                modelList.add("CLK280 CABRIOLET");
                modelList.add("CLK280 COUPE");
                modelList.add("CLK320");
                modelList.add("CLK320 CABRIOLET");

                modelList.add("CLS250 CDI");
                modelList.add("CLS350");
                modelList.add("CLS350 SHOOTING BRAKE");
                modelList.add("CLS400");
                modelList.add("CLS400 SHOOTING BRAKE");
                modelList.add("CLS500");
                modelList.add("CLS500 SHOOTING BRAKE");
                modelList.add("E200 1.8");
                modelList.add("E200 2.0");
                modelList.add("E200 CABRIOLET");
                modelList.add("E200 CGI BLUE EFFICIENCY");
                modelList.add("E200 CGI CABRIOLET BLUE EFFICIENCY");
                modelList.add("E200 CGI COUPE BLUE EFFICIENCY");
                modelList.add("E200 NHT");
                modelList.add("E200K");
                modelList.add("E220");
                modelList.add("E2302.3");
                modelList.add("E230 2.5");
                modelList.add("E230 ESTATE");
                modelList.add("E240 2.4");
                modelList.add("E250");
                modelList.add("E250 1.8");
                modelList.add("E250 2.0 CGL");
                modelList.add("E250 2.0 CGL CABRIOLET");
                modelList.add("E250 2.0 CGI COUPE");
                modelList.add("E250 CABRIOLET");
                modelList.add("E250 CABRIOLET CGI BLUE EFFICIENCY");
                modelList.add("E250 CDI COUPE 1.8");
                modelList.add("E250 CGI BLUE IFFICIENCY 1.8");
                modelList.add("E250 CGI BLUE EFFICIENCY COUPE");
                modelList.add("E250 CGI BLUE EFFICIENCY ESTATE");
                modelList.add("E250 CGI SALOON BLUE EFFICIENCY AUTOMATIC");
                modelList.add("E250 ESTATE");
                modelList.add("E260");
                modelList.add("E280");
                modelList.add("E300");
                modelList.add("E350");
                modelList.add("E350 CABRIOLET");
                modelList.add("E350 CABRIOLET CGI AUTOMATIC");
                modelList.add("E350 CGI SPORT");
                modelList.add("E350 COUPE");
                modelList.add("E400");
                modelList.add("E63 AMG");

                modelList.add("GL350");
                modelList.add("GL400");
                modelList.add("GL450");
                modelList.add("GL63 AMG");
                modelList.add("GLA180");
                modelList.add("GLA200 BLUE EFFICIENCY");
                modelList.add("GLA250 BLUE EFFICIENCY");
                modelList.add("GLA45 AMG");
                modelList.add("GLC250");
                modelList.add("GLC43 AMG");
                modelList.add("GLE400");
                modelList.add("GTS");
                modelList.add("ML250 BLUETEC");
                modelList.add("ML300");
                modelList.add("ML320");
                modelList.add("ML350");
                modelList.add("ML350 BLUETEC");
                modelList.add("ML350 CGI");
                modelList.add("ML400 CGI");
                modelList.add("R280L");
                modelList.add("R300L");
                modelList.add("R350");
                modelList.add("R350L");
                modelList.add("R500L");
                modelList.add("S230");
                modelList.add("S280");
                modelList.add("S280L");
                modelList.add("S300L");
                modelList.add("S320");
                modelList.add("S350");
                modelList.add("S350L");
                modelList.add("S400");
                modelList.add("S400 HYBRID");
                modelList.add("S400L BLUE EFFICIENCY SEDAN");
                modelList.add("S400L HYBRID");
                modelList.add("S420");
                modelList.add("S420L");
                modelList.add("S500");
                modelList.add("SL280");
                modelList.add("SL300");
                modelList.add("SL320");
                modelList.add("SL350");
                modelList.add("SL400");
                modelList.add("SL500");
                modelList.add("SL63 AMG");
                modelList.add("SL65 AMG");

                modelList.add("SLC180");
                modelList.add("SLC200");
                modelList.add("SLK200");
                modelList.add("SLK250");
                modelList.add("SLK280");
                modelList.add("SLK300");
                modelList.add("SLK350");
                modelList.add("SLK55 AMG");
                modelList.add("V250");

                return modelList;


            case "MINI":
                modelList=new ArrayList<>();
                modelList.add("COOPER 1.5");
                modelList.add("COOPER 1.5 CONVERTIBLE");
                modelList.add("COOPER 1.6");
                modelList.add("COOPER 2.0 CONVERTABLE");
                modelList.add("COOPER S 2.0");
                modelList.add("COOPER S COUNTRYMAN 1.6");
                modelList.add("COOPER S PARKLANE");
                modelList.add("JOHN COOPER WORKS 2.0");
                modelList.add("ONE 1.2");
                modelList.add("ONE 1.4");
                return modelList;


            case "MITSUBISHI":
                modelList=new ArrayList<>();
                modelList.add("AIRTREK TURBO 2.0");
                modelList.add("ASX 1.8");
                modelList.add("ASX 2.0");
                modelList.add("ATTRAGE 1.2");

                modelList.add("COLT 1.5");
                modelList.add("COLT 1.5 VERSION-R");
                modelList.add("COLT 1.5 VERSION-R RALLIART TURBO");
                modelList.add("COLT 1.6");
                modelList.add("COLT PLUS TURBO RALLART 1.5");
                modelList.add("GRANDIS 2.4GRANDIS 2.4 MIVEC");
                modelList.add("GRANDIS 2.4 SPORTS GEAR");
                modelList.add("I 0.7");
                modelList.add("I 1.0");
                modelList.add("LANCER 1.3");
                modelList.add("LANCER 1.5 ");
                modelList.add("LANCER 1.6");
                modelList.add("LANCER 1.8");
                modelList.add("LANCER 2.0");
                modelList.add("LANCER 2.0 MIVEC GLS");
                modelList.add("LANCER 2.0 MIVEC GT");
                modelList.add("LANCER EVOLUTION");
                modelList.add("LANCER EX 1.5");
                modelList.add("LANCER EX 1.6L");
                modelList.add("LANCER EX 2.0");
                modelList.add("LANCER GLXI 1.6");
                modelList.add("LANCER RALLIART 2.0");
                modelList.add("LANCER REV 4 2.0");
                modelList.add("OUTLANDER 2.0");
                modelList.add("OUTLENDER 2.4");
                modelList.add("PAJERO 2.0");
                modelList.add("PAJERO 3.0");
                modelList.add("PAJERO 3.8");
                modelList.add("SPACE STAR 1.2");
                return modelList;


            case "NISSAN":
                modelList=new ArrayList<>();
                modelList.add("ALMERA 1.5");
                modelList.add("CEFIRO 2.0");
                modelList.add("CEFIRO 2.3");
                modelList.add("CEFIRO 3.5");
                modelList.add("CUBE 1.4");
                modelList.add("CUBE 1.5");
                modelList.add("DUALIS 2.0");
                modelList.add("ELERAND 2.5");
                modelList.add("GTR 3.8");
                modelList.add("JUKE 1.5");
                modelList.add("JUKE 1.6");
                modelList.add("LAFESTA 2.0");
                modelList.add("LATIO 1.5");
                modelList.add("MARCH 1.0");
                modelList.add("MARCH 1.2");
                modelList.add("MARCH 1.4");
                modelList.add("MURANO 2.5");
                modelList.add("MURANO 250XL");
                modelList.add("MURANO 3.5");
                modelList.add("NOTE 1.2 NON-SUPERCHARGED");
                modelList.add("NOTE 1.2 SUPERCHARGED");
                modelList.add("PRAIRIE 2.0 SUNROOF");
                modelList.add("PRESAGE 2.5");
                modelList.add("PRIMERA 2.0");
                modelList.add("PRIMERA WAGON 2.0");
                modelList.add("PULSAR 1.2");
                modelList.add("QASHQAI 1.2");
                modelList.add("QASHQAI 1.2DIG-TURBO");
                modelList.add("QASHQAI 2.0");
                modelList.add("QASHQAI 2.0 PREMIUM");
                modelList.add("SERENA 2.0");
                modelList.add("SUNNY 1.4");
                modelList.add("SUNNY 1.5");
                modelList.add("SUNNY 1.6");
                modelList.add("SYLPHY 1.5");
                modelList.add("SYLPHY 1.6");
                modelList.add("SYLPHY 1.6 SSS");
                modelList.add("SYLPHY 1.8");
                modelList.add("SYLPHY 2.0");
                modelList.add("TEANA 2.0");
                modelList.add("TEANA 2.5");
                modelList.add("TEANA 250 XV");
                modelList.add("TEANA 3.5");
                modelList.add("WINGROAD 1.5");
                modelList.add("X-TRAIL 2.0");
                modelList.add("X-TRAIL 2.5");
                return modelList;


            case "OPEL":
                modelList=new ArrayList<>();
                modelList.add("ADEM 1.4");
                modelList.add("ASTRA 1.0");
                modelList.add("ASTRA 1.4");
                modelList.add("ASTRA 1.4 TURBO");
                modelList.add("ASTRA 1.8");
                modelList.add("ASTRA CABRIOLET 1.6");
                modelList.add("ASTRA CABRIOLET 2.2");
                modelList.add("ASTRA GTC 1.4");
                modelList.add("AASTRA-H 1.6");
                modelList.add("ASTRA-H 1.8");
                modelList.add("ASTRA-H 2.0");
                modelList.add("ASTRA-J 2.0");
                modelList.add("CASCADA 1.6");
                modelList.add("CORSA 1.4");
                modelList.add("CORSA 1.6");
                modelList.add("INSIGNIA 1.6 TURBO");
                modelList.add("INSIGNIA 2.0");
                modelList.add("MERIVA 1.4");
                modelList.add("MERIVA 1.4 TURBO");
                modelList.add("MERIVA 1.6");
                modelList.add("MOKKA 1.6");
                modelList.add("TIGRA 1.4");
                modelList.add("VECTRA 2.2 GTS");
                modelList.add("VECTRA-C 1.8 MTA");
                modelList.add("ZAFIRA TOURER 1.4 TURBO");
                return modelList;


            case "PEUGEOT":
                modelList=new ArrayList<>();
                modelList.add("107 1.0");
                modelList.add("2008 1.2");
                modelList.add("206 CC 1.6");
                modelList.add("206 XR 1.4");
                modelList.add("207 1.4");
                modelList.add("207 1.6");
                modelList.add("207 CC 1.6");
                modelList.add("208 1.2");
                modelList.add("208 1.6");
                modelList.add("3008 1.6");
                modelList.add("307 1.6");
                modelList.add("307 2.0 SW");
                modelList.add("307 CC 2.0");
                modelList.add("307 COUPE CABRIOLET");
                modelList.add("307 SW MPV");
                modelList.add("307 XL 1.6");
                modelList.add("307 XS 1.6");
                modelList.add("308 1.2");
                modelList.add("308 1.2 SW");
                modelList.add("308 1.6");
                modelList.add("308 1.6 TURBO");
                modelList.add("308 CC 1.6");
                modelList.add("308 CC 1.6 TURBO");
                modelList.add("405 1.6");
                modelList.add("407 2.2");
                modelList.add("407 COUPE 3.0");
                modelList.add("408 1.6 TURBO");
                modelList.add("5008 1.6 E-HDI");
                modelList.add("5008 1.6 TURBO");
                modelList.add("5008 HDI");
                modelList.add("508 1.6");
                modelList.add("508 1.6 TURBO ALLURE PLUS");
                modelList.add("508 GT 2.2");
                modelList.add("508 GT HDI");
                return modelList;


            case "PORSCHE":
                modelList=new ArrayList<>();
                modelList.add("BOXSTER 2.0");
                modelList.add("BOXSTER 2.5");
                modelList.add("CAYENNE 3.2");
                modelList.add("CAYENNE 3.6");
                modelList.add("CAYENNE 4.8");
                modelList.add("CAYENNE DIESEL 2.0");
                modelList.add("CAYENNE GTS");
                modelList.add("CAYENNE S 4.8");
                modelList.add("CAYENNE S DIESEL 4.2");
                modelList.add("CAYENNE S HYBRID 3.0");
                modelList.add("CAYENNE TURBO");
                modelList.add("CAYENNE TURBO 5");
                modelList.add("CAYMAN 2.0");
                modelList.add("CAYMAN 2.5");
                modelList.add("MACAN 2.0");
                modelList.add("MACAN 3.0");
                modelList.add("MACAN DIESEL S PDK 3.0");
                modelList.add("MACAN PDK 2.0");
                modelList.add("MACAN PDK 3.0");
                modelList.add("MACAN TURBO 3.6");
                modelList.add("PANAMERA 4E-HYBRID");
                modelList.add("PANAMERA 4S");
                modelList.add("TURBO");
                return modelList;


            case "RENAULT":
                modelList=new ArrayList<>();
                modelList.add("CAPTUR 1.5");
                modelList.add("CLIO 1.5");
                modelList.add("FLUENCE 1.5");
                modelList.add("FLUENCE 1.6");
                modelList.add("GRAND ESPACE 2.0");
                modelList.add("GRAND SCENIC 1.5");
                modelList.add("GRAND SCENIE 2.0");
                modelList.add("KADJAR 1.5");
                modelList.add("KOLEOS 2.5");
                modelList.add("KOLEOS 2.4 4X4");
                modelList.add("LAGUNA 2.0 ESTATE");
                modelList.add("LAGUNA COUPE 2.0T");
                modelList.add("LATITUTE 2.0");
                modelList.add("MEGANE 1.5");
                modelList.add("MEGANE 1.6");
                modelList.add("MEGANE 2.0");
                modelList.add("MEGANE COUPE-CABRIOLET 2.0");
                modelList.add("MEGANE HATCH 1.5 DCI");
                modelList.add("MEGANE RS");
                modelList.add("MEGANE SPORT TURBO");
                modelList.add("SCENIC 1.6");
                modelList.add("WAV 1.6");
                return modelList;


            case "SAAB":
                modelList=new ArrayList<>();
                modelList.add("9-3 2.0LPT");
                modelList.add("9-3 2.0T");
                modelList.add("9-3 2.0T CONVERTIBLE");
                modelList.add("9-3 2.0T TROLL");
                modelList.add("9-3 2.0TS AERO");
                modelList.add("9-3 2.0TS AERO XWD");
                modelList.add("9-3 2.8TS V6 AERO");
                modelList.add("9-3 2.8TS V6 AERO XWD");
                modelList.add("9-3 AERO 2.0TS CONVERTIBLE");
                modelList.add("9-3 AERO 2.8TR V6 XWD");
                modelList.add("9-3 CONVERTIBLE 2.0T");
                modelList.add("9-3 CONVERTIBLE 2.8TS V6 AERO");
                modelList.add("9-3 LINEAR 2.0TS");
                modelList.add("9-3 SC 2.0TS");
                modelList.add("9-3 SC 2.8T");
                modelList.add("9-3 SPORTCOMBI 2.0T");
                modelList.add("9-3 SPORTCOMBI 2.0TS AERO");
                modelList.add("9-3 SPORTCOMBI 2.0TS AERO XWD");
                modelList.add("9-3 SPORTCOMBI 2.8TS V6 AERO");
                modelList.add("9-3 SPORTCOMBI 2.8TS V6 AERO XWD");
                modelList.add("9-5 2.0 ESTATE");
                modelList.add("9-5 2.0LPT");
                modelList.add("9-5 2.0LPT ESTATE");
                modelList.add("9-5 2.3LPT");
                modelList.add("9-5 AERO 2.3TS");
                return modelList;


            case "SEAT":
                modelList=new ArrayList<>();
                modelList.add("ALHAMBRA 1.6");
                modelList.add("ALHAMBRA 2.0");
                modelList.add("CUPRA 2.0");
                modelList.add("IBIZA 1.0");
                modelList.add("LEON 1.2");
                modelList.add("IBIZA 1.0");
                modelList.add("LEON 1.2");
                modelList.add("LEON 1.6");
                modelList.add("LEON 2.0");
                modelList.add("TOLEDO 1.4");
                return modelList;


            case "SKODA":
                modelList=new ArrayList<>();
                modelList.add("FABIA 1.4");
                modelList.add("FABIA RS 1.4");
                modelList.add("OCTAVIA 1.4");
                modelList.add("OCTAVIA FI 1.6");
                modelList.add("OCTAVIA COMBI 1.4");
                modelList.add("OCTAVIA COMBI A5 1.6");
                modelList.add("OCTAVIA COMBI VRS 2.0");
                modelList.add("OCTAVIA TOUR 1.4");
                modelList.add("ROOMSTER 1.6");
                modelList.add("SUPERB 1.8 AMBITION");
                modelList.add("SUPERB 1.8 ELEGANCE");
                modelList.add("SUPERB 2.0");
                modelList.add("SUPERB 3.6 V6");
                modelList.add("SUPERB COMBI 1.6 CR TDI");
                modelList.add("SUPERB CVOMBI 1.8 ELEGANCE");
                modelList.add("SUPERB COMBI 2.0");
                modelList.add("YETI 1.2");
                return modelList;


            case "SSANGYONG":
                modelList=new ArrayList<>();
                modelList.add("ACTYON 2.0 ");
                modelList.add("ACTYON 2.3 LUXURY");
                modelList.add("ACTYON 2.3 SUPER LUXURY 6-SPEED");
                modelList.add("ACTYON 2.3 SUPER LUXURY 6-SPEED SUNROOF");
                modelList.add("ACTYON SUPER LUXURY SUNROOF");
                modelList.add("KORANDO 2.3");
                modelList.add("KYRON 2.0 2WD");
                modelList.add("REXTON 2.0");
                modelList.add("REXTON RX230");
                modelList.add("REXTON RX280");
                modelList.add("STAVIC 2.0");
                modelList.add("STAVIC 2.2");
                modelList.add("STAVIC 3.2 7-SEATER");
                modelList.add("STAVIC 3.2 9-SEATER");
                modelList.add("STAVIC 3.2 CNG");
                modelList.add("TIVOLI 1.6");
                modelList.add("SLV 1.6");
                return modelList;


            case "SUBARU":
                modelList=new ArrayList<>();
                modelList.add("B9 TRIBECA 3.0");
                modelList.add("BRZ 2.0");
                modelList.add("EXIGA 2.0 GT");
                modelList.add("EXIGA 2.0I");
                modelList.add("FORESTER 2.0");
                modelList.add("FORESTER 2.0 XT");
                modelList.add("FORESTER 2.0I L");
                modelList.add("FORESTER 2.5");
                modelList.add("FORESTER 2.5 XT");
                modelList.add("FORESTER 2.5XT TURBO");
                modelList.add("FORESTER TURBO 2.0");
                modelList.add("FORESTER TURBO MALA 2.0");
                modelList.add("FORESTER TURBO PLEIADES 2.0");
                modelList.add("IMPREZA 1.5");
                modelList.add("IMPREZA 1.6");
                modelList.add("IMPREZA 2.0");
                modelList.add("IMPREZA 2.0 R-S");
                modelList.add("IMPREZA MALA 1.6");
                modelList.add("IMPREZA PLEIDES 1.6");
                modelList.add("IMPREZA TS 1.6");
                modelList.add("LEGACY 2.0");
                modelList.add("LEGACY 2.0 GT");
                modelList.add("LEGACY 2.5");
                modelList.add("LEGACY 2.5 I-S");
                modelList.add("LEGACY 2.5I OUTBACK AWD");
                modelList.add("LEGACY 3.0 R");
                modelList.add("LEGACY 3.6 R OUTBACK");
                modelList.add("LEGACY B4 2.0");
                modelList.add("LEGACY COMBI 3.0 R 4WD");
                modelList.add("LEGACY GT 2.0 AWD TURBO");
                modelList.add("LEGACY GT 2.5 WAGON");
                modelList.add("LEGACY WAGON 2.0I");
                modelList.add("LEVORG 1.6");

                modelList.add("OUTBACK 2.5I");
                modelList.add("OUTBACK 3.0");
                modelList.add("OUTBACK 3.6R");
                modelList.add("R1");
                modelList.add("R2");
                modelList.add("TRIBECA 3.0");
                modelList.add("WRX 2.0");
                modelList.add("WRX STI 2.0");
                modelList.add("WRX STI 2.5");
                modelList.add("XV 1.6");
                modelList.add("XV 2.0I");
                return modelList;


            case "SUZUKI":
                modelList=new ArrayList<>();
                modelList.add("ALTO 1.0");
                modelList.add("APV 1.6");
                modelList.add("CERVO 660");
                modelList.add("CERVO 660 G");
                modelList.add("CIAZ 1.4");
                modelList.add("ESCUDO 1.6");
                modelList.add("EVERY");
                modelList.add("GRAND VITARA 2.0");
                modelList.add("GRAND VITARA 2.4");
                modelList.add("GRAND VITARA 2.7");
                modelList.add("IGNIS 1.3");
                modelList.add("IGNIS 1.5");

                modelList.add("JIMNY 1.3");
                modelList.add("KIZASHI 2.4");
                modelList.add("LAPIN ");
                modelList.add("LAPIN 660 G");
                modelList.add("LIANA 1.3");
                modelList.add("LIANA 1.6");
                modelList.add("S-CROSS 1.6");
                modelList.add("SOLIO 1.2");
                modelList.add("SPLASH 1.2");
                modelList.add("SWIFT 1.2");
                modelList.add("SWIFT 1.3");
                modelList.add("SWIFT 1.4");
                modelList.add("SWIFT 1.5");
                modelList.add("SWIFT 1.6");
                modelList.add("SWIFT SPORT 1.6");
                modelList.add("SX4 1.5");
                modelList.add("SX4 1.6");
                modelList.add("VITARA 1.6");
                return modelList;


            case "TOYOTA":
                modelList=new ArrayList<>();
                modelList.add("86 2.0");
                modelList.add("ALLION 1.5");
                modelList.add("ALLION 1.8");
                modelList.add("ALLION 2.0");
                modelList.add("ALLION A15");
                modelList.add("ALPHARD 2.4");
                modelList.add("ALPHARD 2.5");
                modelList.add("ALPHARD 3.0");
                modelList.add("ALPHARD 3.5");
                modelList.add("AVANZA 1.5");
                modelList.add("BB 1.3");
                modelList.add("BB 1.25");
                modelList.add("BELTA 1.3");
                modelList.add("C-HR 1.2");
                modelList.add("C-HR 1.8");
                modelList.add("CALDINA 1.8");
                modelList.add("CAMRY 2.0");
                modelList.add("CAMRY 2.2");
                modelList.add("CAMRY 2.4");
                modelList.add("CAMRY 2.5");
                modelList.add("CAMRY HYBRID 2.4");
                modelList.add("COROLLA 1.3");
                modelList.add("COROLLA 1.5");
                modelList.add("COROLLA 1.6");
                modelList.add("COROLLA 1.8");
                modelList.add("COROLLA ALTIS 1.6");
                modelList.add("COROLLA ALTIS 1.6 CNG");
                modelList.add("COROLLA ALTIS 1.8");
                modelList.add("COROLLA AXIO 1.5");
                modelList.add("COROLLA AXIO 1.5 CNG");
                modelList.add("COROLLA FIELDER 1.5");
                modelList.add("COROLLA RUMION 1.5");
                modelList.add("CORONA 1.6");
                modelList.add("CORONA 1.8");
                modelList.add("CORONA 2.0");
                modelList.add("CROWN 4.3");
                modelList.add("CROWN ATHLETE 2.5");
                modelList.add("CROWN ROYAL 2.5");
                modelList.add("ESTIMA 2.4");
                modelList.add("ESTIMA 2.4 CNG");

                modelList.add("ESTIMA 3.0");
                modelList.add("ESTIMA 3.5");
                modelList.add("ESTIMA HYBRID 2.4");
                modelList.add("FORTUNER 2.7");
                modelList.add("HARRIER 2.0");
                modelList.add("HARRIER 2.2");
                modelList.add("HARRIER 2.4");
                modelList.add("HARRIER 2.5");
                modelList.add("HARRIER 3.0");
                modelList.add("HARRIER 350G");
                modelList.add("HARRIER HYBRID 3.3");
                modelList.add("IPSUM 2.0");
                modelList.add("IPSUM MPV");
                modelList.add("IQ 1.0");
                modelList.add("ISIS 1.8");
                modelList.add("ISIS 2.0");
                modelList.add("IST 1.3");
                modelList.add("IST 1.3 CNG");
                modelList.add("IST 1.5");
                modelList.add("LAND CRUISER 4.7");
                modelList.add("MARK X 2.0");
                modelList.add("MARK X 2.5");
                modelList.add("MARK X ZIO 2.4");
                modelList.add("NOAH 2.0");
                modelList.add("PASSO 1.0");
                modelList.add("PASSO 1.3");
                modelList.add("PASSO 1.5");
                modelList.add("PICNIC 2.0");
                modelList.add("PICNIC 2.0 CNG");
                modelList.add("PICNIC 2.4");
                modelList.add("PORTE 1.3");
                modelList.add("PRADO 2.7");
                modelList.add("PREMIO 1.5");
                modelList.add("PREMIO 1.8");
                modelList.add("PREVIA 2.4");
                modelList.add("PRIUS 1.5");
                modelList.add("PRIOS 1.8");
                modelList.add("RACTIS 1.3");
                modelList.add("RACTIS 1.5");
                modelList.add("RAV4 1.8");
                modelList.add("RAV4 2.0");
                modelList.add("RAV4 2.4");
                modelList.add("RAV4 X MODEL");
                modelList.add("RUSH 1.5");
                modelList.add("SIENTA 1.5");
                modelList.add("STARLET 1.0");
                modelList.add("STARLET 1.3");
                modelList.add("VANGUARD 2.4");
                modelList.add("VANGUARD 3.5");
                modelList.add("VELLFIRE 2.4");
                modelList.add("VELLFIRE 2.5");
                modelList.add("VELLFIRE 3.5");
                modelList.add("VIOS 1.5");
                modelList.add("VITZ 1.3");
                modelList.add("VITZ 1.5");
                modelList.add("VOXY 2.0");
                modelList.add("WISH 1.8");
                modelList.add("WISH 2.0");
                modelList.add("YARIS 1.5");
                return modelList;


            case "VOLKSWAGEN":

                modelList=new ArrayList<>();
                modelList.add("BEETLE 1.2");
                modelList.add("BEETLE 1.4");
                modelList.add("BEETLE 1200");
                modelList.add("BEETLE 1300");
                modelList.add("BEETLE 1303");
                modelList.add("BEETLE 2.0");
                modelList.add("BEETLE 2.0 TURBO");
                modelList.add("BORA 1.6");
                modelList.add("CADDY 1.4");
                modelList.add("CC 2.0");
                modelList.add("CROSSPOLO 1.2 12V");
                modelList.add("EOS 2.0");
                modelList.add("GOLF 1.2");
                modelList.add("GOLF 1.4");
                modelList.add("GOLF 1.4 R");
                modelList.add("GOLF 1.4 TSI CABRIOLET");
                modelList.add("GOLF 1.6");
                modelList.add("GOLF 2.0");
                modelList.add("GOLF 2.0 R");
                modelList.add("GOLF GTI");
                modelList.add("GOLF GTI CABRIOLET TSI 2.0");
                modelList.add("JETTA 1.4");
                modelList.add("JETTA 1.6");
                modelList.add("JETTA 2.0");
                modelList.add("JETTA WAGON 1.9 TDI-PD");
                modelList.add("LAVIDA TSI 1.4");
                modelList.add("LAVIDA TSI DSG 1.4");
                modelList.add("NEW BEETLE 1.4");
                modelList.add("NEW BEETLE 1.6");
                modelList.add("NEW BEETLE 1.6 CABRIOLET");
                modelList.add("NEW BEETLE 1.8");
                modelList.add("NEW BEETLE 1.9 TDI");
                modelList.add("NEW BEETLE 2.0");
                modelList.add("NEW BEETLE 2.3");
                modelList.add("NEW BEETLE 2.5");
                modelList.add("NEW BEETLE 2.0");
                modelList.add("PASSAT 1.4");
                modelList.add("PASSAT 1.4 TDI");
                modelList.add("PASSAT 1.8");
                modelList.add("PASSAT 2.0");
                modelList.add("PASSAT 2.0 TDI");
                modelList.add("PASSAT 2.0 TURBO");
                modelList.add("PASSAT CC 1.8");
                modelList.add("PASSAT CC 2.0");
                modelList.add("PASSAT 2.0 TSI");
                modelList.add("POLO 1.2");
                modelList.add("POLO 1.4");
                modelList.add("POLO GTI 1.4");
                modelList.add("POLO SPORT 1.2");
                modelList.add("SCIROCCO 1.4");
                modelList.add("SCIROCCO 2.0 R");
                modelList.add("SHARAN 2.0");
                modelList.add("SPOTSVAN 1.4");
                modelList.add("TIGUAN 1.4");
                modelList.add("TIGUAN 2.0");
                modelList.add("TOUAREG 2.3");
                modelList.add("TOUREGE 3.6");
                modelList.add("TOUREGE TDI 3.0");
                modelList.add("TOURAN 1.4");
                modelList.add("TOURAN 1.6");
                modelList.add("TOURAN 1.9 TDI");
                modelList.add("TOURAN 2.0");
                return modelList;


            case "VOLVO":
                modelList=new ArrayList<>();
                modelList.add("C30 2.0");
                modelList.add("C30 2.5");
                modelList.add("C30 T5");
                modelList.add("C70 T5");
                modelList.add("S40 2.0");
                modelList.add("S40 2.4 I");
                modelList.add("S40 T5");
                modelList.add("S60 2.0 T5");
                modelList.add("S60 2.0T");
                modelList.add("S60 2.4T");
                modelList.add("S60 2.4 T5");
                modelList.add("S60 2.5 R");
                modelList.add("S60 3.0 T6 TURBO");
                modelList.add("S60 D2");
                modelList.add("S60 D4");
                modelList.add("S60 T2");
                modelList.add("S60 T4");
                modelList.add("S60 T5");
                modelList.add("S8O 2.0 T");
                modelList.add("S80 2.0 T SUNROOF");
                modelList.add("S80 2.5 T");
                modelList.add("S80 3.0 T6");
                modelList.add("S80 3.2");
                modelList.add("S80 T4");
                modelList.add("S80 T5");
                modelList.add("S90 T5");
                modelList.add("S90 T6");
                modelList.add("V40 CROSS COUNTRY D2");
                modelList.add("V40 CROSS COUNTRY T4");
                modelList.add("V40 CROSS COUNTRY T5");
                modelList.add("V40 D2");
                modelList.add("D40 T2");
                modelList.add("V50 2.0");
                modelList.add("V50 2.4 I");
                modelList.add("V50 2.5 T5");
                modelList.add("V60 1.6 D2");
                modelList.add("V60 1.6 T4");
                modelList.add("V60 CROSS COUNTRY T5");
                modelList.add("V60 T2");
                modelList.add("V60 T4 R-DESIGN");
                modelList.add("V60 T5");
                modelList.add("V70 2.5T");
                modelList.add("V70 T6 R-DESIGN");
                modelList.add("XC60 2.0 T");
                modelList.add("XC60 2.0 T5");
                modelList.add("XC60 3.0 T6");
                modelList.add("XC60 T6 R-DESIGN");
                modelList.add("XC70 2.5 T");
                modelList.add("XC90 2.5 T");
                modelList.add("XC90 3.0 T6");
                modelList.add("XC90 3.2");
                modelList.add("XC90 D5");
                modelList.add("XC90 EXECUTIVE");
                modelList.add("XC90 3.2");
                modelList.add("XC90 D5");
                modelList.add("XC90 EXECUTIVE");
                modelList.add("XC90 T5");
                modelList.add("XC90 T6");
                return modelList;


        }
        // Reached only for a make with no case label. Returning an empty list rather than null
        // lets the model picker still open, just with no rows.
        return new ArrayList<>();
    }

    /**
     * Makes in picker order. Each string is at once the row label, the switch key for getModelList
     * and the value saved as canmake, so renaming one here means renaming its case label the same
     * way.
     */
    private ArrayList<String> getCarList() {
        ArrayList<String>carList=new ArrayList<>();
        carList.add("ALPHA ROMEO");
        carList.add("AUDI");
        carList.add("BMW");
        carList.add("CHERI");
        carList.add("CHEVROLET");
        carList.add("CHRYSLER");
        carList.add("CITROEN");
        carList.add("DAIHATSU");
        carList.add("FIAT");
        carList.add("FORD");
        carList.add("HAFEI");
        carList.add("HONDA");
        carList.add("HYUNDAI");
        carList.add("INFINITI");
        carList.add("JAGUAR");
        carList.add("JEEP");
        carList.add("KIA");
        carList.add("LAND ROVER");
        carList.add("LEXUS");
        carList.add("LOTUS");
        carList.add("MASERTI");
        carList.add("MAZDA");
        carList.add("MERCEDES BENZ");
        carList.add("MINI");
        carList.add("MITSUBISHI");
        carList.add("NISSAN");
        carList.add("OPEL");
        carList.add("PEUGEOT");
        carList.add("PORSCHE");
        carList.add("RENAULT");
        carList.add("SAAB");
        carList.add("SEAT");
        carList.add("SKODA");
        carList.add("SSANGYONG");
        carList.add("SUBARU");
        carList.add("SUZUKI");
        carList.add("TOYOTA");
        carList.add("VOLKSWAGEN");
        carList.add("VOLVO");
        return carList;
    }

    /**
     * Generic single-choice picker shared by all ten fields; items holds whatever list the caller
     * passed, not only makes. The adapter rows and the lookups by `which` below use this same list
     * object, so row n on screen always maps to entry n of the list.
     */
    private void getSetOfDialog(String title, final String type, final ArrayList<String> items) {
        // The title view is built in code so that its size, padding and colour can differ from the
        // default dialog title.
        TextView titleTV=new TextView(RenewPolicyActivity.this);


        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleTV.setLayoutParams(layoutParams);
        int padding=10;
        // setPadding takes raw pixels, so 10 and 5 are not scaled by screen density, unlike the 20
        // dip text size set below.
        titleTV.setPadding(padding,padding,padding,5);
        titleTV.setGravity(Gravity.CENTER);
        // COMPLEX_UNIT_DIP makes 20 a density-independent size, so the title has the same physical
        // size on every screen density.
        titleTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
        titleTV.setText(title);
        // parseColor turns the #RRGGBB string into an opaque colour int; a malformed string would
        // throw IllegalArgumentException.
        titleTV.setTextColor(Color.parseColor("#0EA0DA"));
        // The three-argument ArrayAdapter expects the row layout, here the app's own
        // simple_spinner_dropdown_item, to be a single TextView, and fills it with each item's
        // toString.
        ArrayAdapter adapter=new ArrayAdapter(RenewPolicyActivity.this,R.layout.simple_spinner_dropdown_item,items);
        // setAdapter gives a tap-to-choose list without radio buttons, and the listener receives
        // the tapped position as which.
        android.support.v7.app.AlertDialog dialog=new android.support.v7.app.AlertDialog.Builder(RenewPolicyActivity.this).setCustomTitle(titleTV)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The make branch also clears model and replaces modelList. For example,
                        // tapping row 3 of the make picker writes items.get(3) into carMake,
                        // blanks the model field so that a model from the previous make cannot be
                        // saved with the new make, and loads getModelList(items.get(3)) for the
                        // next model picker.
                        if (type.equals("car")){
                            carMake.setText(items.get(which));
                            model.setText("");
                            modelList=getModelList(items.get(which));
                        }

                        else if (type.equals("model"))
                            model.setText(items.get(which));

                        else if (type.equals("regYears"))
                            registeredYear.setText(items.get(which));

                        else if (type.equals("maritaStatus"))
                            maritalStatus.setText(items.get(which));

                        else if (type.equals("gender"))
                            gender.setText(items.get(which));

                        else if (type.equals("years"))
                            year.setText(items.get(which));

                        else if (type.equals("drivingFor"))
                            noOfYears.setText(items.get(which));

                        else if (type.equals("claims"))
                            noOfClaims.setText(items.get(which));

                        else if (type.equals("ndc"))
                            ndc.setText(items.get(which));
                        else if (type.equals("demerit"))
                            noOfDemerit.setText(items.get(which));

                        // dialog here is the callback's DialogInterface parameter, which shadows
                        // the outer variable. Dismissing it closes the picker once the field has
                        // been set.
                        dialog.dismiss();
                    }
                }).create();
        // The picker holds no state after it closes, so every tap on a field builds a new title,
        // adapter and dialog.
        dialog.show();
    }

}
