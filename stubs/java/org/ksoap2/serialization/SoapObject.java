// Stand-in for ksoap2-android's SoapObject (ksoap2 is not served by any package registry): own code,
// written from the app's calls. It is both the request (method name and parameters) and each reply
// element that has child elements.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * A named element with its properties in document order. A property's value is a String (request
 * parameters), a SoapPrimitive (a reply element with text only) or a SoapObject (a reply element with
 * child elements, or an empty one).
 */
public class SoapObject {

    private String namespace;
    private String name;
    private List<String> names = new ArrayList<>();
    private List<Object> values = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    public int getPropertyCount() {
        return values.size();
    }

    public Object getProperty(int index) {
        return values.get(index);
    }

    public boolean hasProperty(String name) {
        return names.contains(name);
    }

    /** The first property of that name; throws RuntimeException when there is none. */
    public Object getProperty(String name) {
        int index = names.indexOf(name);
        if (index < 0)
            throw new RuntimeException("illegal property: " + name);
        return values.get(index);
    }

    /** getProperty(name).toString(); throws RuntimeException when there is none. */
    public String getPropertyAsString(String name) {
        Object value = getProperty(name);
        return value == null ? null : value.toString();
    }

    public void getPropertyInfo(int index, PropertyInfo info) {
        Object value = values.get(index);
        info.name = names.get(index);
        info.type = value == null ? null : value.getClass();
        info.setValue(value);
    }

    /** name{prop=value; prop=value; } */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name).append('{');
        for (int i = 0; i < values.size(); i++)
            sb.append(names.get(i)).append('=').append(values.get(i)).append("; ");
        return sb.append('}').toString();
    }
}
