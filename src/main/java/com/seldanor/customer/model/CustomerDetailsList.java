/*
 * Gson model for the customer-profile response. Flat top-level fields carry the id, names, email,
 * image, newsletter and phone. A nested customerDetails object holds separate User and Customer
 * records, each with its own id and timestamps.
 */
package com.seldanor.customer.model;

import com.google.gson.annotations.SerializedName;

public class CustomerDetailsList {


    /**
     * Declared as a String, unlike the int success in most other models here, so callers must
     * compare it as text.
     */
    @SerializedName("success")
    public String success;
    @SerializedName("customerId")
    public String customerId;
    @SerializedName("firstName")
    public String firstName;
    @SerializedName("lastName")
    public String lastName;
    @SerializedName("email")
    public String email;
    @SerializedName("image")
    public String image;
    @SerializedName("newsletter")
    public String newsletter;
    @SerializedName("customerPhone")
    public String customerPhone;
    /**
     * Nested JSON object; null when the key is missing, so guard it before reading User or
     * Customer.
     */
    @SerializedName("customerDetails")
    public CustomerDetails customerDetails;

    public static class CustomerDetails {
        /**
         * The JSON key is capitalised, and the field shares its name with its type, so reads look
         * like details.User.
         */
        @SerializedName("User")
        public User User;
        @SerializedName("Customer")
        public Customer Customer;
    }

    public static class User {
        @SerializedName("id")
        public String id;
        @SerializedName("role_id")
        public String role_id;
        @SerializedName("username")
        public String username;
        @SerializedName("password")
        public String password;
        @SerializedName("created")
        public String created;
        @SerializedName("updated")
        public String updated;
    }

    public static class Customer {
        /**
         * The Customer record's own id, distinct from its user_id below and from User.id.
         */
        @SerializedName("id")
        public String id;
        @SerializedName("user_id")
        public String user_id;
        /**
         * String, not boolean; callers compare the raw text.
         */
        @SerializedName("is_logged")
        public String is_logged;
        @SerializedName("first_name")
        public String first_name;
        @SerializedName("last_name")
        public String last_name;
        /**
         * Filled only from the nested key; the top-level customerPhone is a separate field and the
         * two are not reconciled here.
         */
        @SerializedName("customer_phone")
        public String customer_phone;
        @SerializedName("customer_email")
        public String customer_email;
        @SerializedName("news_letter_option")
        public String news_letter_option;
        @SerializedName("image")
        public String image;
        /**
         * device_id and device_name are plain strings taken as the server sends them.
         */
        @SerializedName("device_id")
        public String device_id;
        @SerializedName("device_name")
        public String device_name;
        @SerializedName("status")
        public String status;
        @SerializedName("created")
        public String created;
        @SerializedName("updated")
        public String updated;
    }
}
