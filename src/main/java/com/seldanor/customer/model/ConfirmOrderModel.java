/*
 * Carries one store's share of the order for the confirmation screen as plain String fields with
 * getters and setters. Nothing is parsed or computed, and unset fields return null.
 */
package com.seldanor.customer.model;

/**
 * One store's part of the order on ConfirmOrderScreen: its amounts as Strings.
 */
public class ConfirmOrderModel {

    /**
     * The store's id and its display name are set separately, so one can change without the other.
     */
    String storeId;
    String storeName;
    /**
     * Tax, voucher and offer each store an amount beside a percentage. Neither value is derived
     * from the other here, so callers keep them consistent.
     */
    String taxAmount;
    String taxPercentage;
    String voucherAmount;
    String voucherPercentage;
    /**
     * voucherType is stored as given. This class makes no choice between the voucher amount and
     * the voucher percentage based on it.
     */
    String voucherType;
    String deliveryCharge;
    String offerAmount;
    String offerPercentage;
    /**
     * orderSubTotal and orderType are kept as text, so a total must be parsed before any
     * arithmetic.
     */
    String orderSubTotal;
    String orderType;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getTaxPercentage() {
        return taxPercentage;
    }

    public void setTaxPercentage(String taxPercentage) {
        this.taxPercentage = taxPercentage;
    }

    public String getVoucherAmount() {
        return voucherAmount;
    }

    public void setVoucherAmount(String voucherAmount) {
        this.voucherAmount = voucherAmount;
    }

    public String getVoucherPercentage() {
        return voucherPercentage;
    }

    public void setVoucherPercentage(String voucherPercentage) {
        this.voucherPercentage = voucherPercentage;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }

    public String getDeliveryCharge() {
        return deliveryCharge;
    }

    public void setDeliveryCharge(String deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public String getOfferAmount() {
        return offerAmount;
    }

    public void setOfferAmount(String offerAmount) {
        this.offerAmount = offerAmount;
    }

    public String getOfferPercentage() {
        return offerPercentage;
    }

    public void setOfferPercentage(String offerPercentage) {
        this.offerPercentage = offerPercentage;
    }

    public String getOrderSubTotal() {
        return orderSubTotal;
    }

    public void setOrderSubTotal(String orderSubTotal) {
        this.orderSubTotal = orderSubTotal;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
