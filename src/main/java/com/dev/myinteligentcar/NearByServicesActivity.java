/*
 * Shows a fixed list of service categories and, on a tap, starts SelectSP with the matching action
 * string as the intent action. LABELS and ACTIONS are parallel arrays read by list position, so
 * the adapter's row order decides which action is sent.
 */
package com.dev.myinteligentcar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import evdario.SelectSP;

/**
 * Lists the nearby services; a tap opens SelectSP with that service's action.
 */
public class NearByServicesActivity extends AppCompatActivity {
    /** One entry per distinct SelectSP action (ACTION_PATROL_STATION is ACTION_GAS_STATION). */
    private static final String[] LABELS = {"Gas Stations", "Parking Lots", "Hospitals",
            "Police Stations", "SOS", "Insurance Agents", "Car Repair", "Social Help", "Traffic",
            "Road Assistance", "Road Side Help"};
    /**
     * Must stay the same length and order as LABELS: the tapped row's position indexes this array
     * directly, so a missing entry throws ArrayIndexOutOfBoundsException and a shifted one sends
     * the wrong action. For example, tapping row 2 ("Hospitals") sends ACTION_HOSPITALS.
     */
    private static final String[] ACTIONS = {SelectSP.ACTION_GAS_STATION, SelectSP.ACTION_PARKING_LOTS,
            SelectSP.ACTION_HOSPITALS, SelectSP.ACTION_POLICE_STATION, SelectSP.ACTION_SOS,
            SelectSP.ACTION_AGENT, SelectSP.CAR_REPAIR, SelectSP.ACTION_SOCIAL_HELP,
            SelectSP.ACTION_TRAFFIC, SelectSP.ROAD_ASSISTANCE, SelectSP.ACTION_ROAD_HELP};

    Toolbar toolbar;
    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_by_services);
        toolbar = findViewById(R.id.toolbar);
        setUpToolBar();

        list = findViewById(R.id.list);
        // simple_list_item_1 renders each label in a single TextView, so the position the click
        // listener receives equals the label's index in LABELS.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, LABELS));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), SelectSP.class);
                intent.setAction(ACTIONS[position]);
                startActivity(intent);
            }
        });
    }

    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // before; the up arrow is wired to onBackPressed, so it returns to the previous screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
