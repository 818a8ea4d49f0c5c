/*
 * Serializable variant of the location list, so an instance can be put into a Bundle or Intent
 * extra. The list is a concrete ArrayList, and the element class is Serializable too.
 */
package com.seldanor.customer.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetAreaNameList implements Serializable {
    @SerializedName("success")
    public int success;
    @SerializedName("locations")
    public ArrayList<Locations> locations;

    public static class Locations implements Serializable {
        /**
         * The JSON key id is bound to a differently named field.
         */
        @SerializedName("id")
        public String locationId;
        @SerializedName("location_name")
        public String location_name;
    }
}
