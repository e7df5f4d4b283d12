/*
 * Charts up to six days of driving as grouped horizontal bars for distance, average speed, top
 * speed and fuel cost. onCreate reads the fuel settings and the use_device flag from the default
 * shared preferences. It then fills the shared per-day lists from one of two sources: the local
 * SQLite table UsageData (getUsageData), or a device's position log fetched by a web service
 * (getUsageIoT). Both paths append one entry per day to date, distance, avgSpeed, topSpeed and
 * cost, and these lists must stay in step. Both paths end in plot, which turns those lists into
 * four bar data sets labelled by date.
 */
package alvarix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.dev.myinteligentcar.R;
import com.dev.myinteligentcar.Utils;
import com.dev.myinteligentcar.api.DeviceData;
import com.dev.myinteligentcar.api.IWsdl2CodeEvents;
import com.dev.myinteligentcar.api.Service;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UsageEfficiency extends AppCompatActivity {

    /**
     * Used both to parse the stored start date and to format every day label, so labels from both
     * sources look alike.
     */
    static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MMM dd, yyyy");
    Toolbar toolbar;
    ListView list;
    /**
     * fuelCost and fuelPerKm stay 0 when the preference text is not a number. A zero fuelCost
     * makes every cost 0 on both paths, and a zero fuelPerKm also zeroes the device-path cost.
     */
    float runFinal, brakeFinal, normalFinal, fuelCost, fuelPerKm;
    int brake, run, normal;
    private SQLiteDatabase usageDb;
    private boolean useDevice = false;
    private String deviceId = null;
    private HorizontalBarChart barChart = null;
    private ProgressBar progressBar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usage_efficiency);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        setUpToolBar();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        useDevice = preferences.getBoolean("use_device", false);
        deviceId = preferences.getString("DeviceId", null);
        try {
            fuelCost = Float.parseFloat(preferences.getString("FuelCost", "0"));
        } catch (Exception e) {
            Log.w(UsageEfficiency.class.getSimpleName(), e);
        }
        try {
            fuelPerKm = Float.parseFloat(preferences.getString("FuelUsed", "0"));
        } catch (Exception e) {
            Log.w(UsageEfficiency.class.getSimpleName(), e);
        }
        getActionBar();
        barChart = (HorizontalBarChart) findViewById(R.id.barchart);
        if (useDevice) {
            getUsageIoT();
        } else {
            getUsageData();
        }
    }

    private void setUpToolBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Per-day series shared by both loading paths and by plot: index i of date, distance,
     * avgSpeed, topSpeed and cost all describe the same day. hour, min, quality and location are
     * filled only by getUsageData and are never plotted.
     */
    ArrayList<String> date = new ArrayList<>();
    ArrayList<Float> distance = new ArrayList<>();
    ArrayList<String> hour = new ArrayList<String>();
    ArrayList<String> min = new ArrayList<String>();
    ArrayList<Float> avgSpeed = new ArrayList<Float>();
    ArrayList<Float> topSpeed = new ArrayList<Float>();
    ArrayList<Float> quality = new ArrayList<Float>();
    ArrayList<Float> cost = new ArrayList<Float>();
    ArrayList<String> location = new ArrayList<String>();

    void getUsageData() {
        try {
            usageDb = openOrCreateDatabase("\\data"
                    + "base\\UsageDB.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
            // The create statement throws once the table exists, and the empty catch lets later
            // runs continue with the opened database.
            usageDb.execSQL("Create Table UsageData(Distance text,CurrentDate text,IdleTime text,RunTime text,"
                    + "Acceleration text,DeAcceleration text,ContinueDrive text,StartLoc text,EndLoc text,StartDate text,"
                    + "AvgSpeed text,TopSpeed text,FuelKm text)");

        } catch (Exception ex) {
        }
        Cursor c = usageDb.rawQuery("SELECT * FROM UsageData", null);
        int count = c.getCount();
        if (count > 0) {
            c.moveToLast();
            int i = 0;
            // walk back over at most the last six records
            do {
                i++;
                // Column positions follow the create statement: 0 Distance, 3 RunTime, 4
                // Acceleration, 5 DeAcceleration, 6 ContinueDrive, 7 StartLoc, 8 EndLoc, 9
                // StartDate, 11 TopSpeed, 12 FuelKm.
                Double dist = Double.parseDouble(c
                        .getString(0));
                brake = Integer.parseInt(c
                        .getString(5));
                run = Integer.parseInt(c
                        .getString(4));
                normal = Integer.parseInt(c
                        .getString(6));
                // Computes the share of each of the three counts; for example, 2, 3 and 15 give a
                // total of 20 and a normalFinal of 75. When all three are zero, the fields keep
                // their values from the previous record.
                float total = brake + run + normal;
                if (total > 0) {

                    brakeFinal = (brake / total) * 100;
                    runFinal = (run / total) * 100;
                    normalFinal = (normal / total) * 100;

                }
                if (dist > 0) {
                    // Every value is inserted at index 0 while the cursor walks backwards, so each
                    // list ends up ordered oldest first.
                    quality.add(0, Float.valueOf(Math.round(normalFinal)));
                }
                float efficiency = Float.parseFloat(c
                        .getString(12));
                // Distance divided by FuelKm gives the fuel used, and that times fuelCost gives
                // the day's cost. For example, 60 divided by 15 is 4 units, which at a cost of 100
                // gives 400. With a distance under 1 or a zero FuelKm, the cost is 0.
                float totalFuelToday = Float.parseFloat(c.getString(0)) / efficiency;
                if (dist < 1 || efficiency == 0) {
                    cost.add(0, Float.valueOf(0));
                } else {
                    cost.add(0, Float.valueOf(Math.round(totalFuelToday * fuelCost)));
                }
                try {
                    // A StartDate already in the MMM dd, yyyy form is reformatted the same way;
                    // anything else is kept as the stored text.
                    Date date = DATE_FORMAT.parse(c.getString(9));
                    this.date.add(0,
                            DATE_FORMAT.format(date));
                } catch (ParseException e) {
                    this.date.add(0,
                            c.getString(9));
                }
                if (dist < 1) {
                    distance.add(0, Float.valueOf(0));
                } else {
                    distance.add(0, Float.valueOf(Math.round(dist)));
                }
                // RunTime is in seconds and is split into whole hours and minutes. For example,
                // 5400 gives 1 h 30 min and an hoursD of 1.5, so a distance of 45 averages 30.
                // Leftover seconds are dropped.
                int second = Integer.parseInt(c.getString(3));
                int hours = (int) (second / 3600);
                int minutes = (second % 3600) / 60;
                hour.add(0, "" + hours);
                min.add(0, "" + minutes);
                double minutesD = minutes;
                double hoursD = hours;
                minutesD = minutesD / 60;
                hoursD = hoursD + minutesD; // hours decimal
                double avg = 0;
                if (hoursD > 0)
                    avg = dist / hoursD;
                // A distance under 1 shows an average of 0, and an average that rounds above 130
                // is shown as 40.
                if (dist < 1) {
                    avgSpeed.add(0, Float.valueOf(0));
                } else if (Math.round(avg) > 130) {
                    avgSpeed.add(0, Float.valueOf(40));
                } else {
                    avgSpeed.add(0, Float.valueOf(Math.round(avg)));
                }
                // Top speed is never shown below the computed average: a stored 25 with an average
                // of 30 shows 30.
                if (dist < 1) {
                    topSpeed.add(0, Float.valueOf(0));
                } else if (Math.round(Double.parseDouble(c.getString(11))) < Math
                        .round(avg)) {
                    topSpeed.add(
                            0,
                            Float.valueOf(Math.round(avg)));
                } else {
                    topSpeed.add(0, Float.valueOf(Math.round(Double
                            .parseDouble(c.getString(11)))));
                }
                location.add(0, c.getString(7) + ","
                        + c.getString(8));
                // Stops at the first row when fewer than six exist, so moveToPrevious never leaves
                // the result set.
                if (c.isFirst()) {
                    break;
                }
                c.moveToPrevious();
            } while (i < 6);
        }
        c.close();
        // plot runs only when at least one record was read, since the chart needs day labels.
        if (this.date.size() > 0) {
            plot();
        }
    }

    /**
     * Builds one bar data set per series, giving each day the same x-index i in all four sets.
     * This groups a day's four bars under the label date.get(i).
     */
    private void plot() {
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        ArrayList<BarEntry> valueSet1 = new ArrayList<BarEntry>();
        for (int i = 0; i < distance.size(); i++) {
            valueSet1.add(new BarEntry(distance.get(i), i));
        }
        BarDataSet barDataSet = new BarDataSet(valueSet1, "Distance");
        barDataSet.setColor(Color.BLUE);
        dataSets.add(barDataSet);

        ArrayList<BarEntry> valueSet2 = new ArrayList<BarEntry>();
        for (int i = 0; i < avgSpeed.size(); i++) {
            valueSet2.add(new BarEntry(avgSpeed.get(i), i));
        }
        BarDataSet barDataSet1 = new BarDataSet(valueSet2, "Average speed");
        barDataSet1.setColor(Color.MAGENTA);
        dataSets.add(barDataSet1);

        ArrayList<BarEntry> valueSet3 = new ArrayList<BarEntry>();
        for (int i = 0; i < topSpeed.size(); i++) {
            valueSet3.add(new BarEntry(topSpeed.get(i), i));
        }
        BarDataSet barDataSet2 = new BarDataSet(valueSet3, "Top speed");
        barDataSet2.setColor(Color.GREEN);
        dataSets.add(barDataSet2);

        ArrayList<BarEntry> valueSet4 = new ArrayList<BarEntry>();
        for (int i = 0; i < cost.size(); i++) {
            valueSet4.add(new BarEntry(cost.get(i), i));
        }
        BarDataSet barDataSet3 = new BarDataSet(valueSet4, "Cost");
        barDataSet3.setColor(Color.RED);
        dataSets.add(barDataSet3);

        BarData barData = new BarData(date, dataSets);
        barChart.setData(barData);
        barChart.setVisibility(View.VISIBLE);
        barChart.invalidate(); // refresh
    }

    /**
     * Any menu item, including the home arrow, opens TotalDistance and closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        startActivity(new Intent(getApplicationContext(),
                TotalDistance.class));
        finish();
        return true;
    }


    private void getUsageIoT() {
        // toDate is 24 hours after whatever Utils.getMidnight returns, and fromDate is six days
        // and one second before toDate. For example, if getMidnight returns 00:00 on day D, the
        // range runs from 23:59:59 on D-6 to 00:00 on D+1.
        Calendar calendar = Utils.getMidnight();
        calendar.add(Calendar.HOUR, 24);
        final Date toDate = calendar.getTime();
        calendar.add(Calendar.DATE, -6);
        calendar.add(Calendar.SECOND, -1);
        Date fromDate = calendar.getTime();
        Log.d(UsageEfficiency.class.getSimpleName(), toDate.toString());
        Log.d(UsageEfficiency.class.getSimpleName(), fromDate.toString());
        try {
            Service service = new Service(new IWsdl2CodeEvents() {

                // Holds the failure reported by Wsdl2CodeFinishedWithException, so that
                // Wsdl2CodeEndedRequest can decide whether to show the retry dialog.
                Exception e = null;

                @Override
                public void Wsdl2CodeStartedRequest() {
                    // These isFinishing guards skip view changes once the activity is closing.
                    if (isFinishing()) return;
                    Log.d(TotalDistance.class.getSimpleName(), "webservice request started");
                    barChart.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void Wsdl2CodeFinished(String methodName, Object data) {
                    if (isFinishing()) return;
                    Log.d(TotalDistance.class.getSimpleName(), "webservice request finished : " + methodName);
                    // Records are grouped into days by comparing each record's date with the date
                    // that opened the current day. The first record of a day only opens it, and
                    // each later record adds the leg from the record before it.
                    List<DeviceData> deviceDataList = (List<DeviceData>) data;
                    if (deviceDataList == null || deviceDataList.size() < 1) {
                        return;
                    }
                    Date prevDate = null;
                    DeviceData prev = null, curr;
                    float total = 0, top = 0, minSpeed = 0, prevSpeed = 0;
                    for (int i = 0; i < deviceDataList.size(); i++) {
                        curr = deviceDataList.get(i);
                        if (prevDate != null && isSameDay(prevDate, curr.date)) {
                            float distance = 0;
                            long timeDiff = 0;
                            if (prev != null) {
                                distance = getDistance(prev.latitude, prev.longitude, curr.latitude, curr.longitude);
                                timeDiff = (curr.date.getTime() - prev.date.getTime()) / 1000;
                            }
                            float speed;
                            if ("B".equals(curr.status) && "B".equals(prev.status)) {
                                speed = 0;
                            } else if (curr.speed == 0) {
                                // With no reported speed, speed is derived from the leg: metres
                                // over seconds times 18/5 gives km/h, so 100 m in 10 s is 36.
                                speed = (timeDiff > 0) ? (distance / timeDiff * 18 / 5) : 0;
                            } else {
                                speed = curr.speed;
                            }
                            // Only a speed that rose, with an acceleration under 10 per second,
                            // can set the day's top speed.
                            float accle = (speed - prevSpeed) / timeDiff;
                            Log.d(UsageEfficiency.class.getSimpleName(), "acce = " + accle);
                            if (speed > prevSpeed && accle < 10) {
                                if (top < speed) {
                                    top = speed;
                                }
                            }
                            // the day's first speed starts its minimum
                            if (minSpeed > speed || prev.date.equals(prevDate)) {
                                minSpeed = speed;
                            }
                            // getDistance returns metres, so dividing by 1000 sums each day in
                            // kilometres.
                            total += distance / 1000;
                            Log.d(UsageEfficiency.class.getSimpleName(), String.format("time = %1$d, distance = %2$f, speed = %3$f, top = %4$f",
                                    timeDiff, distance / 1000, speed, top));
                            prevSpeed = speed;
                        } else {
                            if (prevDate != null) {
                                Log.d(UsageEfficiency.class.getSimpleName(), "adding day data");
                                date.add(DATE_FORMAT.format(prevDate));
                                distance.add(total);
                                topSpeed.add(top);
                                // The day's average is taken as the midpoint of its minimum and
                                // top speeds; for example, a minimum of 10 and a top of 50 give
                                // 30.
                                minSpeed = minSpeed + (top - minSpeed) / 2;
                                avgSpeed.add(minSpeed);
                                // Cost is total divided by fuelPerKm, times fuelCost. For example,
                                // 120 km at 15 per unit with a cost of 100 gives 800. The cost is
                                // 0 when fuelPerKm is not positive.
                                float totalcost = fuelPerKm > 0 ? total / fuelPerKm * fuelCost : 0;
                                cost.add(totalcost);
                            }
                            prevDate = curr.date;
                            total = 0;
                            top = 0;
                            minSpeed = 0;
                        }
                        prev = curr;
                    }
                    // The loop only closes a day when the next day starts, so the last day is
                    // appended here.
                    if (prevDate != null) {
                        Log.d(UsageEfficiency.class.getSimpleName(), "adding day data");
                        date.add(DATE_FORMAT.format(prevDate));
                        distance.add(total);
                        topSpeed.add(top);
                        minSpeed = minSpeed + (top - minSpeed) / 2;
                        avgSpeed.add(minSpeed);
                        float totalcost = fuelPerKm > 0 ? total / fuelPerKm * fuelCost : 0;
                        cost.add(totalcost);
                    }
                    plot();
                }

                @Override
                public void Wsdl2CodeFinishedWithException(Exception e) {
                    Log.w(TotalDistance.class.getSimpleName(), "webservice request exception", e);
                    this.e = e;
                }

                @Override
                public void Wsdl2CodeEndedRequest() {
                    if (isFinishing()) return;
                    Log.d(TotalDistance.class.getSimpleName(), "webservice request ended");
                    progressBar.setVisibility(View.INVISIBLE);
                    if (e != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(UsageEfficiency.this);
                        builder.setMessage("Network error");
                        // Retry sends the same request again, while cancelling the dialog closes
                        // the activity.
                        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getUsageIoT();
                            }
                        });
                        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                finish();
                            }
                        });
                        builder.show();
                    }
                }
            }, Utils.url("http://webservice.example/ws/Service.asmx"));
            // The call returns at once, and the results arrive through the callbacks above.
            service.getDataDeviceDTAsync(deviceId, Utils.toString(fromDate), Utils.toString(toDate), null);
        } catch (Exception e) {
            Log.w(UsageEfficiency.class.getSimpleName(), e);
        }
    }

    /**
     * Compares year, month and day in the default calendar and time zone, ignoring the time of
     * day.
     */
    private boolean isSameDay(Date prevDate, Date currDate) {
        Calendar prevCal = Calendar.getInstance();
        prevCal.setTime(prevDate);
        Calendar currCal = Calendar.getInstance();
        currCal.setTime(currDate);
        return (prevCal.get(Calendar.YEAR) == currCal.get(Calendar.YEAR)) &&
                (prevCal.get(Calendar.MONTH) == currCal.get(Calendar.MONTH)) &&
                (prevCal.get(Calendar.DAY_OF_MONTH) == currCal.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Returns the straight-line distance in metres between two coordinates, using
     * Location.distanceTo.
     */
    private float getDistance(double lat1, double lng1, double lat2, double lng2) {
        Location A = new Location("point A");
        A.setLatitude(lat1);
        A.setLongitude(lng1);
        Location B = new Location("point B");
        B.setLatitude(lat2);
        B.setLongitude(lng2);
        return A.distanceTo(B);
    }
}
