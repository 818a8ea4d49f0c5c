/*
 * Gson model for a three-level product tree. products_detail is a list, each entry wraps a single
 * sub_category object, and that object holds the category id and name plus a list of Product.
 * Every class is Serializable so the whole tree can go into a Bundle; a nested class added without
 * it would make serialization fail.
 */
package com.seldanor.customer.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroceryAddToCart implements Serializable {

    @SerializedName("success")
    public int success;
    /**
     * Declared as List; Gson fills it with an ArrayList, which is itself Serializable.
     */
    @SerializedName("products_detail")
    public List<Products_detail> products_detail;

    public static class Products_detail implements Serializable {
        /**
         * One object per entry, not a list.
         */
        @SerializedName("sub_category")
        public Sub_category sub_category;

    }

    public static class Sub_category implements Serializable {
        /**
         * The JSON key id is bound to category_id.
         */
        @SerializedName("id")
        public String category_id;
        @SerializedName("category_name")
        public String category_name;
        /**
         * The JSON key is capitalised; the list is null when absent.
         */
        @SerializedName("Product")
        public ArrayList<Product> Product;

    }

    public static class Product implements Serializable {
        @SerializedName("product_id")
        public String product_id;
        @SerializedName("store_id")
        public String store_id;
        @SerializedName("product_name")
        public String product_name;
        @SerializedName("product_path")
        public String product_path;
        @SerializedName("sub_name")
        public String sub_name;
        @SerializedName("price_option")
        public String price_option;
        @SerializedName("product_description")
        public String product_description;
        @SerializedName("product_image")
        public String product_image;
        /**
         * Prices and quantity arrive as Strings and need parsing before any arithmetic.
         */
        @SerializedName("orginal_price")
        public String orginal_price;
        @SerializedName("quantity")
        public String quantity;
        /**
         * Each product repeats its category_id and sub_category_id as Strings.
         */
        @SerializedName("category_id")
        public String category_id;
        @SerializedName("sub_category_id")
        public String sub_category_id;
        @SerializedName("compare_price")
        public String compare_price;
        @SerializedName("dealName")
        public String dealName;
    }
}
