/*
 * Callback contract for a nearby search: success receives the parsed places, and failure receives
 * a PlacesException.
 */
package com.dev.myinteligentcar.googleplaces;

import java.util.List;

/**
 * Callbacks of NRPlaces. onPlacesStart and onPlacesFinished run on the UI thread;
 * onPlacesSuccess and onPlacesFailure run on the background thread of the search.
 */
public interface PlacesListener {
    void onPlacesStart();

    void onPlacesSuccess(List<Place> places);

    void onPlacesFailure(PlacesException e);

    void onPlacesFinished();
}
