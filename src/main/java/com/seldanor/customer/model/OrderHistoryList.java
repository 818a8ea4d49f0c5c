/*
 * Gson model for an order-history response: an int success code and one summary per order. Each
 * summary has its reference number, store, grand total, delivery date, payment fields, status,
 * rating, and source and destination coordinates.
 */
package com.seldanor.customer.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderHistoryList {

    @SerializedName("success")
    public int success;

    @SerializedName("orderLists")
    public List<OrderLists> orderLists;

    public static class OrderLists {
        @SerializedName("id")
        public String id;
        @SerializedName("ref_number")
        public String ref_number;
        @SerializedName("store_name")
        public String store_name;
        /**
         * Total arrives as a String and needs parsing before any arithmetic.
         */
        @SerializedName("order_grand_total")
        public String order_grand_total;
        @SerializedName("delivery_date")
        public String delivery_date;
        @SerializedName("payment_method")
        public String payment_method;
        @SerializedName("payment_type")
        public String payment_type;
        @SerializedName("status")
        public String status;
        @SerializedName("rating")
        public String rating;
        /**
         * Declared int, so Gson fails the whole parse with an exception if the server sends a
         * value that is not numeric.
         */
        @SerializedName("currency_differ")
        public int currency_differ;
        @SerializedName("created")
        public String created;
        /**
         * Coordinates are Strings and must be parsed to numbers before any map or distance use.
         */
        @SerializedName("destination_latitude")
        public String destination_latitude;
        @SerializedName("destination_longitude")
        public String destination_longitude;
        @SerializedName("source_latitude")
        public String source_latitude;
        @SerializedName("source_longitude")
        public String source_longitude;
    }
}
