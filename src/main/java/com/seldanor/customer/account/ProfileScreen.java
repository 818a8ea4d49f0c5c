/*
 * Loads the profile into the form once when the screen opens and sends the edited first name, last
 * name and phone back as a ProfileUpdate request. Both requests carry the session's customer id
 * and come back to onSuccess or onFailure keyed by RequestID. A profile load fills the fields and
 * the email label. An update toasts the reply and rewrites the session's login details from the
 * form. The email is shown read-only and is not part of the update request.
 */
package com.seldanor.customer.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.seldanor.customer.R;
import com.seldanor.customer.base.BaseActivity;
import com.seldanor.customer.base.Session;
import com.seldanor.customer.model.CustomerDetailsList;
import com.seldanor.customer.service.RequestID;
import com.seldanor.customer.service.ServerListener;
import com.seldanor.customer.service.ServerRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the customer's profile and saves first name, last name and phone. After a save the
 * session's login details carry the new values.
 */
public class ProfileScreen extends BaseActivity implements ServerListener {

    EditText firstNameEditText, lastNameEditText, phoneEditText;
    TextView emailTextView;
    Button saveButton;
    Session session;
    ServerRequest serverRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_screen);

        showBackArrow();
        setActionBarTitle("Profile");

        firstNameEditText = (EditText) findViewById(R.id.firstNameEditText);
        lastNameEditText = (EditText) findViewById(R.id.lastNameEditText);
        phoneEditText = (EditText) findViewById(R.id.phoneEditText);
        emailTextView = (TextView) findViewById(R.id.emailTextView);
        saveButton = (Button) findViewById(R.id.saveButton);

        session = Session.getInstance(this);
        serverRequest = ServerRequest.getInstance(this);

        // When offline, nothing is loaded and the fields stay blank, but the save button still
        // sends whatever the user types once a connection returns.
        if (isConnectingToInternet()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("action", "MyAccount");
            params.put("page", "Profile");
            params.put("customer_id", session.getCustomerId());
            showProgressDialog();
            serverRequest.createRequest(this, params, RequestID.REQ_GET_PROFILE);
        } else {
            noInternetAlertDialog();
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each field is checked for empty, then for a leading space; only the first
                // character is tested, so " Ann" is refused while "Ann " passes.
                if (firstNameEditText.getText().toString().isEmpty()) {
                    firstNameEditText.setError("Please enter first name");
                } else if (firstNameEditText.getText().toString().startsWith(" ")) {
                    firstNameEditText.setError("Please enter valid first name");
                } else if (lastNameEditText.getText().toString().isEmpty()) {
                    lastNameEditText.setError("Please enter last name");
                } else if (lastNameEditText.getText().toString().startsWith(" ")) {
                    lastNameEditText.setError("Please enter valid last name");
                } else if (phoneEditText.getText().toString().isEmpty()) {
                    // The phone gets the same checks as the names: any non-empty text not starting
                    // with a space is accepted, with no digit or length rule.
                    phoneEditText.setError("Please enter mobile number");
                } else if (phoneEditText.getText().toString().startsWith(" ")) {
                    phoneEditText.setError("Please enter valid mobile number");
                } else if (isConnectingToInternet()) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("action", "MyAccount");
                    params.put("page", "ProfileUpdate");
                    params.put("customer_id", session.getCustomerId());
                    params.put("first_name", firstNameEditText.getText().toString());
                    params.put("last_name", lastNameEditText.getText().toString());
                    params.put("customer_phone", phoneEditText.getText().toString());
                    showProgressDialog();
                    serverRequest.createRequest(ProfileScreen.this, params, RequestID.REQ_PROFILE_UPADATE);
                } else {
                    noInternetAlertDialog();
                }
            }
        });
    }

    @Override
    public void onSuccess(Object result, RequestID requestID) {
        hideProgressDialog();
        switch (requestID) {
            case REQ_GET_PROFILE:
                // Fills the form from the reply, replacing anything typed before it arrived.
                CustomerDetailsList customerDetailsList = (CustomerDetailsList) result;
                firstNameEditText.setText(customerDetailsList.firstName);
                lastNameEditText.setText(customerDetailsList.lastName);
                phoneEditText.setText(customerDetailsList.customerPhone);
                // Email goes to a TextView, so it can't be edited and is left out of the update.
                emailTextView.setText(customerDetailsList.email);
                break;
            case REQ_PROFILE_UPADATE:
                toast(result.toString());
                // Only the three edited values come from the form; customer id, email, image and
                // publish key are read back from the session, so they keep their stored values.
                session.saveLoginDetails(true, session.getCustomerId(), firstNameEditText.getText().toString(),
                        lastNameEditText.getText().toString(), session.getCustomerEmail(), phoneEditText.getText().toString(),
                        session.getCustomerImage(), session.getCustomerPublishKey());
                break;
        }
    }

    @Override
    public void onFailure(String error, RequestID requestID) {
        // Load and save failures both end here with nothing reset: after a failed save the form
        // keeps the edits and the session keeps the old values.
        hideProgressDialog();
        toast(error);
    }
}
