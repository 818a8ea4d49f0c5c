/*
 * Holds one product as plain String fields with a getter and setter each, so a search result can
 * be shown and handed on without keeping the original product object. No value is converted or
 * checked, and each field stays null until its setter runs.
 */
package com.seldanor.customer.model;

/**
 * A product copied out of GroceryAddToCart.Product for the search results of
 * SingleAddToCartScreen, one String per field it shows or hands on.
 */
public class ConvertedList {

    /**
     * The product, store and category ids are separate Strings. Changing one does not update the
     * others.
     */
    String product_id;
    String store_id;
    String product_name;
    String sub_name;
    String category_id;
    String sub_category_id;
    String product_description;
    /**
     * price_option, orginal_price and compare_price are kept as text, exactly as copied. Any price
     * comparison needs parsing, and a field never set returns null.
     */
    String price_option;
    String orginal_price;
    String compare_price;
    /**
     * quantity and dealName are stored as given, with no count or deal logic here.
     */
    String quantity;
    String dealName;
    /**
     * The path and the image name are separate fields. Whoever shows the picture joins them; this
     * class does not.
     */
    String product_path;
    String product_image;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getSub_name() {
        return sub_name;
    }

    public void setSub_name(String sub_name) {
        this.sub_name = sub_name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getSub_category_id() {
        return sub_category_id;
    }

    public void setSub_category_id(String sub_category_id) {
        this.sub_category_id = sub_category_id;
    }

    public String getProduct_description() {
        return product_description;
    }

    public void setProduct_description(String product_description) {
        this.product_description = product_description;
    }

    public String getPrice_option() {
        return price_option;
    }

    public void setPrice_option(String price_option) {
        this.price_option = price_option;
    }

    public String getOrginal_price() {
        return orginal_price;
    }

    public void setOrginal_price(String orginal_price) {
        this.orginal_price = orginal_price;
    }

    public String getCompare_price() {
        return compare_price;
    }

    public void setCompare_price(String compare_price) {
        this.compare_price = compare_price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getDealName() {
        return dealName;
    }

    public void setDealName(String dealName) {
        this.dealName = dealName;
    }

    public String getProduct_path() {
        return product_path;
    }

    public void setProduct_path(String product_path) {
        this.product_path = product_path;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }
}
