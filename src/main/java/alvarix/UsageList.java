/*
 * List adapter that turns nine parallel string lists into rows of the usage_list layout, one row
 * per index. The superclass receives only the date list, so its size sets how many rows are shown.
 * Every other list is read at the same position in getView and must be at least as long. The
 * fields hold references to the caller's lists, not copies.
 */
package alvarix;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dev.myinteligentcar.R;

import java.util.ArrayList;

public class UsageList  extends ArrayAdapter<String> {

    /**
     * The activity is kept for its LayoutInflater, which builds each row.
     */
    private final Activity context;
    private final ArrayList<String> date;
    private final ArrayList<String> distance;
    private final ArrayList<String> hour;
    private final ArrayList<String> min;
    private final ArrayList<String> avgSpeed;
    private final ArrayList<String> topSpeed;
    private final ArrayList<String> quality;
    private final ArrayList<String> cost;
    private final ArrayList<String> location;


    public UsageList(Activity context, ArrayList<String> date, ArrayList<String> distance, ArrayList<String> hour, ArrayList<String> min,
                     ArrayList<String> avgSpeed, ArrayList<String> topSpeed, ArrayList<String> quality, ArrayList<String> cost, ArrayList<String> location) {
        // Passing date makes the row count follow its size; for example, five dates with four
        // costs would throw IndexOutOfBoundsException when row 4 is drawn.
        super(context, R.layout.usage_list, date);
        this.context = context;
        this.date = date;
        this.distance = distance;
        this.hour = hour;
        this.min = min;
        this.avgSpeed = avgSpeed;
        this.topSpeed = topSpeed;
        this.quality = quality;
        this.cost = cost;
        this.location = location;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater = context.getLayoutInflater();
        // Each call inflates a fresh row instead of reusing the view passed in, so the lookups
        // below always target the new row.
        View rowView= inflater.inflate(R.layout.usage_list, null, true);

        TextView txtDate = (TextView) rowView.findViewById(R.id.txtDate);
        TextView txtDistance = (TextView) rowView.findViewById(R.id.txtDistance);
        TextView txtHour = (TextView) rowView.findViewById(R.id.txtHour);
        TextView txtMin = (TextView) rowView.findViewById(R.id.txtMin);
        TextView txtAvgSpeed = (TextView) rowView.findViewById(R.id.txtAvgSpeed);
        TextView txtTopSpeed = (TextView) rowView.findViewById(R.id.txtTopSpeed);
        TextView txtQuality = (TextView) rowView.findViewById(R.id.txtQuality);
        TextView txtCost = (TextView) rowView.findViewById(R.id.txtCost);
        TextView txtLocation = (TextView) rowView.findViewById(R.id.txtLocation);

        // The same position indexes all nine lists, so each row's fields come from one record.
        txtDate.setText(date.get(position));
        txtDistance.setText(distance.get(position));
        txtHour.setText(hour.get(position));
        txtMin.setText(min.get(position));
        txtAvgSpeed.setText(avgSpeed.get(position));
        txtTopSpeed.setText(topSpeed.get(position));
        txtQuality.setText(quality.get(position));
        txtCost.setText(cost.get(position));
        txtLocation.setText(location.get(position));


        return rowView;
    };
}
