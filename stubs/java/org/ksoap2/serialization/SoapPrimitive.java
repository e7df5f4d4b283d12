// Stand-in for ksoap2-android's SoapPrimitive (ksoap2 is not served by any package registry): own code,
// made by HttpTransportSE from each reply element that holds text only.
package org.ksoap2.serialization;

/**
 * A reply element holding text only: getValue() and toString() give the text.
 */
public class SoapPrimitive {

    private String namespace;
    private String name;
    private String value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    /** The element's text, a String. */
    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
