/*
 * Sends the customer app's server calls as POST requests through one shared Volley queue and turns
 * each JSON answer into a call on a ServerListener. A caller passes a listener, a parameter map
 * and a RequestID to createRequest. getURL picks the address from the id, and the answer's
 * "success" flag decides between onSuccess and onFailure. On success, ids that only confirm an
 * action pass one string field of the answer. Every other id goes through parseModel, which asks
 * getModel for the Gson target class of that id. getURL and getModel read the requestID field
 * rather than an argument, so that field must hold the right id before each of them runs.
 */
package com.seldanor.customer.service;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.seldanor.customer.common.Constants;
import com.seldanor.customer.model.AddressBookModel;
import com.seldanor.customer.model.AreaList;
import com.seldanor.customer.model.CityList;
import com.seldanor.customer.model.CustomerDetailsList;
import com.seldanor.customer.model.Deals;
import com.seldanor.customer.model.GetAreaNameList;
import com.seldanor.customer.model.GetCityList;
import com.seldanor.customer.model.GroceryAddToCart;
import com.seldanor.customer.model.GroceryCategoryDetails;
import com.seldanor.customer.model.GroceryStoreList;
import com.seldanor.customer.model.LoginDetails;
import com.seldanor.customer.model.OrderHistoryList;
import com.seldanor.customer.model.OrderViewList;
import com.seldanor.customer.model.ProductSizeDetails;
import com.seldanor.customer.model.SocialLoginDetails;
import com.seldanor.customer.model.StateList;
import com.seldanor.customer.model.StoreReview;
import com.seldanor.customer.model.StripeCardList;
import com.seldanor.customer.model.UserImage;
import com.seldanor.customer.model.Voucher;
import com.seldanor.customer.model.WalletHistoryList;
import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerRequest {

    /**
     * Set on the first getInstance call and returned by every later one. It keeps the context that
     * was passed on that first call.
     */
    public static ServerRequest serverRequest = null;
    /**
     * Shared by every instance. It is built on the first construction from that call's context and
     * reused afterwards, so all requests go through one Volley queue.
     */
    private static RequestQueue queue = null;
    /**
     * Static, so the assignment through this in createRequest overwrites it for every instance.
     * The callbacks use the listener captured from their own call, not this field.
     */
    public static ServerListener serverListener = null;
    Context context;
    /**
     * Replaced by each createRequest. Volley reads the captured map, not this field, when it
     * builds the body.
     */
    Map<String, String> param;
    /**
     * The id that getURL and getModel switch on. It is set before the request is built and set
     * again when that request's answer arrives.
     */
    RequestID requestID;

    public ServerRequest(Context context) {
        // Only the first construction creates the queue. A context passed to later constructions
        // is stored in the field but does not change the queue.
        if (queue == null)
            queue = Volley.newRequestQueue(context);
        this.context = context;

    }

    /**
     * Lazily creates the single instance. A context given after the first call is ignored, because
     * the stored instance is returned unchanged.
     */
    public static ServerRequest getInstance(Context context) {
        if (serverRequest == null) {
            serverRequest = new ServerRequest(context);
        }
        return serverRequest;
    }

    /**
     * Replaces the instance's params and request id and the static listener. The callbacks and
     * getParams() keep this call's own listener, params and request id, so a later call made
     * before the answer comes does not take them over.
     */
    public void createRequest(final ServerListener serverListener, final Map<String, String> param, final RequestID requestID) {
        // param must not be null, since its key set is logged just below. Volley also takes it as
        // the POST body through getParams.
        this.param = param;
        this.serverListener = serverListener;
        // Must be set before the StringRequest constructor below calls getURL, because getURL
        // switches on this field. A null id makes that switch throw NullPointerException before
        // anything is queued.
        this.requestID = requestID;
        // Only the names of the params are logged: their values hold passwords, tokens and card data.
        Log.e("param",""+param.keySet());
        // Volley form-encodes the map from getParams as the body of this POST. The two anonymous
        // listeners decide whether the caller hears onSuccess or onFailure.
        StringRequest postRequest = new StringRequest(Request.Method.POST, getURL(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The body is not logged, as it can hold the customer's details and keys.
                        Log.e("response",""+requestID);
                        // getModel() below reads the field, so it is set back to this request's id.
                        ServerRequest.this.requestID = requestID;
                        // If the body is null, neither onSuccess nor onFailure runs for this
                        // request.
                        if (response != null) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                // Only an integer "success" equal to 1 takes the success path. For
                                // example, {"success":0,"message":"Invalid"} calls onFailure with
                                // "Invalid". A missing "success" key throws JSONException into the
                                // catch below.
                                if (jsonObject.getInt("success") == 1) {
                                    // The ids listed here only confirm an action, so the listener
                                    // gets one string field of the answer instead of a parsed
                                    // model. Every other id falls to default.
                                    switch (requestID) {
                                        case REQ_SIGNUP: {
                                            serverListener.onSuccess(jsonObject.getString("message"), requestID);
                                        }
                                        break;
                                        case REQ_PROFILE_UPADATE: {
                                            serverListener.onSuccess(jsonObject.getString("message"), requestID);
                                        }
                                        break;
                                        case REQ_FORGOT_PASSWORD: {
                                            serverListener.onSuccess(jsonObject.getString("message"), requestID);
                                        }
                                        break;
                                        case REQ_DELETE_ADDRESS: {
                                            serverListener.onSuccess(jsonObject.getString("message"), requestID);
                                        }
                                        break;
                                        case REQ_ADD_ADDRESS: {
                                            serverListener.onSuccess(jsonObject.getString("message"), requestID);
                                        }
                                        break;
                                        case REQ_UPDATE_EMAIL: {
                                            serverListener.onSuccess(jsonObject.getString("message"), requestID);
                                        }
                                        break;
                                        case REQ_UPDATE_PASSWORD: {
                                            serverListener.onSuccess(jsonObject.getString("message"), requestID);
                                        }
                                        break;
                                        case REQ_CHECK_DELIVERY_ADDRESS: {
                                            serverListener.onSuccess(jsonObject.getString("message"), requestID);
                                        }
                                        break;
                                        case REQ_STRIPE_PAYMENT: {
                                            serverListener.onSuccess(jsonObject.getString("message"), requestID);
                                        }
                                        break;
                                        case REQ_COD_PAYMENT: {
                                            serverListener.onSuccess(jsonObject.getString("message"), requestID);
                                        }
                                        break;
                                        case REQ_SEND_REVIEW: {
                                            serverListener.onSuccess(jsonObject.getString("message"), requestID);
                                        }
                                        break;
                                        case REQ_TO_GET_TRANS_ID: {
                                            // For this id the listener gets the "transaction_id"
                                            // value from the answer rather than its message.
                                            serverListener.onSuccess(jsonObject.getString("transaction_id"), requestID);
                                        }
                                        break;
                                        case REQ_DATE_TIME: {
                                            // Passes the "timeSlots" value on as a string. If that
                                            // field holds an array or object, getString returns
                                            // its JSON text, and the listener must parse that text
                                            // itself.
                                            serverListener.onSuccess(jsonObject.getString("timeSlots"), requestID);
                                        }
                                        break;
                                        case REQ_STRIPE_CARD_DELETE: {
                                            serverListener.onSuccess(jsonObject.getString("message"), requestID);
                                        }
                                        break;
                                        case REQ_ADD_STRIPE_CARD: {
                                            serverListener.onSuccess(jsonObject.getString("message"), requestID);
                                        }
                                        break;
                                        case REQ_EDIT_ADDRESS: {
                                            serverListener.onSuccess(jsonObject.getString("message"), requestID);
                                        }
                                        break;
                                        case REQ_OYOPAY_LOGIN: {
                                            serverListener.onSuccess(jsonObject.getString("message"), requestID);
                                        }
                                        break;
                                        case REQ_OYOPAY_LOGOUT: {
                                            serverListener.onSuccess(jsonObject.getString("message"), requestID);
                                        }
                                        break;
                                        default: {
                                            // The whole response text, not one field, is parsed
                                            // into the class that getModel picks for this id. The
                                            // listener receives null if Gson fails, because
                                            // parseModel catches the error.
                                            serverListener.onSuccess(parseModel(response), requestID);
                                        }
                                        break;

                                    }

                                } else {
                                    // Any success value other than 1 ends here with the answer's
                                    // "message". If that field is missing, getString throws and
                                    // the catch reports the exception text instead.
                                    serverListener.onFailure(jsonObject.getString("message"), requestID);
                                }

                            } catch (JSONException e) {
                                // A body that is not JSON, or lacks "success" or the expected
                                // string field, ends here and goes to onFailure.
                                e.printStackTrace();
                                serverListener.onFailure(e.toString(), requestID);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // Network errors, timeouts left after the retries, and HTTP error statuses
                        // from Volley arrive here. The listener gets the error's toString text,
                        // tagged with this call's id.
                        serverListener.onFailure(error.toString(), requestID);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                return param;
            }
        };
        // Each attempt waits up to 1000 × 2 × 60 = 120,000 ms, which is two minutes, before it
        // times out. The retry count and the backoff multiplier are Volley's defaults.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                1000 * 2 * 60,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queuing starts the request on Volley's own threads. createRequest returns at once, and
        // the answer comes later through the listener.
        queue.add(postRequest);
    }

    /**
     * Every case, including default, gives Constants.COMMON_URL. So every id posts to the same
     * address, and only the params tell the calls apart. The id must still be non-null, because a
     * switch on a null enum throws.
     */
    public String getURL() {
        String URL = "";
        switch (requestID) {
            case REQ_CITYLIST:
                URL = Constants.COMMON_URL;
                break;
            case REQ_AREALIST:
                URL = Constants.COMMON_URL;
                break;
            case REQ_STORE_LIST:
                URL = Constants.COMMON_URL;
                break;
            case REQ_CATEGORY_LIST:
                URL = Constants.COMMON_URL;
                break;
            case REQ_ADD_TO_CART:
                URL = Constants.COMMON_URL;
                break;
            case REQ_LOGIN:
                URL = Constants.COMMON_URL;
                break;
            case REQ_SIGNUP:
                URL = Constants.COMMON_URL;
                break;
            case REQ_FORGOT_PASSWORD:
                URL = Constants.COMMON_URL;
                break;
            case REQ_ADDRESSBOOK:
                URL = Constants.COMMON_URL;
                break;
            case REQ_ADD_ADDRESS:
                URL = Constants.COMMON_URL;
                break;
            case REQ_EDIT_ADDRESS:
                URL = Constants.COMMON_URL;
                break;
            case REQ_DELETE_ADDRESS:
                URL = Constants.COMMON_URL;
                break;
            case REQ_TO_GET_DEAL:
                URL = Constants.COMMON_URL;
                break;
            case REQ_PRODUCT_SIZE:
                URL = Constants.COMMON_URL;
                break;
            case REQ_UPDATE_EMAIL:
                URL = Constants.COMMON_URL;
                break;
            case REQ_UPDATE_PASSWORD:
                URL = Constants.COMMON_URL;
                break;
            case REQ_CHECK_DELIVERY_ADDRESS:
                URL = Constants.COMMON_URL;
                break;
            case REQ_TO_GET_STATELIST:
                URL = Constants.COMMON_URL;
                break;
            case REQ_TO_GET_CITYLIST:
                URL = Constants.COMMON_URL;
                break;
            case REQ_TO_GET_AREALIST:
                URL = Constants.COMMON_URL;
                break;
            case REQ_GET_PROFILE:
                URL = Constants.COMMON_URL;
                break;
            case REQ_UPDATE_IMAGE:
                URL = Constants.COMMON_URL;
                break;
            case REQ_ORDER_VIEW:
                URL = Constants.COMMON_URL;
                break;
            case REQ_GET_STRIPE_CARD:
                URL = Constants.COMMON_URL;
                break;
            case REQ_PROFILE_UPADATE:
                URL = Constants.COMMON_URL;
                break;
            case REQ_ORDER_HISTORY:
                URL = Constants.COMMON_URL;
                break;
            case APPLY_VOUCHER_CODE:
                URL = Constants.COMMON_URL;
                break;
            case REQ_STRIPE_PAYMENT:
                URL = Constants.COMMON_URL;
                break;
            case REQ_SEND_REVIEW:
                URL = Constants.COMMON_URL;
                break;
            case REQ_COD_PAYMENT:
                URL = Constants.COMMON_URL;
                break;
            case REQ_SOCIAL_LOGIN:
                URL = Constants.COMMON_URL;
                break;
            case REQ_DATE_TIME:
                URL = Constants.COMMON_URL;
                break;
             case REQ_GET_WALLETHISTORY:
                URL = Constants.COMMON_URL;
                break;
            case REQ_TO_GET_TRANS_ID:
                URL = Constants.COMMON_URL;
                break;
             case REQ_STORE_REVIEW:
                URL = Constants.COMMON_URL;
                break;
             case REQ_STRIPE_CARD_DELETE:
                URL = Constants.COMMON_URL;
                break;
            case REQ_ADD_STRIPE_CARD:
                URL = Constants.COMMON_URL;
                break;
            case REQ_OYOPAY_LOGIN:
                URL = Constants.COMMON_URL;
                break;
            case REQ_OYOPAY_LOGOUT:
                URL = Constants.COMMON_URL;
                break;
            // Ids with no case of their own also get COMMON_URL, so adding a RequestID needs no
            // change here for it to be sent.
            default:
                URL = Constants.COMMON_URL;
                break;

        }

        return URL;
    }


    /**
     * Picks the Gson target class for the id held in the requestID field. Every id mapped to
     * String.class here also has its own branch in onResponse. So from that callback, only ids
     * with a model class, or ids not listed here, reach parseModel.
     */
    private Class getModel() {
        Class type;
        // Reads the field, not a parameter. The response callback sets the field back to its own
        // id just before parseModel runs, so a newer createRequest does not change the class
        // chosen here.
        switch (requestID) {
            case REQ_SIGNUP:
                type = String.class;
                break;
            case REQ_FORGOT_PASSWORD:
                type = String.class;
                break;
            case REQ_DELETE_ADDRESS:
                type = String.class;
                break;
            case REQ_CHECK_DELIVERY_ADDRESS:
                type = String.class;
                break;
            case REQ_PROFILE_UPADATE:
                type = String.class;
                break;
            case REQ_STRIPE_PAYMENT:
                type = String.class;
                break;
            case REQ_SEND_REVIEW:
                type = String.class;
                break;
            case REQ_COD_PAYMENT:
                type = String.class;
                break;
            case REQ_TO_GET_TRANS_ID:
                type = String.class;
                break;
            case REQ_DATE_TIME:
                type = String.class;
                break;
            case REQ_STRIPE_CARD_DELETE:
                type = String.class;
                break;
            case REQ_ADD_STRIPE_CARD:
                type = String.class;
                break;
            case REQ_OYOPAY_LOGIN:
                type = String.class;
                break;
            case REQ_EDIT_ADDRESS:
                type = String.class;
                break;
            case REQ_OYOPAY_LOGOUT:
                type = String.class;
                break;
            case REQ_CITYLIST:
                type = GetCityList.class;
                break;
            case APPLY_VOUCHER_CODE:
                type = Voucher.class;
                break;
            case REQ_AREALIST:
                type = GetAreaNameList.class;
                break;
            case REQ_STORE_LIST:
                type = GroceryStoreList.class;
                break;
            case REQ_CATEGORY_LIST:
                type = GroceryCategoryDetails.class;
                break;
            case REQ_ADD_TO_CART:
                type = GroceryAddToCart.class;
                break;
            case REQ_LOGIN:
                type = LoginDetails.class;
                break;
            case REQ_SOCIAL_LOGIN:
                type = SocialLoginDetails.class;
                break;
            case REQ_ADDRESSBOOK:
                type = AddressBookModel.class;
                break;
            case REQ_TO_GET_DEAL:
                type = Deals.class;
                break;
            case REQ_PRODUCT_SIZE:
                type = ProductSizeDetails.class;
                break;
            case REQ_TO_GET_STATELIST:
                type = StateList.class;
                break;
            case REQ_TO_GET_CITYLIST:
                type = CityList.class;
                break;
            case REQ_TO_GET_AREALIST:
                type = AreaList.class;
                break;
            case REQ_GET_PROFILE:
                type = CustomerDetailsList.class;
                break;
            case REQ_UPDATE_IMAGE:
                type = UserImage.class;
                break;
            case REQ_ORDER_VIEW:
                type = OrderViewList.class;
                break;
            case REQ_GET_STRIPE_CARD:
                type = StripeCardList.class;
                break;
            case REQ_ORDER_HISTORY:
                type = OrderHistoryList.class;
                break;
            case REQ_GET_WALLETHISTORY:
                type = WalletHistoryList.class;
                break;
            case REQ_STORE_REVIEW:
                type = StoreReview.class;
                break;
            // Ids with no case, such as REQ_UPDATE_EMAIL or REQ_ADD_ADDRESS, get String.class.
            default:
                type = String.class;
                break;
        }
        return type;
    }

    /**
     * Returns the parsed model, or null. Any exception from Gson, such as JSON whose shape does
     * not fit the chosen class, is printed and logged but not rethrown. The caller sees null
     * rather than an error.
     */
    private Object parseModel(String data) {
        Object baseModel = null;
        try {
            // A new Gson is made for each parse, so no state carries over from one response to the
            // next.
            Gson gson = new Gson();
            // The target class comes from getModel, so the result is an instance of that class,
            // such as LoginDetails for REQ_LOGIN, typed as Object. The listener must cast it to
            // match the id it receives.
            baseModel = gson.fromJson(data, getModel());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ServerRequestHandler ", "" + e);

        }
        // baseModel is still null here if fromJson threw. Gson also returns null for an empty
        // body.
        return baseModel;
    }


}
