/*
 * Screen with three buttons, each wired in onCreate to start its own activity: TotalDistance,
 * IdleRunning or DriverQuality. The buttons hold no other state, and a press only starts the
 * target activity, leaving this one on the back stack.
 */
package alvarix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dev.myinteligentcar.R;

public class AlvaRix extends Activity{
    Button totalDistance;
    Button idelRun;
    Button driveQuality;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_usage_level);// Layout setting...


        // findViewById finds these buttons only after setContentView has installed the layout; if
        // an id is missing from that layout, the lookup returns null and setOnClickListener
        // throws.
        totalDistance = (Button) findViewById(R.id.btnDistance);
        totalDistance.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), TotalDistance.class);
                startActivity(intent);
            }
        });

        idelRun = (Button) findViewById(R.id.btnIdle);
        idelRun.setOnClickListener( new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), IdleRunning.class);
                startActivity(intent);
            }
        });

        driveQuality = (Button) findViewById(R.id.btnDrive);
        driveQuality.setOnClickListener( new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), DriverQuality.class);
                startActivity(intent);
            }
        });
    }
}
