/*
 * Holds a set of store and order values as plain strings: store id and name, menu name, collection
 * and delivery settings, order type, date and time, voucher, tax, offer and delivery charge. Each
 * value has its own getter and setter pair. Nothing is computed or checked, so each getter returns
 * whatever a caller last set, or null before any set.
 */
package com.seldanor.customer.model;

public class StoreJsonDetailValue {

    /**
     * All twenty fields are package-private, so code in this package can read or write them
     * without the accessors. Numeric-looking values such as tax, prices and percentages stay text
     * and must be parsed before any arithmetic.
     */
    String restid;
    String restname;
    String menuName;
    String collection;
    String delivery;
    String orderType;
    /**
     * Each dup-prefixed field is a separate value with its own accessors; nothing in this class
     * copies between it and its unprefixed counterpart.
     */
    String dupOrderType;
    String orderTime;
    String orderDate;
    String dupOrderTime;
    String dupOrderDate;
    String voucherType;
    String voucherPrice;
    String dupVoucher;
    /**
     * This is independent of voucherPrice; setting one leaves the other unchanged.
     */
    String voucherPriceValue;
    String tax;
    String offerPrice;
    /**
     * Kept apart from offerPrice with no link enforced between them, so the two can disagree if
     * set separately.
     */
    String offerPercent;
    String deliveryCharge;
    /**
     * Unlike the other fields, this one begins with a capital letter; its accessors are
     * getDupdeliveryCharge and setDupdeliveryCharge.
     */
    String DupdeliveryCharge;


    public String getRestname() {
        return restname;
    }

    public void setRestname(String restname) {
        this.restname = restname;
    }

    public String getRestid() {
        return restid;
    }

    public void setRestid(String restid) {
        this.restid = restid;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getDupOrderType() {
        return dupOrderType;
    }

    public void setDupOrderType(String dupOrderType) {
        this.dupOrderType = dupOrderType;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getDupOrderDate() {
        return dupOrderDate;
    }

    public void setDupOrderDate(String dupOrderDate) {
        this.dupOrderDate = dupOrderDate;
    }

    public String getDupOrderTime() {
        return dupOrderTime;
    }

    public void setDupOrderTime(String dupOrderTime) {
        this.dupOrderTime = dupOrderTime;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }

    public String getVoucherPrice() {
        return voucherPrice;
    }

    public void setVoucherPrice(String voucherPrice) {
        this.voucherPrice = voucherPrice;
    }

    public String getDupVoucher() {
        return dupVoucher;
    }

    public void setDupVoucher(String dupVoucher) {
        this.dupVoucher = dupVoucher;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    public void setOfferPrice(String offerPrice) {
        this.offerPrice = offerPrice;
    }

    public String getOfferPercent() {
        return offerPercent;
    }

    public void setOfferPercent(String offerPercent) {
        this.offerPercent = offerPercent;
    }

    public String getDeliveryCharge() {
        return deliveryCharge;
    }

    public void setDeliveryCharge(String deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public String getDupdeliveryCharge() {
        return DupdeliveryCharge;
    }

    public void setDupdeliveryCharge(String dupdeliveryCharge) {
        // The parameter differs from the field only in letter case, so the plain assignment
        // reaches the field without needing this.
        DupdeliveryCharge = dupdeliveryCharge;
    }

    public String getVoucherPriceValue() {
        return voucherPriceValue;
    }

    public void setVoucherPriceValue(String voucherPriceValue) {
        this.voucherPriceValue = voucherPriceValue;
    }
}
