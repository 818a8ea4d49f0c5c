/*
 * Signs a customer in with email and password, and sends a password-reset request for the typed
 * email. Both buttons run their checks in order, show the progress dialog and pass this screen as
 * the ServerListener. Each reply then reaches onSuccess or onFailure tagged with its RequestID,
 * and both callbacks hide the dialog first. A login reply is written into the shared Session
 * before the screen finishes; a reset reply is only toasted. The signup link just starts
 * SignupScreen.
 */
package com.seldanor.customer.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.seldanor.customer.R;
import com.seldanor.customer.base.BaseActivity;
import com.seldanor.customer.base.Session;
import com.seldanor.customer.model.LoginDetails;
import com.seldanor.customer.service.RequestID;
import com.seldanor.customer.service.ServerListener;
import com.seldanor.customer.service.ServerRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Email and password login. A successful login is saved in the session and the screen closes;
 * callers read only the session.
 */
public class LoginScreen extends BaseActivity implements ServerListener {

    EditText emailEditText, passwordEditText;
    Button loginButton;
    TextView signupTextView, forgotPasswordTextView;
    /**
     * Shared instances fetched in onCreate; session supplies the device id sent at login and
     * receives the details that come back.
     */
    Session session;
    ServerRequest serverRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_screen);

        showBackArrow();
        setActionBarTitle("Login");

        emailEditText = (EditText) findViewById(R.id.emailEditText);
        passwordEditText = (EditText) findViewById(R.id.passwordEditText);
        loginButton = (Button) findViewById(R.id.loginButton);
        signupTextView = (TextView) findViewById(R.id.signupTextView);
        forgotPasswordTextView = (TextView) findViewById(R.id.forgotPasswordTextView);

        session = Session.getInstance(this);
        serverRequest = ServerRequest.getInstance(this);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and the first failure sets an error on its field and stops,
                // so one tap shows at most one error. Emptiness is tested before format so a blank
                // field gets its own message, and the network is checked only after every field
                // passes.
                if (emailEditText.getText().toString().isEmpty()) {
                    emailEditText.setError("Please enter email address");
                } else if (!validEmail(emailEditText.getText().toString())) {
                    emailEditText.setError("Please enter valid email address");
                } else if (passwordEditText.getText().toString().isEmpty()) {
                    passwordEditText.setError("Please enter password");
                } else if (isConnectingToInternet()) {
                    showProgressDialog();
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("action", "CustomerLogin");
                    params.put("customer_email", emailEditText.getText().toString());
                    // The password is sent as typed; being non-empty is its only check.
                    params.put("password", passwordEditText.getText().toString());
                    params.put("device_id", session.getDeviceId());
                    serverRequest.createRequest(LoginScreen.this, params, RequestID.REQ_LOGIN);
                } else {
                    noInternetAlertDialog();
                }
            }
        });

        forgotPasswordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a valid email is needed here; the password field is not read.
                if (emailEditText.getText().toString().isEmpty()) {
                    emailEditText.setError("Please enter email address");
                } else if (!validEmail(emailEditText.getText().toString())) {
                    emailEditText.setError("Please enter valid email address");
                } else if (isConnectingToInternet()) {
                    showProgressDialog();
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("action", "ForgotPassword");
                    params.put("customer_email", emailEditText.getText().toString());
                    serverRequest.createRequest(LoginScreen.this, params, RequestID.REQ_FORGOT_PASSWORD);
                } else {
                    noInternetAlertDialog();
                }
            }
        });

        signupTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginScreen.this, SignupScreen.class));
            }
        });
    }

    @Override
    public void onSuccess(Object result, RequestID requestID) {
        hideProgressDialog();
        // The RequestID decides how result is read: for a login it must be a LoginDetails, for a
        // reset it is only turned into text.
        switch (requestID) {
            case REQ_LOGIN:
                LoginDetails loginDetails = (LoginDetails) result;
                // Written before finish, so the login is stored by the time the screen closes; the
                // leading true is passed along with the reply's fields.
                session.saveLoginDetails(true, loginDetails.customerId, loginDetails.firstName, loginDetails.lastName,
                        loginDetails.email, loginDetails.customerPhone, loginDetails.image, loginDetails.publishKey);
                finish();
                break;
            case REQ_FORGOT_PASSWORD:
                // The toast shows whatever result.toString() gives, with no wording added here.
                toast(result.toString());
                break;
        }
    }

    @Override
    public void onFailure(String error, RequestID requestID) {
        // Both requests fail the same way: the dialog closes, the error is toasted and the fields
        // keep their text so the user can try again.
        hideProgressDialog();
        toast(error);
    }
}
