// Stand-in for ksoap2-android's SoapFault (ksoap2 is not served by any package registry): own code,
// thrown by HttpTransportSE.call when the reply body is a SOAP Fault.
package org.ksoap2;

import java.io.IOException;

/**
 * A SOAP Fault from the server: its faultcode and faultstring.
 */
public class SoapFault extends IOException {

    public String faultcode;
    public String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        // getMessage gives "faultcode: faultstring" here; ksoap2's gives the faultstring alone.
        super(faultcode + ": " + faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }
}
