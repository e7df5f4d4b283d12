/*
 * Presents four roadside services plus left and right navigation. Tapping a service tile first
 * calls isVehicleExist; with a saved car plate it records the service name in SelectSP.reqStatus,
 * opens SelectSP and finishes, otherwise vehiceAlert offers registration. Long-pressing a tile
 * sets DetailTutorial.bgImage to that tile's drawable and opens the tutorial. The left area or a
 * rightward fling returns to HomeActivity, the right area or a leftward fling opens SocialHelp,
 * and both finish this screen. On creation it also warns when network-based location is off.
 */
package evdario;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dev.myinteligentcar.R;
import com.example.myinteligentcar.HomeActivity;

import socialhelp.SocialHelp;

import tutorial.DetailTutorial;

public class RoadSideAssistance extends Activity implements GestureDetector.OnGestureListener{
	/**
	 * Detects flings from touches that reach the activity itself through onTouchEvent; of the
	 * gesture callbacks only onFling acts.
	 */
	private GestureDetector gd;
			
	LinearLayout roadSideHelp,fuelDelivery,towing,battery;
	RelativeLayout left,right;
	/**
	 * Holds whether the network location provider was on when onCreate ran; it is read once there
	 * and not refreshed afterwards.
	 */
	private boolean isNetworkEnabled = false;
	/**
	 * Shown when a service is chosen with no saved car plate. The dialog cannot be dismissed by
	 * back or an outside touch, and both buttons finish this activity, so the user leaves either
	 * for RegsiterVehicle or back to whatever was below this screen.
	 */
	public void vehiceAlert(String msg){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);	
	    builder.setMessage(msg)
		       .setCancelable(false)
		       .setPositiveButton("Register", new DialogInterface.OnClickListener() {
		           public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
		        		// Go to register page 
		        		Intent intent = new Intent(getApplicationContext(),RegsiterVehicle.class);
		        		startActivity(intent);	
		        		finish();
		           }	           
		       })
		       .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		           public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
		        	   finish();
		           }
		       });
		final AlertDialog alert = builder.create();
		alert.show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_roadside_assistance);
		
		// Only the network provider is checked; if it is off, a dialog offers the system location
		// settings, but the setup below continues either way because showing the dialog does not
		// block.
		LocationManager locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
		isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		
		if(!isNetworkEnabled){
			 AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		     alertDialog.setMessage("Location is turned off. Turn on the location for this application to work properly");
		     alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
		     public void onClick(@SuppressWarnings("unused") DialogInterface dialog, @SuppressWarnings("unused") int which) {
		        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		        startActivity(intent);
		       }
		     });
		     alertDialog.show();
		}
		
		  // The activity is its own listener, so the flings detected here arrive in onFling below.
		  gd = new GestureDetector(this, this);
		  
		  left = findViewById(R.id.clickLeft);		  		  
		  left.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View arg0) {
	            	Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
					// CLEAR_TOP brings back a HomeActivity already in the task and drops the
					// activities above it instead of stacking a new copy; this screen is then
					// finished.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					overridePendingTransition(R.animator.in, R.animator.out);
					finish();
	            }
	        });
		  
		right = findViewById(R.id.clickRight);		  		  
		right.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View arg0) {
	            	// Tapping the right area does the same as a leftward swipe in onFling, with
	            	// the same transition.
	            	Intent intent = new Intent(getApplicationContext(), SocialHelp.class);
					startActivity(intent);
					overridePendingTransition(R.animator.a1, R.animator.a2);
					finish();
	            }
	        });
		
		roadSideHelp = findViewById(R.id.clickRoadSide);		  		  
		roadSideHelp.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View arg0) {
	            	 // Check if Vehicle is registered or not
	            	if(!isVehicleExist()){
	            		// Ask user to register vehicle.
	            		vehiceAlert("Please register to your self to enjoy these services");
	            	}
	            	else{
	            		//Redirect to new activity to select Service provider for this request.
	            		SelectSP.reqStatus = "Road Side Help";
	            		// The service name reaches SelectSP through its static reqStatus field,
	            		// which is assigned on the line above before this start; each of the four
	            		// service tiles repeats this pattern with its own name.
	            		Intent intent = new Intent(getApplicationContext(), SelectSP.class);
						startActivity(intent);
						finish();
	            	}
	            	            		            		
	            }
	        });
		roadSideHelp.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View arg0) {
				// A long press opens the tutorial for this tile; bgImage is a static field set
				// before starting DetailTutorial, and returning true consumes the press so the
				// click handler does not also run.
				DetailTutorial.bgImage = R.drawable.rt3;
				Intent intent = new Intent(getApplicationContext(), DetailTutorial.class);
				startActivity(intent);
				return true;
			}
		});

		fuelDelivery = findViewById(R.id.clickFuelDelivery);		  		  
		fuelDelivery.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View arg0) {
	            	// Check if Vehicle is registered or not
	            	if(!isVehicleExist()){
	            		// Ask user to register vehicle.
	            		vehiceAlert("Please register to your self to enjoy these services");
	            	}
	            	else{
	            		//Redirect to new activity to select Service provider for this request.
	            		SelectSP.reqStatus = "Fuel delivery";
	            		Intent intent = new Intent(getApplicationContext(), SelectSP.class);
						startActivity(intent);
						finish();
	            	}
	            }
	        });
		fuelDelivery.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View arg0) {
				DetailTutorial.bgImage = R.drawable.rt4;
				Intent intent = new Intent(getApplicationContext(), DetailTutorial.class);
				startActivity(intent);
				return true;
			}
		});
	
		towing = findViewById(R.id.clickTowing);		  		  
		towing.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View arg0) {
	 
	            	// Check if Vehicle is registered or not
	            	if(!isVehicleExist()){
	            		// Ask user to register vehicle.
	            		vehiceAlert("Please register to your self to enjoy these services");
	            	}
	            	else{
	            		//Redirect to new activity to select Service provider for this request.
	            		SelectSP.reqStatus = "Towing";
	            		Intent intent = new Intent(getApplicationContext(), SelectSP.class);
						startActivity(intent);
						finish();
	            	}
	            }
	        });
		towing.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View arg0) {
				DetailTutorial.bgImage = R.drawable.rt1;
				Intent intent = new Intent(getApplicationContext(), DetailTutorial.class);
				startActivity(intent);
				return true;
			}
		});
		
	
		battery = findViewById(R.id.clickBattery);		  		  
		battery.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View arg0) {
	            	// Check if Vehicle is registered or not
	            	if(!isVehicleExist()){
	            		// Ask user to register vehicle.
	            		vehiceAlert("Please register to your self to enjoy these services");
	            	}
	            	else{
	            		//Redirect to new activity to select Service provider for this request.
	            		SelectSP.reqStatus = "Battery jump start";
	            		Intent intent = new Intent(getApplicationContext(), SelectSP.class);
						startActivity(intent);
						finish();
	            	}
	            }
	        });	
		battery.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				DetailTutorial.bgImage = R.drawable.rt2;
				Intent intent = new Intent(getApplicationContext(), DetailTutorial.class);
				startActivity(intent);
				return true;
			}
		});
	}
	
	/**
	 * Treats the user as registered when the default preferences hold a non-empty CarPlate; a
	 * missing key falls back to "" and therefore counts as not registered.
	 */
	private boolean isVehicleExist() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());		    
		String carPlate = preferences.getString("CarPlate", "");
		if(carPlate.equals(""))
			return false;
		else
			return true;
	}
	
	
	/**
	 * Same registration prompt as vehiceAlert, except neither button finishes this activity:
	 * Register opens RegsiterVehicle on top of it and Cancel only closes the dialog.
	 */
	public void alert(String msg){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);	
	    builder.setMessage(msg)
		       .setCancelable(false)
		       .setPositiveButton("Register", new DialogInterface.OnClickListener() {
		           public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
		        		// Go to register page 
		        		Intent intent = new Intent(getApplicationContext(),RegsiterVehicle.class);
		        		startActivity(intent);					
		           }	           
		       })
		       .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		           public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
		        	   // Do nothing
		           }
		       });
		final AlertDialog alert = builder.create();
		alert.show();
		
		}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Only touches not consumed by a child view reach here, and all of them are passed to the
		// gesture detector.
		return gd.onTouchEvent(event);
	    }

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent arg0) {
		
	}
	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}
	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}
	/**
	 * A horizontal move of more than 10 pixels either way counts as a swipe: from x=300 to x=100
	 * gives 200, so SocialHelp opens, while from 100 to 300 the second test matches and Home
	 * opens. Vertical distance and velocity are not checked, and every fling returns true, even
	 * one under the threshold.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Swipe to the left opens social help
		if (e1.getX() - e2.getX() > 10.0F) {
			Intent intent = new Intent(getApplicationContext(), SocialHelp.class);
			startActivity(intent);
			overridePendingTransition(R.animator.a1, R.animator.a2);
			finish();
			return true;
		}
		// Swipe to the right goes back home
		if (e2.getX() - e1.getX() > 10.0F) {
			Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			overridePendingTransition(R.animator.in, R.animator.out);
			finish();
		}
		return true;
	}
	@Override
	public void onShowPress(MotionEvent arg0) {
		
	}  
}
