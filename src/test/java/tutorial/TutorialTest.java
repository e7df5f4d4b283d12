/*
 * Walks the three-slide tutorial by Next, Skip and flings, and checks that each path ends by
 * starting the sign-up screen and finishing the tutorial. Slides are told apart by the resource id
 * of the background, and the last slide by the Next button's image. On start the tutorial must
 * save the email-like account name as UserEmail.
 */
package tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.dev.myinteligentcar.AppTest;
import com.dev.myinteligentcar.R;
import com.example.myinteligentcar.Renew_Policy_sign_up;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TutorialTest extends AppTest
{
    @Test
    public void threeSlidesThenSignUpWithTheAccountEmailSaved()
    {
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        // Of two Google accounts, only this one looks like an email, and it is the one the
        // tutorial must save; the other has a plain name.
        shadowOf(accounts).addAccount(new Account("driver@mail.example", "com.google"));
        shadowOf(accounts).addAccount(new Account("Driver Name", "com.google"));
        Tutorial tutorial = start(Tutorial.class);
        assertEquals("driver@mail.example", prefs().getString("UserEmail", null));
        assertEquals(R.drawable.tut1, id(tutorial.bg.getBackground()));

        tutorial.next.performClick();
        assertEquals(R.drawable.tut2, id(tutorial.bg.getBackground()));
        tutorial.next.performClick();
        assertEquals(R.drawable.tut3, id(tutorial.bg.getBackground()));
        // On the last slide the Next button shows the "go" image.
        assertEquals(R.drawable.go, id(tutorial.next.getDrawable()));
        tutorial.next.performClick();
        assertSignUp(tutorial);

        // A new tutorial starts at the first slide, and Skip goes straight to sign-up.
        tutorial = start(Tutorial.class);
        tutorial.skip.performClick();
        assertSignUp(tutorial);
    }

    /** Left: next slide (past the last: sign-up); right: back; more than 50 px up or down: nothing. */
    @Test
    public void flingsTurnTheSlides()
    {
        Tutorial tutorial = start(Tutorial.class);
        // A rightward fling (x 100 to 300) goes back; on the first slide it still returns true and
        // stays at index 0.
        assertTrue(tutorial.onFling(at(100, 300), at(300, 310), 0, 0));
        assertEquals(0, tutorial.index);
        // Leftward flings go forward: index 0 to 1, then 1 to 2; the second has a 10 px drift
        // upward, within the 50 px limit.
        tutorial.onFling(at(300, 300), at(100, 310), 0, 0);
        tutorial.onFling(at(300, 300), at(100, 290), 0, 0);
        assertEquals(R.drawable.go, id(tutorial.next.getDrawable()));
        // A drift of 60 px is over 50 px, so the fling is ignored and index stays 2.
        tutorial.onFling(at(300, 300), at(100, 360), 0, 0);
        assertEquals(2, tutorial.index);
        // Going back to index 1 shows tut2 and turns the button back to "next".
        tutorial.onFling(at(100, 300), at(300, 300), 0, 0);
        assertEquals(R.drawable.tut2, id(tutorial.bg.getBackground()));
        assertEquals(R.drawable.next, id(tutorial.next.getDrawable()));
        // The first fling reaches index 2 and the second goes past the last slide, which opens
        // sign-up.
        tutorial.onFling(at(300, 300), at(100, 300), 0, 0);
        tutorial.onFling(at(300, 300), at(100, 300), 0, 0);
        assertSignUp(tutorial);
    }

    static void assertSignUp(Tutorial tutorial)
    {
        // The sign-up Intent must be the next activity started by this tutorial.
        Intent next = nextStarted(tutorial);
        assertEquals(Renew_Policy_sign_up.class.getName(), next.getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
    }

    static int id(Drawable drawable)
    {
        return shadowOf(drawable).getCreatedFromResId();
    }

    static MotionEvent at(float x, float y)
    {
        // Only x and y matter here: every test call passes 0 for both velocities.
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
    }
}
