/*
 * Gson model for the address-book response: an int success code plus a list of saved addresses.
 * Each address carries its own ids, free-text fields, a contact phone, and the display names of
 * its state, city and location.
 */
package com.seldanor.customer.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddressBookModel {

    /**
     * Stays 0 when the JSON has no success key.
     */
    @SerializedName("success")
    public int success;
    @SerializedName("addressBook")
    public List<AddressBook> addressBook;

    public static class AddressBook {
        /**
         * Every id here is a String, so numeric comparison requires parsing first.
         */
        @SerializedName("id")
        public String id;
        @SerializedName("customer_id")
        public String customer_id;
        @SerializedName("address_title")
        public String address_title;
        @SerializedName("state_id")
        public String state_id;
        @SerializedName("city_id")
        public String city_id;
        @SerializedName("location_id")
        public String location_id;
        @SerializedName("landmark")
        public String landmark;
        @SerializedName("address")
        public String address;
        @SerializedName("status")
        public String status;
        @SerializedName("created")
        public String created;
        @SerializedName("updated")
        public String updated;
        @SerializedName("address_phone")
        public String address_phone;
        /**
         * Display names matching state_id, city_id and location_id above.
         */
        @SerializedName("state_name")
        public String state_name;
        @SerializedName("city_name")
        public String city_name;
        @SerializedName("location_name")
        public String location_name;
    }
}
