/*
 * Gives every screen that extends it one lazily created progress dialog, toast and alert helpers,
 * a connectivity check, action bar helpers and email validation. Screens call showProgressDialog
 * before a request and hideProgressDialog in their reply callbacks. The two list-height methods
 * both pass the list to OrderViewScreen's static helper.
 */
package com.seldanor.customer.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.seldanor.customer.account.OrderViewScreen;

/**
 * Common parent of the app's screens: the progress dialog, toasts and alerts, the network check,
 * the action bar and sizing a list that sits inside a ScrollView.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Created on the first show and kept for the screen's lifetime; null until then.
     */
    ProgressDialog progressDialog;

    // Shows the one progress dialog of this screen; a second call while it shows does nothing.
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            // Not cancelable, so back or a touch outside won't close it; only hideProgressDialog
            // does.
            progressDialog.setCancelable(false);
        }
        // isFinishing keeps a dialog from being shown for a screen that is closing.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        // Does nothing when no dialog was ever made or it is already hidden, so callbacks can call
        // it without checking.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // False both when the service is missing and when there is no active network; being
        // connected says nothing about whether the server is reachable.
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public void noInternetAlertDialog() {
        showAlertDialog("No internet connection. Please check your connection and try again.");
    }

    public void showAlertDialog(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    public void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    // The home arrow finishes the screen (onOptionsItemSelected).
    public void showBackArrow() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void setActionBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow is handled, by finishing the screen; other items go to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean validEmail(String email) {
        // matches needs the whole string to fit the pattern, so an empty string gives false;
        // screens still test for empty first to show a separate message.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The static form and setListViewHeightBasedOnChildren below make the same call.
     */
    public static void getTotalHeightofListView(ListView listView) {
        OrderViewScreen.getTotalHeightofListView(listView);
    }

    public void setListViewHeightBasedOnChildren(ListView listView) {
        OrderViewScreen.getTotalHeightofListView(listView);
    }
}
