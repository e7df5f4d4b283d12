/*
 * Checked exception that carries either a message or the underlying cause, one per constructor.
 */
package com.dev.myinteligentcar.googleplaces;

/**
 * A failed nearby search: the service's status other than "OK" or "ZERO_RESULTS", or the
 * network or JSON error that stopped it.
 */
public class PlacesException extends Exception {
    public PlacesException(String message) {
        super(message);
    }

    public PlacesException(Throwable cause) {
        super(cause);
    }
}
