/*
 * Collects card details, turns them into a Stripe token on the device and registers that token
 * with the server for the logged-in customer. The add button runs local checks, builds a Stripe
 * Card and validates it, and only a valid card goes to Stripe's createToken with the publishable
 * key from the session. Stripe's callback then posts the token id, brand, last four digits, expiry
 * and holder name to the server, whose answer arrives in onSuccess or onFailure. The full card
 * number and CVV go only to Stripe, never into the server request. On success the screen closes
 * with result 2 when the "screenCard" extra is "SavedCard", or 3 otherwise.
 */
package com.seldanor.customer.account;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.seldanor.customer.R;
import com.seldanor.customer.base.BaseActivity;
import com.seldanor.customer.base.Session;
import com.seldanor.customer.service.RequestID;
import com.seldanor.customer.service.ServerListener;
import com.seldanor.customer.service.ServerRequest;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.HashMap;
import java.util.Map;

public class AddCardScreen extends BaseActivity implements ServerListener {

    Toolbar toolbar;
    ImageView backArrow, addAddress;
    TextView actionBarTitle;
    Spinner monthSpinner, yearSpinner;
    EditText cardholderNameEditText, cardnumberEditText, cvvEditText,
            postalCodeEditText;
    AutoCompleteTextView cardAddressEditText;

    /**
     * Copied from the form on each click and kept in fields, because the token callback runs later
     * and reads the year, month and holder name from here.
     */
    String save_cardholderName, save_cardnumber, save_cardAddress, save_postalCode, save_year, save_month, save_cvv;

