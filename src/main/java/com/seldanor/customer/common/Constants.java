package com.seldanor.customer.common;

public class Constants
{
    public static  String URL_LOCAL="http://192.168.1.68/shopapp/CustomerApi/request";
    public static  String URL_LIVE="https://www.shopapp.example/CustomerApi/request";
    /**
     * Copied once when the class loads, so later changes to URL_LIVE do not reach COMMON_URL. The
     * system property "common.url", when given, points the app at another server instead.
     */
    public static  String COMMON_URL=System.getProperty("common.url", URL_LIVE);

}
