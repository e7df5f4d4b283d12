/*
 * Adapter that turns the five parallel lists filled by ShareRide into rows with a picture, name,
 * vehicle text, rating and share button. The base ArrayAdapter is backed by the userID list, so
 * the row count follows that list and each position indexes all five lists. The share button reads
 * ShareRide.endingPoint and, once a destination is set, sends a Parse push to that row's user
 * through notifyForHelp.
 */
package lannodex;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dev.myinteligentcar.R;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParsePush;
import com.parse.ParseQuery;
import com.parse.SendCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UsersList extends ArrayAdapter<String>
{
	  private final Activity context;
	  
	  private final ArrayList<Bitmap> img;
	  
	  private final ArrayList<String> userName;
	  
	  private final ArrayList<String> vehicle;
	  private final ArrayList<String> rating;
	  private final ArrayList<String> userID;
	  
	  /**
	   * Keeps references to the caller's lists rather than copies, so rows ShareRide appends later
	   * are seen here.
	   */
	  public UsersList(Activity context, final ArrayList<Bitmap> img , final ArrayList<String> userName ,final ArrayList<String> vehicle,final ArrayList<String> rating, final ArrayList<String> userID) 
	{
	    super(context, R.layout.userlist,userID);
	    this.context = context;
	    this.img = img;
	    this.userName=userName;
	    this.vehicle = vehicle;
	    this.rating=rating; 
	    this.userID=userID;
	  }

	  @Override
	  public View getView(final int position, View view, ViewGroup parent) 
	{
	    LayoutInflater inflater = context.getLayoutInflater();
	    // A fresh row is inflated on every call; the recycled view passed in is not reused.
	    View rowView= inflater.inflate(R.layout.userlist, null, true);
	    
	    final ImageView imgView = rowView.findViewById(R.id.img);
	    
	    final TextView name = rowView.findViewById(R.id.dName);
	    
	    final TextView vehicle= rowView.findViewById(R.id.carModel);
	    final RatingBar ratings= rowView.findViewById(R.id.ratingBar1);
	    
	    LayerDrawable stars = (LayerDrawable) ratings.getProgressDrawable();
	    stars.getDrawable(2).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
	   
	    
	    imgView.setImageBitmap(img.get(position));
	    name.setText(userName.get(position));
	    vehicle.setText(this.vehicle.get(position));
	    
	    // Each rating entry must hold a number as text, or Float.parseFloat throws while drawing
	    // the row.
	    ratings.setRating(Float.parseFloat(rating.get(position)));
	    
	    Button share=rowView.findViewById(R.id.btnShare);
	    share.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// No request goes out until a destination has been saved in ShareRide.setEnding.
				if(ShareRide.endingPoint.equals(""))
				{
					Toast.makeText(context,"Error! Please select destination",Toast.LENGTH_LONG).show();
				}
				else
				{
				notifyForHelp(userID.get(position),ShareRide.endingPoint);
				// "Sent!" is shown as soon as the send is queued; a failed send shows "Not sent!" later.
				Toast.makeText(context,"Sent!",Toast.LENGTH_LONG).show();
				}
				
			}
		});
	   
	    return rowView;
	  }

	 // Sends a ride-share request push to the given user
	 void notifyForHelp(final String receiverId,String dest)
	  {
		  SharedPreferences p=PreferenceManager.getDefaultSharedPreferences(context);
		  final String userId=p.getString("UserID", "");
		  
		  JSONObject message = null;
try{
message=new JSONObject();
message.put("UserID", ""+userId);
message.put("Destination", ""+dest);
message.put("alert", "URGENT!! DriveSafer.Smart User NEEDS To Share Ride With You. Sent through DriveSafer.Smart");
}
catch(JSONException ex)
{
	ex.printStackTrace();
}

ParseQuery<ParseInstallation> query = ParseInstallation.getQuery();
query.whereEqualTo("UserID", receiverId);

ParsePush push = new ParsePush();
push.setChannel("User");

push.setData(message);

push.setQuery(query);
push.sendInBackground( new SendCallback() 
{
	
	@Override
	public void done(ParseException e) {
		// Only a failed send gives feedback, shown as a toast on the adapter's activity.
		if(e!=null)
			Toast.makeText(context,"Not sent! "+e.getMessage(),Toast.LENGTH_LONG).show();
		}
});
}
}
