package com.seldanor.customer.model;

/**
 * One delivery or collection time slot offered at checkout, with its delivery charge.
 */
public class DisplayDateTimeCheckout {

    String time;
    String deliveryCharge;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDeliveryCharge() {
        return deliveryCharge;
    }

    public void setDeliveryCharge(String deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }
}
