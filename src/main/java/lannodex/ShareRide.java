/*
 * Shows the user's own profile and a list of nearby ride-sharing users beside a Google map, and
 * lets the user set a destination and switch their own sharing flag on or off. onCreate wires the
 * views and clears the static row lists. When GPS gives a fix it calls getUsers2KM, which queries
 * Parse "SocialHelp" rows with ShareRide "yes" and keeps those within 2000 m (getDistance). For
 * each user kept, it downloads the picture and hands off to getVehicle, which appends a row only
 * when that user's vehicle type matches the local one, then rebuilds the UsersList adapter. Local
 * state lives in default SharedPreferences, while the destination and start point live in public
 * static fields that other classes read.
 */
package lannodex;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dev.myinteligentcar.R;
import com.example.myinteligentcar.GPSTracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.GetDataCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParsePush;
import com.parse.ParseQuery;
import com.parse.SendCallback;

import evdario.RoadSideAssistance;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareRide extends FragmentActivity 
{
/**
 * The five lists are parallel: index i in each describes the same nearby user, and UsersList reads
 * them all by the same position. Being static, they outlive an activity instance, which is why
 * onCreate clears them.
 */
private static final ArrayList<Bitmap> img = new ArrayList<Bitmap>();

private static final ArrayList<String> userName = new ArrayList<String>();

private static final ArrayList<String> vehicle = new ArrayList<String>();
private static final ArrayList<String> rating = new ArrayList<String>();
private static final ArrayList<String> userID = new ArrayList<String>();

/**
 * Destination text typed in setEnding; UsersList refuses to send a request while this is still
 * empty.
 */
public static String endingPoint="";
public static String endPoint;
public static String rideCost;public static String carPlate;
/**
 * startPoint is set in onCreate from GPSTracker, and getDistance measures every other user from
 * it.
 */
public static String paymentoption;public static LatLng startPoint;

public static double origionLat;
public static double origionLon;
public static double destinationLat;
public static double destinationLon;


  Button book;
  Button end;
    ImageView pic;
    ListView list;
    TextView customerName;
    TextView vehicleDetails;
    Button call;
    GoogleMap  supportMap;
    ToggleButton shareOn;
    Button start;
    private List<ParseObject> driver;
    ScrollView sv;
    private ProgressDialog progressDialog;
GPSTracker gps;
double latitude,longitude;
	String startingPoint;
	 LocationManager locationManager;
	    ArrayList<String> userIDs=new ArrayList<String>();
		 boolean isGPSEnabled = false;
		  
		  
		    /**
		     * Shows the message in a dialog that can only be closed through its OK button, which
		     * does nothing else.
		     */
		    public void alert(String message)
		    {
		    	AlertDialog.Builder builder =new AlertDialog.Builder(this);
		    	builder.setMessage(message).setCancelable(false).setPositiveButton("OK",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
		    	
		    	AlertDialog dialog =builder.create();
		    	dialog.show();
		    }
		    
		    // Forces the overflow menu to appear even on devices with a hardware menu key
		    private void getOverflowMenu() {

		     // Clearing the hidden flag on this ViewConfiguration instance makes the system treat
		     // the device as having no hardware menu key; any reflection failure is printed and
		     // the default menu behaviour stays.
		     try {
		        ViewConfiguration config = ViewConfiguration.get(this);
		        Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
		        if(menuKeyField != null) {
		            menuKeyField.setAccessible(true);
		            menuKeyField.setBoolean(config, false);
		        }
		    } catch (Exception e) {
		     e.printStackTrace();
		    }

		}
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_share_ride);
		getOverflowMenu();
		ActionBar bar=getActionBar();
		
		bar.setDisplayHomeAsUpEnabled(true);

		 shareOn =findViewById(R.id.tgLock);
	        shareOn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The switch state is saved locally under "IsShareRide" and also sent to the
					// server, so it survives restarts and decides whether other users' getUsers2KM
					// finds this user.
					if(shareOn.isChecked())
					{
						//enabled
						SharedPreferences p=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						Editor edit=p.edit();
						edit.putString("IsShareRide", "yes");
				        edit.commit();
						
						updateShareStatus("yes");
					}
					else
					{
						//disabled
						SharedPreferences p=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						Editor edit=p.edit();
						edit.putString("IsShareRide","no");
				        edit.commit();
						
						updateShareStatus("no");
					}
				}
			});
	        
	        // Restores the toggle from preferences; a missing key reads as "" and leaves the
	        // toggle unchecked.
	        if(isShareRide())
	        {
	        	shareOn.setChecked(true);
	        }
	        
	        end =findViewById(R.id.btnEnd);
	        end.setOnClickListener(new OnClickListener() {
					
					@Override
				public  void onClick(View v) 
				{
				setEnding();
				}
						});
	        
		// Cleared before getUsers2KM runs, since its callbacks only append and would otherwise add
		// to rows left by an earlier instance.
		img.clear();
		userName.clear();
		vehicle.clear();
		rating.clear();
		userID.clear();userIDs.clear();
	
		 list=findViewById(R.id.listView1);	

		 // Stops the enclosing ScrollView from taking over the gesture so the list itself can
		 // scroll; returning false keeps normal list handling.
		 list.setOnTouchListener(new OnTouchListener() {  
		     
		        @Override  
		        public boolean onTouch(View v, MotionEvent event) {  
		         // Disallow the touch request for parent scroll on touch of child view  
		         v.getParent().requestDisallowInterceptTouchEvent(true);  
		         return false;  
		        }  
		       });  
	
		 customerName=findViewById(R.id.txtCustomerName);
		 vehicleDetails=findViewById(R.id.txtVehicleDetails);
		
		 
		 gps=new GPSTracker(this);
		 
	// Without a fix, latitude and longitude stay 0, no users are loaded, and the camera below
	// centres on 0,0.
	if(gps.canGetLocation())
	{
		startPoint=new LatLng(gps.getLatitude(), gps.getLongitude());
		latitude=gps.getLatitude();
		longitude=gps.getLongitude();
		getUsers2KM();
	}
		
		supportMap= ((WorkaroundMapFragment)
				getSupportFragmentManager().findFragmentById(R.id.map))
				.getMap();
		
		  sv = findViewById(R.id.scrollView1);

	        WorkaroundMapFragment mapFragment = ((WorkaroundMapFragment)getSupportFragmentManager().findFragmentById(R.id.map));
	        // Touching the map tells the ScrollView not to intercept, so drags pan the map instead
	        // of scrolling the page.
	        mapFragment.setListener(new WorkaroundMapFragment.OnTouchListener() {
	            @Override
	            public void onTouch() {

	                sv.requestDisallowInterceptTouchEvent(true);

	            }
	        });
		supportMap.setBuildingsEnabled(true);
		supportMap.setIndoorEnabled(true);
		supportMap.setMyLocationEnabled(true);
		supportMap.setTrafficEnabled(true);
		
		
		MarkerOptions currentLocation=new MarkerOptions()
		.position(new LatLng(latitude, longitude)).title("Current Location").icon(BitmapDescriptorFactory.fromResource(R.drawable.searchmark));
		
		// Zoom level 15 around the fix; animateCamera moves there smoothly instead of jumping.
		CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(latitude, longitude)).zoom(15).build();
supportMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		
		
		
		
		pic=findViewById(R.id.imgCustomer);
		
		
		// Must run after customerName, vehicleDetails and pic are assigned, because it writes to
		// them.
		getCurrentuser();
		
}
	
	/**
	 * Finds the first "SocialHelp" row whose UserID equals the stored one and sets its ShareRide
	 * field to onStatus ("yes" or "no"); if no row comes back, nothing is saved.
	 */
	void updateShareStatus(String onStatus)
	{
		SharedPreferences p=PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		String userId=p.getString("UserID", "");
		

		ParseQuery<ParseObject> query = ParseQuery.getQuery("SocialHelp");
		query.whereEqualTo("UserID",userId);
		query.getFirstInBackground(new GetCallback<ParseObject>() {

			@Override
			public void done(ParseObject status, ParseException e) {
				
				if(status!=null)
				{
					status.put("ShareRide",  onStatus);
					
					status.saveInBackground();
				
				}
			}
		});
	}
	
	/**
	 * Asks for a destination in a dialog. Save copies the text into the static endingPoint, and
	 * Cancel keeps the previous value. Saving an empty box resets it to "", which blocks sending.
	 */
	void setEnding()
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Destination");
		alert.setMessage("Enter destination location");
		final EditText input = new EditText(this);
		alert.setView(input);

		alert.setPositiveButton("Save", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
		  endingPoint = input.getText().toString();
		  
		  }
		});

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int whichButton) {
		    // Canceled.
		  }
		});

		alert.show();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Applies the a1/a2 transition animations each time the activity resumes.
		overridePendingTransition(R.animator.a1, R.animator.a2);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sharemenu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Handle item selection
		
		final int id=item.getItemId();
		
		// Every branch returns true, so the selection is always reported as handled.
		switch (id)
		{
		case android.R.id.home:
		{
			Intent intent = new Intent(getApplicationContext(), RoadSideAssistance.class);
			startActivity(intent);
			break;
		}
		
		case R.id.profile:
		{
			Intent intent= new Intent(getApplicationContext(), CustomerRegister.class);
			startActivity(intent);
			break;
		}case R.id.currentshare:
		{
			// An empty "CurrentShareUserID" means there is no earlier share. A destination of "no"
			// opens ShareAccepted, and any other value opens ShareRequestDetails; both screens get
			// their input through static fields set before startActivity.
			SharedPreferences p=PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			String userId=p.getString("CurrentShareUserID", "");
			String destination=p.getString("CurrentShareDestination", "");
			
			if(userId.equals(""))
			{
				Toast.makeText(getApplicationContext(), "No previous request", Toast.LENGTH_LONG).show();
			}
			
			else if(destination.equals("no"))
			{
				ShareAccepted.uId=userId;
				Intent intent= new Intent(getApplicationContext(), ShareAccepted.class);
				startActivity(intent);
			}
			else {
				
				ShareRequestDetails.uId=userId;
				ShareRequestDetails.destination=destination;
				Intent intent= new Intent(getApplicationContext(), ShareRequestDetails.class);
				startActivity(intent);
				
			}
			break;
		}
		

		default:
			break;
		}
		return true;
	}
	
	  // Lists other ride-sharing users within 2 km of the current position
	  void getUsers2KM()
	  {
		  SharedPreferences p=PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		  // The own UserID is read once so the loop can skip the user's own row.
		  final String userID=p.getString("UserID", "");
		  
		  ParseQuery<ParseObject> query = ParseQuery.getQuery("SocialHelp");
		  // Rows come back newest first, but list rows are appended later in separate async
		  // callbacks, so the list order follows completion order and may differ.
		  query.addDescendingOrder("updatedAt");
		  
		  query.whereEqualTo("ShareRide","yes");
			
			query.findInBackground(new FindCallback<ParseObject>() 
			{
								
				@Override
				public void done(List<ParseObject> users, ParseException e) {
					
					if(e==null)
					{
						if(users.size()>0)
						{
							for(final ParseObject user: users)
							{
								// Coordinates are stored as strings and parsed here. The 2000
								// cut-off is in metres because getDistance returns
								// Location.distanceTo: a user 1500 m away is kept, and one 2500 m
								// away is dropped.
								if(!user.get("UserID").toString().equals(userID))
						{
								   double latitude = Double.parseDouble((String) user.get("Latitude"));
								   double longitude = Double.parseDouble((String) user.get("Longitude"));
								
								   double distance=getDistance(latitude, longitude);
								  
								if(distance <=2000)
								{
						//request user picture
				     		ParseFile imgFile=(ParseFile) user.get("ImageFile");
						
						 	// Users without an ImageFile are never passed to getVehicle, so they
						 	// do not appear in the list.
						 	if(imgFile!=null)
						{
					    			
				imgFile.getDataInBackground(new GetDataCallback() {

						@Override
						public void done(byte[] data, ParseException e) {
				
				Bitmap bmp = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);  
			
					
							// The row (image, name, rating, vehicle, userID) is added in
							// getVehicle, only when the vehicle type matches.
							getVehicle((String) user.get("UserID"), bmp, user);
						}
						});
							}
						}
						}
					}
					}
				}
					
				}
			});
	  }
		
	  /**
	   * Returns the straight-line distance in metres from the static startPoint to the given
	   * point. If anything throws, it returns 5000, which is above the 2000 cut-off, so that user
	   * is dropped.
	   */
	  private double getDistance(double latitude2, double longitude2) {
		  
		  float distance;
		  try{
		    Location startPoint=new Location("point A");
			startPoint.setLatitude(ShareRide.startPoint.latitude);
			startPoint.setLongitude(ShareRide.startPoint.longitude);
			
		    Location endpoint=new Location("point B");
		    endpoint.setLatitude(latitude2);
		    endpoint.setLongitude(longitude2);
		    
			distance=startPoint.distanceTo(endpoint);
		  
		  
		  
		  
		return distance;
			}catch(Exception ex)
		  {
			  distance=5000;
		  }
		  return distance;
		}
	  
	  /**
	   * Builds a JSON push holding the sender's UserID, the current endingPoint and an alert text,
	   * and targets installations whose UserID equals receiverId; the send result is ignored.
	   */
	  void notifyForHelp(final String receiverId)
	  {
		  SharedPreferences p=PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		  String userId=p.getString("UserID", "");
		  
		  
	  
		  // The object is created before the puts, so if a put throws, the keys added so far are
		  // still sent.
		  JSONObject message = null;
try{
message=new JSONObject();
message.put("UserID", ""+userId);
message.put("Destination",""+endingPoint);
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
	
		}
});
}
	  
