/*
 * Groups enum types used by the SOAP service client, here only the protocol version.
 */
package com.dev.myinteligentcar.api;

/**
 * Enums of the service client.
 */
public class WS_Enums {

    /**
     * Type of Service.soapVersion: the SOAP versions a service may speak. Service always speaks
     * SOAP 1.1.
     */
    public enum SoapProtocolVersion {
        Soap11,
        Soap12
    }
}
