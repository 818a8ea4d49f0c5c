/*
 * Gson model for a location list: an int success code and id/name pairs.
 */
package com.seldanor.customer.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AreaList {

    @SerializedName("success")
    public int success;
    @SerializedName("locations")
    public List<Locations> locations;


    public static class Locations {
        /**
         * Kept as a String even though it is an id.
         */
        @SerializedName("id")
        public String id;
        @SerializedName("location_name")
        public String location_name;
    }

}
