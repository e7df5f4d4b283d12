/*
 * Shows the car's recorded track on a map, using the same layout as CurrentLocation. In phone mode
 * it marks every longitude/latitude pair stored in a local SQLite table, LongLat, and centres the
 * camera on the GPSTracker position at zoom 15. In device mode it asks a SOAP web service for all
 * of today's readings of the configured device, marks every one and fits the camera to them. The
 * "use_device" and "DeviceId" preferences read in onCreate pick the mode and supply the device id.
 * The request's listener shows and hides the shared progressBar and, on failure, shows a retry
 * dialog.
 */
package alvarix;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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

public class DistanceMap extends FragmentActivity {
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
	double startLat, startLon;

	/**
	 * Opened and closed inside getLonLat; the database is not kept open between calls.
	 */
	private SQLiteDatabase usageDb;

	private List<ParseObject> driver;
	private ProgressDialog progressDialog;

	GPSTracker gps;
	LocationManager locationManager;

	double latitude, longitude;

	public void alert(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(DistanceMap.this);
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
		useDevice = settings.getBoolean("use_device", false);
		deviceId = settings.getString("DeviceId", null);

		getActionBar();

		gps = new GPSTracker(DistanceMap.this);
		if (gps.canGetLocation()) {

			latitude = gps.getLatitude();
			longitude = gps.getLongitude();

		}
		SupportMapFragment currentlocationmap = ((SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map));
		supportMap = currentlocationmap.getMap();
		// Any exception from map setup or from reading the database, such as a stored coordinate
		// that is not a number, is swallowed here, and the map keeps whatever was drawn before the
		// throw.
		try {
			supportMap.setBuildingsEnabled(true);
			supportMap.setIndoorEnabled(true);
			supportMap.setMyLocationEnabled(true);
			supportMap.setTrafficEnabled(true);

			if (useDevice) {
				getLonLatIoT();
			} else {
				getLonLat();
			}

			// This runs after getLonLat, so the camera centres on the phone's GPS position and not
			// on the stored points, which may lie off screen.
			if (!useDevice) {
				CameraPosition cameraPosition = new CameraPosition.Builder()
						.target(new LatLng(latitude, longitude)).zoom(15)
						.build();
				supportMap.animateCamera(CameraUpdateFactory
						.newCameraPosition(cameraPosition));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Opens or creates the database, makes sure the LongLat table exists, then marks one point per
	 * row. The first time the table is created empty, so nothing is drawn until other code inserts
	 * rows.
	 */
	void getLonLat() {
		try {
			usageDb = this.openOrCreateDatabase("\\database\\"
					+ "TotalDistance" + ".db",
					SQLiteDatabase.CREATE_IF_NECESSARY, null);

			// the table may already exist
			try {
				// The column order here sets the cursor indexes used below: column 0 is Longitude
				// and column 1 is Latitude.
				usageDb.execSQL("Create Table LongLat(Longitude text,Latitude text)");
			} catch (Exception e) {
			}
		} catch (Exception e) {
		}
		Cursor cur = usageDb.rawQuery("SELECT * FROM LongLat", null);
		if (cur.moveToFirst()) {
			do {
				// Values are stored as text and parsed here. A value Double.parseDouble cannot
				// read throws NumberFormatException, which reaches the catch in onCreate.
				double userlat = Double.parseDouble(cur.getString(1));
				double userlon = Double.parseDouble(cur.getString(0));
				MarkerOptions markerOptionsStart = new MarkerOptions()
						.position(new LatLng(userlat, userlon))
						.title("")
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.searchmark));
				supportMap.addMarker(markerOptionsStart);
			} while (cur.moveToNext());
		}
		// The cursor is closed before the database it reads from.
		cur.close();
		usageDb.close();

	}

	/**
	 * Requests deviceId's readings from midnight to 23:59:59 today. Unlike the listener in
	 * CurrentLocation, this one marks every returned reading, whatever its status.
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
				// Carries a failure from Wsdl2CodeFinishedWithException to Wsdl2CodeEndedRequest,
				// which decides whether to show the error dialog; a retry builds a new listener,
				// so this starts out null again.
				Exception e = null;

				@Override
				public void Wsdl2CodeStartedRequest() {
					if (DistanceMap.this.isFinishing())
						return;
					Log.d(TotalDistance.class.getSimpleName(),
							"webservice request started");
					progressBar.setVisibility(View.VISIBLE);
				}

				@Override
				public void Wsdl2CodeFinished(String methodName, Object data) {
					if (DistanceMap.this.isFinishing())
						return;
					Log.d(TotalDistance.class.getSimpleName(),
							"webservice request finished : " + methodName);
					List<DeviceData> list = (List<DeviceData>) data;
					if (list != null && list.size() >= 1) {
						LatLngBounds.Builder builder = LatLngBounds.builder();
						// Goes from oldest to newest and adds each reading to the bounds. For
						// example, three readings give three markers and a camera view that frames
						// all three with 100 pixels of padding.
						for (int i = 0; i < list.size(); i++) {
							DeviceData p = list.get(i);
							// Each reading is also printed to standard output, as well as being
							// drawn.
							System.out
									.println("divice data is = " + p.toString());
							LatLng latLng = new LatLng(p.latitude, p.longitude);
							MarkerOptions markerOptionsStart = new MarkerOptions()
									.position(latLng)
									.title("")
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.searchmark));
							supportMap.addMarker(markerOptionsStart);
							builder.include(latLng);
						}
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
					if (DistanceMap.this.isFinishing())
						return;
					progressBar.setVisibility(View.INVISIBLE);
					Log.d(TotalDistance.class.getSimpleName(),
							"webservice request ended");
					if (e != null) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								DistanceMap.this);
						builder.setMessage("Network error");
						builder.setPositiveButton("Retry",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										getLonLatIoT();
									}
								});
						builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								DistanceMap.this.finish();
							}
						});
						// Because the dialog is not cancelable, back and outside taps do not
						// dismiss it and do not trigger the cancel listener above, so Retry is the
						// way to close it.
						builder.setCancelable(false);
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

	/**
	 * Reads MyService.latData and MyService.lonData as parallel lists, pairing entry i of one with
	 * entry i of the other. A pair is skipped when either string is empty. The loop length comes
	 * from latData, so lonData must have at least as many entries.
	 */
	void getStartPoint() {
		for (int i = 0; i < MyService.latData.size(); i++) {
			if (MyService.latData.get(i).length() > 0
					&& MyService.lonData.get(i).length() > 0) {
				double userlat = Double.parseDouble(MyService.latData.get(i));
				double userlon = Double.parseDouble(MyService.lonData.get(i));
				MarkerOptions markerOptionsStart = new MarkerOptions()
						.position(new LatLng(userlat, userlon))
						.title("")
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.searchmark));
				supportMap.addMarker(markerOptionsStart);
			}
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
}
