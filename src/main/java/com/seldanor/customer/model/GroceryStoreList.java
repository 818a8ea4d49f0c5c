/*
 * Gson model for a store list: an int success code and one entry per store. Each entry carries its
 * name, logo, description, offer and minimum-order values, tax, open and end times, collection and
 * delivery values, and rating data.
 */
package com.seldanor.customer.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroceryStoreList {


    @SerializedName("success")
    public int success;
    @SerializedName("storeList")
    public List<StoreList> storeList;

    public static class StoreList {
        @SerializedName("id")
        public String id;
        @SerializedName("store_name")
        public String store_name;
        @SerializedName("store_logo")
        public String store_logo;
        @SerializedName("store_description")
        public String store_description;
        /**
         * Every numeric and time value in this class is a String; parse it before comparing or
         * computing.
         */
        @SerializedName("offer_price")
        public String offer_price;
        @SerializedName("minimum_order")
        public String minimum_order;
        @SerializedName("end_time")
        public String end_time;
        @SerializedName("tax")
        public String tax;
        @SerializedName("offer_percentage")
        public String offer_percentage;
        @SerializedName("open_time")
        public String open_time;
        /**
         * collection and delivery are String values, not booleans.
         */
        @SerializedName("collection")
        public String collection;
        @SerializedName("delivery")
        public String delivery;
        /**
         * camelCase key, unlike the snake_case keys around it.
         */
        @SerializedName("ratingCount")
        public String ratingCount;
        @SerializedName("rating")
        public String rating;
    }
}
