/*
 * Covers RoadSideAssistance's navigation: how it is reached from home, the register prompt when no
 * vehicle is stored, the four service tiles that set SelectSP.reqStatus and open SelectSP, and the
 * tap zones and swipes that lead home or to social help.
 */
package evdario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dev.myinteligentcar.R;
import com.example.myinteligentcar.HomeActivity;

import org.junit.Test;

import socialhelp.SocialHelp;

public class RoadSideAssistanceTest extends RoadHelpTest
{
    @Test
    public void servicesAskForAVehicleThenOpenTheProviderMap()
    {
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.imgRoadHelp).performClick();
        Intent tile = nextStarted(home);
        // The road menu item must start the same component as the road help tile.
        assertTrue(shadowOf(home).clickMenuItem(R.id.road));
        assertEquals(tile.getComponent(), nextStarted(home).getComponent());

        RoadSideAssistance road = start(RoadSideAssistance.class, tile);
        road.towing.performClick();
        // With no CarPlate in the preferences, a service tile asks the user to register a vehicle
        // first.
        AlertDialog ask = alert();
        assertEquals("Please register to your self to enjoy these services", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper before the started activity and the
        // finish are checked.
        shadowOf(road.getMainLooper()).idle();
        assertEquals(RegsiterVehicle.class.getName(), nextStarted(road).getComponent().getClassName());
        assertTrue(road.isFinishing());

        // With a plate stored, each tile opens SelectSP after setting the static reqStatus to its
        // service label.
        prefs().edit().putString("CarPlate", "RH" + userId).commit();
        road = start(RoadSideAssistance.class, tile);
        View[] tiles = {road.roadSideHelp, road.fuelDelivery, road.towing, road.battery};
        String[] services = {"Road Side Help", "Fuel delivery", "Towing", "Battery jump start"};
        for (int i = 0; i < tiles.length; i++) {
            tiles[i].performClick();
            assertEquals(services[i], SelectSP.reqStatus);
            assertEquals(SelectSP.class.getName(), nextStarted(road).getComponent().getClassName());
        }
    }

    /** Home on the left (tap or swipe right), social help on the right (tap or swipe left). */
    @Test
    public void zonesAndSwipesLeadHomeAndToSocialHelp()
    {
        RoadSideAssistance road = start(RoadSideAssistance.class);
        road.left.performClick();
        Intent home = nextStarted(road);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Masks out the other flags so only CLEAR_TOP is required.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        road.right.performClick();
        assertEquals(SocialHelp.class.getName(), nextStarted(road).getComponent().getClassName());

        // Right to left, 300 to 120, opens social help; left to right returns home.
        swipe(road, 300, 120);
        assertEquals(SocialHelp.class.getName(), nextStarted(road).getComponent().getClassName());
        swipe(road, 120, 300);
        assertEquals(HomeActivity.class.getName(), nextStarted(road).getComponent().getClassName());
        // An 8 pixel fling with no speed is still consumed but starts nothing.
        assertTrue(road.onFling(at(100), at(108), 0, 0));
        assertNull(nextStarted(road));
    }

    /** A quick horizontal swipe over the screen's free area, through its touch events. */
    static void swipe(RoadSideAssistance screen, float fromX, float toX)
    {
        // The three events share one down time and run 20 ms apart at height 400; the move sits
        // halfway, for 300 to 120 at 210.
        long down = SystemClock.uptimeMillis();
        screen.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 400, 0));
        screen.onTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 400, 0));
        screen.onTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, toX, 400, 0));
    }

    static MotionEvent at(float x)
    {
        // A bare ACTION_DOWN at x, time 0 and height 400, used only as fling endpoints.
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 400, 0);
    }
}
