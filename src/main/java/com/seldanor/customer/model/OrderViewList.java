/*
 * Gson model for one order's full detail: an int success code and a single OrderDetail object.
 * OrderDetail holds money fields, delivery data, customer and store details, and source and
 * destination coordinates. It also holds a ShoppingCart list whose entries are the order's line
 * items. The model only holds the values; it does no arithmetic and does not check that any of
 * them agree.
 */
package com.seldanor.customer.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderViewList {


    @SerializedName("success")
    public int success;
    /**
     * A single object, not a list; null when the key is missing, so guard it before reading any
     * detail.
     */
    @SerializedName("OrderDetail")
    public OrderDetail OrderDetail;

    public static class OrderDetail {
        @SerializedName("id")
        public String id;
        /**
         * The sub total, grand total, tax, voucher, offer and delivery amounts all arrive as
         * Strings, and the model does not relate them. A caller that recomputes a total must parse
         * each one itself.
         */
        @SerializedName("order_sub_total")
        public String order_sub_total;
        @SerializedName("order_grand_total")
        public String order_grand_total;
        /**
         * Both the percentage and the amount are sent; nothing here derives one from the other.
         */
        @SerializedName("tax_percentage")
        public String tax_percentage;
        @SerializedName("tax_amount")
        public String tax_amount;
        @SerializedName("order_description")
        public String order_description;
        /**
         * voucher_code, voucher_percentage and voucher_amount are independent Strings, and any of
         * them may be null if the JSON omits the key.
         */
        @SerializedName("voucher_code")
        public String voucher_code;
        @SerializedName("voucher_percentage")
        public String voucher_percentage;
        @SerializedName("voucher_amount")
        public String voucher_amount;
        @SerializedName("transaction_id")
        public String transaction_id;
        @SerializedName("payment_method")
        public String payment_method;
        @SerializedName("payment_type")
        public String payment_type;
        /**
         * Resolved names, not ids, unlike the address-book model.
         */
        @SerializedName("city_name")
        public String city_name;
        @SerializedName("state_name")
        public String state_name;
        @SerializedName("location_name")
        public String location_name;
        @SerializedName("delivery_charge")
        public String delivery_charge;
        /**
         * Plain String; the model attaches no meaning to an empty or missing value.
         */
        @SerializedName("driver_id")
        public String driver_id;
        @SerializedName("delivery_date")
        public String delivery_date;
        @SerializedName("offer_percentage")
        public String offer_percentage;
        @SerializedName("offer_amount")
        public String offer_amount;
        /**
         * The time slot and delivered time are unparsed Strings.
         */
        @SerializedName("delivery_time_slot")
        public String delivery_time_slot;
        @SerializedName("delivered_time")
        public String delivered_time;
        @SerializedName("distance")
        public String distance;
        @SerializedName("status")
        public String status;
        @SerializedName("created")
        public String created;
        @SerializedName("updated")
        public String updated;
        @SerializedName("customer_id")
        public String customer_id;
        @SerializedName("customer_name")
        public String customer_name;
        @SerializedName("customer_phone")
        public String customer_phone;
        @SerializedName("customer_email")
        public String customer_email;
        @SerializedName("address")
        public String address;
        @SerializedName("landmark")
        public String landmark;
        @SerializedName("order_type")
        public String order_type;
        @SerializedName("ref_number")
        public String ref_number;
        @SerializedName("store_id")
        public String store_id;
        /**
         * Declared int like in OrderHistoryList, so a value that is not numeric fails the whole
         * parse.
         */
        @SerializedName("currency_differ")
        public int currency_differ;
        @SerializedName("failed_reason")
        public String failed_reason;
        @SerializedName("user_type")
        public String user_type;
        @SerializedName("store_name")
        public String store_name;
        /**
         * Coordinates are Strings and must be parsed to numbers before any map use.
         */
        @SerializedName("destination_latitude")
        public String destination_latitude;
        @SerializedName("destination_longitude")
        public String destination_longitude;
        @SerializedName("source_latitude")
        public String source_latitude;
        @SerializedName("source_longitude")
        public String source_longitude;
        @SerializedName("store_phone")
        public String store_phone;
        /**
         * Line items under the capitalised key ShoppingCart; null when absent.
         */
        @SerializedName("ShoppingCart")
        public List<ShoppingCart> ShoppingCart;
    }

    public static class ShoppingCart {
        /**
         * The row's own id, distinct from product_id and primary_product_id below.
         */
        @SerializedName("id")
        public String id;
        @SerializedName("customer_id")
        public String customer_id;
        @SerializedName("product_id")
        public String product_id;
        @SerializedName("product_name")
        public String product_name;
        @SerializedName("brand_name")
        public String brand_name;
        @SerializedName("product_description")
        public String product_description;
        @SerializedName("product_image")
        public String product_image;
        /**
         * The price, quantity and total-price Strings are stored as sent; the model does not check
         * that the total equals price times quantity.
         */
        @SerializedName("product_price")
        public String product_price;
        @SerializedName("product_quantity")
        public String product_quantity;
        @SerializedName("product_total_price")
        public String product_total_price;
        @SerializedName("created")
        public String created;
        @SerializedName("updated")
        public String updated;
        @SerializedName("category_name")
        public String category_name;
        @SerializedName("sub_category_name")
        public String sub_category_name;
        @SerializedName("area_id")
        public String area_id;
        @SerializedName("city_id")
        public String city_id;
        /**
         * Stored as an opaque String.
         */
        @SerializedName("session_id")
        public String session_id;
        @SerializedName("primary_product_id")
        public String primary_product_id;
        /**
         * Separate from product_price above and also a String.
         */
        @SerializedName("offer_price")
        public String offer_price;
        @SerializedName("store_id")
        public String store_id;
        @SerializedName("order_id")
        public String order_id;
    }
}
