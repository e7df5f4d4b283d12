// Stand-in for ksoap2-android's SoapEnvelope (ksoap2 is not served by any package registry): own code,
// written from the app's calls. The real work is done in HttpTransportSE.
package org.ksoap2;

/**
 * A SOAP envelope of one protocol version. Only SOAP 1.1 is spoken.
 */
public class SoapEnvelope {

    /** SOAP 1.1. */
    public static final int VER11 = 110;

    /** The SOAP 1.1 envelope namespace. */
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
