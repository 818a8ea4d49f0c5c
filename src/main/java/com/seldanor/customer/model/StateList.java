/*
 * Gson model for a state list: an int success code and id/name pairs.
 */
package com.seldanor.customer.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StateList {

    @SerializedName("success")
    public int success;
    @SerializedName("states")
    public List<States> states;

    public static class States {
        /**
         * Kept as a String, like the other ids here.
         */
        @SerializedName("id")
        public String id;
        @SerializedName("state_name")
        public String state_name;
    }
}
