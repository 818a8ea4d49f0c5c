/*
 * Shows the order total kept in Session, loads the customer's saved cards, and lets the user pay
 * by a chosen card or cash on delivery, or move on to OyoPayWalletLogin. Card and cash payments
 * both build their request in orderParams, from Session's customer, address and total plus the
 * cart rows from DatabaseManager. Every server reply comes back through onSuccess or onFailure,
 * and those methods branch on the RequestID. The chosen card is held in cardId, which the row
 * adapter reads when it draws each row and which getCardList clears before every reload.
 */
package com.seldanor.customer.grocerypayment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.seldanor.customer.R;
import com.seldanor.customer.account.AddCardScreen;
import com.seldanor.customer.base.BaseActivity;
import com.seldanor.customer.base.Session;
import com.seldanor.customer.database.DatabaseManager;
import com.seldanor.customer.model.StripeCardList;
import com.seldanor.customer.service.RequestID;
import com.seldanor.customer.service.ServerListener;
import com.seldanor.customer.service.ServerRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pays the total saved by ConfirmOrderScreen by a saved card, cash on delivery or OyoPay. A placed
 * order empties the cart and opens ThanksScreen.
 */
public class GroceryPayment extends BaseActivity implements ServerListener {

    TextView totalTextView, addCardTextView;
    ListView cardListView;
    Button payByCardButton, cashOnDeliveryButton, oyoPayButton;
    Session session;
    ServerRequest serverRequest;
    DatabaseManager databaseManager;
    /**
     * An empty value means no card is chosen. The card button will not pay until a row tap sets
     * it, and getCardList clears it so that a choice from an older list is gone after a reload.
     */
    String cardId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grocery_payment_screen);

        showBackArrow();
        setActionBarTitle("Payment");

        totalTextView = (TextView) findViewById(R.id.totalTextView);
        addCardTextView = (TextView) findViewById(R.id.addCardTextView);
        cardListView = (ListView) findViewById(R.id.cardListView);
        payByCardButton = (Button) findViewById(R.id.payByCardButton);
        cashOnDeliveryButton = (Button) findViewById(R.id.cashOnDeliveryButton);
        oyoPayButton = (Button) findViewById(R.id.oyoPayButton);

        session = Session.getInstance(this);
        serverRequest = ServerRequest.getInstance(this);
        databaseManager = DatabaseManager.getInstance(this);

        // Formats the total to two decimals for display, so 12.5 shows as "12.50" after the
        // currency symbol.
        totalTextView.setText("Total: " + getResources().getString(R.string.currency_symbol) + " " + String.format("%.2f", session.getTotalAmt()));
        // Loads the cards right away. The progress dialog it shows is hidden again in onSuccess or
        // onFailure.
        getCardList();

        addCardTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroceryPayment.this, AddCardScreen.class);
                intent.putExtra("screenCard", "GroceryPayment");
                // The 3 passed here is the request code. onActivityResult tests only the result
                // code, and reloads the cards when AddCardScreen finishes with 3.
                startActivityForResult(intent, 3);
            }
        });

        payByCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pays only after a row tap has set cardId. Otherwise the user is told to choose a
                // card and no request is sent.
                if (cardId.isEmpty()) {
                    toast("Please select a card");
                } else if (isConnectingToInternet()) {
                    // Sends the same CheckOut fields as cash on delivery, with the chosen card
                    // added.
                    Map<String, String> params = orderParams("StripePayment");
                    params.put("card_id", cardId);
                    showProgressDialog();
                    serverRequest.createRequest(GroceryPayment.this, params, RequestID.REQ_STRIPE_PAYMENT);
                } else {
                    noInternetAlertDialog();
                }
            }
        });

        cashOnDeliveryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnectingToInternet()) {
                    showProgressDialog();
                    serverRequest.createRequest(GroceryPayment.this, orderParams("CashOnDelivery"), RequestID.REQ_COD_PAYMENT);
                } else {
                    noInternetAlertDialog();
                }
            }
        });

        oyoPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen stays open under the wallet screen, so pressing back returns here
                // with the same total.
                startActivity(new Intent(GroceryPayment.this, OyoPayWalletLogin.class));
            }
        });
    }

    // The order as CheckOut/<page> takes it: the address chosen at checkout, the total and the cart.
    private Map<String, String> orderParams(String page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "CheckOut");
        params.put("page", page);
        params.put("customer_id", session.getCustomerId());
        params.put("addressBookId", session.getaddressBookid());
        // The amount goes out as String.valueOf renders it, without the two-decimal formatting
        // used for the label.
        params.put("amount", String.valueOf(session.getTotalAmt()));
        // The cart goes out as the toString of whatever getFinalOrderPlacement returns.
        params.put("order", databaseManager.getFinalOrderPlacement().toString());
        return params;
    }

    private void getCardList() {
        // Clears the choice before the request, so a failed reload leaves no card chosen.
        cardId = "";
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
                // The adapter keeps the list it is given. Its positions match the rows that the
                // click listener below reads.
                final CustomGroceryPayment customGroceryPayment = new CustomGroceryPayment(((StripeCardList) result).cardDetails);
                cardListView.setAdapter(customGroceryPayment);
                cardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Stores the tapped card's id. notifyDataSetChanged then redraws every
                        // row, so "Selected" moves to the tapped row and leaves the old one.
                        cardId = customGroceryPayment.cardDetails.get(position).card_id;
                        customGroceryPayment.notifyDataSetChanged();
                    }
                });
                break;
            case REQ_STRIPE_PAYMENT:
            case REQ_COD_PAYMENT:
                // Both payment kinds end the same way: the server's message is shown, the local
                // cart table and cart count are reset, and ThanksScreen opens.
                toast(result.toString());
                databaseManager.clearTable();
                session.saveCardCount(0);
                startActivity(new Intent(GroceryPayment.this, ThanksScreen.class));
                // Finishing this screen keeps back navigation from reaching the payment screen for
                // an order that is already placed.
                finish();
                break;
        }
    }

    @Override
    public void onFailure(String error, RequestID requestID) {
        hideProgressDialog();
        toast(error);
        // Only a failed card load empties the list. A failed payment leaves the cards and the
        // chosen card in place so the user can retry.
        if (requestID == RequestID.REQ_GET_STRIPE_CARD) {
            cardListView.setAdapter(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 3 from AddCardScreen means a card may have been added, so the list is
        // fetched again.
        if (resultCode == 3) {
            getCardList();
        }
    }

    /**
     * Draws each saved card as brand, masked number and expiry, and labels the row matching cardId
     * "Selected".
     */
    private class CustomGroceryPayment extends BaseAdapter {

        List<StripeCardList.CardDetails> cardDetails;

        public CustomGroceryPayment(List<StripeCardList.CardDetails> cardDetails) {
            this.cardDetails = cardDetails;
        }

        @Override
        public int getCount() {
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new row on every call, so the label built below always reflects the
            // current cardId.
            view = getLayoutInflater().inflate(R.layout.custom_saved_card_list_view, null);
            ((TextView) view.findViewById(R.id.cardNumberTextView)).setText(cardDetails.get(i).card_brand + " **** " + cardDetails.get(i).card_number);
            ((TextView) view.findViewById(R.id.expiryTextView)).setText("Expires " + cardDetails.get(i).exp_month + "/" + cardDetails.get(i).exp_year);
            TextView cardActionTextView = (TextView) view.findViewById(R.id.cardActionTextView);
            // Compares each row's card_id with the outer field, so notifyDataSetChanged is enough
            // to move the mark.
            cardActionTextView.setText(cardId.equals(cardDetails.get(i).card_id) ? "Selected" : "Select");
            cardActionTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
            return view;
        }
    }
}
