package com.example.myinteligentcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dev.myinteligentcar.AppTest;
import com.dev.myinteligentcar.R;

import org.junit.Test;

public class HomeActivityTest extends AppTest
{
    @Test
    public void startsAndShowsItsTiles()
    {
        HomeActivity home = start(HomeActivity.class);
        for (int id : new int[] {R.id.imgRoadHelp, R.id.imgNearByServices, R.id.imgUsageHelp, R.id.imgSocialHelp}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        assertTrue(((TextView) home.findViewById(R.id.btn_login)).getText().length() > 0);
    }
}
