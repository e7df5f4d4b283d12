/*
 * Formats and parses dates in one fixed pattern with the US locale, builds the start of today in
 * the device's default time zone, and lets system properties redirect server addresses. A new
 * SimpleDateFormat is made on every call, because that class keeps mutable state and can't be
 * shared across threads.
 */
package com.dev.myinteligentcar;

import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for the tracking service, and the settings that point the app's server addresses
 * at other hosts.
 */
public class Utils
{
    /** The tracking service's date form: the SOAP d1/d2 values and each row's msgDateTime. */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /** Today at 00:00:00.000. */
    public static Calendar getMidnight()
    {
        // Uses the default time zone, so this is local midnight; clearing milliseconds as well
        // lets the result compare equal to other values built the same way.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    public static String toString(Date date)
    {
        // No zone or offset is written, so the text is the wall-clock time in the device's default
        // zone.
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }

    /** null when the text is not in the tracking service's form. */
    public static Date parseDate(String text)
    {
        try {
            // Only ParseException is caught, so any other exception reaches the caller.
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The system property name, or fallback when it is unset. */
    public static String setting(String name, String fallback)
    {
        return System.getProperty(name, fallback);
    }

    /**
     * The address with its scheme, host and port replaced by the setting "server.HOST"
     * (for example -Dserver.platform.example=http://localhost:8085); unchanged when that is unset.
     */
    public static String url(String address)
    {
        // URI.create throws IllegalArgumentException on a malformed address. The lookup uses only
        // the host, so every port and path on one host shares a single override.
        URI uri = URI.create(address);
        String base = setting("server." + uri.getHost(), null);
        if (base == null) {
            return address;
        }
        // The base replaces scheme, host and port, while the raw path and query are kept still
        // encoded and the fragment is dropped. Example: the path /maps/json with query q=1 becomes
        // base + "/maps/json?q=1".
        String rest = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        return base + rest;
    }
}
