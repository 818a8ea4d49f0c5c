/*
 * Collects a new customer's first and last name, email, mobile number and password, checks them on
 * the device, and sends a sign-up request to the server. onCreate binds the six input fields and
 * wires the button. A click runs the checks in order. If all pass and a connection exists, it
 * shows a progress dialog and hands the form to ServerRequest with this screen as listener. The
 * server's answer returns through onSuccess or onFailure, and both hide that dialog before
 * reporting the outcome.
 */
package com.seldanor.customer.account;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.seldanor.customer.R;
import com.seldanor.customer.base.BaseActivity;
import com.seldanor.customer.base.Session;
import com.seldanor.customer.service.RequestID;
import com.seldanor.customer.service.ServerListener;
import com.seldanor.customer.service.ServerRequest;

import java.util.HashMap;
import java.util.Map;

public class SignupScreen extends BaseActivity implements ServerListener {



    /**
     * Assigned in onCreate, so they are null before it runs.
     */
    EditText confirmPasswordEditText, emailEditText, phoneEditText, passwordEditText, firstNameEditText, lastNameEditText;
    Button signupButton;
    Session session;
    ServerRequest serverRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_screen);

        showBackArrow();
        setActionBarTitle("Sign up");

        firstNameEditText = (EditText) findViewById(R.id.firstNameEditText);
        lastNameEditText = (EditText) findViewById(R.id.lastNameEditText);
        emailEditText = (EditText) findViewById(R.id.emailEditText);
        phoneEditText = (EditText) findViewById(R.id.phoneEditText);
        passwordEditText = (EditText) findViewById(R.id.passwordEditText);
        confirmPasswordEditText = (EditText) findViewById(R.id.confirmPasswordEditText);
        signupButton = (Button) findViewById(R.id.signinButton);

        session = Session.getInstance(this);
        serverRequest = ServerRequest.getInstance(this);

        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks form one else-if chain, so only the first failing field gets an error
                // and nothing is sent; for example, an empty last name together with a bad email
                // flags only the last name. A leading space rejects a name, phone or password, but
                // a trailing space such as "Ann " passes.
                if (firstNameEditText.getText().toString().isEmpty()){
                    firstNameEditText.setError("Please enter first name");
                }else if (firstNameEditText.getText().toString().startsWith(" ")){
                    firstNameEditText.setError("Please enter valid first name");
                }else if (lastNameEditText.getText().toString().isEmpty()){
                    lastNameEditText.setError("Please enter last name");
                }else if (lastNameEditText.getText().toString().startsWith(" ")){
                    lastNameEditText.setError("Please enter valid last name");
                }else if (emailEditText.getText().toString().isEmpty()){
                    emailEditText.setError("Please enter email address");
                }else if (!validEmail(emailEditText.getText().toString())){
                    emailEditText.setError("Please enter valid email address");
                }else if (phoneEditText.getText().toString().isEmpty()){
                    phoneEditText.setError("Please enter mobile number");
                }else if (phoneEditText.getText().toString().startsWith(" ")){
                    phoneEditText.setError("Please enter valid mobile number");
                }else if (passwordEditText.getText().toString().isEmpty()){
                    passwordEditText.setError("Please enter password");
                }else if (passwordEditText.getText().toString().startsWith(" ")){
                    passwordEditText.setError("Please enter valid password");
                }else if (confirmPasswordEditText.getText().toString().isEmpty()){
                    confirmPasswordEditText.setError("Please enter confirm password");
                }else if (!(passwordEditText.getText().toString().equals(confirmPasswordEditText.getText().toString()))){
                    confirmPasswordEditText.setError("Password Mismatched");
                }else if (isConnectingToInternet()){
                    showProgressDialog();
                    // Keys are the server's parameter names, and the values go as typed, without
                    // trimming.
                    Map<String, String> params = new HashMap();
                    params.put("action", "CustomerSignUp");
                    params.put("customer_phone", phoneEditText.getText().toString());
                    params.put("customer_email", emailEditText.getText().toString());
                    params.put("first_name", firstNameEditText.getText().toString());
                    params.put("last_name", lastNameEditText.getText().toString());
                    params.put("password", passwordEditText.getText().toString());

                    // Passing this activity as listener routes the reply to onSuccess or onFailure
                    // tagged REQ_SIGNUP.
                    serverRequest.createRequest(SignupScreen.this, params, RequestID.REQ_SIGNUP);
                }else {
                    noInternetAlertDialog();
                }
            }
        });
    }

    @Override
    public void onSuccess(Object result, RequestID requestID) {
        hideProgressDialog();
        switch (requestID){
            case REQ_SIGNUP:
                toast(result.toString());
                Log.e("finish","finish");
                 finish();

        }
    }

    @Override
    public void onFailure(String error, RequestID requestID) {
        hideProgressDialog();
        Log.e("error","error");
        toast(error);
    }
}
