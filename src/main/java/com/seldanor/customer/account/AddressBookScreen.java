/*
 * Loads the customer's address list from the server into a ListView and reloads it after changes.
 * Before launching another screen, each row writes its data to Session, because
 * AddEditAddressScreen and the checkout caller read the chosen address from Session, not from the
 * Intent. A delete goes through a YES/NO dialog, and a successful delete sends a fresh list
 * request. A result code 12 from a launched screen triggers the same reload. Every request returns
 * to this activity's onSuccess and onFailure, which tell the replies apart by RequestID.
 */
package com.seldanor.customer.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldanor.customer.R;
import com.seldanor.customer.base.BaseActivity;
import com.seldanor.customer.base.Session;
import com.seldanor.customer.model.AddressBookModel;
import com.seldanor.customer.service.RequestID;
import com.seldanor.customer.service.ServerListener;
import com.seldanor.customer.service.ServerRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the customer's saved addresses. It supports adding through AddAddressScreen, editing
 * through AddEditAddressScreen, deleting with a confirmation, and picking an address when opened
 * from checkout.
 */
public class AddressBookScreen extends BaseActivity implements ServerListener {
    Session session;
    ServerRequest serverRequest;
    ListView listview;
    CustomAddressBookScreen customAddressBookScreen;
    Toolbar toolbar;
    TextView actionBarTitle;
    ImageView backArrow, addAddress;
    /**
     * Caller name read from the launching Intent's screen extra; row taps compare it to
     * checkoutscreen to decide whether picking an address is enabled.
     */
    String screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list_view);
        hideActionBar();
        listview = (ListView) findViewById(R.id.listview);
        session = Session.getInstance(AddressBookScreen.this);
        serverRequest = ServerRequest.getInstance(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        backArrow = (ImageView) toolbar.findViewById(R.id.backArrow);
        addAddress = (ImageView) toolbar.findViewById(R.id.addAddress);
        actionBarTitle = (TextView) toolbar.findViewById(R.id.actionBarTitle);
        addAddress.setVisibility(View.VISIBLE);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        actionBarTitle.setText("Address Book");
        // The first list request is sent here; offline, only the no-internet dialog shows and the
        // list stays empty until a later reload.
        if (isConnectingToInternet()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("action", "MyAccount");
            params.put("customer_id", session.getCustomerId());
            params.put("page", "AddressBookList");
            showProgressDialog();
            serverRequest.createRequest(this, params, RequestID.REQ_ADDRESSBOOK);
        } else {
            noInternetAlertDialog();
        }

        screen = getIntent().getStringExtra("screen");
        Log.e("screen", "name" + screen);

        addAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddressBookScreen.this, AddAddressScreen.class);
                // Every stored address field is cleared with empty strings before the add screen
                // opens, so nothing from an earlier edit or pick carries over.
                // AddEditAddressScreen treats an empty stored address as add mode.
                session.saveGroceryAddressBook("", "", "", "", "", "", "", "", "", "", "");
                // This caller name is the value AddEditAddressScreen's add path tests when
                // choosing between result codes 12 and 13.
                session.saveAddressScreenName("addressbookscreen");
                intent.putExtra("addAddressScreen", "AddressBookScreen");
                // Launched with request code 12, but onActivityResult ignores the request code and
                // reacts only to result code 12.
                startActivityForResult(intent, 12);
            }
        });
    }

    @Override
    public void onSuccess(Object result, RequestID requestID) {
        hideProgressDialog();
        switch (requestID) {
            case REQ_ADDRESSBOOK:
                Log.e("GETADDRESSLIST", "GETADDRESSLIST");
                // A new adapter is built for each successful load, so the list shows exactly the
                // latest server reply and no earlier rows remain.
                AddressBookModel addressBookModel = (AddressBookModel) result;
                List<AddressBookModel.AddressBook> addressBookModels = addressBookModel.addressBook;
                customAddressBookScreen = new CustomAddressBookScreen(AddressBookScreen.this, addressBookModels);
                listview.setAdapter(customAddressBookScreen);

                break;
            case REQ_DELETE_ADDRESS:
                // After a delete, the server message is shown and the whole list is requested
                // again instead of removing the row locally, so the view follows the server's
                // list.
                toast(result.toString());
                Log.e("GETADDRESSS", "GETADDRESSS");

                if (!isConnectingToInternet()) {
                    noInternetAlertDialog();
                } else {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("action", "MyAccount");
                    params.put("customer_id", session.getCustomerId());
                    params.put("page", "AddressBookList");
                    showProgressDialog();
                    serverRequest.createRequest(this, params, RequestID.REQ_ADDRESSBOOK);


                }
                break;
        }
    }

    /**
     * A failed list load clears the adapter, so no rows remain from an earlier load. A failed
     * delete shows the error and leaves the list as it is.
     */
    @Override
    public void onFailure(String error, RequestID requestID) {
        switch (requestID) {
            case REQ_ADDRESSBOOK:
                hideProgressDialog();
                toast(error);
                listview.setAdapter(null);
                break;
            case REQ_DELETE_ADDRESS:
                hideProgressDialog();
                toast(error);
                break;
        }
    }

    /**
     * Holds the list from one server reply and builds a row for each entry; getItemId returns the
     * position, because rows are keyed by index, not by server id.
     */
    private class CustomAddressBookScreen extends BaseAdapter {

        AddressBookScreen activity;
        List<AddressBookModel.AddressBook> addressBookModels;

        public CustomAddressBookScreen(AddressBookScreen addressBookScreen, List<AddressBookModel.AddressBook> addressBookModels) {
            this.activity = addressBookScreen;
            this.addressBookModels = addressBookModels;

        }

        @Override
        public int getCount() {
            return addressBookModels.size();
        }

        @Override
        public Object getItem(int i) {
            return addressBookModels.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            // A fresh row is inflated on every call and the recycled view argument is ignored, so
            // listeners are always bound to the current position i.
            view = getLayoutInflater().inflate(R.layout.custom_address_list_view, null);
            TextView addressTitle = (TextView) view.findViewById(R.id.addressTitle);
            TextView address = (TextView) view.findViewById(R.id.address);
            ImageView editAddressImageView = (ImageView) view.findViewById(R.id.editAddressImageView);
            ImageView deleteAddressImageView = (ImageView) view.findViewById(R.id.deleteAddressImageView);
            RelativeLayout addressDetailedlayout = (RelativeLayout) view.findViewById(R.id.addressDetailedlayout);

            addressTitle.setText(addressBookModels.get(i).address_title);
            // Row text joins address, city name and state name with a comma and space, for example
            // "4 Hill Road, Springfield, Ohio".
            address.setText(addressBookModels.get(i).address + ", " + addressBookModels.get(i).city_name + ", " + addressBookModels.get(i).state_name);

            editAddressImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AddressBookScreen.this, AddEditAddressScreen.class);
                    // Stores all of the row's fields in Session, in the order
                    // saveGroceryAddressBook takes them. AddEditAddressScreen then finds a
                    // non-empty address, opens in edit mode and sends this row's id as
                    // addressBookId.
                    session.saveGroceryAddressBook(addressBookModels.get(i).address_title, addressBookModels.get(i).address, addressBookModels.get(i).address_phone, addressBookModels.get(i).location_name,
                            addressBookModels.get(i).state_name, addressBookModels.get(i).city_name, addressBookModels.get(i).state_id, addressBookModels.get(i).location_id, addressBookModels.get(i).city_id, addressBookModels.get(i).id, addressBookModels.get(i).landmark);
                    session.saveAddressScreenName("addressbookscreen");
                    intent.putExtra("addAddressScreen", "AddressBookScreenEDIT");
                    startActivityForResult(intent, 12);

                }
            });
            addressDetailedlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row tap acts only when the screen was opened from checkout: it stores the
                    // row in Session and finishes with result 55 for the caller to read from
                    // Session. From any other caller the tap does nothing.
                    if (screen.equalsIgnoreCase("checkoutscreen")) {
                        session.saveGroceryAddressBook(addressBookModels.get(i).address_title, addressBookModels.get(i).address, addressBookModels.get(i).address_phone, addressBookModels.get(i).location_name,
                                addressBookModels.get(i).state_name, addressBookModels.get(i).city_name,addressBookModels.get(i).state_id,addressBookModels.get(i).location_id, addressBookModels.get(i).city_id,addressBookModels.get(i).id,addressBookModels.get(i).landmark);
                        setResult(55);
                        finish();
                    }
                }
            });
            deleteAddressImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is built on the activity passed into the adapter's constructor.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

                    alertDialog.setTitle("Are you sure to delete address!!!");

                    alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Connectivity is checked when YES is pressed, not when the dialog
                            // opens, and the dialog is cancelled in both branches.
                            if (!isConnectingToInternet()) {
                                noInternetAlertDialog();
                            } else {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("action", "MyAccount");
                                params.put("customer_id", session.getCustomerId());
                                params.put("page", "AddressBook");
                                params.put("addressAction", "AddressBookDelete");
                                // The id is taken from the tapped row's position in this adapter's
                                // list, so the request names that row's server entry.
                                params.put("addressBookId", addressBookModels.get(i).id);
                                showProgressDialog();
                                serverRequest.createRequest(AddressBookScreen.this, params, RequestID.REQ_DELETE_ADDRESS);


                            }
                            dialog.cancel();
                        }
                    });

                    // Setting Negative "NO" Button
                    alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    // Showing Alert Message
                    alertDialog.show();


                }
            });


            return view;
        }
    }

    /**
     * Only result code 12 triggers a reload, whatever the request code; other results such as 13
     * are ignored. The reload repeats the list request sent in onCreate.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 12) {
            if (!isConnectingToInternet()) {
                noInternetAlertDialog();
            } else {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "MyAccount");
                params.put("customer_id", session.getCustomerId());
                params.put("page", "AddressBookList");
                showProgressDialog();
                serverRequest.createRequest(this, params, RequestID.REQ_ADDRESSBOOK);

            }
        }
    }


}
