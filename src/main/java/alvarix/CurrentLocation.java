/*
 * Shows a map centred on the car's position. In phone mode it places one marker at the GPSTracker
 * position and zooms in. In device mode it asks a SOAP web service, asynchronously, for today's
 * readings of the configured device and marks the most recent run of "P" readings. onCreate reads
 * the "use_device" and "DeviceId" preferences first, because the mode picks the branch and
 * getLonLatIoT sends deviceId with its request. The request's listener shows and hides the shared
 * progressBar, and on failure it offers a retry that starts a new request. Choosing any menu item
 * opens TotalDistance and closes this screen.
 */
package alvarix;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.dev.myinteligentcar.R;
import com.dev.myinteligentcar.Utils;
import com.dev.myinteligentcar.api.DeviceData;
import com.dev.myinteligentcar.api.IWsdl2CodeEvents;
import com.dev.myinteligentcar.api.Service;
import com.example.myinteligentcar.GPSTracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.parse.ParseObject;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CurrentLocation extends FragmentActivity {
	public static String startPoint;
	public static String endPoint;
	public static double origionLat;
	public static double origionLon;
	public static double destinationLat;
	public static double destinationLon;
	public static String rideCost;
	public static String carPlate;
	public static String paymentoption;
	Button book;
	Button call;
	GoogleMap supportMap;
	private List<ParseObject> driver;
	private ProgressDialog progressDialog;

	GPSTracker gps;
	LocationManager locationManager;
	boolean isGPSEnabled = false;

	/**
	 * These stay 0.0 unless gps.canGetLocation() is true in onCreate; the phone-mode marker and
	 * camera use them either way.
	 */
	double latitude, longitude;

	/**
	 * Shows a dialog the user cannot dismiss without pressing its one button, which opens the
	 * system location-source settings so location can be switched on.
	 */
	public void alert(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				CurrentLocation.this);
		builder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								startActivity(new Intent(
										Settings.ACTION_LOCATION_SOURCE_SETTINGS));
							}
						}).create().show();
	}

	private boolean useDevice = false;

	private String deviceId = null;

	private ProgressBar progressBar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_current_location);

		progressBar = (ProgressBar) findViewById(R.id.progressbar);

		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// Both values are read once per creation, so changing the preferences takes effect only
		// when the activity is created again.
		useDevice = settings.getBoolean("use_device", false);
		deviceId = settings.getString("DeviceId", null);

		getActionBar();

		gps = new GPSTracker(CurrentLocation.this);
		if (gps.canGetLocation()) {

			latitude = gps.getLatitude();
			longitude = gps.getLongitude();

		}
		SupportMapFragment currentlocationmap = ((SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map));
		// The map comes from the fragment declared with id map in activity_current_location, so
		// that layout must contain a SupportMapFragment with that id.
		supportMap = currentlocationmap.getMap();

		supportMap.setBuildingsEnabled(true);
		supportMap.setIndoorEnabled(true);
		supportMap.setMyLocationEnabled(true);
		supportMap.setTrafficEnabled(true);

		// In device mode the camera is left to the web-service callback, which fits it to the
		// drawn points; in phone mode it is centred here at zoom level 15.
		if (useDevice) {
			getLonLatIoT();
		} else {
			MarkerOptions markerOptionsStart = new MarkerOptions()
					.position(new LatLng(latitude, longitude))
					.title("Current Location")
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.searchmark));
			supportMap.addMarker(markerOptionsStart);
			CameraPosition cameraPosition = new CameraPosition.Builder()
					.target(new LatLng(latitude, longitude)).zoom(15).build();
			supportMap.animateCamera(CameraUpdateFactory
					.newCameraPosition(cameraPosition));
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		overridePendingTransition(R.animator.a1, R.animator.a2);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent i = new Intent(getApplicationContext(), TotalDistance.class);
		this.startActivity(i);
		finish();
		return true;
	}

	/**
	 * Builds a listener, then starts an asynchronous request for deviceId's readings over the day
	 * window below; results come back through the listener's callbacks. An exception thrown while
	 * setting up the request is only logged, so the map stays empty with no message.
	 */
	private void getLonLatIoT() {
		try {
			// today, from midnight to one second before the next midnight
			Calendar cal = Utils.getMidnight();
			Date startDate = cal.getTime();
			cal.add(Calendar.DATE, 1);
			cal.add(Calendar.SECOND, -1);
			Date endDate = cal.getTime();
			IWsdl2CodeEvents event = new IWsdl2CodeEvents() {
				// Holds a failure passed to Wsdl2CodeFinishedWithException so that
				// Wsdl2CodeEndedRequest, which hides the progress bar, can decide whether to show
				// the error dialog. Each call to getLonLatIoT builds a new listener, so a retry
				// starts with this cleared.
				Exception e = null;

				@Override
				public void Wsdl2CodeStartedRequest() {
					// UI work is skipped once the activity is finishing, because its views and
					// dialogs may no longer be usable.
					if (CurrentLocation.this.isFinishing())
						return;
					// The log tag is TotalDistance's simple name, so these entries appear under
					// that tag and not under this class.
					Log.d(TotalDistance.class.getSimpleName(),
							"webservice request started");
					progressBar.setVisibility(View.VISIBLE);
				}

				@Override
				public void Wsdl2CodeFinished(String methodName, Object data) {
					if (CurrentLocation.this.isFinishing())
						return;
					Log.d(TotalDistance.class.getSimpleName(),
							"webservice request finished : " + methodName);
					boolean isFirst = false;
					// The result is cast without a check to a list of DeviceData; a null or empty
					// list leaves the map as it is.
					List<DeviceData> list = (List<DeviceData>) data;
					if (list != null && list.size() >= 1) {
						LatLng latLng;
						DeviceData p;
						LatLngBounds.Builder builder = LatLngBounds.builder();
						// walk back from the newest point; stop at a "B" point once "P" points were found
						for (int i = list.size() - 1; i >= 0; i--) {
							p = list.get(i);
							latLng = new LatLng(p.latitude, p.longitude);
							if (isFirst && "B".equals(p.status)) {
								break;
							} else if ("P".equals(p.status)) {
								isFirst = true;
								MarkerOptions markerOptionsStart = new MarkerOptions()
										.position(latLng)
										.title("")
										.icon(BitmapDescriptorFactory
												.fromResource(R.drawable.searchmark));
								supportMap.addMarker(markerOptionsStart);
								builder.include(latLng);
							}
						}
						// The newest reading is always marked and added to the bounds, so the
						// builder holds at least one point even when no "P" was found. If the
						// newest reading is "P", it gets a second marker at the same spot.
						p = list.get(list.size() - 1);
						latLng = new LatLng(p.latitude, p.longitude);
						MarkerOptions markerOptionsStart = new MarkerOptions()
								.position(latLng)
								.title("")
								.icon(BitmapDescriptorFactory
										.fromResource(R.drawable.searchmark));
						supportMap.addMarker(markerOptionsStart);
						builder.include(latLng);
						// Moves the camera so every included point fits, with 100 pixels of
						// padding; with a single point the bounds shrink to that point.
						supportMap
								.animateCamera(CameraUpdateFactory
										.newLatLngBounds(builder.build(), 100));
					}

				}

				@Override
				public void Wsdl2CodeFinishedWithException(Exception e) {
					Log.w(TotalDistance.class.getSimpleName(),
							"webservice request exception", e);
					this.e = e;
				}

				@Override
				public void Wsdl2CodeEndedRequest() {
					if (CurrentLocation.this.isFinishing())
						return;
					Log.d(TotalDistance.class.getSimpleName(),
							"webservice request ended");
					progressBar.setVisibility(View.INVISIBLE);
					if (e != null) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								CurrentLocation.this);
						builder.setMessage("Network error");
						builder.setPositiveButton("Retry",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// Retry runs the whole request again through a new
										// listener and a new Service.
										getLonLatIoT();
									}
								});
						// Cancelling the dialog, for example with the back button, closes the
						// activity instead of retrying.
						builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								CurrentLocation.this.finish();
							}
						});
						builder.show();
					}
				}

			};
			Service service = new Service(event,
					Utils.url("http://service.example/itransws/Service.asmx"));
			service.getDataDeviceDTAsync(deviceId, Utils.toString(startDate),
					Utils.toString(endDate), null);
		} catch (Exception ex) {
			Log.w(TotalDistance.class.getSimpleName(), ex);
		}
	}
}
