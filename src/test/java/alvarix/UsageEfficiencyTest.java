/*
 * Checks the bars the UsageEfficiency chart draws, from the stored days in phone mode and from the
 * server's days in device mode. day() builds the expected x labels, and bars() turns each data set
 * into one line of rounded values, so a whole chart can be compared as a string.
 */
package alvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.dev.myinteligentcar.R;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class UsageEfficiencyTest extends UsageBase
{
    /**
     * Today shifted by the given number of days, formatted in the default locale; -1 gives
     * yesterday.
     */
    static String day(int days)
    {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return new SimpleDateFormat("MMM dd, yyyy").format(c.getTime());
    }

    /** Each bar set as "label: values". */
    static List<String> bars(BarData data)
    {
        List<String> bars = new ArrayList<>();
        for (BarDataSet set : data.getDataSets()) {
            StringBuilder values = new StringBuilder(set.getLabel() + ":");
            for (BarEntry e : set.getYVals()) {
                // Values are rounded, so 12.4 shows as 12 and 99.2 as 99.
                values.append(" ").append(Math.round(e.getVal()));
            }
            bars.add(values.toString());
        }
        return bars;
    }

    @Test
    public void phoneModeBarsTheStoredDays()
    {
        phone();
        prefs().edit().putString("FuelCost", "100").commit();
        // StartDate uses DateFormat's default date-time form, and the chart labels that row with
        // day(-1).
        String yesterday = DateFormat.getDateTimeInstance().format(new Date(System.currentTimeMillis() - 86400000L));
        days(new String[] {"12.4", "x", "300", "1800", "1", "1", "8", "Here", "There", yesterday, "30", "60", "12.5"},
                new String[] {"0.5", "x", "60", "0", "0", "0", "0", "Here", "Here", DateFormat.getDateTimeInstance().format(new Date()), "0", "0", "0"});
        BarData data = ((HorizontalBarChart) start(UsageEfficiency.class).findViewById(R.id.barchart)).getData();
        assertEquals("[" + day(-1) + ", " + day(0) + "]", data.getXVals().toString());
        // Cost is distance over FuelKm times FuelCost: 12.4 / 12.5 × 100 = 99.2, shown as 99; the
        // second row's FuelKm of 0 gives 0.
        assertEquals("[Distance: 12 0, Average speed: 25 0, Top speed: 60 0, Cost: 99 0]", bars(data).toString());
    }

    @Test
    public void deviceModeBarsTheDevicesLastDays() throws Exception
    {
        phone();
        prefs().edit().putBoolean("use_device", true).putString("DeviceId", "DEV001").putString("FuelCost", "100")
                .putString("FuelUsed", "15").commit();
        final HorizontalBarChart chart = (HorizontalBarChart) start(UsageEfficiency.class).findViewById(R.id.barchart);
        // The device's days come from the server stubs, so the chart fills in later.
        assertTrue(waitFor(10, () -> chart.getData() != null));
        assertEquals("[" + day(-4) + ", " + day(-2) + ", " + day(-1) + ", " + day(0) + "]", chart.getData().getXVals().toString());
        List<BarEntry> km = chart.getData().getDataSets().get(0).getYVals();
        assertEquals(2.29, km.get(0).getVal(), 0.01);
        assertEquals(7.88, km.get(3).getVal(), 0.01);
        assertEquals(60, chart.getData().getDataSets().get(2).getYVals().get(3).getVal(), 0.01);
        assertEquals((30 + 45) / 2f, chart.getData().getDataSets().get(1).getYVals().get(0).getVal(), 0.01);   // midway from the day's lowest to top speed
        // In device mode cost is km over FuelUsed times FuelCost: 7.88 / 15 × 100, about 52.5.
        assertEquals(7.88 / 15 * 100, chart.getData().getDataSets().get(3).getYVals().get(3).getVal(), 0.1);
    }

    @Test
    public void withoutAFuelUsageEachDayCostsNothing() throws Exception
    {
        phone();
        prefs().edit().putString("FuelCost", "100").commit();
        // A FuelKm of "0" yields a cost of 0 rather than a division by zero.
        days(new String[] {"12.4", "x", "300", "1800", "1", "1", "8", "Here", "There", "", "30", "60", "0"});
        assertEquals("Cost: 0", bars(((HorizontalBarChart) start(UsageEfficiency.class).findViewById(R.id.barchart)).getData()).get(3));
        // Device mode with no FuelUsed pref costs each of the four days 0.
        prefs().edit().putBoolean("use_device", true).putString("DeviceId", "DEV001").commit();
        final HorizontalBarChart chart = (HorizontalBarChart) start(UsageEfficiency.class).findViewById(R.id.barchart);
        assertTrue(waitFor(10, () -> chart.getData() != null));
        assertEquals("Cost: 0 0 0 0", bars(chart.getData()).get(3));
    }
}
