/*
 * Shows today's engine idle versus running share as a pie chart. onCreate builds and styles the
 * chart, then getDates queries the local datastore for "TotalDistance" records in the background.
 * A record whose CurrentDate equals today's date in yyyy-MM-dd form has its IdleTime and RunTime
 * turned into percentages, which are stored in yData. addData then rebuilds the chart from yData
 * and xData. yData must be allocated before getDates runs, because the query callback writes into
 * it.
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

public class IdleRunning extends Activity {

	private PieChart mChart;
    private RelativeLayout mainLayout;
    
    private Spinner dates;
    List<String> datesList = new ArrayList<>();
    float idleFinal,runFinal;
    int idle,run;

    /**
     * Holds two percentages, idle at index 0 and running at index 1, matching the labels in xData
     * by position.
     */
    private float[] yData;
    private String[] xData = { "Idle", "Running"};
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_idel_running);

		yData = new float[2];

	       mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
	
	       // Setup the Chart
	       mChart = new PieChart(this);
	       mainLayout.addView(mChart);
	       mChart.setAlpha(0.8f);
	       mChart.setUsePercentValues(true);
	       mChart.setDescription("Engine Idle vs Running");
	       mChart.setDrawHoleEnabled(true);
	       mChart.setHoleColorTransparent(true);
	       mChart.setHoleRadius(7);
	       mChart.setTransparentCircleRadius(10);
	       mChart.setRotationAngle(0);
	       mChart.setRotationEnabled(true);
	       // Tapping a slice shows its label and value. The entry's x-index is the position
	       // addData gave it, so it picks the matching xData label.
	       mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
	           @Override
	           public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
	               if (e == null) return;
	               Toast.makeText(IdleRunning.this, xData[e.getXIndex()] + " = " + e.getVal() + "%", Toast.LENGTH_SHORT).show();
	           }
	           @Override
	           public void onNothingSelected() { }
	       });
	
	       getDates();
	       
	
	       // Customize legends
	       Legend l = mChart.getLegend();
	       l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
	       l.setXEntrySpace(7);
	       l.setYEntrySpace(5);
	}
	
	/**
	 * Rebuilds the whole chart data from yData on each call. Entry i takes the value yData[i] at
	 * x-index i, so slice order and colours follow xData: idle is green and running is red.
	 */
	private void addData() {
        ArrayList<Entry> yVals1 = new ArrayList<>();

        for (int i = 0; i < yData.length; i++)
            yVals1.add(new Entry(yData[i], i));

        ArrayList<String> xVals = new ArrayList<>();

        for (int i = 0; i < xData.length; i++)
            xVals.add(xData[i]);

        // create pie data set
        PieDataSet dataSet = new PieDataSet(yVals1, "Idel vs Running");
        dataSet.setSliceSpace(3);
        dataSet.setSelectionShift(5);
  
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.GREEN);
        colors.add(Color.RED);
        dataSet.setColors(colors);

        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(16f);
        data.setValueTextColor(Color.BLACK);
        // Replacing the data and then clearing highlights drops any slice selected from earlier
        // values before the redraw.
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        // update pie chart
        mChart.invalidate();
    }
	
	void getDates()
	{
	   ParseQuery<ParseObject> query = ParseQuery.getQuery("TotalDistance");
       query.fromLocalDatastore();

       query.findInBackground(new FindCallback<ParseObject>() {
           @Override
           public void done(List<ParseObject> distData, ParseException e) {
           	// no results are delivered when the query failed
           	if (distData == null) return;
           	for (ParseObject record : distData) {
           		SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
           		String presentDate = inputFormat.format(new Date());
           		// Only records dated today are used. If several match, each one redraws the chart
           		// and the last one wins.
           		if(record.get("CurrentDate").toString().equals(presentDate))
           		{
           			idle = Integer.parseInt((String) record.get("IdleTime"));
           			run = Integer.parseInt((String) record.get("RunTime"));
           			// total is a float, so the divisions below keep fractions: idle 30 and run 90
           			// give a total of 120, so idleFinal is 25 and runFinal is 75.
           			float total = idle+run;
           			// A record with both times at zero leaves the chart untouched, but the toast
           			// below still shows its raw values.
           			if(total > 0){
           			idleFinal = (idle/total)*100;
           			runFinal = (run/total)*100;
           			
           			yData[0] = idleFinal;
           			yData[1] = runFinal;
           			
           			addData();
           			}
           			Toast.makeText(getApplicationContext(),"idle="+record.get("IdleTime")+"run="+record.get("RunTime"), Toast.LENGTH_LONG).show();
           			
           		}
           	}
           }
       });
	}
}
