// Stand-in for ksoap2-android's PropertyInfo (ksoap2 is not served by any package registry): own code,
// written from the app's calls.
package org.ksoap2.serialization;

/**
 * Name, type and value of one property of a SoapObject, filled by SoapObject.getPropertyInfo.
 */
public class PropertyInfo {

    public String name;
    /** The value's class (String, SoapPrimitive or SoapObject), or null for a null value. */
    public Object type;
    private Object value;

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
