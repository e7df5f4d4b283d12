/*
 * Calls three operations of a SOAP 1.1 web service and turns each response into a list of
 * DeviceData. Each operation has a blocking method that builds the request, posts it over HTTP
 * with the configured url and timeout, and passes the reply to parseResponse. Each also has async
 * wrappers that run the blocking method in an AsyncTask and report through the shared
 * eventHandler. A failed call returns null and, when a handler is set, reports the exception to
 * it. The url starts empty, so a constructor or setUrl supplies the endpoint before any call.
 */
package com.dev.myinteligentcar.api;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.myinteligentcar.Utils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import alvarix.TotalDistance;

public class Service {

    public String NAMESPACE = "http://www.tracking-service.example/Fleet/WS/";

    /**
     * Holds milliseconds once any constructor has run, since each one calls setTimeOut with
     * seconds and overwrites this initial value.
     */
    public int timeOut = 180;
    public WS_Enums.SoapProtocolVersion soapVersion;
    public String url = "";

    /**
     * The async methods require it. The blocking ones report exceptions to it only when it is set.
     */
    public IWsdl2CodeEvents eventHandler;

    public Service() {
        setTimeOut(180);
    }

    public Service(IWsdl2CodeEvents handler) {
        this.eventHandler = handler;
        setTimeOut(180);
    }

    public Service(IWsdl2CodeEvents handler, String URL) {
        this.eventHandler = handler;
        this.url = URL;
        setTimeOut(180);
    }

    public Service(IWsdl2CodeEvents handler, String URL, int TimeOutInSeconds) {
        this.eventHandler = handler;
        this.url = URL;
        setTimeOut(TimeOutInSeconds);
    }

