/*
 * Gson model for a city list: an int success code and id/name pairs.
 */
package com.seldanor.customer.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityList {


    @SerializedName("success")
    public int success;
    @SerializedName("cities")
    public List<Cities> cities;

    public static class Cities {
        /**
         * Kept as a String, like every id in these models.
         */
        @SerializedName("id")
        public String id;
        @SerializedName("city_name")
        public String city_name;
    }
}