/**
 * Loads the newest "UserVehicles" row for uID. Only when its VehicleType equals the local
 * "VehicleType" preference are picture, name, rating, "plate, model" and uID appended together,
 * which keeps the five lists aligned.
 */
void getVehicle(final String uID, final Bitmap bmp, final ParseObject user)
{
	SharedPreferences p=PreferenceManager.getDefaultSharedPreferences(getBaseContext());
	final String vehicleType=p.getString("VehicleType", "");
	
ParseQuery<ParseObject> query = ParseQuery.getQuery("UserVehicles");
query.addDescendingOrder("updatedAt");
query.whereEqualTo("UserID", uID);
query.getFirstInBackground(new GetCallback<ParseObject>() {
	
	@Override
	public void done(ParseObject vehicleDetails, ParseException e) {
		if(e==null && vehicleDetails!=null)
		{
				if(vehicleType.equals((String)vehicleDetails.get("VehicleType")))
				{
			img.add(bmp);
			userName.add((String)user.get("Name"));
			rating.add((String)user.get("Rating"));
			vehicle.add((String)vehicleDetails.get("VehiclePlate")+", "+ (String)vehicleDetails.get("VehicleModel"));
			userID.add(uID);
			// A new adapter over the same lists is set after each match, so the ListView shows
			// every row gathered so far.
			UsersList userslist=new UsersList(ShareRide.this, img, userName, vehicle, rating,userID);
			
			list.setAdapter(userslist);
				}
		}else
		{
			// When the lookup does not yield a row, the error text is shown instead of adding a
			// row.
			Toast.makeText(getApplicationContext(),""+e.toString(),Toast.LENGTH_LONG).show();
		}
		
	}
	
	
});
	
}


