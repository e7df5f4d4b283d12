/*
 * Shows today's driving mix as a pie chart with three slices: deceleration, acceleration and
 * continuous driving. getDates queries the "TotalDistance" class in the Parse local datastore in
 * the background. For each record dated today it turns the record's three string counts into
 * percentages in yData, and addData then rebuilds the chart from yData and the labels in xData.
 * Tapping a slice shows its label and percentage in a toast.
 */
package alvarix;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.dev.myinteligentcar.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.PercentFormatter;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DriverQuality extends Activity {
	/**
	 * These hold the counts and percentages of the last matching record processed; each of today's
	 * records overwrites the previous one.
	 */
	int brake, run, normal;
	float brakeFinal, runFinal, normalFinal;

	private PieChart mChart;
	/**
	 * Kept in step with xData and with the colour list in addData: index 0 is deceleration, 1 is
	 * acceleration, 2 is continuous driving.
	 */
	private float[] yData;
	private String[] xData = { "DeAcceleration", "Acceleration",
			"ContinuesDriving" };

	private Spinner dates;
	List<String> datesList = new ArrayList<String>();
	private RelativeLayout mainLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_idel_running);
		yData = new float[3];
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);

		// The chart is built in code and added to mainLayout, not declared in the layout.
		mChart = new PieChart(DriverQuality.this);
		mainLayout.addView(mChart);
		mChart.setAlpha(0.8f);
		mChart.setUsePercentValues(true);
		mChart.setDescription("Driving Quality");
		mChart.setDrawHoleEnabled(true);
		mChart.setHoleColorTransparent(true);
		mChart.setHoleRadius(7);
		mChart.setTransparentCircleRadius(10);
		mChart.setRotationAngle(0);
		mChart.setRotationEnabled(true);

		mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

			@Override
			public void onValueSelected(Entry e, int dataSetIndex,
					Highlight h) {

				if (e == null)
					return;
				// getXIndex is the slice position, which indexes xData because addData creates
				// each Entry with index i.
				Toast.makeText(DriverQuality.this,
						xData[e.getXIndex()] + " = " + e.getVal() + "%",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNothingSelected() {
			}
		});

		// The query finishes later, on its callback; the legend settings below are already in
		// place by the time data arrives.
		getDates();

		Legend l = mChart.getLegend();
		l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
		l.setXEntrySpace(7f);
		l.setYEntrySpace(5f);

	}

	/**
	 * Each call replaces the chart's data. The colours red, cyan and green follow slice order, and
	 * the PercentFormatter shows values as percentages.
	 */
	private void addData() {
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		for (int i = 0; i < yData.length; i++) {
			yVals1.add(new Entry(yData[i], i));
		}
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < xData.length; i++) {
			xVals.add(xData[i]);
		}
		PieDataSet dataSet = new PieDataSet(yVals1, "Idel vs Running");
		dataSet.setSliceSpace(3f);
		dataSet.setSelectionShift(5f);
		ArrayList<Integer> colors = new ArrayList<Integer>();
		colors.add(Color.RED);
		colors.add(Color.CYAN);
		colors.add(Color.GREEN);
		dataSet.setColors(colors);
		PieData data = new PieData(xVals, dataSet);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(16f);
		data.setValueTextColor(Color.BLACK);
		mChart.setData(data);
		// Clears any slice highlighted on the earlier data before redrawing.
		mChart.highlightValues(null);
		mChart.invalidate();
	}

	void getDates() {

		ParseQuery<ParseObject> query = ParseQuery.getQuery("TotalDistance");
		query.fromLocalDatastore();
		query.findInBackground(new FindCallback<ParseObject>() {

			@Override
			public void done(List<ParseObject> records, ParseException e) {
				// no results are delivered when the query failed
				if (records == null) return;
				// With several records dated today, the chart is redrawn for each one, so the last
				// record wins.
				for (ParseObject record : records) {
					String date = record.get("CurrentDate").toString();
					// Today's date uses the device's default time zone, in the same yyyy-MM-dd
					// form as the stored CurrentDate string.
					String currentDate = new SimpleDateFormat("yyyy-MM-dd")
							.format(new Date());
					if (date.equals(currentDate)) {
						// The counts are stored as strings. A missing field or text that is not a
						// number throws here, inside the callback.
						brake = Integer.parseInt((String) record.get(
								"DeAcceleration"));
						run = Integer.parseInt((String) record
								.get("Acceleration"));
						normal = Integer.parseInt((String) record.get(
								"ContinueDrive"));
						// total is a float, so the divisions below keep fractions. For example,
						// counts 2, 3 and 5 give a total of 10 and slices of 20, 30 and 50
						// percent.
						float total = brake + run + normal;
						// When all three counts are zero the chart is left unchanged, though the
						// toast below still appears.
						if (total > 0) {
							brakeFinal = (brake / total) * 100;
							runFinal = (run / total) * 100;
							normalFinal = (normal / total) * 100;
							yData[0] = brakeFinal;
							yData[1] = runFinal;
							yData[2] = normalFinal;
							addData();
						}
						Toast.makeText(
								getApplicationContext(),
								"acc=" + record.get("Acceleration")
										+ "DeAcc="
										+ record.get("DeAcceleration"),
								Toast.LENGTH_LONG).show();
					}

				}

			}
		});
	}

}
