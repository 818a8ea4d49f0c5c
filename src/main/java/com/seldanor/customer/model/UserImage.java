/*
 * Gson model of an image update response: an integer success value, a message, and the image as a
 * string.
 */
package com.seldanor.customer.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserImage implements Serializable {

    @SerializedName("success")
    public int success;

    @SerializedName("message")
    public String message;

    @SerializedName("image")
    public String image;

}
