/*
 * Checks SPRating: it finds the user's latest completed ServiceRequest, asks for stars in a
 * dialog, writes into that provider's ServiceProvider row the mean of the old rating and the new
 * stars, then finishes. The dialog is polled for because it does not show at once.
 */
package evdario;

import static com.dev.myinteligentcar.Servers.first;
import static com.dev.myinteligentcar.Servers.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.RatingBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SPRatingTest extends RoadHelpTest
{
    /** Stars count: old 4 and 4 stars give (4 + 4) / 2 = 4. */
    @Test
    public void theProviderOfACompletedRequestGetsTheMeanRating() throws Exception
    {
        String phone = unique();
        provider(phone, "Free", "4");
        save("ServiceRequest", "UserID", userId, "Status", "Completed", "SPPhone", phone);
        final SPRating screen = start(SPRating.class);
        assertTrue(waitFor(10, () -> alert() != null));
        AlertDialog ask = alert();
        assertEquals("Rating our services", shadowOf(ask).getTitle().toString());
        ((RatingBar) shadowOf(ask).getView()).setRating(4);
        // The RatingBar set just above is the dialog's own view; confirming sends its 4 stars.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(10, screen::isFinishing));
        assertEquals("4", rating(phone));
    }

    /** The latest completed request is the one rated; without one, nothing is asked; without its provider, the spinner closes. */
    @Test
    public void theLatestCompletedRequestIsRatedNoneAsksNothingAndNoProviderEndsTheWait() throws Exception
    {
        String older = unique(), newer = unique(), open = unique();
        for (String phone : new String[] {older, newer, open}) {
            // Every provider starts at 6, so only a changed rating stands out.
            provider(phone, "Free", "6");
        }
        save("ServiceRequest", "UserID", userId, "Status", "Completed", "SPPhone", older);
        save("ServiceRequest", "UserID", userId, "Status", "Completed", "SPPhone", newer);
        save("ServiceRequest", "UserID", userId, "Status", "InProgress", "SPPhone", open);
        final SPRating screen = start(SPRating.class);
        assertTrue(waitFor(10, () -> alert() != null));
        ((RatingBar) shadowOf(alert()).getView()).setRating(5);
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(10, screen::isFinishing));
        // (6 + 5) / 2 gives 5 in whole numbers, so only the newer completed request's provider
        // changes; the older one and the in-progress one keep 6.
        assertEquals("6/5/6", rating(older) + "/" + rating(newer) + "/" + rating(open));

        String other = unique();
        // A fresh user id with no requests: the spinner closes and no rating is asked.
        prefs().edit().putString("UserID", other).commit();
        start(SPRating.class);
        // Taken right after start, while the latest dialog is still the spinner.
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(waitFor(10, () -> !progress.isShowing()));
        assertNull(alert());

        // A completed request whose phone matches no ServiceProvider row.
        save("ServiceRequest", "UserID", other, "Status", "Completed", "SPPhone", unique());
        start(SPRating.class);
        assertTrue(waitFor(10, () -> alert() != null));
        // Confirmed without setting stars; the missing provider then ends the wait with a toast.
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(10, () -> !ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("no results found"));
    }

    static String rating(String phone) throws Exception
    {
        // first returns the first ServiceProvider row with that phone; Rating is kept there as a
        // string.
        return first("ServiceProvider", "Phone", phone).getString("Rating");
    }
}
