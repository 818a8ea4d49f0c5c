/*
 * Shows the grocery stores for the customer's saved city and area, fetched once from the server
 * when the screen is created, and lets the user filter them by name and open a store's details.
 * The server response arrives through onSuccess, which builds the CustomGroceryList adapter; the
 * search box then calls the adapter's searchGroceryName on every text change. A left drawer
 * switches between logged-in and logged-out layouts from Session, and onCreate, onActivityResult
 * and the logout dialog all recompute it. The local cart database (DatabaseManager) decides
 * whether changing location or leaving asks first, and those paths clear it before moving on.
 */
package com.seldanor.customer.grocerylist;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldanor.customer.R;
import com.seldanor.customer.account.AddressBookScreen;
import com.seldanor.customer.account.LoginScreen;
import com.seldanor.customer.account.OrderHistoryScreen;
import com.seldanor.customer.account.ProfileScreen;
import com.seldanor.customer.account.SavedCards;
import com.seldanor.customer.account.SettingScreens;
import com.seldanor.customer.account.WalletScreen;
import com.seldanor.customer.base.BaseActivity;
import com.seldanor.customer.base.Session;
import com.seldanor.customer.database.DatabaseManager;
import com.seldanor.customer.groceryorders.CartDetailScreen;
import com.seldanor.customer.model.GroceryStoreList;
import com.seldanor.customer.service.RequestID;
import com.seldanor.customer.service.ServerListener;
import com.seldanor.customer.service.ServerRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Activity that also receives server callbacks, so the store list request started in onCreate
 * reports back to onSuccess or onFailure here.
 */
public class StoreListScreen extends BaseActivity implements ServerListener {

    @BindView(R.id.menuImageView)
    ImageView menuImageView;

    @BindView(R.id.searchImageView)
    ImageView searchImageView;
    @BindView(R.id.searchImageViewClose)
    ImageView searchImageViewClose;
    @BindView(R.id.groceryList)
    ListView groceryList;

    /**
     * Shared request helper obtained in onCreate; the store list request passes this activity as
     * its listener.
     */
    ServerRequest serverRequest;

    LinearLayout leftDrawerMenu;
    DrawerLayout drawerLayout;

    /*LEFT NAVIGATION*/
    public TextView phoneNumberTV, locationTV;
    /**
     * Drawer rows; login-gated rows open LoginScreen with request code 11 when no session exists,
     * and onActivityResult refreshes these rows when that screen returns.
     */
    public RelativeLayout loginLayout, numberLayout, locationLayout, profileLayout, addressBookLayout,
            walletLayout, orderHistoryLayout, cartLayout, savedCardsLayout, settingLayout, logoutLayout;
    Session session;
    /**
     * Custom dialog built lazily the first time either the logout or the exit dialog is needed,
     * and kept in this field for later calls.
     */
    Dialog alertDialog;


    /**
     * True means the search bar is hidden and the next tap on the search icon opens it; false
     * means it is showing.
     */
    boolean searchOpen = true;
    @BindView(R.id.searchLayout)
    RelativeLayout searchLayout;
    @BindView(R.id.searchGrocery)
    EditText searchGrocery;

    /**
     * Null until the first store list response arrives, so anything that filters before then has
     * no adapter to call.
     */
    CustomGroceryList customGroceryList;
    DatabaseManager databaseManager;

