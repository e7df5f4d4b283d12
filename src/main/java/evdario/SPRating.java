/*
 * Asks the user to rate the service provider of their latest completed request and stores the
 * result on Parse. onCreate calls getSP, whose query callback keeps the provider's phone in
 * SPPhone and opens the rating dialog through saveRating; the dialog's Save button calls
 * updateSPRating, which finds the ServiceProvider by that phone, blends in the new score and
 * finishes the activity once saved. The progressDialog field is reused by both network steps.
 */
package evdario;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RatingBar;
import android.widget.Toast;

import com.dev.myinteligentcar.R;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;

public class SPRating extends Activity{
	/**
	 * Set by getSP and read by updateSPRating, so the rating dialog only appears after it is
	 * filled.
	 */
	String SPPhone;	
	String driverRating;
	private ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sprating);
		// Get Service provider phone number
				getSP();
	}

	void getSP(){
		progressDialog = ProgressDialog.show(this, "", "Please Wait...", true);
		
		String userId;
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());		    
		// The user ID comes from default preferences; a missing key yields an empty string, which
		// is used as-is in the query.
		userId = preferences.getString("UserID", "");
		
		ParseQuery<ParseObject> query = ParseQuery.getQuery("ServiceRequest");
		// Descending order plus getFirst picks the most recently updated completed request of this
		// user. If none exists, the spinner is closed and no rating dialog appears.
		query.orderByDescending("updatedAt");        
		query.whereEqualTo("UserID", userId);
		query.whereEqualTo("Status", "Completed");		
		query.getFirstInBackground(new GetCallback<ParseObject>() {
		public void done(ParseObject object, ParseException e) {
			progressDialog.dismiss();
			if(object!=null){
				SPPhone = (String) object.get("SPPhone");				
				saveRating();
			}
		}});	
	}
	
	void updateSPRating(final int rating){
		progressDialog = ProgressDialog.show(this, "", "Please Wait...", true);
		//fetching rating
		ParseQuery<ParseObject> query = ParseQuery.getQuery("ServiceProvider");		
		query.whereEqualTo("Phone", SPPhone);		
		query.getFirstInBackground(new GetCallback<ParseObject>() {
		public void done(final ParseObject object, ParseException e) {
			
			if(object!=null){
				driverRating = (String) object.get("Rating");
				// The stored rating is a numeric string; the new value is the integer mean of old
				// and new, so a stored "4" and 3 stars give (3+4)/2 = 3, with the fraction
				// dropped.
				int tempRating =  Integer.parseInt(driverRating);
					 tempRating = rating + tempRating;
					 tempRating = tempRating /2;
				object.put("Rating", tempRating+"");
				//Save updated rating in object
				object.saveInBackground(new SaveCallback(){
					public void done(ParseException e) {
						progressDialog.dismiss();
						finish();
					}				    
				});
			}else{
				progressDialog.dismiss();
				// When no provider matches, the spinner is closed and the exception text is shown
				// in a toast; the activity stays open.
				Toast.makeText(getApplicationContext(), "" + e, Toast.LENGTH_LONG).show();
			}
		}});
	}
	
	@SuppressLint("NewApi")
	void saveRating(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);	
	    builder.setTitle("Rating our services");
	    
	    final RatingBar rating = new RatingBar(this);
	    rating.setRight(5);
	    
	    builder.setView(rating);
	    
	    builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
	           public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
	        	   // getRating returns a float, and the cast to int drops any half star, so 3.5
	        	   // becomes 3.
	        	   updateSPRating((int) rating.getRating());
	           }
	       });    
	   builder.show();
	}
}
