/*
 * Reports a finished request as either success or failure, tagged with its RequestID.
 */
package com.seldanor.customer.service;

public interface ServerListener {

    void onSuccess(Object object, RequestID requestID);


    void onFailure(String message, RequestID requestID);
}
