/*
 * Map fragment that lays a transparent, full-size frame over the map view so the frame sees every
 * touch before the map does, and reports presses and releases to a listener. ShareRide uses that
 * callback to stop its ScrollView from stealing map drags.
 */
package lannodex;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

 public class WorkaroundMapFragment extends SupportMapFragment {
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup parent, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, parent, savedInstanceState);

        // Added last, the wrapper sits on top of the map and fills it in both directions.
        TouchableWrapper frameLayout = new TouchableWrapper(getActivity());

        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ((ViewGroup)view).addView(frameLayout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

        return view;
    }

    public class TouchableWrapper extends FrameLayout {
        public TouchableWrapper(Context context){
            super (context);
        }
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Only ACTION_DOWN and ACTION_UP notify; moves do not. mListener is called without a
            // null check, so setListener must run before the first touch.
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    mListener.onTouch();
                    break;
                case MotionEvent.ACTION_UP:
                    mListener.onTouch();
                    break;
            }
            // The event is still passed on, so the map keeps handling gestures as usual.
            return super.dispatchTouchEvent(event);
        }
    }
    public interface OnTouchListener{
        void onTouch();
    }
    private OnTouchListener mListener;
    public void setListener(OnTouchListener listener){
        mListener = listener;
    }

}
