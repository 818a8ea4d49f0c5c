/*
 * Pays the order from the wallet in three server steps, each started from onSuccess of the step
 * before. First comes a login with phone number and password. Then comes a payment, sent when
 * PassCodeKeypad reports a finished passcode. Last comes a logout. The passcode pad stays hidden
 * until the login succeeds. After a payment succeeds, the cart is cleared before the logout, and
 * ThanksScreen follows whether or not the logout succeeds.
 */
package com.seldanor.customer.grocerypayment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldanor.customer.R;
import com.seldanor.customer.base.BaseActivity;
import com.seldanor.customer.base.Session;
import com.seldanor.customer.common.PassCodeKeypad;
import com.seldanor.customer.database.DatabaseManager;
import com.seldanor.customer.service.RequestID;
import com.seldanor.customer.service.ServerListener;
import com.seldanor.customer.service.ServerRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays the order from the OyoPay wallet: log in to the wallet, then the 4-digit PIN pays and the
 * wallet is logged out again. A paid order empties the cart and opens ThanksScreen.
 */
public class OyoPayWalletLogin extends BaseActivity implements ServerListener {

    @BindView(R.id.passCodeLayout)
    RelativeLayout passCodeLayout;
    @BindView(R.id.loginLayout)
    RelativeLayout loginLayout;
    @BindView(R.id.button0)
    Button button0;
    @BindView(R.id.button1)
    Button button1;
    @BindView(R.id.numberEditText)
    EditText numberEditText;
    @BindView(R.id.passwordEditText)
    EditText passwordEditText;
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
    @BindView(R.id.loginButton)
    Button loginButton;
    @BindView(R.id.buttonDelete)
    ImageView buttonDelete;
    @BindView(R.id.codeImageView1)
    ImageView codeImageView1;
    @BindView(R.id.codeImageView2)
    ImageView codeImageView2;
    @BindView(R.id.codeImageView3)
    ImageView codeImageView3;
    @BindView(R.id.codeImageView4)
    ImageView codeImageView4;

    Session session;
    ServerRequest serverRequest;
    DatabaseManager databaseManager;
    PassCodeKeypad keypad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oyopay_wallet_login);
        // Must come after setContentView. It fills every @BindView field from that layout, and
        // every later line in onCreate uses those fields.
        ButterKnife.bind(this);

        showBackArrow();
        setActionBarTitle("OyoPay");

        session = Session.getInstance(this);
        serverRequest = ServerRequest.getInstance(this);
        databaseManager = DatabaseManager.getInstance(this);

        // Only the login form shows at first. A successful login swaps the two layouts.
        passCodeLayout.setVisibility(View.GONE);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the fields in order, so only the first empty one gets an error and no
                // request is sent.
                if (numberEditText.getText().toString().isEmpty()) {
                    numberEditText.setError("Please enter mobile number");
                } else if (passwordEditText.getText().toString().isEmpty()) {
                    passwordEditText.setError("Please enter password");
                } else if (isConnectingToInternet()) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("action", "OyoPay");
                    params.put("page", "Login");
                    params.put("customer_id", session.getCustomerId());
                    params.put("phone_number", numberEditText.getText().toString());
                    params.put("password", passwordEditText.getText().toString());
                    showProgressDialog();
                    serverRequest.createRequest(OyoPayWalletLogin.this, params, RequestID.REQ_OYOPAY_LOGIN);
                } else {
                    noInternetAlertDialog();
                }
            }
        });

        // Passes the digit buttons in order 0 to 9, the delete button and the four code images.
        // The listener receives the finished passcode and pays with it straight away.
        keypad = new PassCodeKeypad(new Button[]{button0, button1, button2, button3, button4, button5, button6, button7, button8, button9},
                buttonDelete, new ImageView[]{codeImageView1, codeImageView2, codeImageView3, codeImageView4}, new PassCodeKeypad.Listener() {
            @Override
            public void onPassCode(String passcode) {
                pay(passcode);
            }
        });
    }

    /**
     * Sends the same order fields that GroceryPayment sends for card or cash, with the passcode in
     * place of a card.
     */
    private void pay(String passcode) {
        if (isConnectingToInternet()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("action", "OyoPay");
            params.put("page", "Pay");
            params.put("customer_id", session.getCustomerId());
            params.put("passcode", passcode);
            params.put("amount", String.valueOf(session.getTotalAmt()));
            params.put("addressBookId", session.getaddressBookid());
            params.put("order", databaseManager.getFinalOrderPlacement().toString());
            showProgressDialog();
            serverRequest.createRequest(this, params, RequestID.REQ_TO_GET_TRANS_ID);
        } else {
            // Clears the entered code when there is no connection, so the user can enter it again
            // once online.
            keypad.clear();
            noInternetAlertDialog();
        }
    }

    private void logout() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "OyoPay");
        params.put("page", "Logout");
        params.put("customer_id", session.getCustomerId());
        showProgressDialog();
        // Called only after a successful payment, with the progress dialog shown again for the
        // logout request.
        serverRequest.createRequest(this, params, RequestID.REQ_OYOPAY_LOGOUT);
    }

    // The order is already placed when this runs, whether or not the wallet logout succeeded.
    private void showThanksScreen() {
        startActivity(new Intent(OyoPayWalletLogin.this, ThanksScreen.class));
        finish();
    }

    @Override
    public void onSuccess(Object result, RequestID requestID) {
        hideProgressDialog();
        switch (requestID) {
            case REQ_OYOPAY_LOGIN:
                toast(result.toString());
                // Hides the login form for good on this screen. Later failures return to the
                // passcode pad, not to the login.
                loginLayout.setVisibility(View.GONE);
                passCodeLayout.setVisibility(View.VISIBLE);
                break;
            case REQ_TO_GET_TRANS_ID:
                // The cart is cleared before the logout is sent, so a failed logout still leaves
                // the paid order out of the cart.
                databaseManager.clearTable();
                session.saveCardCount(0);
                logout();
                break;
            case REQ_OYOPAY_LOGOUT:
                showThanksScreen();
                break;
        }
    }

    @Override
    public void onFailure(String error, RequestID requestID) {
        hideProgressDialog();
        toast(error);
        // A failed login only shows the error, so the form keeps what the user typed.
        switch (requestID) {
            case REQ_TO_GET_TRANS_ID:
                // A failed payment clears the code, so a wrong passcode can be entered again
                // without reopening the screen.
                keypad.clear();
                break;
            case REQ_OYOPAY_LOGOUT:
                showThanksScreen();
                break;
        }
    }
}
