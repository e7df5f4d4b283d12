/*
 * Builds a UsageList over two days of nine parallel columns, then checks that the second row's
 * view shows each column's value in its matching field, in order.
 */
package alvarix;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dev.myinteligentcar.AppTest;
import com.dev.myinteligentcar.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class UsageListTest extends AppTest
{
    /**
     * A mutable ArrayList copy, one for each column the adapter takes.
     */
    static ArrayList<String> column(String... values)
    {
        return new ArrayList<>(Arrays.asList(values));
    }

    @Test
    public void eachRowShowsOneDayInItsNineFields()
    {
        AlvaRix screen = start(AlvaRix.class);
        UsageList list = new UsageList(screen, column("Dec 14, 2026", "Dec 15, 2026"), column("12", "7"), column("0", "1"),
                column("30", "5"), column("25", "40"), column("60", "72"), column("80", "65"), column("99", "52"),
                column("Here,There", "There,Here"));
        assertEquals(2, list.getCount());
        // A null convertView makes the adapter build a fresh row for position 1.
        View row = list.getView(1, null, new FrameLayout(screen));
        StringBuilder shown = new StringBuilder();
        for (int id : new int[] {R.id.txtDate, R.id.txtDistance, R.id.txtHour, R.id.txtMin, R.id.txtAvgSpeed, R.id.txtTopSpeed,
                R.id.txtQuality, R.id.txtCost, R.id.txtLocation}) {
            shown.append(((TextView) row.findViewById(id)).getText()).append(";");
        }
        // Every value comes from index 1 of its column and none from the first day.
        assertEquals("Dec 15, 2026;7;1;5;40;72;65;52;There,Here;", shown.toString());
    }
}
