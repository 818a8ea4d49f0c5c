/*
 * Lets the signed-in customer change either their email or their password. A radio group sets the
 * mode string that the update button reads, and it swaps which form is visible and the button
 * label. On a click the button checks the active form's fields in order, stops at the first
 * failing field with an error on it, and otherwise sends a request tagged REQ_UPDATE_EMAIL or
 * REQ_UPDATE_PASSWORD. The server layer answers through onSuccess, which toasts the result and
 * closes the screen, or onFailure, which only toasts the error. Both hide the progress dialog
 * shown before the request.
 */
package com.seldanor.customer.account;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.seldanor.customer.R;
import com.seldanor.customer.base.BaseActivity;
import com.seldanor.customer.base.Session;
import com.seldanor.customer.service.RequestID;
import com.seldanor.customer.service.ServerListener;
import com.seldanor.customer.service.ServerRequest;

import java.util.HashMap;
import java.util.Map;

public class SettingScreens extends BaseActivity implements ServerListener {

    RadioGroup settingsMenuGroup;
    RadioButton ChangeEmailButton, changePasswordButton;
    LinearLayout changeEmailLayout, changePasswordLayout;
    EditText currentEmialEditText, newEmailEditText, newPasswordET, confirmPawwordET, currentPasswordET;
    Button updateButton;
    Session session;
    ServerRequest serverRequest;
    /**
     * Starts as "email", so the email form counts as active until the radio group reports a
     * change; the button reads this value at click time.
     */
    String selectMode="email";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_layout);
        hideActionBar();
        ChangeEmailButton = (RadioButton) findViewById(R.id.ChangeEmailButton);
        changePasswordButton = (RadioButton) findViewById(R.id.changePasswordButton);
        settingsMenuGroup = (RadioGroup) findViewById(R.id.settingsMenuGroup);
        currentEmialEditText =(EditText) findViewById(R.id.currentEmialEditText);
        // The new-email field is bound to the view with id addressTitleEditText.
        newEmailEditText =(EditText) findViewById(R.id.addressTitleEditText);
        confirmPawwordET =(EditText) findViewById(R.id.confirmPawwordET);
        currentPasswordET =(EditText) findViewById(R.id.currentPasswordET);
        newPasswordET =(EditText) findViewById(R.id.newPasswordET);
        changeEmailLayout =(LinearLayout) findViewById(R.id.changeEmailLayout);
        changePasswordLayout =(LinearLayout) findViewById(R.id.changePasswordLayout);
        updateButton =(Button) findViewById(R.id.updateButton);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        final ImageView backArrow = (ImageView) toolbar.findViewById(R.id.backArrow);
        TextView actionBarTitle = (TextView) toolbar.findViewById(R.id.actionBarTitle);

        actionBarTitle.setText("Settings");

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The back arrow closes this activity directly.
                SettingScreens.this.finish();
            }
        });

        session = Session.getInstance(this);
        serverRequest = ServerRequest.getInstance(this);

        // Only the two radio ids are handled. Each case sets the mode and the button label, and
        // shows one form while hiding the other.
        settingsMenuGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroupMode, @IdRes int checkedId) {

                switch (checkedId){

                    case R.id.ChangeEmailButton:
                        selectMode = "email";
                        updateButton.setText("Update Email");
                        changeEmailLayout.setVisibility(View.VISIBLE);
                        changePasswordLayout.setVisibility(View.GONE);
                        break;

                    case R.id.changePasswordButton:
                        selectMode = "password";
                        updateButton.setText("Update Password");
                        changeEmailLayout.setVisibility(View.GONE);
                        changePasswordLayout.setVisibility(View.VISIBLE);
                        break;

                }
            }
        });

        // selectMode still holds its initial "email" here, so the current-email field is filled
        // from the session and made read-only.
        if(selectMode.equalsIgnoreCase("email")){
            currentEmialEditText.setText(session.getCustomerEmail());
            currentEmialEditText.setEnabled(false);
        }

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(selectMode.equalsIgnoreCase("email")){
                    if(currentEmialEditText.getText().toString().isEmpty())
                        currentEmialEditText.setError("Please enter the current email edit text");
                    else if (newEmailEditText.getText().toString().isEmpty())
                        newEmailEditText.setError("Please enter the new email edit text");
                    else if (newEmailEditText.getText().toString().startsWith(" "))
                        newEmailEditText.setError("Please enter the valid new email edit text");
                    else if(!validEmail(newEmailEditText.getText().toString()))
                        newEmailEditText.setError("Please enter the valid new email edit text");
                    else if(isConnectingToInternet()){
                        Map<String, String> params = new HashMap<>();
                        params.put("action", "MyAccount");
                        params.put("page", "ChangeUserEmail");
                        params.put("customer_id", session.getCustomerId());
                        params.put("customer_email", newEmailEditText.getText().toString());
                        // role_id is always sent as the fixed string "4".
                        params.put("role_id", "4");
                        showProgressDialog();
                        serverRequest.createRequest(SettingScreens.this, params, RequestID.REQ_UPDATE_EMAIL);
                    }
                    else
                        noInternetAlertDialog();
                }
                else{

                    // Each of the three password fields must be non-empty and must not start with
                    // a space. Then the new password must equal the confirmation exactly, with
                    // letter case counted. A mismatch error goes on the confirm field, and the
                    // current password is not checked locally beyond these rules.
                    if (currentPasswordET.getText().toString().isEmpty())
                        currentPasswordET.setError("Please enter Current Password");
                    else if (currentPasswordET.getText().toString().startsWith(" "))
                        currentPasswordET.setError("Please enter valid Current Password");
                    else if (newPasswordET.getText().toString().isEmpty())
                        newPasswordET.setError("Please enter new Password");
                    else if (newPasswordET.getText().toString().startsWith(" "))
                        newPasswordET.setError("Please enter valid new Password");

                    else if (confirmPawwordET.getText().toString().isEmpty())
                        confirmPawwordET.setError("Please enter confirm Password");
                    else if (confirmPawwordET.getText().toString().startsWith(" "))
                        confirmPawwordET.setError("Please enter valid confirm Password");

                    else if (!newPasswordET.getText().toString().equals(confirmPawwordET.getText().toString()))
                        confirmPawwordET.setError("Password Mismatch");
                    else if(isConnectingToInternet()){
                        // The confirmation is used only for the local match check and is not sent.
                        Map<String, String> params = new HashMap<>();
                        params.put("action", "MyAccount");
                        params.put("page", "ChangePassword");
                        params.put("customer_id", session.getCustomerId());
                        // The server takes the current password under "password" and the new one
                        // under "currentPassword".
                        params.put("password", currentPasswordET.getText().toString());
                        params.put("currentPassword", newPasswordET.getText().toString());
                        showProgressDialog();
                        serverRequest.createRequest(SettingScreens.this, params, RequestID.REQ_UPDATE_PASSWORD);
                    }
                    else
                        noInternetAlertDialog();

                }
            }
        });

    }

    @Override
    public void onSuccess(Object result, RequestID requestID) {
        // Both updates toast the server's result through toString and close the screen, returning
        // to the screen that launched it.
        hideProgressDialog();

        switch (requestID){
            case REQ_UPDATE_EMAIL:
                toast(result.toString());
                finish();
                break;

            case REQ_UPDATE_PASSWORD:
                toast(result.toString());
                finish();
                break;

        }
    }

    @Override
    public void onFailure(String error, RequestID requestID) {
        // On failure the screen stays open with the entered values, so the user can correct them
        // and press update again.
        hideProgressDialog();

        switch (requestID){
            case REQ_UPDATE_EMAIL:
                toast(error);
                break;
            case REQ_UPDATE_PASSWORD:
                toast(error);
                break;

        }
    }
}
