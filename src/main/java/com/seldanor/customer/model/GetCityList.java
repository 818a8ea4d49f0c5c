/*
 * Serializable variant of the city list, so it can travel in a Bundle or Intent extra; it uses a
 * concrete ArrayList of Serializable elements.
 */
package com.seldanor.customer.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetCityList implements Serializable {

    @SerializedName("success")
    public int success;
    @SerializedName("cities")
    public ArrayList<Cities> cities;

    public static class Cities implements Serializable {
        /**
         * The JSON key id is bound to a differently named field.
         */
        @SerializedName("id")
        public String cityId;
        @SerializedName("city_name")
        public String city_name;
    }
}
