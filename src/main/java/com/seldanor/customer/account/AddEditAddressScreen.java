/*
 * Shows a form for one customer address and submits it to the server as either a new address or an
 * edit of an existing one. The mode comes from whether Session holds a non-empty street address:
 * empty means add, and anything else means edit, with the form prefilled from Session. The submit
 * click validates the fields in screen order and then builds a request. That request takes its
 * state, city and location ids from Session, not from the typed text. Replies come back through
 * the ServerListener callbacks, which close the screen with a result code on success.
 */
package com.seldanor.customer.account;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldanor.customer.R;
import com.seldanor.customer.base.BaseActivity;
import com.seldanor.customer.base.Session;
import com.seldanor.customer.service.RequestID;
import com.seldanor.customer.service.ServerListener;
import com.seldanor.customer.service.ServerRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own ServerListener, so each createRequest call passes this activity and the reply
 * returns to onSuccess or onFailure tagged with the RequestID that was sent.
 */
public class AddEditAddressScreen extends BaseActivity implements ServerListener {

    /**
     * The state, city and area fields are typed as EditText so one set of fields serves both
     * layouts; in add_address_screen they are looked up as AutoCompleteTextView, which is a
     * subclass of EditText.
     */
    EditText addressTitleEditText, streetAddressEditText, addressPhoneEditText, buildingEditText, stateEditText, cityNameEditText, areaNameEditText;
    Button submitButton;
    TextView actionBarTitle;
    ImageView backArrow;

    Session session;
    ServerRequest serverRequest;
    /**
     * toolbar, backArrow and actionBarTitle are assigned only in the non-empty-address branch of
     * onCreate, so they stay null when the other layout is shown.
     */
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        // Session and ServerRequest must be obtained before setContentView because the stored
        // address decides which layout to inflate.
        session = Session.getInstance(AddEditAddressScreen.this);
        serverRequest = ServerRequest.getInstance(AddEditAddressScreen.this);
        // An empty stored address selects edit_address_screen and does no toolbar setup; any other
        // value selects add_address_screen, wires the back arrow to finish() and sets the title to
        // Edit Address. Only an exactly empty string counts as absent, so a stored single space
        // takes the second branch.
        if (session.getAddress().equalsIgnoreCase("")) {
            setContentView(R.layout.edit_address_screen);
            addressTitleEditText = (EditText) findViewById(R.id.addressTitleEditText);
            streetAddressEditText = (EditText) findViewById(R.id.streetAddressEditText);
            addressPhoneEditText = (EditText) findViewById(R.id.addressPhoneEditText);
            buildingEditText = (EditText) findViewById(R.id.buildingEditText);
            stateEditText = (EditText) findViewById(R.id.stateEditText);
            cityNameEditText = (EditText) findViewById(R.id.cityNameEditText);
            areaNameEditText = (EditText) findViewById(R.id.areaNameEditText);
            submitButton = (Button) findViewById(R.id.submitButton);
        } else {
            setContentView(R.layout.add_address_screen);
            addressTitleEditText = (EditText) findViewById(R.id.addressTitleEditText);
            streetAddressEditText = (EditText) findViewById(R.id.streetAddressEditText);
            addressPhoneEditText = (EditText) findViewById(R.id.addressPhoneEditText);
            buildingEditText = (EditText) findViewById(R.id.buildingEditText);
            stateEditText = (AutoCompleteTextView) findViewById(R.id.stateEditText);
            cityNameEditText = (AutoCompleteTextView) findViewById(R.id.cityNameEditText);
            areaNameEditText = (AutoCompleteTextView) findViewById(R.id.areaNameEditText);
            submitButton = (Button) findViewById(R.id.submitButton);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            backArrow = (ImageView) toolbar.findViewById(R.id.backArrow);
            backArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            actionBarTitle = (TextView) toolbar.findViewById(R.id.actionBarTitle);
            actionBarTitle.setText("Edit Address");

        }


