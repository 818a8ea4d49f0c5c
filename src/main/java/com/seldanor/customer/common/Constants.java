package com.seldanor.customer.common;

public class Constants
{
    public static  String URL_LOCAL="http://192.168.1.68/shopapp/CustomerApi/request";
    public static  String URL_LIVE="https://www.shopapp.example/CustomerApi/request";
    /**
     * Copied once when the class loads, so later changes to URL_LIVE do not reach COMMON_URL.
     */
    public static  String COMMON_URL=URL_LIVE;

}