    Button addCardButton;
    Session loginSession;
    ServerRequest serverRequest;
    String stripeKey = "";
    String screenName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_card_screen);

        hideActionBar();

        loginSession = Session.getInstance(this);
        serverRequest = ServerRequest.getInstance(this);

        cardholderNameEditText = (EditText) findViewById(R.id.cardholderNameEditText);
        cardnumberEditText = (EditText) findViewById(R.id.cardnumberEditText);
        cardAddressEditText = (AutoCompleteTextView) findViewById(R.id.cardAddressEditText);
        postalCodeEditText = (EditText) findViewById(R.id.postalCodeEditText);
        monthSpinner = (Spinner) findViewById(R.id.monthSpinner);
        yearSpinner = (Spinner) findViewById(R.id.yearSpinner);
        cvvEditText = (EditText) findViewById(R.id.cvvEditText);
        addCardButton = (Button) findViewById(R.id.addCardButton);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        backArrow = (ImageView) toolbar.findViewById(R.id.backArrow);
        addAddress = (ImageView) toolbar.findViewById(R.id.addAddress);
        actionBarTitle = (TextView) toolbar.findViewById(R.id.actionBarTitle);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        actionBarTitle.setText("Add Card");

        // Read only to choose the result code after a successful save.
        screenName = getIntent().getStringExtra("screenCard");

        Log.e("PublishKey", "PublishKey" + loginSession.getCustomerPublishKey());

        addCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save_cardholderName = cardholderNameEditText.getText().toString().trim();
                save_cardnumber = cardnumberEditText.getText().toString().trim();
                save_cardAddress = cardAddressEditText.getText().toString().trim();
                save_postalCode = postalCodeEditText.getText().toString().trim();
                // The spinners hold their placeholder text until a value is chosen. Comparing
                // against the MONTH and YEAR strings keeps that text away from the parseInt calls
                // below.
                save_month = monthSpinner.getSelectedItem().toString().trim();
                save_year = yearSpinner.getSelectedItem().toString().trim();
                save_cvv = cvvEditText.getText().toString().trim();

                if(save_cardholderName.isEmpty()){
                    toast(getResources().getString(R.string.PleaseEnterCardHoldername));
                }else if(save_cardnumber.isEmpty() ){
                    toast(getResources().getString(R.string.PleaseEnterCardNumber));
                }else if(save_month.equalsIgnoreCase(getResources().getString(R.string.MONTH)) ){
                    toast(getResources().getString(R.string.PleaseEnterexpiryMonth));
                }else if(save_year.equalsIgnoreCase(getResources().getString(R.string.YEAR)) ){
                    toast(getResources().getString(R.string.PleaseEnterExpiryYear));
                }else if(save_cvv.isEmpty() ){
                    toast(getResources().getString(R.string.PleaseEnterCvvnumber));
                }else {
                    Log.e("Inside1","Inside1");
                    // Month and year are parsed from the spinner text, so "07" becomes 7 and
                    // "2030" becomes 2030.
                    Card card = new Card(save_cardnumber, Integer.parseInt(save_month),
                            Integer.parseInt(save_year), save_cvv);
                    Log.e("Inside2","Inside2"+card);
                    // validateCard checks the card as a whole. When it fails, the branches below
                    // find the first failing part to choose the message. Example: a valid number
                    // with a past expiry fails validateCard, passes validateNumber and fails
                    // validateExpiryDate, so the expiry message is shown.
                    boolean validation = card.validateCard();
                    Log.e("Inside3","Inside3"+validation);
                    if (validation) {
                        showProgressDialog();
                        // createToken works asynchronously, so the screen keeps the progress
                        // dialog up until one of the two callbacks runs.
                        new Stripe(getApplication()).createToken(card, loginSession.getCustomerPublishKey(),
                                new TokenCallback() {
                                    @Override
                                    public void onError(Exception error) {
                                        hideProgressDialog();
                                        toast(getResources().getString(R.string.FailedMessage));
                                    }

                                    @Override
                                    public void onSuccess(final Token token) {
                                        Log.e("Token", "Token" + token.getCard().getLast4());
                                        String stripeToken = token.getId();
                                        // Connectivity is checked only after Stripe has answered.
                                        // The dialog is hidden before the alert so that the two
                                        // don't overlap.
                                        if (!isConnectingToInternet()) {
                                            hideProgressDialog();
                                            noInternetAlertDialog();
                                            return;
                                        }
                                        Map<String, String> params = new HashMap<String, String>();
                                        params.put("action", "MyAccount");
                                        params.put("page", "addCard");
                                        params.put("customer_id", loginSession.getCustomerId());
                                        params.put("stripe_expyear", save_year);
                                        params.put("stripe_expmonth", save_month);
                                        // Only the last four digits from the token's card go to
                                        // the server, never the typed number.
                                        params.put("card_number", token.getCard().getLast4());
                                        params.put("cardHolderName", save_cardholderName);
                                        params.put("stripe_token", stripeToken);
                                        params.put("card_brand", token.getCard().getBrand());
                                        showProgressDialog();
                                        serverRequest.createRequest(AddCardScreen.this, params, RequestID.REQ_ADD_STRIPE_CARD);
                                    }
                                });
                    } else if (!card.validateNumber()) {
                        toast(getResources().getString(R.string.TheCardNumberInvalid));
                    } else if (!card.validateExpiryDate()) {
                        toast(getResources().getString(R.string.TheExpirationDateInvalid));
                    } else if (!card.validateCVC()) {
                        toast(getResources().getString(R.string.TheCVVInvalid));
                    } else {
                        toast(getResources().getString(R.string.CardInvalid));
                    }
                }
            }
        });

    }

    @Override
    public void onSuccess(Object result, RequestID requestID) {
        hideProgressDialog();
        switch (requestID){
            case REQ_ADD_STRIPE_CARD:
                toast(getResources().getString(R.string.CardAddeddMessage));
                if(screenName.equalsIgnoreCase("SavedCard")){
                    setResult(2);
                }else {
                    setResult(3);
                }
                finish();
                break;
        }
    }

    @Override
    public void onFailure(String error, RequestID requestID) {
        hideProgressDialog();
        toast(getResources().getString(R.string.FailedMessage));
    }
}
