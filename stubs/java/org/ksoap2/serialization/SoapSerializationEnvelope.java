// Stand-in for ksoap2-android's SoapSerializationEnvelope (ksoap2 is not served by any package
// registry): own code, written from the app's calls. HttpTransportSE writes bodyOut and fills bodyIn.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

/**
 * The request (bodyOut) and the reply (bodyIn: the SoapObject of the Body's first element, i.e. the
 * &lt;method&gt;Response element).
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    /** No xsi:type attributes are written either way. */
    public boolean implicitTypes;
    /** Parameters are written in the method's namespace (as .NET expects) instead of unqualified. */
    public boolean dotNet;
    public Object bodyOut;
    public Object bodyIn;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * The first property of bodyIn (the &lt;method&gt;Result element), or null when it has none.
     */
    public Object getResponse() {
        SoapObject body = (SoapObject) bodyIn;
        // Always the first property here; ksoap2 returns a Vector of all properties when there are
        // several.
        return body == null || body.getPropertyCount() == 0 ? null : body.getProperty(0);
    }
}
