/*
 * Loads the customer's cards through getCardList, which runs at start, after each successful
 * delete and when AddCardScreen returns result code 2. Each load replaces the list adapter with a
 * new CustomSavedCards. Each row's delete action sends a deleteCard request with that row's card
 * id. The toolbar in the shared common_list_view layout stands in for the action bar, and its
 * addAddress icon serves as the add-card button. Replies arrive in onSuccess or onFailure by
 * RequestID.
 */
package com.seldanor.customer.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldanor.customer.R;
import com.seldanor.customer.base.BaseActivity;
import com.seldanor.customer.base.Session;
import com.seldanor.customer.model.StripeCardList;
import com.seldanor.customer.service.RequestID;
import com.seldanor.customer.service.ServerListener;
import com.seldanor.customer.service.ServerRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the customer's saved cards with a delete on each row; the toolbar's add icon opens
 * AddCardScreen, whose result 2 reloads the list.
 */
public class SavedCards extends BaseActivity implements ServerListener {

    Session session;
    ServerRequest serverRequest;
    ListView listview;
    Toolbar toolbar;
    TextView actionBarTitle;
    ImageView backArrow, addAddress;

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
        // Made visible here, unlike in OrderHistoryScreen, which uses the same layout; here it
        // opens AddCardScreen.
        addAddress.setVisibility(View.VISIBLE);
        actionBarTitle.setText("Saved Cards");

        session = Session.getInstance(this);
        serverRequest = ServerRequest.getInstance(this);

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SavedCards.this, AddCardScreen.class);
                // Marks the start as coming from this list; on return only the result code is
                // checked, not request code 2.
                intent.putExtra("screenCard", "SavedCard");
                startActivityForResult(intent, 2);
            }
        });
        getCardList();
    }

    /**
     * The one place cards are loaded, with the progress dialog up while the request runs; offline
     * it shows the alert and leaves the current list as it is.
     */
    private void getCardList() {
        if (isConnectingToInternet()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("action", "MyAccount");
            params.put("page", "CardList");
            params.put("customer_id", session.getCustomerId());
            showProgressDialog();
            serverRequest.createRequest(this, params, RequestID.REQ_GET_STRIPE_CARD);
        } else {
            noInternetAlertDialog();
        }
    }

    @Override
    public void onSuccess(Object result, RequestID requestID) {
        hideProgressDialog();
        switch (requestID) {
            case REQ_GET_STRIPE_CARD:
                // A new adapter for every load, so a reload after a delete or an add shows the
                // server's current list.
                listview.setAdapter(new CustomSavedCards(((StripeCardList) result).cardDetails));
                break;
            case REQ_STRIPE_CARD_DELETE:
                toast(result.toString());
                // Reloading instead of dropping the row locally keeps the list in step with the
                // server; the reload shows the progress dialog again right after it was hidden.
                getCardList();
                break;
        }
    }

    @Override
    public void onFailure(String error, RequestID requestID) {
        hideProgressDialog();
        toast(error);
        // Only a failed load clears the list; a failed delete leaves the rows in place so the user
        // can try again.
        if (requestID == RequestID.REQ_GET_STRIPE_CARD) {
            listview.setAdapter(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as returning from AddCardScreen with a plain back, skips the
        // reload.
        if (resultCode == 2) {
            getCardList();
        }
    }

    private class CustomSavedCards extends BaseAdapter {

        List<StripeCardList.CardDetails> cardDetails;

        public CustomSavedCards(List<StripeCardList.CardDetails> cardDetails) {
            this.cardDetails = cardDetails;
        }

        @Override
        public int getCount() {
            // The list from the reply is held as given; a new load builds a new adapter rather
            // than changing this one.
            return cardDetails.size();
        }

        @Override
        public Object getItem(int i) {
            return cardDetails.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            view = getLayoutInflater().inflate(R.layout.custom_saved_card_list_view, null);
            ((TextView) view.findViewById(R.id.cardNumberTextView)).setText(cardDetails.get(i).card_brand + " **** " + cardDetails.get(i).card_number);
            ((TextView) view.findViewById(R.id.expiryTextView)).setText("Expires " + cardDetails.get(i).exp_month + "/" + cardDetails.get(i).exp_year);
            // i is final so each row's listener keeps its own index and targets
            // cardDetails.get(i), the card shown in that row; above it the row reads card_brand,
            // four stars, then card_number, with exp_month/exp_year as the expiry.
            view.findViewById(R.id.cardActionTextView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isConnectingToInternet()) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("action", "MyAccount");
                        params.put("page", "deleteCard");
                        params.put("customer_id", session.getCustomerId());
                        // The server is told which card by its card_id, not by its list position.
                        params.put("card_id", cardDetails.get(i).card_id);
                        showProgressDialog();
                        serverRequest.createRequest(SavedCards.this, params, RequestID.REQ_STRIPE_CARD_DELETE);
                    } else {
                        noInternetAlertDialog();
                    }
                }
            });
            return view;
        }
    }
}
