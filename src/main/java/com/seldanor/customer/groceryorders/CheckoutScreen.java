/*
 * Runs a checkout page for a cart that can hold items from several stores. On create it asks the
 * server for the customer's address book. When the reply arrives, the first address is shown and
 * saved to the session, and getJSONvalue rebuilds one list row per store from the cart JSON held
 * by DatabaseManager and starts a delivery-location check for those stores. From each row the user
 * can switch between delivery and collection, pick a date (which fetches time slots shown in a
 * reused dialog), and apply or remove a voucher. Each of these choices writes to the database and
 * calls refreshDataBase, which reparses the cart and rebuilds the list. Server replies come back
 * through onSuccess and onFailure, keyed by RequestID, and these set the state that the continue
 * button checks before it opens the confirmation screen.
 */
package com.seldanor.customer.groceryorders;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldanor.customer.R;
import com.seldanor.customer.account.AddAddressScreen;
import com.seldanor.customer.account.AddressBookScreen;
import com.seldanor.customer.base.BaseActivity;
import com.seldanor.customer.base.Session;
import com.seldanor.customer.common.Utility;
import com.seldanor.customer.database.DatabaseManager;
import com.seldanor.customer.model.AddressBookModel;
import com.seldanor.customer.model.DisplayDateTimeCheckout;
import com.seldanor.customer.model.StoreJsonDetailValue;
import com.seldanor.customer.model.Voucher;
import com.seldanor.customer.service.RequestID;
import com.seldanor.customer.service.ServerListener;
import com.seldanor.customer.service.ServerRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckoutScreen extends BaseActivity implements ServerListener
{
    TextView addAddress, detailedAddress;
    ImageView backArrowImageView, editAddressIcon;
    TextView actionBarTitle;
    RelativeLayout detailedAddressLayout, addAddressLayout, addressLayout;
    DisplayDateTimeCheckout displayDateTimeCheckout;
    ListView listviewTimeDialog, listView;
    Dialog showTimeDialog, applyVocher, removeVoucher, showDateTime;
    Button okButton, continueButton, chooseDateButton, chooseTimeButton, voucherButton, cancelButton, removeButton;
    Session session;
    ServerRequest serverRequest;
    DatabaseManager databaseManager;
    Utility utility;
    Calendar calender;
    String currentDate, currentTime;
    StoreJsonDetailValue storeJsonDetailValue;
    Integer sendStoreID;
    /**
     * Order type of the row whose date editor was last tapped; it decides whether the time-slot
     * request asks for "Collection" or "Delivery" slots.
     */
    String modeOfCollection = "delivery";
    /**
     * For lists with more than one store, getView keeps here the restname+orderType key of the
     * last row it handled, and skips setting a row's radio button when that row's key matches; it
     * starts as "12" so the first row always differs.
     */
    String GLOBALCHECK = "12";
    /**
     * Same last-seen scheme as GLOBALCHECK, used to decide whether getView writes a row's date
     * text.
     */
    String GLOBALCHECKDATE = "12";
    /**
     * Same last-seen scheme, used to decide whether getView writes a row's time and
     * delivery-charge text when there is more than one store.
     */
    String GLOBALCHECKTIME = "12";
    /**
     * Same last-seen scheme, used to decide whether getView redraws a row's voucher area when
     * there is more than one store.
     */
    String GLOBALCHECKVOUCHER = "12";
    String[] ordertype = new String[50];
    String[] restID = new String[50];
    EditText applyVouchers;
    ArrayList<StoreJsonDetailValue> storeJsonDetailValues = new ArrayList<>();
    CustomeConformBookingScreen customeConformBookingScreen;
    List<AddressBookModel.AddressBook> addressBookModels = new ArrayList<>();
    CustomeConformBookingScreen.ViewHolder viewHolder;
    /**
     * Scratch values that getJSONvalue overwrites for each cart item, so after a parse they hold
     * the last item's values; deliveryArea stays "" until the location check answers, and only
     * "notavailable" blocks the continue button.
     */
    String restname = "", restid = "", tax = "", delivery_charge = "", menuName = "", collection = "", delivery = "", orderType = "", orderDate = "", orderTime = "", voucherType = "", voucherPrice = "", voucherPriceValue = "", dupOrderType = "", timeSlotsJson = "", deliveryArea = "";
    /**
     * deliveryCharge and time are scratch values for slot parsing; selectedDate is the picked day
     * as day-month-year, and it is written to the database once a slot is tapped.
     */
    String deliveryCharge, time, selectedDate;
    TextView dateET, timeET;
    ArrayList<DisplayDateTimeCheckout> displayDateTimeCheckouts = new ArrayList();
    /**
     * One order time per cart item, not per store, so the continue check sees a "Select Time" left
     * on any item.
     */
    ArrayList<String> checkDateTime = new ArrayList<>();
    List<Voucher.VoucherDetails> voucherDetail = new ArrayList<>();
    /**
     * Store id of the row whose voucher area was last tapped; the apply request, the voucher reply
     * handler and the remove dialog all act on this store.
     */
    public String storeIdVoucher;
    String orderTypeVoucher;
    /**
     * Filled per store (storeRestID) and per cart item (storeOrderType) by getJSONvalue, then
     * joined into the request parameters by checkDeliveryAddress.
     */
    ArrayList<String> storeRestID = new ArrayList<>();
    ArrayList<String> storeRestIDArray = new ArrayList<>();
    ArrayList<String> storeOrderType = new ArrayList<>();
    ArrayList<String> storeOrderTypeArray = new ArrayList<>();
    /**
     * Set to "false" once the user picks an address from the address book.
     */
    String checkDelivery = "true";
    /**
     * Binds the views, takes the shared helper instances, records the current date and time, wires
     * the listeners and then starts the address load that builds the cart list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conform_booking_screen);
        hideActionBar();
        addAddress = (TextView)findViewById(R.id.addAddress);
        detailedAddress = (TextView)findViewById(R.id.detailedAddress);
        actionBarTitle = (TextView)findViewById(R.id.actionBarTitle);
        // Both detailedAddressLayout and addressLayout are bound to R.id.addressLayout, so they
        // refer to the same view.
        detailedAddressLayout = (RelativeLayout)findViewById(R.id.addressLayout);
        addAddressLayout = (RelativeLayout)findViewById(R.id.addAddressLayout);
        addressLayout = (RelativeLayout)findViewById(R.id.addressLayout);
        editAddressIcon = (ImageView)findViewById(R.id.editAddressIcon);
        backArrowImageView = (ImageView)findViewById(R.id.backArrowImageView);
        listView = (ListView)findViewById(R.id.listView);
        continueButton = (Button) findViewById(R.id.continueButton);
        calender = Calendar.getInstance();
        serverRequest = serverRequest.getInstance(this);
        session = session.getInstance(this);
        databaseManager = databaseManager.getInstance(this);
        utility = utility.getInstance(this);
        // Cleared here so that onResume, which runs right after onCreate, does not send a second
        // address-book request unless something sets the flag to true again later.
        utility.addressAddFirstTime = false;
        // currentDate uses the yyyy-MM-dd pattern and currentTime the 24-hour HH:mm pattern, both
        // taken from the moment the screen is created.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = sdf.format(calender.getTime());
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
        currentTime = sdf1.format(calender.getTime());

        addAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The extra tells AddAddressScreen which screen opened it.
                Intent intent = new Intent(CheckoutScreen.this, AddAddressScreen.class);
                intent.putExtra("addAddressScreen", "CheckoutScreen");
                startActivity(intent);
            }
        });

        backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        actionBarTitle.setText("Checkout");
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address field still showing the placeholder text "Address" means no address
                // book entry was loaded; the checks run in order address, time, delivery area, and
                // only the first failing one is reported.
                if (detailedAddress.getText().toString().equalsIgnoreCase("Address")) {
                    toast("Please add Address");
                }
                else if (checkDateTime.contains("Select Time")) {
                    toast("Please select the Date and Time");
                }
                else if(deliveryArea.equalsIgnoreCase("notavailable"))
                {
                    toast("Delivery Area Not Available");
                }
                else
                {
                    Intent intent = new Intent(CheckoutScreen.this, ConfirmOrderScreen.class);
                    startActivity(intent);
                }
            }
        });
        // The cart list is built only after the address-book reply, because both onSuccess and
        // onFailure for REQ_ADDRESSBOOK call getJSONvalue.
        loadAddressResponse();

        editAddressIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened with request code 55, but onActivityResult branches on the result code
                // the address book returns (55, 12 or 10), not on this request code.
                Intent intent = new Intent(CheckoutScreen.this, AddressBookScreen.class);
                intent.putExtra("screen", "checkoutscreen");
                utility.addressAddFirstTime = false;
                startActivityForResult(intent, 55);
            }
        });
    }


    /**
     * Parses the cart JSON into one StoreJsonDetailValue per store object. The inner CART loop
     * keeps overwriting that same object, so a row ends up with its last item's values, while
     * storeOrderType and checkDateTime get one entry per item. For example, a store with 3 items
     * gives 1 row, 1 storeRestID entry and 3 checkDateTime entries. It then starts the location
     * check and installs a new adapter.
     */
    private void getJSONvalue() {
        // All four lists are cleared first because refreshDataBase calls this method again after
        // every database change.
        storeJsonDetailValues.clear();
        checkDateTime.clear();
        storeRestID.clear();
        storeOrderType.clear();
        JSONArray jsonArray = new JSONArray(databaseManager.getCartDetailView());
        for (int i = 0; i < jsonArray.length(); i++) {
            // A JSONException on any key jumps past the add below, so a store with a malformed
            // item is left out of the list entirely, and the loop moves on to the next store.
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                restname = jsonObject.getString("restname");
                restid = jsonObject.getString("restid");
                tax = jsonObject.getString("tax");
                storeJsonDetailValue = new StoreJsonDetailValue();
                storeJsonDetailValue.setRestname(restname);
                storeJsonDetailValue.setRestid(restid);
                storeJsonDetailValue.setTax(tax);
                storeRestID.add(restid);
                Collections.sort(storeRestIDArray);
                JSONArray jsonArray1 = jsonObject.getJSONArray("CART");
                for (int j = 0; j < jsonArray1.length(); j++) {
                    JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                    menuName = jsonObject1.getString("menuName");
                    collection = jsonObject1.getString("collection");
                    delivery = jsonObject1.getString("delivery");
                    orderType = jsonObject1.getString("orderType");
                    orderDate = jsonObject1.getString("orderDate");
                    orderTime = jsonObject1.getString("orderTime");
                    voucherType = jsonObject1.getString("voucherType");
                    voucherPrice = jsonObject1.getString("voucherPrice");
                    voucherPriceValue = jsonObject1.getString("voucherPriceValue");
                    delivery_charge = jsonObject1.getString("delivery_charge");
                    storeOrderType.add(orderType);
                    Collections.sort(storeOrderTypeArray);
                    storeJsonDetailValue.setMenuName(menuName);
                    storeJsonDetailValue.setCollection(collection);
                    storeJsonDetailValue.setDelivery(delivery);
                    storeJsonDetailValue.setOrderType(orderType);
                    storeJsonDetailValue.setDeliveryCharge(delivery_charge);
                    storeJsonDetailValue.setOrderDate(orderDate);
                    storeJsonDetailValue.setOrderTime(orderTime);
                    storeJsonDetailValue.setVoucherType(voucherType);
                    storeJsonDetailValue.setVoucherPrice(voucherPrice);
                    storeJsonDetailValue.setVoucherPriceValue(voucherPriceValue);
                    // Each duplicate key joins the store name with one value, for example restname
                    // "Store A" and orderType "delivery" give "Store Adelivery"; getView compares
                    // these keys against the GLOBALCHECK fields.
                    storeJsonDetailValue.setDupOrderType(restname + orderType);
                    storeJsonDetailValue.setDupOrderDate(restname + orderDate);
                    storeJsonDetailValue.setDupOrderTime(restname + orderTime);
                    storeJsonDetailValue.setDupVoucher(restname + voucherPrice);
                    storeJsonDetailValue.setDupdeliveryCharge(restname + delivery_charge);
                    checkDateTime.add(storeJsonDetailValue.getOrderTime());
                }
                storeJsonDetailValues.add(storeJsonDetailValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs on every rebuild, so each order-type, voucher or time change also sends a fresh
        // delivery-location request, and its reply overwrites deliveryArea.
        checkDeliveryAddress();
        // A new adapter is created over the same list instance on each rebuild, and the list
        // height is recalculated after it is set.
        customeConformBookingScreen = new CustomeConformBookingScreen(this, storeJsonDetailValues);
        listView.setAdapter(customeConformBookingScreen);
        setListViewHeightBasedOnChildren(listView);
    }


    //LOAD ADDRESS RESPONSE
    private void loadAddressResponse() {
        // Clears the per-store lists before the request; getJSONvalue clears them again when the
        // reply triggers a rebuild.
        storeRestID.clear();
        storeOrderType.clear();
        // The progress dialog shown here is hidden by onSuccess or onFailure when the reply
        // arrives.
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
    }

    @Override
    public void onSuccess(Object result, RequestID requestID)
    {
        // Every successful reply hides the progress dialog, including the voucher reply, whose
        // request shows none.
        hideProgressDialog();
        switch (requestID)
        {
            case REQ_ADDRESSBOOK:
                try {
                    // The layouts are swapped before the address list is read, so if that list is
                    // empty, get(0) throws into the catch below and getJSONvalue is not reached.
                    addAddressLayout.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.VISIBLE);
                    AddressBookModel addressBookModel = (AddressBookModel) result;
                    addressBookModels = addressBookModel.addressBook;
                    detailedAddress.setText(addressBookModels.get(0).address_title);
                    // The session keeps the first entry's title, address, phone, location, state,
                    // city, their ids, the entry id and the landmark.
                    session.saveGroceryAddressBook(addressBookModels.get(0).address_title, addressBookModels.get(0).address,
                            addressBookModels.get(0).address_phone, addressBookModels.get(0).location_name, addressBookModels.get(0).state_name, addressBookModels.get(0).city_name,addressBookModels.get(0).state_id,addressBookModels.get(0).location_id,addressBookModels.get(0).city_id,addressBookModels.get(0).id, addressBookModels.get(0).landmark);
                    getJSONvalue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case REQ_DATE_TIME:
                // The reply is kept as text so that chooseTimeDialog can parse it into slots.
                timeSlotsJson = result.toString();
                try
                {
                    // An empty string or "[]" means the store has no slots for that date, so the
                    // user gets a message instead of the dialog.
                    if (timeSlotsJson.length() > 0 && timeSlotsJson != null && !timeSlotsJson.isEmpty() && !timeSlotsJson.equalsIgnoreCase("[]"))
                    {
                        chooseTimeDialog();
                    }
                    else
                    {
                        toast("Delivery closed.Try for another day");
                    }
                }
                catch (Exception e)
                {

                }

                break;

            case APPLY_VOUCHER_CODE:
                Voucher voucher = (Voucher) result;
                // Only the first voucher detail is used; offer_mode "price" means offer_value is a
                // fixed amount, and any other mode is treated as a percentage.
                voucherDetail = voucher.voucherDetails;

                if (voucherDetail.get(0).offer_mode.equalsIgnoreCase("price"))
                {
                    // A fixed voucher is stored as offer_value formatted to two decimals, for
                    // example "50" becomes "50.00", along with the mode, the raw value and the
                    // code for the store in storeIdVoucher.
                    double voucherAmount=Double.parseDouble(voucherDetail.get(0).offer_value);
                    databaseManager.updateApplyVoucher(String.format("%.2f",voucherAmount),voucherDetail.get(0).offer_mode,voucherDetail.get(0).offer_value,voucherDetail.get(0).voucher_code,storeIdVoucher);
                    refreshDataBase();
                }
                else
                {
                    // percentage voucher: share of the store's sub total
                    double voucherAmount = databaseManager.getSubTotalMenu(storeIdVoucher)*Double.parseDouble(voucherDetail.get(0).offer_value)/100;
                    // With a store sub total of 250 and offer_value 10, the stored discount is "25.00".
                    databaseManager.updateApplyVoucher(String.format("%.2f", voucherAmount), voucherDetail.get(0).offer_mode, voucherDetail.get(0).offer_value, voucherDetail.get(0).voucher_code, storeIdVoucher);
                    refreshDataBase();
                }
                // The apply dialog closes only on success; on failure onFailure shows the error
                // and the dialog stays open for another try.
                applyVocher.dismiss();
                break;

            case REQ_CHECK_DELIVERY_ADDRESS :
                // Any successful location reply marks the area as available, without reading the
                // result.
                deliveryArea = "available";
                break;

        }
    }

    @Override
    public void onFailure(String error, RequestID requestID)
    {
        // Each failure hides the progress dialog; a failed address load shows the add-address
        // layout and still builds the cart list, so a customer with no saved address can see the
        // cart.
        switch (requestID) {
            case REQ_ADDRESSBOOK:
                hideProgressDialog();
                toast(error);
                addAddressLayout.setVisibility(View.VISIBLE);
                addressLayout.setVisibility(View.GONE);
                getJSONvalue();
                break;

            case APPLY_VOUCHER_CODE:
                hideProgressDialog();
                toast(error);
                break;

            case REQ_DATE_TIME:
                hideProgressDialog();
                toast(error);
                break;

            case REQ_CHECK_DELIVERY_ADDRESS :
                hideProgressDialog();
                // A failed location check blocks the continue button until a later check succeeds.
                deliveryArea = "notavailable";
                break;

        }
    }

    /**
     * Binds one row per store. It reads and writes the activity's GLOBALCHECK fields and its
     * viewHolder field, so the GLOBALCHECK values carry over from one getView call to the next,
     * and across list rebuilds.
     */
    private class CustomeConformBookingScreen extends BaseAdapter {
        CheckoutScreen activity;
        ArrayList<StoreJsonDetailValue> storeJsonDetailValues;

        public CustomeConformBookingScreen(CheckoutScreen activity, ArrayList<StoreJsonDetailValue> storeJsonDetailValues) {
            this.activity = activity;
            this.storeJsonDetailValues = storeJsonDetailValues;

        }

        @Override
        public int getCount() {
            return storeJsonDetailValues.size();
        }

        @Override
        public Object getItem(int position) {
            return storeJsonDetailValues.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh holder is allocated on every call, then replaced by the recycled view's tag
            // when there is one; the activity-level viewHolder ends up pointing at the last row
            // bound.
            viewHolder = new ViewHolder();
            Calendar c = Calendar.getInstance();
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.custom_conform_booking_screen, null);
                viewHolder.storeNameTV = (TextView) convertView.findViewById(R.id.storeNameTV);
                viewHolder.voucherDisplayLayout = (TextView) convertView.findViewById(R.id.voucherDisplayLayout);
                viewHolder.dateTimeTextView = (TextView) convertView.findViewById(R.id.dateTextView);
                viewHolder.timeTextView = (TextView) convertView.findViewById(R.id.timeTextView);
                viewHolder.editImageView = (ImageView) convertView.findViewById(R.id.editImageView);
                viewHolder.removeVoucher = (ImageView) convertView.findViewById(R.id.removeVoucher);
                viewHolder.voucherButtons = (Button) convertView.findViewById(R.id.voucherButton);
                viewHolder.dateTimeLayout = (RelativeLayout) convertView.findViewById(R.id.dateTimeLayout);
                viewHolder.voucherLayout = (RelativeLayout) convertView.findViewById(R.id.voucherLayout);
                viewHolder.modeOfDeliveryGroup = (RadioGroup) convertView.findViewById(R.id.modeOfDeliveryGroup);
                viewHolder.collectionButton = (RadioButton) convertView.findViewById(R.id.collectionButton);
                viewHolder.deliveryButton = (RadioButton) convertView.findViewById(R.id.deliveryButton);
                viewHolder.view_items = (TextView) convertView.findViewById(R.id.view_items);
                viewHolder.DeliveryTextView = (TextView) convertView.findViewById(R.id.DeliveryTextView);
                viewHolder.CollectionTextView = (TextView) convertView.findViewById(R.id.CollectionTextView);
                viewHolder.applyVoucherEditText = (EditText) convertView.findViewById(R.id.applyVoucher);
                viewHolder.voucherDisplay = (LinearLayout) convertView.findViewById(R.id.voucherDisplay);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.storeNameTV.setText(storeJsonDetailValues.get(position).getRestname());

            // Store flags "yes" show the delivery and/or collection choices; when neither flag is
            // "yes", the visibility is left as the inflated or recycled view had it.
            if (storeJsonDetailValues.get(position).getDelivery().equalsIgnoreCase("yes") && storeJsonDetailValues.get(position).getCollection().equalsIgnoreCase("yes"))
            {
                viewHolder.deliveryButton.setVisibility(View.VISIBLE);
                viewHolder.collectionButton.setVisibility(View.VISIBLE);
                viewHolder.DeliveryTextView.setVisibility(View.VISIBLE);
                viewHolder.CollectionTextView.setVisibility(View.VISIBLE);
            }
            else if (storeJsonDetailValues.get(position).getDelivery().equalsIgnoreCase("yes"))
            {
                viewHolder.deliveryButton.setVisibility(View.VISIBLE);
                viewHolder.collectionButton.setVisibility(View.GONE);
                viewHolder.DeliveryTextView.setVisibility(View.VISIBLE);
                viewHolder.CollectionTextView.setVisibility(View.GONE);
            }
            else if (storeJsonDetailValues.get(position).getCollection().equalsIgnoreCase("yes"))
            {
                viewHolder.collectionButton.setVisibility(View.VISIBLE);
                viewHolder.deliveryButton.setVisibility(View.GONE);
                viewHolder.DeliveryTextView.setVisibility(View.GONE);
                viewHolder.CollectionTextView.setVisibility(View.VISIBLE);
            }

            viewHolder.removeVoucher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // The store id is captured from this row's position, so removal acts on the
                    // tapped store.
                    storeIdVoucher = storeJsonDetailValues.get(position).getRestid();
                    openRemoveVoucherDialogs();
                }
            });

            // A single store always sets its radio button from its order type. With several
            // stores, the button is set only when the row's restname+orderType key differs from
            // the key left by the previous getView call. For example, rows "Adelivery" then
            // "Bcollection" both differ and get set, but the same row bound twice in a row is
            // skipped the second time.
            if (storeJsonDetailValues.size() == 1)
            {
                if (storeJsonDetailValues.get(position).getOrderType().equalsIgnoreCase("delivery"))
                {
                    viewHolder.deliveryButton.setChecked(true);
                }
                else
                {
                    viewHolder.collectionButton.setChecked(true);
                }
            }
            else
            {
                if (GLOBALCHECK.equalsIgnoreCase(storeJsonDetailValues.get(position).getDupOrderType()))
                {
                    GLOBALCHECK = storeJsonDetailValues.get(position).getDupOrderType();
                }
                else
                {
                    if (storeJsonDetailValues.get(position).getOrderType().equalsIgnoreCase("delivery"))
                    {
                        viewHolder.deliveryButton.setChecked(true);
                        GLOBALCHECK =  storeJsonDetailValues.get(position).getDupOrderType();
                    }
                    else
                    {
                        viewHolder.collectionButton.setChecked(true);
                        GLOBALCHECK =  storeJsonDetailValues.get(position).getDupOrderType();
                    }
                }
            }

            if (storeJsonDetailValues.size() == 1)
            {
                // A voucher price of "0.00" means no voucher is applied, so the row offers the
                // apply layout and hides the voucher text and remove icon.
                if (storeJsonDetailValues.get(position).getVoucherPrice().equalsIgnoreCase("0.00"))
                {
                    viewHolder.voucherLayout.setVisibility(View.VISIBLE);
                    viewHolder.voucherDisplayLayout.setVisibility(View.GONE);
                    viewHolder.voucherDisplay.setVisibility(View.GONE);
                    viewHolder.removeVoucher.setVisibility(View.GONE);
                }
                else
                {
                    viewHolder.voucherLayout.setVisibility(View.GONE);
                    viewHolder.voucherDisplayLayout.setVisibility(View.VISIBLE);
                    viewHolder.voucherDisplay.setVisibility(View.VISIBLE);
                    viewHolder.removeVoucher.setVisibility(View.VISIBLE);
                    if (storeJsonDetailValues.get(position).getVoucherType().equalsIgnoreCase("price"))
                    {
                        // A fixed voucher shows the currency symbol with its face value and then
                        // the discount formatted to two decimals.
                        viewHolder.voucherDisplayLayout.setText(Html.fromHtml("Voucher ( " + getResources().getString(R.string.currency_symbol) + " " +storeJsonDetailValues.get(position).getVoucherPriceValue() + "(Price) )  : <font color='#000000'>" + getResources().getString(R.string.currency_symbol) + " " + String.format("%.2f", Double.parseDouble(storeJsonDetailValues.get(position).getVoucherPrice())) + "</font>"));
                    }
                    else
                    {
                        // For a percentage voucher, ".00" is stripped from the value, so "10.00"
                        // shows as "10 %", followed by the computed discount.
                        viewHolder.voucherDisplayLayout.setText(Html.fromHtml("Voucher ( " + storeJsonDetailValues.get(position).getVoucherPriceValue().replace(".00", "") + " % )  : <font color='#000000'>" + getResources().getString(R.string.currency_symbol) + " "+ String.format("%.2f", Double.parseDouble(storeJsonDetailValues.get(position).getVoucherPrice())) + "</font>"));
                    }
                }
            }
            else
            {
                // With several stores, the voucher area is redrawn only when the row's
                // restname+voucherPrice key differs from the last one seen.
                if (GLOBALCHECKVOUCHER.equalsIgnoreCase(storeJsonDetailValues.get(position).getDupVoucher()))
                {
                    GLOBALCHECKVOUCHER = storeJsonDetailValues.get(position).getDupVoucher();
                }
                else
                {
                    GLOBALCHECKVOUCHER = storeJsonDetailValues.get(position).getDupVoucher();
                    if (storeJsonDetailValues.get(position).getVoucherPrice().equalsIgnoreCase("0.00"))
                    {
                        viewHolder.voucherLayout.setVisibility(View.VISIBLE);
                        viewHolder.voucherDisplayLayout.setVisibility(View.GONE);
                        viewHolder.voucherDisplay.setVisibility(View.GONE);
                        viewHolder.removeVoucher.setVisibility(View.GONE);
                    }
                    else
                    {
                        viewHolder.voucherLayout.setVisibility(View.GONE);
                        viewHolder.voucherDisplayLayout.setVisibility(View.VISIBLE);
                        viewHolder.voucherDisplay.setVisibility(View.VISIBLE);
                        viewHolder.removeVoucher.setVisibility(View.VISIBLE);
                        if (storeJsonDetailValues.get(position).getVoucherType().equalsIgnoreCase("price"))
                        {
                            // In the multi-store labels, the discount is printed without the
                            // currency symbol.
                            viewHolder.voucherDisplayLayout.setText(Html.fromHtml("Voucher( " + storeJsonDetailValues.get(position).getVoucherPriceValue()  + "(Price) )  : <font color='#000000'>" + String.format("%.2f", Double.parseDouble(storeJsonDetailValues.get(position).getVoucherPrice())) + "</font>"));
                        }
                        else
                        {
                            viewHolder.voucherDisplayLayout.setText(Html.fromHtml("Voucher( " + storeJsonDetailValues.get(position).getVoucherPriceValue() + "% )  : <font color='#000000'>" + String.format("%.2f", Double.parseDouble(storeJsonDetailValues.get(position).getVoucherPrice())) + "</font>"));
                        }
                    }
                }
            }

            viewHolder.voucherLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Records the store and its current order type for the apply request that the
                    // voucher dialog sends.
                    storeIdVoucher = storeJsonDetailValues.get(position).getRestid();
                    orderTypeVoucher = storeJsonDetailValues.get(position).getOrderType();
                    openApplyVoucherDialog();
                }
            });

            viewHolder.deliveryButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only the newly checked button writes; the store's order type is saved and
                    // the whole list is rebuilt from the database.
                    if (isChecked) {
                        databaseManager.updateOrderType(storeJsonDetailValues.get(position).getRestid(), "delivery");
                        refreshDataBase();
                    }
                }
            });

            viewHolder.collectionButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        databaseManager.updateOrderType(storeJsonDetailValues.get(position).getRestid(), "collection");
                        refreshDataBase();
                    }

                }
            });
            // Shows how many menu entries the database holds for this store.
            viewHolder.view_items.setText("View " + databaseManager.getCountMenu(storeJsonDetailValues.get(position).getRestid()) + " Count");
            viewHolder.view_items.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes checkout to return to the previous screen, where the items are
                    // listed.
                    finish();
                }
            });

            // The date text is written unless the row's restname+orderDate key equals
            // GLOBALCHECKDATE; in both branches the field is then set to the row's order-type key.
            if (GLOBALCHECKDATE.equalsIgnoreCase(storeJsonDetailValues.get(position).getDupOrderDate()))
            {
                GLOBALCHECKDATE = storeJsonDetailValues.get(position).getDupOrderType();
            }
            else
            {
                viewHolder.dateTimeTextView.setText(storeJsonDetailValues.get(position).getOrderDate());
                GLOBALCHECKDATE = storeJsonDetailValues.get(position).getDupOrderType();
            }

            // A single store always redraws its time. "Select Time" is shown as it is. Otherwise
            // any "(" is removed; delivery rows append the delivery charge, and collection rows
            // write a charge of "0" to the database without triggering a rebuild.
            if (storeJsonDetailValues.size() == 1)
            {
                if (storeJsonDetailValues.get(position).getOrderTime().equalsIgnoreCase("Select Time"))
                {
                    viewHolder.timeTextView.setText(storeJsonDetailValues.get(position).getOrderTime());
                }
                else
                {
                    if(storeJsonDetailValues.get(position).getOrderTime().contains("("))
                    {
                        // Only the "(" character is removed, for example "9-10(" becomes "9-10";
                        // other brackets are kept.
                        String removeBraces=storeJsonDetailValues.get(position).getOrderTime().replace("(","");
                        if (storeJsonDetailValues.get(position).getOrderType().equalsIgnoreCase("delivery"))
                        {
                            viewHolder.timeTextView.setText(removeBraces + "\nDelivery Charge :" + getResources().getString(R.string.currency_symbol) + " " + storeJsonDetailValues.get(position).getDeliveryCharge());
                        }
                        else
                        {
                            viewHolder.timeTextView.setText(removeBraces);
                            databaseManager.updateDeliveryCharge(storeJsonDetailValues.get(position).getRestid(), "0");
                        }
                    }
                    else
                    {
                        if (storeJsonDetailValues.get(position).getOrderType().equalsIgnoreCase("delivery"))
                        {
                            viewHolder.timeTextView.setText(storeJsonDetailValues.get(position).getOrderTime() + "\nDelivery Charge :" + getResources().getString(R.string.currency_symbol) + " " + storeJsonDetailValues.get(position).getDeliveryCharge());
                        }
                        else
                        {
                            viewHolder.timeTextView.setText(storeJsonDetailValues.get(position).getOrderTime());
                            databaseManager.updateDeliveryCharge(storeJsonDetailValues.get(position).getRestid(), "0");
                        }
                    }
                }

            }
            else
            {
                // With several stores, the time is redrawn only when the row's restname+orderTime
                // key differs from GLOBALCHECKTIME; the redraw rules are the same as for a single
                // store.
                if (GLOBALCHECKTIME.equalsIgnoreCase(storeJsonDetailValues.get(position).getDupOrderTime()))
                {
                    GLOBALCHECKTIME = storeJsonDetailValues.get(position).getDupOrderTime();
                }
                else
                {
                    if (storeJsonDetailValues.get(position).getOrderTime().equalsIgnoreCase("Select Time"))
                    {
                        viewHolder.timeTextView.setText(storeJsonDetailValues.get(position).getOrderTime());
                        GLOBALCHECKTIME = storeJsonDetailValues.get(position).getDupOrderTime();
                    }
                    else
                    {
                        if(storeJsonDetailValues.get(position).getOrderTime().contains("("))
                        {
                            String removeBraces=storeJsonDetailValues.get(position).getOrderTime().replace("(","");
                            if (storeJsonDetailValues.get(position).getOrderType().equalsIgnoreCase("delivery"))
                            {
                                viewHolder.timeTextView.setText(removeBraces + "\nDelivery Charge :" + getResources().getString(R.string.currency_symbol) + " " + storeJsonDetailValues.get(position).getDeliveryCharge());
                            }
                            else
                            {
                                viewHolder.timeTextView.setText(removeBraces);
                                databaseManager.updateDeliveryCharge(storeJsonDetailValues.get(position).getRestid(), "0");
                            }
                        }
                        else
                        {
                            if (storeJsonDetailValues.get(position).getOrderType().equalsIgnoreCase("delivery"))
                            {
                                viewHolder.timeTextView.setText(storeJsonDetailValues.get(position).getOrderTime() + "\nDelivery Charge :" + getResources().getString(R.string.currency_symbol) + " " + storeJsonDetailValues.get(position).getDeliveryCharge());
                            }
                            else
                            {
                                viewHolder.timeTextView.setText(storeJsonDetailValues.get(position).getOrderTime());
                                databaseManager.updateDeliveryCharge(storeJsonDetailValues.get(position).getRestid(), "0");
                            }
                        }
                        GLOBALCHECKTIME = storeJsonDetailValues.get(position).getDupOrderTime();
                    }
                }
            }
            viewHolder.editImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's store id and order type are saved in activity fields because the
                    // date callback runs later and reads them from there.
                    sendStoreID = Integer.valueOf(storeJsonDetailValues.get(position).getRestid());
                    modeOfCollection = storeJsonDetailValues.get(position).getOrderType();
                    // The picker opens on today's date. monthOfYear is zero-based, so day 5 with
                    // month index 2 gives selectedDate "5-3-<year>" and request type "3/5/<year>";
                    // neither is zero-padded.
                    DatePickerDialog fromDatePickerDialog = new DatePickerDialog(CheckoutScreen.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            Integer month=monthOfYear+1;
                            selectedDate=dayOfMonth+"-"+month+"-"+year;
                            if (modeOfCollection.equalsIgnoreCase("collection"))
                            {
                                if (isConnectingToInternet())
                                {
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("action", "CheckOut");
                                    params.put("page", "TimeSlot");
                                    params.put("store_id", "" + sendStoreID);
                                    params.put("type",  (monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                                    params.put("orderType","Collection");
                                    showProgressDialog();
                                    serverRequest.createRequest(CheckoutScreen.this, params, RequestID.REQ_DATE_TIME);
                                } else {
                                    noInternetAlertDialog();
                                }

                            }
                            else
                            {
                                if (isConnectingToInternet())
                                {
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("action", "CheckOut");
                                    params.put("page", "TimeSlot");
                                    params.put("store_id", "" + sendStoreID);
                                    params.put("type", (monthOfYear + 1) + "/" + dayOfMonth + "/" +year);
                                    params.put("orderType", "Delivery");
                                    showProgressDialog();
                                    serverRequest.createRequest(CheckoutScreen.this, params, RequestID.REQ_DATE_TIME);
                                } else {
                                    noInternetAlertDialog();
                                }

                            }
                        }
                    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                    // The minimum date is set one second before now, so today itself can still be
                    // selected while earlier days cannot.
                    fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                    fromDatePickerDialog.show();
                }
            });
            return convertView;
        }

        /**
         * Holds one row's views so a recycled row can skip findViewById; getView stores it as the
         * row's tag.
         */
        private class ViewHolder {
            TextView dateTimeTextView, timeTextView, view_items, DeliveryTextView, CollectionTextView, storeNameTV,voucherDisplayLayout;
            RelativeLayout dateTimeLayout, voucherLayouts, voucherLayout;
            RadioGroup modeOfDeliveryGroup;
            RadioButton deliveryButton, collectionButton;
            EditText applyVoucherEditText;
            LinearLayout voucherDisplay;
            ImageView editImageView, removeVoucher;
            Button voucherButtons;
        }
    }

    /**
     * Lists the time slots parsed by chooseTimeDialog. Tapping a slot saves the selected date, the
     * slot text and the slot's delivery charge for the store in sendStoreID, rebuilds the checkout
     * list and closes the dialog.
     */
    private class CustomTimeDisplay extends BaseAdapter {
        CheckoutScreen activity;
        ArrayList<DisplayDateTimeCheckout> displayDateTimeCheckouts;

        public CustomTimeDisplay(CheckoutScreen activity, ArrayList<DisplayDateTimeCheckout> displayDateTimeCheckouts) {
            this.activity = activity;
            this.displayDateTimeCheckouts = displayDateTimeCheckouts;
        }

        @Override
        public int getCount() {
            return displayDateTimeCheckouts.size();
        }

        @Override
        public Object getItem(int position) {
            return displayDateTimeCheckouts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new view on every call instead of reusing convertView.
            convertView = activity.getLayoutInflater().inflate(R.layout.custom_datetime_display, null);
            TextView timeTextview = (TextView) convertView.findViewById(R.id.timeTextview);

            // Only the first 20 characters of the slot time are shown and stored, so each slot
            // string must be at least 20 characters long or substring throws.
            final String slotText = displayDateTimeCheckouts.get(position).getTime().substring(0, 20);
            if(slotText.contains("("))
            {
                String removeBrackets=slotText.replace("(","");
                timeTextview.setText(removeBrackets + ": Del." + displayDateTimeCheckouts.get(position).getDeliveryCharge());
            }
            else
            {
                timeTextview.setText(slotText + ": Del." + displayDateTimeCheckouts.get(position).getDeliveryCharge());
            }
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    // The same "(" stripping as the label is applied, so the stored time matches
                    // the text the user tapped, without the charge suffix.
                    if(slotText.contains("("))
                    {
                        String removeBrackets=slotText.replace("(","");
                        databaseManager.updateOrderDateTime(selectedDate, removeBrackets, displayDateTimeCheckouts.get(position).getDeliveryCharge(), sendStoreID);
                        refreshDataBase();
                    }
                    else
                    {
                        databaseManager.updateOrderDateTime(selectedDate, slotText, displayDateTimeCheckouts.get(position).getDeliveryCharge(), sendStoreID);
                        refreshDataBase();
                    }
                    showTimeDialog.dismiss();
                }
            });
            return convertView;
        }
    }

    /**
     * Sends the store ids, order types and session address id to the location check.
     * List.toString() of ["12", "15"] gives "[12, 15]", which the strip turns into "12, 15" (with
     * a space after the comma); storeOrderType has one entry per cart item, so two items give
     * "delivery, delivery".
     */
    private void checkDeliveryAddress()
    {
        // List.toString() gives "[a, b]"; strip the brackets to send a comma separated value
        String restID=storeRestID.toString();

        Log.e("restID",restID);

        String removeBrackets=restID.replace("[", "");
        String storeIds=removeBrackets.replace("]", "");
        String storeOrderTypes=storeOrderType.toString();
        Log.e("storeOrderTypes", storeOrderTypes);
        String removeOpenBrackets=storeOrderTypes.replace("[","");
        String removeClosetBrackets=removeOpenBrackets.replace("]","");

        // If the joined order types end with a comma, every comma is removed from the copy that
        // still holds the closing bracket; otherwise the bracket-free text is sent as it is.
        boolean endsWith = removeClosetBrackets.endsWith(",");
        String removeComa;
        if(endsWith)
        {
            removeComa=removeOpenBrackets.replace(",", "");
        }
        else
        {
            removeComa=removeClosetBrackets;
        }

        if (isConnectingToInternet())
        {
            Map<String, String> params = new HashMap<String, String>();
            params.put("action", "CheckOut");
            params.put("customer_id", session.getCustomerId());
            params.put("page", "DeliveryLocationCheck");
            params.put("store_id", storeIds);
            params.put("orderType", removeComa);
            // The address id comes from the session, so it follows whichever address was saved
            // last, either from the address-book reply or from the address-book screen.
            params.put("addressBookId", session.getaddressBookid());
            showProgressDialog();
            serverRequest.createRequest(CheckoutScreen.this, params, RequestID.REQ_CHECK_DELIVERY_ADDRESS);
            Log.e("call","call");
        } else {
            noInternetAlertDialog();
        }
    }

    /**
     * The dialog is created once and reused. Its slot list and close listener are set up again on
     * every call from the current timeSlotsJson field.
     */
    private void chooseTimeDialog() {
        // Clears the shared slot list before filling it again, since the adapter created below
        // reads that same list.
        displayDateTimeCheckouts.clear();
        if (showTimeDialog == null) {
            showTimeDialog = new Dialog(CheckoutScreen.this);
            showTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            showTimeDialog.setContentView(R.layout.open_time_dialog);
            showTimeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        Toolbar toolbar = (Toolbar) showTimeDialog.findViewById(R.id.toolbar);
        ImageView dialog_close_icon = (ImageView) toolbar.findViewById(R.id.dialog_close_icon);
        dialog_close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog.dismiss();
            }
        });


        listviewTimeDialog = (ListView) showTimeDialog.findViewById(R.id.listview);
        try
        {
            // Each slot object needs "time" and "delivery_charge". A JSONException stops the loop,
            // and the dialog still opens with the slots parsed so far.
            JSONArray jsonArray = new JSONArray(timeSlotsJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                time = jsonObject1.getString("time");
                deliveryCharge = jsonObject1.getString("delivery_charge");
                displayDateTimeCheckout = new DisplayDateTimeCheckout();
                displayDateTimeCheckout.setTime(time);
                displayDateTimeCheckout.setDeliveryCharge(deliveryCharge);
                displayDateTimeCheckouts.add(displayDateTimeCheckout);
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        CustomTimeDisplay customTimeDisplay = new CustomTimeDisplay(CheckoutScreen.this, displayDateTimeCheckouts);
        listviewTimeDialog.setAdapter(customTimeDisplay);
        showTimeDialog.show();
        // Cancelable is set after show, so tapping outside or pressing back closes the dialog,
        // just like the close icon.
        showTimeDialog.setCancelable(true);
    }

    /**
     * Branches on resultCode. A 55 means an address was chosen in the address book, so the session
     * title is shown and the location check is run again without reloading the cart. A 12 or a 10
     * reloads the address book, which in turn rebuilds the cart list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("requestCode", "" + requestCode);
        Log.e("resultCode", "" + resultCode);
        if (resultCode == 55)
        {
            checkDelivery = "false";
            addAddressLayout.setVisibility(View.GONE);
            detailedAddressLayout.setVisibility(View.VISIBLE);
            detailedAddress.setText(session.getaddressTitle());
            checkDeliveryAddress();
        }
        else if(resultCode == 12)
        {
            if (isConnectingToInternet())
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "MyAccount");
                params.put("customer_id", session.getCustomerId());
                params.put("page", "AddressBookList");
                showProgressDialog();
                serverRequest.createRequest(CheckoutScreen.this, params, RequestID.REQ_ADDRESSBOOK);
            } else {
                noInternetAlertDialog();
            }
        }

        else if(resultCode == 10)
        {
            if (isConnectingToInternet())
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "MyAccount");
                params.put("customer_id", session.getCustomerId());
                params.put("page", "AddressBookList");
                showProgressDialog();
                serverRequest.createRequest(CheckoutScreen.this, params, RequestID.REQ_ADDRESSBOOK);
            } else {
                noInternetAlertDialog();
            }
        }
    }

    /**
     * Creates the remove dialog once and reuses it; the listeners are attached again on each open
     * so they act on the current storeIdVoucher.
     */
    private void openRemoveVoucherDialogs() {
        if (removeVoucher == null) {
            removeVoucher = new Dialog(CheckoutScreen.this);
            removeVoucher.requestWindowFeature(Window.FEATURE_NO_TITLE);
            removeVoucher.setContentView(R.layout.apply_remove_voucher_dialog);
            removeVoucher.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        Toolbar toolbar = (Toolbar) removeVoucher.findViewById(R.id.toolbar);
        ImageView dialog_close_icon = (ImageView) toolbar.findViewById(R.id.dialog_close_icon);
        cancelButton = (Button) removeVoucher.findViewById(R.id.cancelButton);
        removeButton = (Button) removeVoucher.findViewById(R.id.removeButton);
        dialog_close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeVoucher.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeVoucher.dismiss();
            }
        });

        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // viewHolder is whichever row getView bound last, not necessarily the tapped one;
                // the refresh that follows rebinds every row from the database anyway.
                viewHolder.voucherLayout.setVisibility(View.VISIBLE);
                viewHolder.voucherDisplayLayout.setVisibility(View.GONE);
                viewHolder.voucherDisplay.setVisibility(View.GONE);
                // Resets the store's voucher to price "0.00", mode "no", value "0" and code "0";
                // the "0.00" price is what getView reads as no voucher.
                databaseManager.updateApplyVoucher("0.00", "no", "0", "0", storeIdVoucher);
                refreshDataBase();
                removeVoucher.dismiss();
            }
        });
        removeVoucher.show();
    }

    /**
     * Creates the apply dialog once and reuses it; the code field is cleared on each open so an
     * earlier code is not resent.
     */
    private void openApplyVoucherDialog()
    {
        if (applyVocher == null)
        {
            applyVocher = new Dialog(CheckoutScreen.this);
            applyVocher.requestWindowFeature(Window.FEATURE_NO_TITLE);
            applyVocher.setContentView(R.layout.apply_voucher_dialog);
            applyVocher.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        Toolbar toolbar = (Toolbar) applyVocher.findViewById(R.id.toolbar);
        ImageView dialog_close_icon = (ImageView) toolbar.findViewById(R.id.dialog_close_icon);
        applyVouchers = (EditText) applyVocher.findViewById(R.id.applyVoucher);
        voucherButton = (Button) applyVocher.findViewById(R.id.voucherButton);
        applyVouchers.setText("");
        dialog_close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyVocher.dismiss();
            }
        });

        voucherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Rejects an empty code and a code that starts with a space before sending
                // anything.
                if (applyVouchers.getText().toString().isEmpty())
                {
                    applyVouchers.setError("Please apply the vocher code");
                }
                else if (applyVouchers.getText().toString().startsWith(" "))
                {
                    applyVouchers.setError("Please enter the vocher code");
                }
                else
                {
                    if (isConnectingToInternet())
                    {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("action", "VoucherAdded");
                        params.put("customer_id", session.getCustomerId());
                        params.put("voucherCode", applyVouchers.getText().toString());
                        params.put("store_id", storeIdVoucher);
                        params.put("orderType", orderTypeVoucher);
                        // The request names the store and order type recorded when the row was
                        // tapped; the reply computes and stores the discount in onSuccess.
                        serverRequest.createRequest(CheckoutScreen.this, params, RequestID.APPLY_VOUCHER_CODE);
                    } else {
                        noInternetAlertDialog();
                    }

                }
            }
        });
        applyVocher.show();
    }

    /**
     * Every database change on this screen ends here; getJSONvalue clears the lists again and
     * rebuilds the rows and the location check.
     */
    private void refreshDataBase() {
        storeJsonDetailValues.clear();
        getJSONvalue();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The address book is reloaded only when addressAddFirstTime is true; onCreate and the
        // edit icon set it to false, so the reload needs something else to set it back to true.
        if(utility.addressAddFirstTime)
        {
            if (isConnectingToInternet())
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "MyAccount");
                params.put("customer_id", session.getCustomerId());
                params.put("page", "AddressBookList");
                showProgressDialog();
                serverRequest.createRequest(CheckoutScreen.this, params, RequestID.REQ_ADDRESSBOOK);
            } else {
                noInternetAlertDialog();
            }
        }
    }
}