    public void setTimeOut(int seconds) {
        // Converts seconds to milliseconds for HttpTransportSE; for example, 180 becomes 180000.
        // Values above 2,147,483 seconds overflow int.
        this.timeOut = seconds * 1000;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    //region Async Methods
    public void getDataAsync() throws Exception {
        // Checks for a handler before starting, because every callback of the task calls
        // eventHandler.
        if (eventHandler != null)
            getDataAsync(null);
        else
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");
    }

    /**
     * Runs getData off the UI thread. The handler hears start before the call and end after it,
     * then gets a finished callback tagged "getData" only for a non-null result. A failure
     * therefore gives start, exception, end.
     */
    public void getDataAsync(final List<HeaderProperty> headers) throws Exception {
        new AsyncTask<Void, Void, List<DeviceData>>() {
            @Override
            protected void onPreExecute() {
                eventHandler.Wsdl2CodeStartedRequest();
            }

            @Override
            protected List<DeviceData> doInBackground(Void... params) {
                return getData(headers);
            }

            @Override
            protected void onPostExecute(List<DeviceData> result) {
                eventHandler.Wsdl2CodeEndedRequest();
                if (result != null)
                    eventHandler.Wsdl2CodeFinished("getData", result);
            }
        }.execute();
    }
    //endregion

    public List<DeviceData> getData() {
        return getData(null);
    }

    public List<DeviceData> getData(List<HeaderProperty> headers) {
        String SOAP_ACTION = "http://www.tracking-service.example/Fleet/WS/getData";
        String METHOD_NAME = "getData";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet makes ksoap2 qualify the request elements the way .NET services expect, and
        // implicitTypes leaves out xsi type attributes.
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject Request = new SoapObject("http://www.tracking-service.example/Fleet/WS/", METHOD_NAME);

        envelope.setOutputSoapObject(Request);
        HttpTransportSE client = new HttpTransportSE(url, timeOut);

        try {
            // Custom HTTP headers are sent only when a list is given.
            if (headers != null)
                client.call(SOAP_ACTION, envelope, headers);
            else
                client.call(SOAP_ACTION, envelope);

            // The cast expects the response body to be a complex object. A primitive reply throws
            // ClassCastException, which the catch below treats as a failure.
            SoapObject results = (SoapObject) envelope.getResponse();
            return parseResponse(results);
        } catch (Exception e) {
            if (eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();
            return null;
        }
    }

    //region Async Methods
    public void getDataDeviceAsync(final String vno) throws Exception {
        if (eventHandler != null)
            getDataDeviceAsync(vno, null);
        else
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");
    }

    /**
     * Follows the same lifecycle as getDataAsync, with results tagged "getDataDevice".
     */
    public void getDataDeviceAsync(final String vno, final List<HeaderProperty> headers) throws Exception {
        new AsyncTask<Void, Void, List<DeviceData>>() {
            @Override
            protected void onPreExecute() {
                eventHandler.Wsdl2CodeStartedRequest();
            }

            @Override
            protected List<DeviceData> doInBackground(Void... params) {
                return getDataDevice(vno, headers);
            }

            @Override
            protected void onPostExecute(List<DeviceData> result) {
                eventHandler.Wsdl2CodeEndedRequest();
                if (result != null)
                    eventHandler.Wsdl2CodeFinished("getDataDevice", result);
            }
        }.execute();
    }
    //endregion

    public List<DeviceData> getDataDevice(String vno) {
        return getDataDevice(vno, null);
    }

    public List<DeviceData> getDataDevice(String vno, List<HeaderProperty> headers) {
        String SOAP_ACTION = "http://www.tracking-service.example/Fleet/WS/getDataDevice";
        String METHOD_NAME = "getDataDevice";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject Request = new SoapObject("http://www.tracking-service.example/Fleet/WS/", METHOD_NAME);

        //Add params to method
        Request.addProperty("vno", vno);

        envelope.setOutputSoapObject(Request);
        HttpTransportSE client = new HttpTransportSE(url, timeOut);
        try {
            if (headers != null)
                client.call(SOAP_ACTION, envelope, headers);
            else
                client.call(SOAP_ACTION, envelope);

            SoapObject results = (SoapObject) envelope.getResponse();
            // Logs the raw response properties before parsing; only this operation does so.
            dump(results);
            return parseResponse(results);
        } catch (Exception e) {
            if (eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();
            return null;
        }
    }

    //region Async Methods
    public void getDataDeviceDTAsync(final String vno, final String d1, final String d2) throws Exception {
        if (eventHandler != null)
            getDataDeviceDTAsync(vno, d1, d2, null);
        else
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");
    }

    /**
     * Follows the same lifecycle, with results tagged "getDataDeviceDT". vno, d1 and d2 are passed
     * through unchanged as strings.
     */
    public void getDataDeviceDTAsync(final String vno, final String d1, final String d2, final List<HeaderProperty> headers) throws Exception {
        new AsyncTask<Void, Void, List<DeviceData>>() {
            @Override
            protected void onPreExecute() {
                eventHandler.Wsdl2CodeStartedRequest();
            }

            @Override
            protected List<DeviceData> doInBackground(Void... params) {
                return getDataDeviceDT(vno, d1, d2, headers);
            }

            @Override
            protected void onPostExecute(List<DeviceData> result) {
                eventHandler.Wsdl2CodeEndedRequest();
                if (result != null)
                    eventHandler.Wsdl2CodeFinished("getDataDeviceDT", result);
            }
        }.execute();
    }
    //endregion

    public List<DeviceData> getDataDeviceDT(String vno, String d1, String d2) {
        return getDataDeviceDT(vno, d1, d2, null);
    }

    public List<DeviceData> getDataDeviceDT(String vno, String d1, String d2, List<HeaderProperty> headers) {
        String SOAP_ACTION = "http://www.tracking-service.example/Fleet/WS/getDataDeviceDT";
        String METHOD_NAME = "getDataDeviceDT";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject Request = new SoapObject("http://www.tracking-service.example/Fleet/WS/", METHOD_NAME);

        //Add params to method
        Request.addProperty("vno", vno);
        // d1 and d2 go out as plain strings after vno, in the order given, with no parsing or
        // checks here.
        Request.addProperty("d1", d1);
        Request.addProperty("d2", d2);

        envelope.setOutputSoapObject(Request);
        HttpTransportSE client = new HttpTransportSE(url, timeOut);
        try {
            if (headers != null)
                client.call(SOAP_ACTION, envelope, headers);
            else
                client.call(SOAP_ACTION, envelope);

            SoapObject results = (SoapObject) envelope.getResponse();
            return parseResponse(results);
        } catch (Exception e) {
            if (eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Logs each direct property of r as type, name and value at debug level. Nested objects appear
     * through their toString.
     */
    private void dump(SoapObject r) {
        Log.d("SOAPOBECT DUMP", "name = "+ r.getName());
        PropertyInfo p = new PropertyInfo();
        for(int i = 0; i<r.getPropertyCount(); i++) {
        r.getPropertyInfo(i, p);
            Log.d("SOAPOBECT DUMP", p.type + "  " + p.name + " = " + p.getValue());
        }
    }
    /**
     * Expects a DataSet-shaped reply: the response holds a diffgram, the diffgram holds
     * NewDataSet, and NewDataSet's children are the rows. A missing diffgram or NewDataSet returns
     * null without an exception. The async path then sends only the end callback.
     */
    private List<DeviceData> parseResponse(SoapObject results) {
        if(!results.hasProperty("diffgram"))
            return null;

        SoapObject diffgram = (SoapObject) results.getProperty("diffgram");

        if(!diffgram.hasProperty("NewDataSet"))
            return null;

        SoapObject datasets = (SoapObject) diffgram.getProperty("NewDataSet");
        Log.d(TotalDistance.class.getSimpleName(), "datasets = " + datasets.toString());
        dump(datasets);

        List<DeviceData> list = new ArrayList<>();
        // Each child of NewDataSet becomes one DeviceData, so an empty set gives an empty list
        // rather than null.
        for(int i = 0; i < datasets.getPropertyCount(); i++) {
            SoapObject dataset = (SoapObject) datasets.getProperty(i);
            // Latitude and Longitude must be present and numeric; for example, "-33.86" parses to
            // -33.86. Otherwise the exception reaches the caller's catch, and the whole call
            // returns null.
            double latitude = Double.parseDouble((String) ((SoapPrimitive) dataset.getProperty("Latitude")).getValue());
            double longitude = Double.parseDouble((String) ((SoapPrimitive) dataset.getProperty("Longitude")).getValue());
            DeviceData deviceData = new DeviceData();
            deviceData.latitude = latitude;
            deviceData.longitude = longitude;
            deviceData.device = dataset.getPropertyAsString("assetMobileNumber");
            deviceData.status = dataset.getPropertyAsString("deviceStatus");

            // Speed alone is optional. A missing or unparsable value is logged, and speed stays 0.
            try {
                deviceData.speed = Float.parseFloat(dataset.getPropertyAsString("speed"));
            } catch (Exception e) {
                Log.w(Service.class.getSimpleName(), e);
            }

            deviceData.date = Utils.parseDate(dataset.getPropertyAsString("msgDateTime"));
            list.add(deviceData);
        }
        return list;
    }


}