    /**
     * Binds views, starts the store list request when online, sets the drawer to the current login
     * state and wires every click and text listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grocery_store_list_screen);
        hideActionBar();
        ButterKnife.bind(this);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        leftDrawerMenu = (LinearLayout) findViewById(R.id.leftDrawer);

        phoneNumberTV = (TextView) findViewById(R.id.phoneNumberTV);
        locationTV = (TextView) findViewById(R.id.locationTV);
        loginLayout = (RelativeLayout) findViewById(R.id.loginLayout);
        numberLayout = (RelativeLayout) findViewById(R.id.numberLayout);
        locationLayout = (RelativeLayout) findViewById(R.id.locationLayout);
        profileLayout = (RelativeLayout) findViewById(R.id.profileLayout);
        addressBookLayout = (RelativeLayout) findViewById(R.id.addressBookLayout);
        walletLayout = (RelativeLayout) findViewById(R.id.walletLayout);
        orderHistoryLayout = (RelativeLayout) findViewById(R.id.orderHistoryLayout);
        cartLayout = (RelativeLayout) findViewById(R.id.cartLayout);
        savedCardsLayout = (RelativeLayout) findViewById(R.id.savedCardsLayout);
        settingLayout = (RelativeLayout) findViewById(R.id.settingLayout);
        logoutLayout = (RelativeLayout) findViewById(R.id.logoutLayout);

        // Session, request helper and cart database are all singletons obtained per context, so
        // later handlers read the same state the rest of the app writes.
        session = Session.getInstance(this);
        serverRequest = ServerRequest.getInstance(this);
        databaseManager = DatabaseManager.getInstance(StoreListScreen.this);
        // The request is keyed on the city and area saved in Session; with no connection no
        // request is made and the list stays empty.
        if (isConnectingToInternet()) {
            Map<String, String> params = new HashMap<>();
            params.put("action", "StoreList");
            params.put("cityId", session.getCityID());
            params.put("areaId", session.getLocationID());
            // The progress dialog opened here is hidden in both onSuccess and onFailure, so every
            // finished request closes it.
            showProgressDialog();
            serverRequest.createRequest(StoreListScreen.this, params, RequestID.REQ_STORE_LIST);

        }else{
            // Offline path: only an alert is shown and no adapter is created.
            noInternetAlertDialog();
        }

        Log.e("CustomerIDDD", "CustomerDiDID" + session.getCustomerId());
        // Logged-in users see profile, number and logout rows instead of the login row; the same
        // visibility block is repeated in onActivityResult and the logout handler.
        if (session.isLoggedInSession()) {
            loginLayout.setVisibility(View.GONE);
            profileLayout.setVisibility(View.VISIBLE);
            numberLayout.setVisibility(View.VISIBLE);
            logoutLayout.setVisibility(View.VISIBLE);
            // Falls back to the email when no phone number is stored, so the number row never
            // shows blank text for a logged-in user with an email.
            if (session.getCustomerPhone().isEmpty()) {
                phoneNumberTV.setText(session.getCustomerEmail());
            } else {
                phoneNumberTV.setText(session.getCustomerPhone());
            }

            Log.e("getCityName", session.getCityName());
            Log.e("getLocationName", session.getLocationName());

            showDrawerLocation();
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            profileLayout.setVisibility(View.GONE);
            numberLayout.setVisibility(View.GONE);
            logoutLayout.setVisibility(View.GONE);
        }

        searchImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the search bar; closing it also clears the text, which fires the text
                // watcher and restores the full list.
                if (searchOpen) {
                    searchLayout.setVisibility(View.VISIBLE);
                    searchImageView.setVisibility(View.GONE);
                    searchOpen = false;
                } else {
                    searchLayout.setVisibility(View.GONE);
                    searchImageView.setVisibility(View.VISIBLE);
                    searchGrocery.setText("");
                    searchOpen = true;
                }
            }
        });

        // Close icon always hides the bar and clears the filter, leaving searchOpen true so the
        // next tap on the search icon reopens it.
        searchImageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchLayout.setVisibility(View.GONE);
                searchImageView.setVisibility(View.VISIBLE);
                searchGrocery.setText("");
                searchOpen = true;
            }
        });
        // Every keystroke refilters the adapter from its saved full list, not from the currently
        // filtered rows.
        searchGrocery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // If text is typed before the store list arrives, customGroceryList is still null
                // and the resulting exception is caught and printed here.
                try {
                    // Reads the field's text directly, trimmed and lowercased; for example "  Gr "
                    // becomes "gr".
                    String filter_text = searchGrocery.getText().toString().trim()
                            .toLowerCase(Locale.getDefault());
                    customGroceryList.searchGroceryName(filter_text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Menu icon toggles the drawer, closing it when it is already open.
        menuImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(leftDrawerMenu)) {
                    drawerLayout.closeDrawer(leftDrawerMenu);
                } else {
                    drawerLayout.openDrawer(leftDrawerMenu);
                }
            }
        });

        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(leftDrawerMenu);
                Intent intent = new Intent(StoreListScreen.this, LoginScreen.class);
                // Request code 11 marks a login launch; onActivityResult checks only this code to
                // redraw the drawer.
                startActivityForResult(intent, 11);
            }
        });

        // Changing location restarts at LocationSearchScreen and finishes this screen, clearing
        // activities above it.
        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(leftDrawerMenu);
                // An empty cart switches location right away; with items in the cart the user must
                // confirm, because confirming empties it.
                if (databaseManager.getCount() == 0) {
                    Intent intent = new Intent(StoreListScreen.this, LocationSearchScreen.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    showAlert();
                }
            }
        });

        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(leftDrawerMenu);
                Intent intent = new Intent(StoreListScreen.this, ProfileScreen.class);
                startActivity(intent);
            }
        });

        addressBookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(leftDrawerMenu);
                // Address book, wallet, order history, saved cards and settings each need a
                // session; without one the user is sent to login with code 11 instead.
                if (session.isLoggedInSession()) {
                    Intent intent = new Intent(StoreListScreen.this, AddressBookScreen.class);
                    intent.putExtra("screen", "storelist");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(StoreListScreen.this, LoginScreen.class);
                    startActivityForResult(intent, 11);
                }
            }
        });

        walletLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(leftDrawerMenu);
                if (session.isLoggedInSession()) {
                    Intent intent = new Intent(StoreListScreen.this, WalletScreen.class);
                    intent.putExtra("screen", "storelist");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(StoreListScreen.this, LoginScreen.class);
                    startActivityForResult(intent, 11);
                }
            }
        });

        orderHistoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(leftDrawerMenu);
                if (session.isLoggedInSession()) {
                    Intent intent = new Intent(StoreListScreen.this, OrderHistoryScreen.class);
                    intent.putExtra("backScreen", "OrderHistoryScreen");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(StoreListScreen.this, LoginScreen.class);
                    startActivityForResult(intent, 11);
                }
            }
        });

        // Cart opens without a login check, after saving "Grocery" as the address screen name in
        // Session for the cart flow to read.
        cartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(leftDrawerMenu);
                Intent intent = new Intent(StoreListScreen.this, CartDetailScreen.class);
                session.saveAddressScreenName("Grocery");
                startActivity(intent);
            }
        });

        savedCardsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(leftDrawerMenu);
                if (session.isLoggedInSession()) {
                    Intent intent = new Intent(StoreListScreen.this, SavedCards.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(StoreListScreen.this, LoginScreen.class);
                    startActivityForResult(intent, 11);
                }
            }
        });

        settingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(leftDrawerMenu);
                if (session.isLoggedInSession()) {
                    Intent intent = new Intent(StoreListScreen.this, SettingScreens.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(StoreListScreen.this, LoginScreen.class);
                    startActivityForResult(intent, 11);
                }
            }
        });

        // Logout always goes through a confirmation dialog.
        logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAlertDialogLogout();
            }
        });


    }

    /**
     * Confirmation for changing location while the cart has items; YES empties the cart table,
     * resets the saved cart count to 0 and restarts at LocationSearchScreen, NO only closes the
     * dialog.
     */
    private void showAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(StoreListScreen.this);
        // Setting Icon to Dialog
        alertDialog.setIcon(R.drawable.caution);
        alertDialog.setTitle("Note");
        alertDialog.setMessage("You have added some items in Cart, Do you want to go back and choose different location?");

        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                databaseManager.clearTable();
                session.saveCardCount(0);
                Intent intent = new Intent(StoreListScreen.this, LocationSearchScreen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.show();

    }