        // The same test is repeated so the prefill matches the layout chosen above: blank fields
        // for add, Session values for edit.
        if (session.getAddress().equalsIgnoreCase("")) {
            addressTitleEditText.setText("");
            streetAddressEditText.setText("");
            addressPhoneEditText.setText("");
            buildingEditText.setText("");
            stateEditText.setText("");
            cityNameEditText.setText("");
            areaNameEditText.setText("");
        } else {
            // The building field shows the stored landmark and the area field shows the stored
            // location name, matching the params landmark and location_id that submit sends.
            addressTitleEditText.setText(session.getaddressTitle());
            streetAddressEditText.setText(session.getAddress());
            addressPhoneEditText.setText(session.getaddressPhone());
            buildingEditText.setText(session.getaddressLandmark());
            stateEditText.setText(session.getstateName());
            cityNameEditText.setText(session.getcityName());
            areaNameEditText.setText(session.getlocationName());
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first failing field gets an error, checked in screen order. Each field
                // must be non-empty and must not start with a space. Trailing spaces pass, so
                // "Home " is accepted but " Home" is not. State, city and area also need their
                // ids in the session.
                if (addressTitleEditText.getText().toString().isEmpty()) {
                    addressTitleEditText.setError("Please enter address title");
                } else if (addressTitleEditText.getText().toString().startsWith(" ")) {
                    addressTitleEditText.setError("Please enter valid address title");
                } else if (streetAddressEditText.getText().toString().isEmpty()) {
                    streetAddressEditText.setError("Please enter address");
                } else if (streetAddressEditText.getText().toString().startsWith(" ")) {
                    streetAddressEditText.setError("Please enter valid address");
                } else if (addressPhoneEditText.getText().toString().isEmpty()) {
                    addressPhoneEditText.setError("Please enter phone number");
                } else if (addressPhoneEditText.getText().toString().startsWith(" ")) {
                    addressPhoneEditText.setError("Please enter valid phone number");
                } else if (buildingEditText.getText().toString().isEmpty()) {
                    buildingEditText.setError("Please enter building/apt name");
                } else if (buildingEditText.getText().toString().startsWith(" ")) {
                    buildingEditText.setError("Please enter valid building/apt name");
                } else if (stateEditText.getText().toString().isEmpty() || session.getstateId().isEmpty()) {
                    stateEditText.setError("Please enter the state");
                } else if (stateEditText.getText().toString().startsWith(" ")) {
                    stateEditText.setError("Please enter valid state");
                } else if (cityNameEditText.getText().toString().isEmpty() || session.getcityID().isEmpty()) {
                    cityNameEditText.setError("Please enter  the city");
                } else if (cityNameEditText.getText().toString().startsWith(" ")) {
                    cityNameEditText.setError("Please enter valid the city");
                } else if (areaNameEditText.getText().toString().isEmpty() || session.getlocationId().isEmpty()) {
                    areaNameEditText.setError("Please enter zip/pincode");
                } else if (areaNameEditText.getText().toString().startsWith(" ")) {
                    areaNameEditText.setError("Please enter valid zip/pincode");
                } else {
                    // Connectivity is checked only after every field passes, so validation errors
                    // still show while offline.
                    if (!isConnectingToInternet()) {
                        noInternetAlertDialog();
                    } else {
                        // The add-or-edit choice is read from Session again at submit time, using
                        // the same empty-address test as onCreate.
                        if (session.getAddress().equalsIgnoreCase("")) {
                            // Add request with page AddressBookAdd and no address book id. State,
                            // city and location are sent as Session ids; the text in those three
                            // fields is validated but never sent.
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("action", "MyAccount");
                            params.put("customer_id", session.getCustomerId());
                            params.put("page", "AddressBookAdd");
                            params.put("address_title", addressTitleEditText.getText().toString());
                            params.put("address", streetAddressEditText.getText().toString());
                            params.put("address_phone", addressPhoneEditText.getText().toString());
                            params.put("landmark", buildingEditText.getText().toString());
                            params.put("state_id", session.getstateId());
                            params.put("city_id", session.getcityID());
                            params.put("location_id", session.getlocationId());
                            // The progress dialog shown here is hidden in both onSuccess and
                            // onFailure.
                            showProgressDialog();
                            serverRequest.createRequest(AddEditAddressScreen.this, params, RequestID.REQ_ADD_ADDRESS);
                        } else {
                            // Edit request with page AddressBook, addressAction AddressBookEdit
                            // and the Session's addressBookId naming the row to change; the
                            // remaining fields match the add request.
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("action", "MyAccount");
                            params.put("customer_id", session.getCustomerId());
                            params.put("page", "AddressBook");
                            params.put("address_title", addressTitleEditText.getText().toString());
                            params.put("address", streetAddressEditText.getText().toString());
                            params.put("address_phone", addressPhoneEditText.getText().toString());
                            params.put("landmark", buildingEditText.getText().toString());
                            params.put("state_id", session.getstateId());
                            params.put("city_id", session.getcityID());
                            params.put("location_id", session.getlocationId());
                            params.put("addressAction", "AddressBookEdit");
                            params.put("addressBookId", session.getaddressBookid());

                            showProgressDialog();
                            serverRequest.createRequest(AddEditAddressScreen.this, params, RequestID.REQ_EDIT_ADDRESS);

                        }
                    }
                }
            }
        });
    }

    @Override
    public void onSuccess(Object result, RequestID requestID) {
        hideProgressDialog();
        switch (requestID) {
            case REQ_EDIT_ADDRESS:
                // An edit shows the server's reply as returned by toString(), while an add shows a
                // fixed message.
                toast(result.toString());
                // Result code 12 makes AddressBookScreen reload its list in onActivityResult.
                setResult(12);
                finish();
                break;

            case REQ_ADD_ADDRESS:
                toast("Your address added successfully");
                // After an add, 12 is returned when Session names the caller addressbookscreen,
                // which AddressBookScreen stores before launching; any other stored name gives 13.
                // The compare ignores case, so AddressBookScreen would also match.
                if (session.getAddressScreenName().equalsIgnoreCase("addressbookscreen")) {
                    setResult(12);
                } else {
                    setResult(13);
                }

                finish();
                break;
        }
    }

    @Override
    public void onFailure(String error, RequestID requestID) {
        hideProgressDialog();
        switch (requestID) {
            case REQ_EDIT_ADDRESS:
                toast(error);
                break;

            case REQ_ADD_ADDRESS:
                toast(error);
                break;
        }
    }
}
