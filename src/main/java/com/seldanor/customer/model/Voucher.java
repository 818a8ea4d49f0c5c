/*
 * Gson model of a voucher response: an integer success value and a list of VoucherDetails. Each
 * entry holds a store id, code, validity dates, status, offer value, offer type and mode, all as
 * strings.
 */
package com.seldanor.customer.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Voucher {

    public static class VoucherDetails {

        @SerializedName("id")
        public String id;

        @SerializedName("store_id")
        public String store_id;

        @SerializedName("voucher_code")
        public String voucher_code;

        /**
         * Validity dates stay strings; any range check needs parsing elsewhere.
         */
        @SerializedName("from_date")
        public String from_date;

        @SerializedName("to_date")
        public String to_date;

        @SerializedName("status")
        public String status;

        /**
         * offer_value, type_offer and offer_mode are stored as given; nothing here parses or
         * combines them.
         */
        @SerializedName("offer_value")
        public String offer_value;

        @SerializedName("created")
        public String created;

        @SerializedName("updated")
        public String updated;

        @SerializedName("type_offer")
        public String type_offer;

        @SerializedName("offer_mode")
        public String offer_mode;

    }

    @SerializedName("success")
    public int success;

    @SerializedName("voucherDetails")
    public List<VoucherDetails> voucherDetails;

}
