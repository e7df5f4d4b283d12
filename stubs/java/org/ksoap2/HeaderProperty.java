// Stand-in for ksoap2-android's HeaderProperty (ksoap2 is not served by any package registry): own code,
// written from the app's calls.
package org.ksoap2;

/**
 * One HTTP request header that HttpTransportSE.call sends with the request.
 */
public class HeaderProperty {

    private String key;
    private String value;

    public HeaderProperty(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
