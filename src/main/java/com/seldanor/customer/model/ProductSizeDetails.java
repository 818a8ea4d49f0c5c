/*
 * Gson model for a product-detail response: an int success code, a list of variants, a list of
 * images, and a description string. Each variant carries its code, quantity, sub_name and prices,
 * plus a local checked flag for selection state that the annotated keys do not fill.
 */
package com.seldanor.customer.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductSizeDetails {

    @SerializedName("success")
    public int success;
    /**
     * The JSON keys at this level are capitalised; each list is null when absent.
     */
    @SerializedName("ProductDetail")
    public List<ProductDetail> ProductDetail;
    @SerializedName("ProductImage")
    public List<ProductImage> ProductImage;
    @SerializedName("ProductDescription")
    public String ProductDescription;

    public static class ProductImage {
        @SerializedName("id")
        public String id;
        @SerializedName("store_id")
        public String store_id;
        @SerializedName("product_id")
        public String product_id;
        @SerializedName("image_alias")
        public String image_alias;
        @SerializedName("image")
        public String image;
        @SerializedName("created")
        public String created;
        @SerializedName("updated")
        public String updated;
    }

    public static class ProductDetail {
        @SerializedName("id")
        public String id;
        @SerializedName("product_id")
        public String product_id;
        @SerializedName("product_code")
        public String product_code;
        @SerializedName("quantity")
        public String quantity;
        @SerializedName("sub_name")
        public String sub_name;
        /**
         * Prices arrive as Strings and need parsing before use.
         */
        @SerializedName("orginal_price")
        public String orginal_price;
        @SerializedName("compare_price")
        public String compare_price;
        @SerializedName("created")
        public String created;
        @SerializedName("updated")
        public String updated;
        /**
         * This field has no annotation, so Gson fills it only if the JSON happens to contain a
         * checked key. Otherwise it stays false from this initialiser, which runs because the
         * class has a no-argument constructor.
         */
        public boolean checked = false;

        public boolean isChecked() {
            return checked;
        }

        /**
         * Named setCheck rather than setChecked; tools that look for a bean-style setter will not
         * find it.
         */
        public void setCheck(boolean checked) {
            this.checked = checked;
        }

    }
}
