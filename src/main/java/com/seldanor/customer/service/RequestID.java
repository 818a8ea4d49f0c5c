/*
 * Enumerates the request kinds passed to both ServerListener callbacks, so one listener can tell
 * which call a success or failure belongs to.
 */
package com.seldanor.customer.service;

public enum RequestID {
    /**
     * Inserting or reordering constants shifts their ordinal() numbers, so anything that stores
     * ordinals sees different values afterwards.
     */
    REQ_CITYLIST,
    REQ_AREALIST,
    REQ_STORE_LIST,
    REQ_CATEGORY_LIST,
    REQ_ADD_TO_CART,
    REQ_LOGIN,
    REQ_SIGNUP,
    REQ_FORGOT_PASSWORD,
    REQ_PROFILE_UPADATE,
    REQ_ADDRESSBOOK,
    REQ_DELETE_ADDRESS,
    REQ_EDIT_ADDRESS,
    REQ_ADD_ADDRESS,
    REQ_PRODUCT_SIZE,
    REQ_TO_GET_STATELIST,
    REQ_TO_GET_CITYLIST,
    REQ_TO_GET_AREALIST,
    REQ_DATE_TIME,
    REQ_GET_PROFILE,
    REQ_UPDATE_IMAGE,
    REQ_ORDER_HISTORY,
    REQ_ORDER_VIEW,
    REQ_UPDATE_EMAIL,
    REQ_UPDATE_PASSWORD,
    APPLY_VOUCHER_CODE,
    REQ_ADD_STRIPE_CARD,
    REQ_GET_STRIPE_CARD,
    REQ_STRIPE_CARD_DELETE,
    REQ_TO_GET_DEAL,
    REQ_TO_GET_TRANS_ID,
    REQ_STRIPE_PAYMENT,
    REQ_COD_PAYMENT,
    REQ_CHECK_DELIVERY_ADDRESS,
    REQ_SEND_REVIEW,
    REQ_SOCIAL_LOGIN,
    REQ_OYOPAY_LOGIN,
    REQ_OYOPAY_LOGOUT,
    REQ_GET_WALLETHISTORY,
    REQ_STORE_REVIEW;


}
