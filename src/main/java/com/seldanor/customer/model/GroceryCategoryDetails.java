/*
 * Gson model for a category tree: an int success code, a deal string, and a list of categories.
 * Each category holds its name, image, parent_id, status and timestamps, plus its own list of
 * subcategories.
 */
package com.seldanor.customer.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GroceryCategoryDetails {


    @SerializedName("success")
    public int success;
    /**
     * Kept as a raw String; nothing here parses it.
     */
    @SerializedName("deal")
    public String deal;
    /**
     * The JSON key is capitalised, as is the field name.
     */
    @SerializedName("Category")
    public List<Category> Category;

    public static class SubCategory {
        @SerializedName("id")
        public String id;
        @SerializedName("category_name")
        public String category_name;
        @SerializedName("parent_id")
        public String parent_id;
        @SerializedName("status")
        public String status;
        @SerializedName("created")
        public String created;
        @SerializedName("updated")
        public String updated;
    }

    public static class Category {
        /**
         * The JSON key id is bound to category_id.
         */
        @SerializedName("id")
        public String category_id;
        @SerializedName("category_name")
        public String category_name;
        @SerializedName("category_image")
        public String category_image;
        @SerializedName("parent_id")
        public String parent_id;
        @SerializedName("subcategory_name")
        public String subcategory_name;
        @SerializedName("status")
        public String status;
        @SerializedName("created")
        public String created;
        @SerializedName("updated")
        public String updated;
        /**
         * ArrayList under the capitalised key SubCategory; null if the category has none in the
         * JSON.
         */
        @SerializedName("SubCategory")
        public ArrayList<SubCategory> SubCategory;
    }
}
