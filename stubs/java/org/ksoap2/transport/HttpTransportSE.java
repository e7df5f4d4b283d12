// Stand-in for ksoap2-android's HttpTransportSE (ksoap2 is not served by any package registry): own
// code, written from the app's calls. It does the real work: writes the SOAP 1.1 envelope, POSTs it
// with HttpURLConnection and parses the reply with a DOM parser into SoapObject / SoapPrimitive trees.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * SOAP 1.1 over HTTP POST to one URL.
 */
public class HttpTransportSE {

    private String url;
    private int timeout;

    /** timeout is in milliseconds, for connecting and for reading. */
    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws Exception {
        call(soapAction, envelope, null);
    }

    /**
     * Sends envelope.bodyOut (with the extra headers, if any) and sets envelope.bodyIn to the Body's
     * first element. Throws SoapFault when the reply is a SOAP Fault, IOException when the HTTP status
     * is an error or the reply holds no SOAP Body.
     */
    public void call(String soapAction, SoapSerializationEnvelope envelope, List<HeaderProperty> headers)
            throws Exception {
        // Returns nothing here, while ksoap2's call returns the reply's HTTP headers as a list.
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"" + SoapEnvelope.ENV + "\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><soap:Body>");
        writeRequest(xml, (SoapObject) envelope.bodyOut, envelope.dotNet);
        xml.append("</soap:Body></soap:Envelope>");
        byte[] request = xml.toString().getBytes("UTF-8");

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        // Only these headers are set; ksoap2 also sends User-Agent, Connection: close and
        // Accept-Encoding: gzip.
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        // A null soapAction goes out as "null" in quotes here; ksoap2 sends an empty quoted
        // action.
        connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        if (headers != null)
            for (HeaderProperty header : headers)
                connection.setRequestProperty(header.getKey(), header.getValue());
        connection.setFixedLengthStreamingMode(request.length);
        try {
            OutputStream out = connection.getOutputStream();
            out.write(request);
            out.close();

            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] reply = in == null ? new byte[0] : readAll(in);
            Element body = null;
            try {
                body = findBody(reply);
            } catch (Exception e) {
                // not a SOAP reply: reported below
            }
            if (body == null)
                throw new IOException("HTTP " + status + ": no SOAP Body in the reply");
            Element first = firstChildElement(body);
            if (first != null && "Fault".equals(first.getLocalName()))
                throw new SoapFault(childText(first, "faultcode"), childText(first, "faultstring"));
            if (status >= 400)
                throw new IOException("HTTP " + status);
            envelope.bodyIn = first == null ? null : toSoap(first);
        } finally {
            connection.disconnect();
        }
    }

    /** The method element and its parameters, in the method's namespace when dotNet. */
    private static void writeRequest(StringBuilder xml, SoapObject request, boolean dotNet) {
        if (dotNet)
            xml.append('<').append(request.getName()).append(" xmlns=\"").append(escape(request.getNamespace())).append("\">");
        else
            xml.append("<n0:").append(request.getName()).append(" xmlns:n0=\"").append(escape(request.getNamespace())).append("\">");
        writeProperties(xml, request);
        xml.append(dotNet ? "</" : "</n0:").append(request.getName()).append('>');
    }

    private static void writeProperties(StringBuilder xml, SoapObject object) {
        PropertyInfo info = new PropertyInfo();
        for (int i = 0; i < object.getPropertyCount(); i++) {
            object.getPropertyInfo(i, info);
            Object value = info.getValue();
            if (value == null) {
                xml.append('<').append(info.name).append(" xsi:nil=\"true\"/>");
                continue;
            }
            xml.append('<').append(info.name).append('>');
            if (value instanceof SoapObject)
                writeProperties(xml, (SoapObject) value);
            else
                xml.append(escape(value.toString()));
            xml.append("</").append(info.name).append('>');
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; )
            bytes.write(buffer, 0, n);
        in.close();
        return bytes.toByteArray();
    }

    /** The Body element of the reply's Envelope, or null. */
    private static Element findBody(byte[] reply) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setExpandEntityReferences(false);
        Element root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(reply)).getDocumentElement();
        if (!"Envelope".equals(root.getLocalName()) || !SoapEnvelope.ENV.equals(root.getNamespaceURI()))
            return null;
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && "Body".equals(n.getLocalName()))
                return (Element) n;
        return null;
    }

    private static Element firstChildElement(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element)
                return (Element) n;
        return null;
    }

    private static String childText(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && localName.equals(n.getLocalName()))
                return n.getTextContent();
        return null;
    }

    /**
     * An element with child elements becomes a SoapObject with one property per child (named by its
     * local name, in document order); one with text only a SoapPrimitive; an empty one an empty
     * SoapObject. Attributes are not kept.
     */
    private static Object toSoap(Element element) {
        // An xsi:nil element is not read as null here, as ksoap2 reads it; it becomes an empty
        // SoapObject.
        boolean hasChildren = firstChildElement(element) != null;
        String text = element.getTextContent();
        if (!hasChildren && text.length() > 0)
            return new SoapPrimitive(element.getNamespaceURI(), element.getLocalName(), text);
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element)
                object.addProperty(n.getLocalName(), toSoap((Element) n));
        return object;
    }
}
