/*
 * Checks that each row of the nearby-services list starts SelectSP, and that the rows' actions
 * together are exactly SelectSP's public final String constants. It reaches the list the way a
 * user does, by clicking the nearby-services image on the home screen. It then clicks each row in
 * turn and reads the intent that row started.
 */
package com.dev.myinteligentcar;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.example.myinteligentcar.HomeActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;

import evdario.SelectSP;

public class NearByServicesActivityTest extends AppTest
{
    @Test
    public void eachEntryOpensTheMapWithOneOfItsActions() throws Exception
    {
        TreeSet<String> actions = new TreeSet<>();
        // getFields returns only public fields, and get(null) reads them as static values.
        for (Field field : SelectSP.class.getFields()) {
            if (Modifier.isFinal(field.getModifiers()) && field.getType() == String.class) {
                actions.add((String) field.get(null));
            }
        }
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.imgNearByServices).performClick();
        NearByServicesActivity nearBy = start(NearByServicesActivity.class, nextStarted(home));
        ListView list = nearBy.findViewById(R.id.list);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            list.performItemClick(null, i, i);
            Intent next = nextStarted(nearBy);
            assertEquals(SelectSP.class.getName(), next.getComponent().getClassName());
            opened.add(next.getAction());
        }
        // Comparing the sorted sets checks that the same actions occur. The size check then
        // catches a repeat: six rows over five constants would pass here and fail on the next
        // line.
        assertEquals(new ArrayList<>(actions), new ArrayList<>(new TreeSet<>(opened)));
        assertEquals(actions.size(), opened.size());
    }
}