/**
 * Fills the header from preferences at once, then fetches the user's newest "SocialHelp" row for
 * rating and picture. The progress dialog is dismissed in that callback whether or not a row came
 * back.
 */
void getCurrentuser()
{
	progressDialog=ProgressDialog.show(this, "", "Please Wait loading nearest users..." , true);
	
	
	RatingBar rate=findViewById(R.id.customerRating);
	
	LayerDrawable stars = (LayerDrawable) rate.getProgressDrawable();
	
	// Tints layer 2 of the rating bar's drawable, the filled stars, yellow.
	stars.getDrawable(2).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
	   
	SharedPreferences p=PreferenceManager.getDefaultSharedPreferences(getBaseContext());
	String userId=p.getString("UserID", "");
	String name=p.getString("CustomerName", "");
	String carModel=p.getString("CarModel", "");
	String carPlate=p.getString("CarPlate", "");
	
	customerName.setText(name);
	vehicleDetails.setText(carPlate+","+carModel);
	ParseQuery<ParseObject> query = ParseQuery.getQuery("SocialHelp");
	query.addDescendingOrder("updatedAt");
	query.whereEqualTo("UserID", userId);
	
	query.getFirstInBackground(new GetCallback<ParseObject>() {

		@Override
		public void done(ParseObject userObj, ParseException e)
		{
			progressDialog.dismiss();
			if(userObj!=null)
			{
				// The rating is stored as a string and is parsed and shown only inside the picture
				// callback, so a user without an ImageFile gets no rating displayed.
				final String rating=(String) userObj.get("Rating");
				
				//request user picture
	     		ParseFile imgFile=(ParseFile) userObj.get("ImageFile");
			
			 	if(imgFile!=null)
			{
		    			
					imgFile.getDataInBackground(new GetDataCallback() {

			@Override
			public void done(byte[] data, ParseException e) {
	
			Bitmap bmp = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);  
				//set user details
					
					rate.setRating(Float.parseFloat(rating));
		
			pic.setImageBitmap(bmp);
		
				
			}
			});
			}
			}
		
		}
	});
	
	 
}

/**
 * True only for the exact value "yes"; a missing key or "no" gives false.
 */
boolean isShareRide()
{
	SharedPreferences p=PreferenceManager.getDefaultSharedPreferences(getBaseContext());
	String isSharingRide=p.getString("IsShareRide", "");
	
	if(isSharingRide.equals("yes"))
	{
		return true;
	}
	else
	{
		return false;
	}
		
}


}
