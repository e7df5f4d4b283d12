/*
 * Callbacks a Service invokes around asynchronous SOAP requests, their results and their failures.
 */
package com.dev.myinteligentcar.api;

public interface IWsdl2CodeEvents {
    void Wsdl2CodeFinished(String methodName, Object Data);
    void Wsdl2CodeFinishedWithException(Exception ex);
    void Wsdl2CodeEndedRequest();
    void Wsdl2CodeStartedRequest();
}
