/*
 * Gson model of a wallet history response: an integer success value, a message, a list of
 * ProductDetails and a customer block. Each ProductDetails entry wraps an Order with its total,
 * reference number and creation time. The customer block holds name, wallet, currency, fee, coin
 * balance and contact details. Its own success value is a string, unlike the top-level integer.
 */
package com.seldanor.customer.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WalletHistoryList {

    public static class Order {

        /**
         * The total is a string, so summing history entries needs parsing first.
         */
        @SerializedName("order_grand_total")
        public String order_grand_total;

        @SerializedName("ref_number")
        public String ref_number;

        @SerializedName("created")
        public String created;

    }

    public static class PoppayCustomer {
        @SerializedName("success")
        public String success;

        @SerializedName("customer_name")
        public String customer_name;

        @SerializedName("customer_wallet")
        public String customer_wallet;

        @SerializedName("customer_currency")
        public String customer_currency;

        @SerializedName("customer_currency_symbol")
        public String customer_currency_symbol;

        /**
         * The JSON key differs from the field name; Gson binds by the annotation, so renaming the
         * field keeps parsing intact, but editing the key string does not.
         */
        @SerializedName("oyopay_fee")
        public String poppay_fee;

        @SerializedName("customer_popcoins")
        public String customer_popcoins;

        @SerializedName("customer_email")
        public String customer_email;

        @SerializedName("customer_phone_number")
        public String customer_phone_number;

    }

    public static class ProductDetails {

        @SerializedName("Order")
        public Order Order;

    }


    @SerializedName("success")
    public int success;

    @SerializedName("message")
    public String message;

    @SerializedName("productDetails")
    public ArrayList<ProductDetails> productDetails;

    /**
     * Read from a key that differs from the field name, for the same reason as the fee field.
     */
    @SerializedName("oyopayCustomer")
    public PoppayCustomer poppayCustomer;


}
