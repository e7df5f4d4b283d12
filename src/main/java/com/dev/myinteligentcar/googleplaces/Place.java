/*
 * Immutable value for one nearby-search result: all four fields are final and set only by the
 * constructor, and each getter returns its field unchanged.
 */
package com.dev.myinteligentcar.googleplaces;

/**
 * One result of a Places nearby search: its position, name and vicinity (a short address).
 */
public class Place {
    private final double latitude;
    private final double longitude;
    /**
     * Stored as given, with no null check, so either string may be null.
     */
    private final String name;
    private final String vicinity;

    public Place(double latitude, double longitude, String name, String vicinity) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.vicinity = vicinity;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getVicinity() {
        return vicinity;
    }
}
