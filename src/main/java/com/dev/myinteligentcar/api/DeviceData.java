/*
 * Holds one location report: status, position, speed, time and device identifier.
 */
package com.dev.myinteligentcar.api;

import java.util.Date;

public class DeviceData {

    public String status = null;
    public double latitude;
    public double longitude;
    public float speed;
    public Date date = null;
    public String device = null;
}
