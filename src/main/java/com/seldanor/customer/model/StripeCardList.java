/*
 * Gson model of a saved-card response: an integer success value and a list of CardDetails. Each
 * entry carries card, customer and Stripe identifiers plus card number, brand, expiry, type,
 * country and status, all as strings. CardDetails also has a newCard flag that code can toggle
 * through its accessors.
 */
package com.seldanor.customer.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StripeCardList implements Serializable {

    public static class CardDetails implements Serializable{

        @SerializedName("id")
        public String id;

        @SerializedName("customer_id")
        public String customer_id;

        @SerializedName("customer_name")
        public String customer_name;

        @SerializedName("stripe_customer_id")
        public String stripe_customer_id;

        @SerializedName("stripe_token_id")
        public String stripe_token_id;

        @SerializedName("client_ip")
        public String client_ip;

        @SerializedName("card_id")
        public String card_id;

        /**
         * Stored as the string the server sends; nothing here formats or checks it.
         */
        @SerializedName("card_number")
        public String card_number;

        @SerializedName("card_brand")
        public String card_brand;

        /**
         * Expiry month and year are strings, so compare them only after parsing.
         */
        @SerializedName("exp_month")
        public String exp_month;

        @SerializedName("exp_year")
        public String exp_year;

        @SerializedName("card_type")
        public String card_type;

        @SerializedName("country")
        public String country;

        @SerializedName("status")
        public String status;

        @SerializedName("created")
        public String created;

        @SerializedName("updated")
        public String updated;

        /**
         * No annotation, so Gson binds it by its field name; it stays false when the response
         * lacks that key.
         */
        boolean newCard = false;

        public boolean isNewCard() {
            return newCard;
        }

        public void setNewCard(boolean newCard) {
            this.newCard = newCard;
        }
    }


    /**
     * Here success is an int, while StoreReview reads its success as a string.
     */
    @SerializedName("success")
    public int success;

    /**
     * Left null if the response has no cardDetails key.
     */
    @SerializedName("cardDetails")
    public List<CardDetails> cardDetails;



}
