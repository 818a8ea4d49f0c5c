/*
 * Gson model of a time-slot response: an integer success value and a TimeSlots object. That object
 * has twelve string fields, each bound to a fixed numeric JSON key.
 */
package com.seldanor.customer.model;

import com.google.gson.annotations.SerializedName;

public class TimeSlot {

    public static class TimeSlots {

        /**
         * Keys are fixed in the annotations, so Gson drops any key outside these twelve, and a
         * missing key leaves its field null.
         */
        @SerializedName("3707")
        public String m3707;

        @SerializedName("3708")
        public String m3708;

        @SerializedName("3709")
        public String m3709;

        @SerializedName("3710")
        public String m3710;
        @SerializedName("3711")
        public String m3711;
        @SerializedName("3712")
        public String m3712;
        @SerializedName("3713")
        public String m3713;
        @SerializedName("3714")
        public String m3714;
        @SerializedName("3715")
        public String m3715;
        @SerializedName("3716")
        public String m3716;
        @SerializedName("3717")
        public String m3717;
        @SerializedName("3718")
        public String m3718;

    }
    @SerializedName("success")
    public int success;

    @SerializedName("timeSlots")
    public TimeSlots timeSlots;

}