    /**
     * Builds the shared custom dialog only when the field is null, then sets the text and
     * listeners on every call so each show reflects the logout action.
     */
    private void showAlertDialogLogout() {
        if (alertDialog == null) {
            alertDialog = new Dialog(this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setContentView(R.layout.dialog_for_alert_logout);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        TextView bannerfirst = (TextView) alertDialog.findViewById(R.id.bannerfirst);
        Button cancelButton = (Button) alertDialog.findViewById(R.id.cancelButton);
        Button okButton = (Button) alertDialog.findViewById(R.id.okButton);

        bannerfirst.setText("Are you sure you want to logout SeldaNor App?");
        okButton.setText("Logout");

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        // Logout dismisses first, ends the session, then reads the login state back from Session
        // to set the drawer rows rather than assuming the result.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertDialog.dismiss();
                session.logout();
                Log.e("logout", " : " + session.isLoggedInSession());
                if (session.isLoggedInSession()) {
                    loginLayout.setVisibility(View.GONE);
                    profileLayout.setVisibility(View.VISIBLE);
                    numberLayout.setVisibility(View.VISIBLE);
                    logoutLayout.setVisibility(View.VISIBLE);
                } else {
                    loginLayout.setVisibility(View.VISIBLE);
                    profileLayout.setVisibility(View.GONE);
                    numberLayout.setVisibility(View.GONE);
                    logoutLayout.setVisibility(View.GONE);
                }
            }
        });
        alertDialog.setCancelable(true);
        alertDialog.show();
    }


    /**
     * Only REQ_STORE_LIST is handled; each response creates a new adapter over the returned list
     * and replaces the one on the ListView.
     */
    @Override
    public void onSuccess(Object result, RequestID requestID) {

        switch (requestID) {
            case REQ_STORE_LIST:
                hideProgressDialog();

                // The result is cast to GroceryStoreList, so the request helper must deliver that
                // type for this request ID.
                GroceryStoreList groceryStoreList = (GroceryStoreList) result;
                List<GroceryStoreList.StoreList> storeLists = groceryStoreList.storeList;


                Log.e("storeLists", "storeLists" + storeLists.size());
                customGroceryList = new CustomGroceryList(this, storeLists);
                groceryList.setAdapter(customGroceryList);

                break;
        }
    }

    /**
     * Any failed request closes the progress dialog and shows the server's error text as a toast,
     * leaving the list as it was.
     */
    @Override
    public void onFailure(String error, RequestID requestID) {
        hideProgressDialog();
        toast(error);
    }

    /**
     * List adapter over the stores; storeLists holds the rows currently shown and allStores holds
     * the full response for refiltering.
     */
    private class CustomGroceryList extends BaseAdapter {
        List<GroceryStoreList.StoreList> storeLists;
        StoreListScreen activity;
        List<GroceryStoreList.StoreList> allStores;
        String mSearchText;


        /**
         * Keeps the caller's list as the shown rows and copies its contents into allStores, so
         * later filtering can always rebuild from the full set.
         */
        public CustomGroceryList(StoreListScreen storeListScreen, List<GroceryStoreList.StoreList> storeLists) {
            activity = storeListScreen;
            this.storeLists = storeLists;
            allStores = new ArrayList<GroceryStoreList.StoreList>();
            allStores.addAll(storeLists);
        }

        @Override
        public int getCount() {
            return storeLists.size();
        }

        @Override
        public Object getItem(int i) {
            return storeLists.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row ID is just the position, so IDs change whenever the filter changes the list.
            return i;
        }

        /**
         * Inflates a fresh row for each position and fills logo, name, minimum order and rating
         * from storeLists at that position.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            View rowView = getLayoutInflater().inflate(R.layout.custom_grocery_store_list, null);

            ImageView groceryImageView = (ImageView) rowView.findViewById(R.id.groceryImageView);
            ImageView ratingIcon = (ImageView) rowView.findViewById(R.id.ratingIcon);
            TextView storeName = (TextView) rowView.findViewById(R.id.storeName);
            TextView minDeliveryFeeDisplay = (TextView) rowView.findViewById(R.id.minDeliveryFeeDisplay);
            TextView reviewCount = (TextView) rowView.findViewById(R.id.reviewCount);
            // Picasso loads the store logo and shows the store_image drawable if the load fails.
            Picasso.with(StoreListScreen.this).load(storeLists.get(i).store_logo)
                    .error(getResources().getDrawable(R.drawable.store_image)).into(groceryImageView);
            storeName.setText(storeLists.get(i).store_name);
            // For a minimum_order of "10" the text reads "Min : ", the currency symbol, a space,
            // then "10".
            minDeliveryFeeDisplay.setText("Min : " + getResources().getString(R.string.currency_symbol)
                            + " " + storeLists.get(i).minimum_order);
            String ratings = storeLists.get(i).rating;
            // The rating string is parsed as a number; "4.5" shows the rating row and icon, "0" or
            // "0.0" hides both.
            if (Double.parseDouble(ratings) > 0.0) {
                reviewCount.setVisibility(View.VISIBLE);
                ratingIcon.setVisibility(View.VISIBLE);
            } else {
                reviewCount.setVisibility(View.GONE);
                ratingIcon.setVisibility(View.GONE);
            }
            reviewCount.setText(storeLists.get(i).rating);

            // Tapping a row saves that store's fields into Session before opening
            // StoreDetailScreen, which starts with no extras on its intent.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(StoreListScreen.this, StoreDetailScreen.class);

                    session.saveStoreFullDetails(storeLists.get(i).store_logo, storeLists.get(i).id,
                            storeLists.get(i).store_name, storeLists.get(i).delivery,
                            storeLists.get(i).store_description, storeLists.get(i).ratingCount,
                            storeLists.get(i).rating, storeLists.get(i).delivery, storeLists.get(i).collection,
                            storeLists.get(i).minimum_order, storeLists.get(i).open_time, storeLists.get(i).end_time,
                            storeLists.get(i).tax, storeLists.get(i).offer_percentage, storeLists.get(i).offer_price);

                    startActivity(intent);
                }
            });


            return rowView;
        }

        /**
         * Refilters from allStores on each call: empty text restores every store, otherwise it
         * keeps stores whose lowercased name contains the text. Example: with "Fresh Mart" and
         * "Green Grocer", "gr" keeps only "Green Grocer" and "mart" keeps only "Fresh Mart".
         */
        public void searchGroceryName(String filter_text) {
            mSearchText = filter_text;
            String newFilterText = mSearchText.toLowerCase(Locale.getDefault());
            Log.e("filter_text", "filter_text" + newFilterText);
            // storeLists is the same list object that came in the server response, so filtering
            // rewrites it in place. The full set survives only in allStores,
            // which is copied once in the constructor and never changed.
            storeLists.clear();

            if (newFilterText.length() == 0) {
                storeLists.addAll(allStores);
            } else {
                // Matching is a plain substring test in the default locale, so order follows the
                // original server order.
                for (GroceryStoreList.StoreList store : allStores) {
                    if (store.store_name.toLowerCase(Locale.getDefault()).contains(newFilterText)) {
                        storeLists.add(store);
                    }
                }
                // A toast appears only when non-empty text matches no store; the list is then
                // shown empty.
                if (storeLists.size() == 0) {
                    toast("No Service found");
                }
            }
            // Tells the ListView to redraw from the rewritten storeLists.
            notifyDataSetChanged();
        }
    }

    /**
     * Back never leaves directly; it always opens the exit dialog.
     */
    @Override
    public void onBackPressed() {
        showExitAlertDialog();
    }

    /**
     * When the saved area is still the "Select Area/Zipcode" placeholder, the drawer shows the
     * city name instead; otherwise it shows the area name.
     */
    private void showDrawerLocation() {
        if (session.getLocationName().equalsIgnoreCase("Select Area/Zipcode")) {
            locationTV.setText(session.getCityName());
        } else {
            locationTV.setText(session.getLocationName());
        }
    }

    /**
     * Runs for every result, but only code 11 (login) redraws the drawer; the result code is
     * ignored, so cancelling login just reapplies the logged-out layout.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {

            if (session.isLoggedInSession()) {
                loginLayout.setVisibility(View.GONE);
                numberLayout.setVisibility(View.VISIBLE);
                profileLayout.setVisibility(View.VISIBLE);
                logoutLayout.setVisibility(View.VISIBLE);

                if (session.getCustomerPhone().isEmpty()) {
                    phoneNumberTV.setText(session.getCustomerEmail());
                } else {
                    phoneNumberTV.setText(session.getCustomerPhone());
                }
                showDrawerLocation();
            } else {
                loginLayout.setVisibility(View.VISIBLE);
                numberLayout.setVisibility(View.GONE);
                profileLayout.setVisibility(View.GONE);
                logoutLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Exit confirmation on the shared dialog; the message depends on whether the cart table has
     * rows, but OK does the same in both cases.
     */
    private void showExitAlertDialog() {
        if (alertDialog == null) {
            alertDialog = new Dialog(this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setContentView(R.layout.dialog_for_alert);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        TextView bannerfirst = (TextView) alertDialog.findViewById(R.id.bannerfirst);
        Button cancelButton = (Button) alertDialog.findViewById(R.id.cancelButton);
        Button okButton = (Button) alertDialog.findViewById(R.id.okButton);

        // A non-zero cart count changes the message to warn that items are in the cart.
        if (databaseManager.getCount() > 0) {
            bannerfirst.setText("You have added some items in Cart, Do you want to go back?");

        } else {
            bannerfirst.setText("Are you sure want to exit SeldaNor app?");

        }
        okButton.setText("OK");

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        // OK empties the cart and finishes this activity; Cancel only dismisses.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The cart is emptied and its saved count reset before finishing, so leaving this
                // screen through the exit dialog never keeps cart items.
                databaseManager.clearTable();
                session.saveCardCount(0);
                alertDialog.dismiss();
                StoreListScreen.this.getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                StoreListScreen.this.finish();
            }
        });
        // Touching outside or pressing back closes the dialog without clearing the cart.
        alertDialog.setCancelable(true);
        alertDialog.show();


    }
}
