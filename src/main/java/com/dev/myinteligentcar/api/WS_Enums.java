package com.dev.myinteligentcar.api;

/**
 * Enums of the service client.
 */
public class WS_Enums {

    /**
     * Type of Service.soapVersion. Nothing sets that field or names a value (Service always speaks
     * SOAP 1.1), so the enum has no constants.
     */
    public enum SoapProtocolVersion {
    }
}
