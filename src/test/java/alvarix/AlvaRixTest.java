/*
 * Robolectric tests that open each report from the AlvaRix menu and check the pie chart it draws
 * for today's recorded trip. report does the shared setup, follows the intent the button starts
 * into the report activity, and waits until the chart has data. slices turns that data into
 * label-and-value strings that can be compared as one list.
 */
package alvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dev.myinteligentcar.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Today's trip (MyService): 30 s idle, 20 s running; 1 acceleration, 2 decelerations, no steady samples. */
public class AlvaRixTest extends UsageBase
{
    /** The pie the report opened from the AlvaRix button shows once today's record is read. */
    PieChart report(int button, Class<? extends Activity> type) throws Exception
    {
        phone();
        service();
        drive(true);
        AlvaRix menu = start(AlvaRix.class);
        menu.findViewById(button).performClick();
        Intent next = nextStarted(menu);
        assertEquals(type.getName(), next.getComponent().getClassName());
        RelativeLayout layout = (RelativeLayout) start(type, next).findViewById(R.id.mainLayout);
        // The chart is found as the layout's last child, so it must stay the last view added to
        // mainLayout.
        final PieChart chart = (PieChart) layout.getChildAt(layout.getChildCount() - 1);
        // Today's record is read in the background, so the test polls until the chart has data.
        assertTrue(waitFor(5, () -> chart.getData() != null));
        return chart;
    }

    static List<String> slices(PieData data)
    {
        List<String> slices = new ArrayList<>();
        for (Entry e : data.getDataSet().getYVals()) {
            // Each entry's x-index picks its label from the x-values, and its value is rounded to
            // a whole number.
            slices.add(data.getXVals().get(e.getXIndex()) + " " + Math.round(e.getVal()));
        }
        return slices;
    }

    @Test
    public void idleRunningShowsTodaysIdleAgainstRunningTime() throws Exception
    {
        PieChart chart = report(R.id.btnIdle, IdleRunning.class);
        // The slices are shares of 50 s: 30 s is 60 and 20 s is 40. The toast shows the raw
        // seconds instead.
        assertEquals("[Idle 60, Running 40]", slices(chart.getData()).toString());
        assertEquals("idle=30run=20", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void driverQualityShowsTodaysAccelerationsDecelerationsAndSteadyDriving() throws Exception
    {
        PieChart chart = report(R.id.btnDrive, DriverQuality.class);
        // 2 of 3 events is 66.7, rounded to 67; 1 of 3 is 33; with no steady samples that slice is
        // 0.
        assertEquals("[DeAcceleration 67, Acceleration 33, ContinuesDriving 0]", slices(chart.getData()).toString());
        assertEquals("acc=1DeAcc=2", ShadowToast.getTextOfLatestToast());
    }
}
