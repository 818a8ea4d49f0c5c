/*
 * Shows the details of one order fetched from the server. onCreate binds the views, reads the
 * order id and a caller tag from the launching intent, and, when online, sends an order-detail
 * request while a progress dialog is shown. The server layer answers through onSuccess or
 * onFailure with the same request id. On success the main container is made visible, the totals,
 * discount rows, customer and delivery fields are filled, and the cart lines go to the inner
 * adapter that fills the list. A static helper sets a list view's height to the summed height of
 * its rows.
 */
package com.seldanor.customer.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldanor.customer.R;
import com.seldanor.customer.base.BaseActivity;
import com.seldanor.customer.base.Session;
import com.seldanor.customer.model.OrderViewList;
import com.seldanor.customer.service.RequestID;
import com.seldanor.customer.service.ServerListener;
import com.seldanor.customer.service.ServerRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderViewScreen extends BaseActivity implements ServerListener {

    ListView menuList;
    TextView  cusAddress , cusMobile ,
             paymentStatus , PaymentType ,
             subtotal , taxValue , cusEmail ,
             deliveryCharge, cusName ,
             orderID , orderDate , grandTotal , slotTime,
             taxPercent, offer, bottomLine, offerPercentageTextView,
             storeNameTextView, voucherValue, voucherPercent, orderTypeTextView;

     RelativeLayout completeView, timeLayout, dateLayout;
     LinearLayout voucherLayout, offerLayout;

    ServerRequest serverRequestHandler;
    Session session;
    /**
     * Both start empty and are replaced by the intent extras in onCreate; orderId is later sent as
     * the order to fetch.
     */
    String orderId = "", actionTitle="";
    TextView actionBarTitle;
    ImageView backIconImageView;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_order_view_screen);
        menuList = (ListView) findViewById(R.id.menuList);
        subtotal = (TextView) findViewById(R.id.subtotal);
        taxValue = (TextView) findViewById(R.id.tax_value);
        taxPercent = (TextView) findViewById(R.id.tax_percent);
        deliveryCharge = (TextView) findViewById(R.id.delivery_charge);

        voucherValue = (TextView) findViewById(R.id.voucherValue);
        offer = (TextView) findViewById(R.id.offer);

        grandTotal = (TextView) findViewById(R.id.grand_total);
        PaymentType = (TextView) findViewById(R.id.PaymentType);
        paymentStatus = (TextView) findViewById(R.id.paymentStatus);
        cusName = (TextView) findViewById(R.id.cusName);
        cusAddress = (TextView) findViewById(R.id.cusAddress);
        cusMobile = (TextView) findViewById(R.id.cusMobile);
        cusEmail = (TextView) findViewById(R.id.cusEmail);
        orderID = (TextView) findViewById(R.id.orderID);
        orderDate = (TextView) findViewById(R.id.order_date);
        slotTime = (TextView) findViewById(R.id.slotTime);
        bottomLine = (TextView) findViewById(R.id.bottomLine);
        storeNameTextView = (TextView) findViewById(R.id.storeNameTextView);
        offerPercentageTextView = (TextView) findViewById(R.id.offerPercentageTextView);
        voucherPercent = (TextView) findViewById(R.id.voucherPercent);
        orderTypeTextView = (TextView) findViewById(R.id.orderTypeTextView);

        voucherLayout = (LinearLayout) findViewById(R.id.voucherLayout); offerLayout = (LinearLayout) findViewById(R.id.offer_layout);
        completeView = (RelativeLayout) findViewById(R.id.complete_view);
        dateLayout = (RelativeLayout) findViewById(R.id.dateLayout); timeLayout = (RelativeLayout) findViewById(R.id.timeLayout);

        hideActionBar();
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        actionBarTitle = (TextView) toolbar.findViewById(R.id.actionBarTitle);
        backIconImageView = (ImageView) toolbar.findViewById(R.id.backArrow);

        session = Session.getInstance(this);
        serverRequestHandler = ServerRequest.getInstance(this);

        // The caller tag picks the title: "CheckoutScreen" in any letter case gives "Checkout
        // Success", and any other value gives "Order View".
        Intent intent = getIntent();
        if(intent!=null){
            orderId = intent.getStringExtra("orderid");
            actionTitle = intent.getStringExtra("actionBarTitle");
            if(actionTitle.equalsIgnoreCase("CheckoutScreen")){
                actionBarTitle.setText("Checkout Success");
            }
            else{
                actionBarTitle.setText("Order View");
            }
        }

        // The request carries the action, the session's customer id, the page and the order id,
        // and its answer comes back tagged REQ_ORDER_VIEW. The progress dialog shown here is
        // hidden in both onSuccess and onFailure. When offline only a toast appears and no fields
        // are filled.
        if(isConnectingToInternet()){
            Map<String,String> params = new HashMap<>();
            params.put("action","MyAccount");
            params.put("customer_id",session.getCustomerId());
            params.put("page","OrderDetail");
            params.put("orderId",orderId);
            showProgressDialog();
            serverRequestHandler.createRequest(this,params,RequestID.REQ_ORDER_VIEW);

        }else {

            toast("No Internet Connection!!!");

        }

        // The title text and the back arrow both act as back navigation.
        actionBarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
        backIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
    }

    @Override
    public void onSuccess(Object result, RequestID requestID) {
        // The dialog is hidden before dispatching on the request id; only REQ_ORDER_VIEW is
        // handled, and its result is cast to OrderViewList.
        hideProgressDialog();
        switch (requestID) {

            case REQ_ORDER_VIEW:
                completeView.setVisibility(View.VISIBLE);
                OrderViewList orderViewList = (OrderViewList) result;
                // The empty list made here is replaced at once by the response's cart list, so the
                // adapter works on the response's own list.
                List<OrderViewList.ShoppingCart> shoppingCarts = new ArrayList<OrderViewList.ShoppingCart>();
                shoppingCarts = orderViewList.OrderDetail.ShoppingCart;

                // Money fields show the currency symbol resource, a space, then the server's text
                // unchanged.
                subtotal.setText(getResources().getString(R.string.currency_symbol) + " " + orderViewList.OrderDetail.order_sub_total);
                taxValue.setText(getResources().getString(R.string.currency_symbol) + " " + orderViewList.OrderDetail.tax_amount);
                // Removing ".00" turns a percentage of "5.00" into "Tax ( 5 % )"; a value such as
                // "5.50" is shown as it is.
                taxPercent.setText("Tax ( " + orderViewList.OrderDetail.tax_percentage.replace(".00", "") + " % )");
                deliveryCharge.setText(getResources().getString(R.string.currency_symbol) + " " + orderViewList.OrderDetail.delivery_charge);

                // The test compares text, so the voucher row is hidden only when the amount reads
                // "0.00"; any other text shows the row.
                if(orderViewList.OrderDetail.voucher_amount.equalsIgnoreCase("0.00"))
                    voucherLayout.setVisibility(View.GONE);

                else{
                    voucherLayout.setVisibility(View.VISIBLE);
                    voucherValue.setText(getResources().getString(R.string.currency_symbol) + " " + orderViewList.OrderDetail.voucher_amount);
                    // voucher_percentage must parse as a number here. "10.00" gives "Voucher ( 10
                    // % )"; zero or less labels the voucher as a fixed price that repeats the
                    // amount.
                    if(Double.parseDouble(orderViewList.OrderDetail.voucher_percentage)>0)
                        voucherPercent.setText("Voucher ( "+orderViewList.OrderDetail.voucher_percentage.replace(".00", "")+" % )");
                    else
                        voucherPercent.setText("Voucher ( "+getResources().getString(R.string.currency_symbol)+" "+orderViewList.OrderDetail.voucher_amount+" (Price) )");

                }

                // The offer row follows the same "0.00" text rule as the voucher row, but its
                // label always uses the percentage.
                if(orderViewList.OrderDetail.offer_amount.equalsIgnoreCase("0.00"))
                    offerLayout.setVisibility(View.GONE);
                else{
                    offerLayout.setVisibility(View.VISIBLE);
                    offerPercentageTextView.setText("Offer ( "+orderViewList.OrderDetail.offer_percentage.replace(".00", "")+" % )");
                    offer.setText(getResources().getString(R.string.currency_symbol) + " " + orderViewList.OrderDetail.offer_amount);

                }

                grandTotal.setText(getResources().getString(R.string.currency_symbol) + " " + orderViewList.OrderDetail.order_grand_total);
                PaymentType.setText(orderViewList.OrderDetail.payment_type.toUpperCase());
                // The payment method is shown in the view named paymentStatus, upper-cased like
                // the payment type above.
                paymentStatus.setText(orderViewList.OrderDetail.payment_method.toUpperCase());
                cusName.setText(orderViewList.OrderDetail.customer_name);
                // The address joins landmark, address, location, city and state in that order with
                // ", "; an empty part still leaves its separators.
                cusAddress.setText(orderViewList.OrderDetail.landmark+", "+orderViewList.OrderDetail.address+", "+orderViewList.OrderDetail.location_name+", "+orderViewList.OrderDetail.city_name+", "+orderViewList.OrderDetail.state_name);
                cusMobile.setText(orderViewList.OrderDetail.customer_phone);
                cusEmail.setText(orderViewList.OrderDetail.customer_email);
                orderID.setText(orderViewList.OrderDetail.ref_number);
                orderDate.setText(orderViewList.OrderDetail.delivery_date);
                slotTime.setText(orderViewList.OrderDetail.delivery_time_slot);
                storeNameTextView.setText(orderViewList.OrderDetail.store_name);
                orderTypeTextView.setText(orderViewList.OrderDetail.order_type);


                // A "collection" order, in any letter case, hides the date row, the time row and
                // the bottom line; any other type shows them. Each response sets all three
                // explicitly.
                if(orderViewList.OrderDetail.order_type.equalsIgnoreCase("collection")){
                    dateLayout.setVisibility(View.GONE);
                    bottomLine.setVisibility(View.GONE);
                    timeLayout.setVisibility(View.GONE);
                }
                else {
                    dateLayout.setVisibility(View.VISIBLE);
                    bottomLine.setVisibility(View.VISIBLE);
                    timeLayout.setVisibility(View.VISIBLE);
                }

                // A new adapter is built for each response and replaces any earlier one on the
                // list.
                CustomOrderDetail customOrderDetail = new OrderViewScreen.CustomOrderDetail(this, shoppingCarts);
                menuList.setAdapter(customOrderDetail);
                break;
        }
    }

    @Override
    public void onFailure(String error, RequestID requestId) {
        // For the order request only the server's error text is toasted; the fields stay unfilled.
        hideProgressDialog();
        switch (requestId) {

            case REQ_ORDER_VIEW:
                toast(error);
                break;
        }
    }

    /**
     * Adapts the response's cart list to the list view, one row per cart entry. The item id is
     * simply the position.
     */
    private class CustomOrderDetail extends BaseAdapter {
        OrderViewScreen activity;
        List<OrderViewList.ShoppingCart> shoppingCarts;

        public CustomOrderDetail(OrderViewScreen activity, List<OrderViewList.ShoppingCart> shoppingCarts) {
            this.activity = activity;
            this.shoppingCarts = shoppingCarts;
        }

        @Override
        public int getCount() {
            return shoppingCarts.size();
        }

        @Override
        public Object getItem(int i) {
            return shoppingCarts.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Each call inflates a fresh row rather than reusing the recycled view that is passed
            // in. The row shows quantity, product name and total price with the currency symbol.
            view = activity.getLayoutInflater().inflate(R.layout.custom_ordermenu_details, null);
            TextView qtyTextview = (TextView) view.findViewById(R.id.qtyTextview);
            TextView menuNameTextview = (TextView) view.findViewById(R.id.menuNameTextview);
            TextView amtTextview = (TextView) view.findViewById(R.id.amtTextview);

            qtyTextview.setText(shoppingCarts.get(i).product_quantity);
            menuNameTextview.setText(shoppingCarts.get(i).product_name);
            amtTextview.setText(getResources().getString(R.string.currency_symbol) + " " + shoppingCarts.get(i).product_total_price);
            return view;
        }
    }

    /**
     * Sets a list view's height to the sum of its rows' measured heights plus one divider between
     * each pair. For example, rows of 40, 50 and 60 px with 2 px dividers give 150 + 2×2 = 154 px.
     * Each row is built through the adapter's getView with no recycled view and measured with an
     * unspecified size. The list must already have an adapter and layout params.
     */
    public static void getTotalHeightofListView(ListView listView) {
        ListAdapter mAdapter = listView.getAdapter();
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, listView);
            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));
            totalHeight += mView.getMeasuredHeight();
            // Logs the running total after each row, tagged "HEIGHT" plus the row index.
            Log.e("HEIGHT" + i, String.valueOf(totalHeight));
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // With zero rows the divider term is the divider height times -1.
        params.height = totalHeight
                + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
}
