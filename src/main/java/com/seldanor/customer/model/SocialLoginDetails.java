/*
 * Gson model for a social-login response with the same fields as LoginDetails. It implements
 * Serializable, so it can be put into a Bundle or Intent extra.
 */
package com.seldanor.customer.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SocialLoginDetails implements Serializable {


    @SerializedName("success")
    public int success;
    @SerializedName("message")
    public String message;
    @SerializedName("customerId")
    public String customerId;
    @SerializedName("customerPhone")
    public String customerPhone;
    @SerializedName("firstName")
    public String firstName;
    @SerializedName("lastName")
    public String lastName;
    @SerializedName("email")
    public String email;
    @SerializedName("image")
    public String image;
    /**
     * Taken as the server sends it; nothing here checks it.
     */
    @SerializedName("publishKey")
    public String publishKey;
}
