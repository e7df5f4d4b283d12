/*
 * Long-pressing each service tile on the roadside assistance screen must open DetailTutorial, and
 * that screen's background must be the matching help image. The assistance screen must stay open
 * afterwards.
 */
package tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dev.myinteligentcar.AppTest;
import com.dev.myinteligentcar.R;

import org.junit.Test;

import evdario.RoadSideAssistance;

public class DetailTutorialTest extends AppTest
{
    @Test
    public void aLongPressedServiceShowsItsHelpImage()
    {
        RoadSideAssistance road = start(RoadSideAssistance.class);
        // Parallel arrays: the tile at index i must lead to the image at index i; for example,
        // Towing leads to rt1.
        int[] tiles = {R.id.clickRoadSide, R.id.clickFuelDelivery, R.id.clickTowing, R.id.clickBattery};
        int[] images = {R.drawable.rt3, R.drawable.rt4, R.drawable.rt1, R.drawable.rt2};
        for (int i = 0; i < tiles.length; i++) {
            // performLongClick returns true only when a long-click listener handled the press.
            assertTrue(road.findViewById(tiles[i]).performLongClick());
            Intent next = nextStarted(road);
            assertEquals(DetailTutorial.class.getName(), next.getComponent().getClassName());
            DetailTutorial help = start(DetailTutorial.class, next);
            // The background is identified by the resource it was created from, as recorded by
            // Robolectric.
            assertEquals(images[i], shadowOf(help.findViewById(R.id.layout_bg).getBackground()).getCreatedFromResId());
        }
        assertEquals(false, road.isFinishing());
    }
}
