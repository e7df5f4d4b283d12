/*
 * Runs a nearby-places search off the UI thread and reports through PlacesListener. Builder
 * collects the key, point, radius and type, and build() makes a task whose settings can't change.
 * execute() calls onPlacesStart on the UI thread, then search() in the background, which builds
 * the request address, fetches it with get() and parses the JSON. The list or a PlacesException
 * goes to the listener, and onPlacesFinished follows on the UI thread. Like any AsyncTask, an
 * instance runs only once.
 */
package com.dev.myinteligentcar.googleplaces;

import android.os.AsyncTask;

import com.dev.myinteligentcar.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nearby search of the Places web service: the places of one type within a radius (in metres)
 * of a point. execute() runs the search; the listener gets the results from the background
 * thread, between onPlacesStart and onPlacesFinished.
 */
public class NRPlaces extends AsyncTask<Void, Void, Void> {
    /**
     * Passed through Utils.url so a system property can point the search at another host while
     * keeping this path.
     */
    private static final String NEARBY_SEARCH = "https://maps.googleapis.com/maps/api/place/nearbysearch/json";

    /**
     * Must be set on the Builder, since onPreExecute calls it without a null check.
     */
    private final PlacesListener listener;
    /**
     * Sent as the key parameter; encode turns null into an empty value.
     */
    private final String key;
    private final double latitude, longitude;
    /**
     * 0 when never set on the Builder, and sent unchanged.
     */
    private final int radius;
    private final String type;

    private NRPlaces(Builder builder) {
        listener = builder.listener;
        key = builder.key;
        latitude = builder.latitude;
        longitude = builder.longitude;
        radius = builder.radius;
        type = builder.type;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground starts, so the listener can show progress
        // here.
        listener.onPlacesStart();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // The success and failure callbacks run on the background thread, so a listener that
            // touches views must post that work to the UI thread itself.
            listener.onPlacesSuccess(search());
        } catch (PlacesException e) {
            listener.onPlacesFailure(e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Reached after doInBackground returns, on success or failure, unless the task was
        // cancelled, in which case onCancelled runs instead.
        listener.onPlacesFinished();
    }

    /**
     * GETs the search and reads results[].geometry.location.lat/lng, name and vicinity. A status
     * of "ZERO_RESULTS" gives an empty list.
     */
    private List<Place> search() throws PlacesException {
        try {
            // Type and key are URL-encoded; coordinates and radius are appended as Java prints
            // them. Example: latlng(1.5, 2.0), radius 500 and type "gas_station" give
            // "?location=1.5,2.0&radius=500&type=gas_station&key=" followed by the encoded key.
            String address = Utils.url(NEARBY_SEARCH)
                    + "?location=" + latitude + "," + longitude
                    + "&radius=" + radius
                    + "&type=" + encode(type)
                    + "&key=" + encode(key);
            JSONObject reply = new JSONObject(get(address));
            String status = reply.optString("status");
            // Any other status, such as REQUEST_DENIED or INVALID_REQUEST, becomes a
            // PlacesException carrying the status and the service's error_message, which is empty
            // when absent.
            if (!"OK".equals(status) && !"ZERO_RESULTS".equals(status)) {
                throw new PlacesException(status + " " + reply.optString("error_message"));
            }
            List<Place> places = new ArrayList<>();
            // optJSONArray returns null when results is missing, and the loop condition turns that
            // into an empty list.
            JSONArray results = reply.optJSONArray("results");
            for (int i = 0; results != null && i < results.length(); i++) {
                JSONObject result = results.getJSONObject(i);
                // getJSONObject throws on a result without geometry.location, which fails the
                // whole search rather than skipping that entry; name and vicinity fall back to
                // empty strings through optString.
                JSONObject location = result.getJSONObject("geometry").getJSONObject("location");
                places.add(new Place(location.getDouble("lat"), location.getDouble("lng"),
                        result.optString("name"), result.optString("vicinity")));
            }
            return places;
        } catch (IOException | JSONException e) {
            throw new PlacesException(e);
        }
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        // Null becomes an empty string, and spaces are encoded as "+". UTF-8 is always supported,
        // so the declared exception never occurs in practice.
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    private static String get(String address) throws IOException, PlacesException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            // getResponseCode sends the request; anything but 200 fails with the code in the
            // message, such as "HTTP 403", and the error body is never read.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new PlacesException("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The whole body is buffered in memory and then decoded as UTF-8.
            return out.toString("UTF-8");
        } finally {
            // In finally, so the connection is released after success, HTTP errors and read
            // failures alike.
            connection.disconnect();
        }
    }

    /**
     * Fields default to null and zero, and build() checks nothing, so any unset value is sent as
     * it is, and an unset listener fails once the task is executed.
     */
    public static class Builder {
        private PlacesListener listener;
        private String key;
        private double latitude, longitude;
        private int radius;
        private String type;

        public Builder listener(PlacesListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder key(String key) {
            this.key = key;
            return this;
        }

        public Builder latlng(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
            return this;
        }

        /** Metres. */
        public Builder radius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        /**
         * Each call makes a new task, which is how a search is repeated, since one AsyncTask
         * instance can't be executed twice.
         */
        public NRPlaces build() {
            return new NRPlaces(this);
        }
    }
}
