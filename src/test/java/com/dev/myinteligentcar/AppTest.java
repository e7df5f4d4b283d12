/*
 * Gives every test a Robolectric runner and the default preferences. It also provides a way to
 * start activities through their full lifecycle and read what they started, plus a polling wait
 * that keeps the main looper running while background replies arrive. After each test, Parse's
 * static state is reset by reflection.
 */
package com.dev.myinteligentcar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app's tests: Robolectric is the phone, the servers of stubs/start-servers.sh answer
 * (stubs/servers.properties points the app at them). Parse is set up by the app's own Application
 * for each test and torn down after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
    @After
    public void tearDownParse() throws Exception
    {
        Class<?> parse = Class.forName("com.parse.Parse");
        Field queue = parse.getDeclaredField("eventuallyQueue");
        queue.setAccessible(true);
        // A static field, so the target is null; clearing it, then calling the private destroy and
        // disableLocalDatastore, means the next test starts without this test's Parse state.
        queue.set(null, null);
        for (String name : new String[] {"destroy", "disableLocalDatastore"}) {
            Method method = parse.getDeclaredMethod(name);
            method.setAccessible(true);
            method.invoke(null);
        }
    }

    protected static SharedPreferences prefs()
    {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds or the seconds pass (server replies). */
    protected static boolean waitFor(int seconds, java.util.concurrent.Callable<Boolean> condition) throws Exception
    {
        long end = System.currentTimeMillis() + seconds * 1000L;
        do {
            // Idles before each check, so the condition is tested at least once even with 0
            // seconds.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            // The sleep gives background threads time to post their replies.
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    protected static <T extends Activity> T start(Class<T> type)
    {
        // setup() runs create, start and resume and makes the activity visible.
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent)
    {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity the given one started (null when none). */
    protected static Intent nextStarted(Activity activity)
    {
        return shadowOf(activity).getNextStartedActivity();
    }
}
