/*
 * Gson model for a deals response: an int success code and a list of deal products. Each product
 * carries ids, names, an image, a description, a quantity, price strings and a dealName.
 */
package com.seldanor.customer.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Deals {


    @SerializedName("success")
    public int success;
    @SerializedName("products")
    public List<Products> products;

    public static class Products {
        /**
         * id and product_id come from different JSON keys and are kept separately.
         */
        @SerializedName("id")
        public String id;
        @SerializedName("product_id")
        public String product_id;
        @SerializedName("store_id")
        public String store_id;
        @SerializedName("product_name")
        public String product_name;
        @SerializedName("product_path")
        public String product_path;
        @SerializedName("sub_product_name")
        public String sub_product_name;
        /**
         * The annotation string must match the JSON key character for character; the Java field
         * can be renamed freely, but changing the string stops it binding.
         */
        @SerializedName("orginal_price")
        public String orginal_price;
        @SerializedName("price_option")
        public String price_option;
        @SerializedName("sub_name")
        public String sub_name;
        @SerializedName("quantity")
        public String quantity;
        @SerializedName("product_description")
        public String product_description;
        @SerializedName("product_image")
        public String product_image;
        /**
         * Prices arrive as Strings, so parse them before doing any arithmetic or comparison.
         */
        @SerializedName("compare_price")
        public String compare_price;
        @SerializedName("dealName")
        public String dealName;
    }
}
