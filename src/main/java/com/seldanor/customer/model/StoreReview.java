/*
 * Gson model of a store review response: a success value and a list whose entries pair a Review
 * (id, message, rating, created) with an Order holding the customer name. Every value, including
 * rating and success, is read as a string.
 */
package com.seldanor.customer.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class StoreReview implements Serializable{


    public static class ReviewList implements Serializable {

        @SerializedName("Review")
        public Review Review;

        @SerializedName("Order")
        public Order Order;

    }

    public static class Review implements Serializable {

        @SerializedName("id")
        public String id;

        @SerializedName("message")
        public String message;

        @SerializedName("rating")
        public String rating;

        /**
         * Kept as the raw string; no date parsing happens here.
         */
        @SerializedName("created")
        public String created;

    }

    public static class Order implements Serializable {

        @SerializedName("customer_name")
        public String customer_name;

    }

    @SerializedName("success")
    public String success;

    @SerializedName("reviewList")
    public ArrayList<ReviewList> reviewList;

}
