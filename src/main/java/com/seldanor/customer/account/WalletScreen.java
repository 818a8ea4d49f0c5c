/*
 * Asks for a 4-digit PIN on a PassCodeKeypad, then fetches the wallet history with it and swaps
 * the keypad view for the wallet view. The keypad is built from the ButterKnife-bound views, and
 * its listener calls getWalletHistory once the fourth digit is typed. A successful reply fills the
 * name, the balance and a list of past orders. A failed request or a missing connection clears the
 * keypad so a new PIN can be typed. The home label simply finishes the screen.
 */
package com.seldanor.customer.account;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldanor.customer.R;
import com.seldanor.customer.base.BaseActivity;
import com.seldanor.customer.base.Session;
import com.seldanor.customer.common.PassCodeKeypad;
import com.seldanor.customer.model.WalletHistoryList;
import com.seldanor.customer.service.RequestID;
import com.seldanor.customer.service.ServerListener;
import com.seldanor.customer.service.ServerRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The 4-digit OyoPay PIN on the keypad opens the linked wallet's balance and its payments. A wrong
 * PIN is refused and cleared.
 */
public class WalletScreen extends BaseActivity implements ServerListener {

    /**
     * Filled by ButterKnife.bind in onCreate; these fields are null until then.
     */
    @BindView(R.id.homeTextView)
    TextView homeTextView;
    @BindView(R.id.codeImageView1)
    ImageView codeImageView1;
    @BindView(R.id.codeImageView2)
    ImageView codeImageView2;
    @BindView(R.id.codeImageView3)
    ImageView codeImageView3;
    @BindView(R.id.codeImageView4)
    ImageView codeImageView4;
    @BindView(R.id.passCodeLayout)
    RelativeLayout passCodeLayout;
    @BindView(R.id.button0)
    Button button0;
    @BindView(R.id.button1)
    Button button1;
    @BindView(R.id.button2)
    Button button2;
    @BindView(R.id.button3)
    Button button3;
    @BindView(R.id.button4)
    Button button4;
    @BindView(R.id.button5)
    Button button5;
    @BindView(R.id.button6)
    Button button6;
    @BindView(R.id.button7)
    Button button7;
    @BindView(R.id.button8)
    Button button8;
    @BindView(R.id.button9)
    Button button9;
    @BindView(R.id.buttonDelete)
    ImageView buttonDelete;

    /**
     * Looked up with findViewById rather than bound; walletLayout takes the place of
     * passCodeLayout once a PIN is accepted.
     */
    LinearLayout walletLayout;
    TextView walletNameTextView, walletBalanceTextView;
    ListView walletListView;
    Session session;
    ServerRequest serverRequest;
    /**
     * Holds the digits typed so far and is cleared after any failed attempt.
     */
    PassCodeKeypad keypad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_screen);
        hideActionBar();
        // Must come after setContentView, since binding looks the ids up in the inflated layout,
        // and before the keypad is built from these fields.
        ButterKnife.bind(this);

        walletLayout = (LinearLayout) findViewById(R.id.walletLayout);
        walletNameTextView = (TextView) findViewById(R.id.walletNameTextView);
        walletBalanceTextView = (TextView) findViewById(R.id.walletBalanceTextView);
        walletListView = (ListView) findViewById(R.id.walletListView);

        session = Session.getInstance(this);
        serverRequest = ServerRequest.getInstance(this);

        homeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each digit button adds its own label text, so the array order doesn't change the code
        // typed; the four image views show how many digits are in.
        keypad = new PassCodeKeypad(new Button[]{button0, button1, button2, button3, button4, button5, button6, button7, button8, button9},
                buttonDelete, new ImageView[]{codeImageView1, codeImageView2, codeImageView3, codeImageView4}, new PassCodeKeypad.Listener() {
            @Override
            public void onPassCode(String passcode) {
                // The keypad calls this with exactly four characters; the code is only sent, not
                // kept here.
                getWalletHistory(passcode);
            }
        });
    }

    private void getWalletHistory(String passcode) {
        if (isConnectingToInternet()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("action", "OyoPay");
            params.put("page", "WalletHistory");
            params.put("customer_id", session.getCustomerId());
            params.put("passcode", passcode);
            showProgressDialog();
            serverRequest.createRequest(this, params, RequestID.REQ_GET_WALLETHISTORY);
        } else {
            // The keypad's delete works only on one to three digits, so a full four-digit code has
            // to be cleared here or no new code could be typed.
            keypad.clear();
            noInternetAlertDialog();
        }
    }

    @Override
    public void onSuccess(Object result, RequestID requestID) {
        hideProgressDialog();
        switch (requestID) {
            case REQ_GET_WALLETHISTORY:
                WalletHistoryList walletHistoryList = (WalletHistoryList) result;
                // Hiding the keypad and showing walletLayout is the switch between the two views.
                passCodeLayout.setVisibility(View.GONE);
                walletLayout.setVisibility(View.VISIBLE);
                walletNameTextView.setText(walletHistoryList.poppayCustomer.customer_name);
                // For a customer_currency_symbol of $ and a customer_wallet of 12.50 the label
                // reads Balance: $ 12.50; the row totals below use the app's currency_symbol
                // resource instead.
                walletBalanceTextView.setText("Balance: " + walletHistoryList.poppayCustomer.customer_currency_symbol + " "
                        + walletHistoryList.poppayCustomer.customer_wallet);
                walletListView.setAdapter(new CustomWalletScreen(walletHistoryList.productDetails));
                break;
        }
    }

    @Override
    public void onFailure(String error, RequestID requestID) {
        hideProgressDialog();
        toast(error);
        // Every failure, whatever its RequestID, empties the boxes, so the next code starts from
        // the first digit.
        keypad.clear();
    }

    private class CustomWalletScreen extends BaseAdapter {

        List<WalletHistoryList.ProductDetails> productDetails;

        public CustomWalletScreen(List<WalletHistoryList.ProductDetails> productDetails) {
            this.productDetails = productDetails;
        }

        @Override
        public int getCount() {
            return productDetails.size();
        }

        @Override
        public Object getItem(int i) {
            return productDetails.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = getLayoutInflater().inflate(R.layout.custom_wallet_list_view, null);
            // Each productDetails entry carries its order in the field Order; only ref number,
            // date and total are shown.
            WalletHistoryList.Order order = productDetails.get(i).Order;
            ((TextView) view.findViewById(R.id.refNumberTextView)).setText("Order " + order.ref_number);
            ((TextView) view.findViewById(R.id.dateTextView)).setText(order.created);
            ((TextView) view.findViewById(R.id.totalTextView)).setText(getResources().getString(R.string.currency_symbol) + " " + order.order_grand_total);
            return view;
        }
    }
}
