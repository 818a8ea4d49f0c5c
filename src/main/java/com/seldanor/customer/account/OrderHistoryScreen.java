/*
 * Fetches the signed-in customer's orders once, in onCreate, and shows them through an inner
 * BaseAdapter; tapping a row starts OrderViewScreen with that order's id. The screen hides the
 * action bar and uses the toolbar in the shared common_list_view layout, whose add icon is hidden
 * here. The back arrow and the system back key both go through onBackPressed. It uses the
 * backScreen extra read at start to decide whether to restart LocationSearchScreen before
 * finishing.
 */
package com.seldanor.customer.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldanor.customer.R;
import com.seldanor.customer.base.BaseActivity;
import com.seldanor.customer.base.Session;
import com.seldanor.customer.grocerylist.LocationSearchScreen;
import com.seldanor.customer.model.OrderHistoryList;
import com.seldanor.customer.service.RequestID;
import com.seldanor.customer.service.ServerListener;
import com.seldanor.customer.service.ServerRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the customer's past orders; a row opens OrderViewScreen. Opened from ThanksScreen
 * ("backScreen" = "thanksScreen"), back goes home instead of to the previous screen.
 */
public class OrderHistoryScreen extends BaseActivity implements ServerListener {

    Session session;
    ServerRequest serverRequest;
    ListView listview;
    Toolbar toolbar;
    TextView actionBarTitle;
    ImageView backArrow, addAddress;
    /**
     * Null when the extra is absent; only the exact value thanksScreen changes what back does.
     */
    String backScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list_view);
        hideActionBar();
        listview = (ListView) findViewById(R.id.listview);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        backArrow = (ImageView) toolbar.findViewById(R.id.backArrow);
        addAddress = (ImageView) toolbar.findViewById(R.id.addAddress);
        actionBarTitle = (TextView) toolbar.findViewById(R.id.actionBarTitle);
        // The layout is shared with SavedCards, which shows this icon as its add button; nothing
        // is added on this screen.
        addAddress.setVisibility(View.GONE);
        actionBarTitle.setText("Order History");

        session = Session.getInstance(this);
        serverRequest = ServerRequest.getInstance(this);
        backScreen = getIntent().getStringExtra("backScreen");

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed rather than finish so the arrow gets the same
                // ThanksScreen handling as the back key.
                onBackPressed();
            }
        });

        // When offline, the alert is shown and no request is made, so the list stays empty until
        // the screen is opened again.
        if (isConnectingToInternet()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("action", "MyAccount");
            params.put("page", "OrderHistory");
            params.put("customer_id", session.getCustomerId());
            showProgressDialog();
            serverRequest.createRequest(this, params, RequestID.REQ_ORDER_HISTORY);
        } else {
            noInternetAlertDialog();
        }
    }

    @Override
    public void onSuccess(Object result, RequestID requestID) {
        hideProgressDialog();
        switch (requestID) {
            case REQ_ORDER_HISTORY:
                // Final so the click listener below can use it; onItemClick's position indexes
                // this same list the adapter shows, so orderLists.get(position) is the tapped
                // order.
                final List<OrderHistoryList.OrderLists> orderLists = ((OrderHistoryList) result).orderLists;
                listview.setAdapter(new CustomOrderHistoryScreen(orderLists));
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(OrderHistoryScreen.this, OrderViewScreen.class);
                        intent.putExtra("orderid", orderLists.get(position).id);
                        // A fixed string, the same for every row, sent alongside the order id.
                        intent.putExtra("actionBarTitle", "OrderHistoryScreen");
                        startActivity(intent);
                    }
                });
                break;
        }
    }

    @Override
    public void onFailure(String error, RequestID requestID) {
        hideProgressDialog();
        toast(error);
        // Removing the adapter empties the list, so a failed load shows no earlier rows.
        listview.setAdapter(null);
    }

    @Override
    public void onBackPressed() {
        // equals is called on the literal, so a null backScreen is handled and falls through to a
        // plain finish.
        if ("thanksScreen".equals(backScreen)) {
            Intent intent = new Intent(OrderHistoryScreen.this, LocationSearchScreen.class);
            // CLEAR_TOP closes any activities above an existing LocationSearchScreen in the task,
            // so the user lands there instead of on ThanksScreen; NEW_TASK is set with it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // Runs in both cases, so back always closes this screen.
        finish();
    }

    private class CustomOrderHistoryScreen extends BaseAdapter {

        List<OrderHistoryList.OrderLists> orderLists;

        public CustomOrderHistoryScreen(List<OrderHistoryList.OrderLists> orderLists) {
            this.orderLists = orderLists;
        }

        @Override
        public int getCount() {
            // The adapter holds the caller's list itself, not a copy, so its size is the reply's
            // order count.
            return orderLists.size();
        }

        @Override
        public Object getItem(int i) {
            return orderLists.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row ids are just positions.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = getLayoutInflater().inflate(R.layout.custom_order_history_list_view, null);
            // For ref_number 1001, order_grand_total 24.00 and a currency_symbol of $, the row
            // reads Order 1001 and $ 24.00; created and status are shown as received.
            OrderHistoryList.OrderLists order = orderLists.get(i);
            ((TextView) view.findViewById(R.id.refNumberTextView)).setText("Order " + order.ref_number);
            ((TextView) view.findViewById(R.id.storeNameTextView)).setText(order.store_name);
            ((TextView) view.findViewById(R.id.dateTextView)).setText(order.created);
            ((TextView) view.findViewById(R.id.statusTextView)).setText(order.status);
            ((TextView) view.findViewById(R.id.totalTextView)).setText(getResources().getString(R.string.currency_symbol) + " " + order.order_grand_total);
            return view;
        }
    }
}
