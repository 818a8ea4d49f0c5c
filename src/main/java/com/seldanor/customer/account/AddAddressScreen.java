/*
 * Collects a delivery address in a form and sends it to the server, either as a new address or as
 * an edit of the one saved in the session. State, city and area are picked one after another from
 * auto-complete fields. onCreate requests the state list, each pick stores its id and requests the
 * next level's list, and onSuccess fills the matching adapter from each response. The picked ids
 * live in fields shared by the item listeners and the submit handler, and a null id means nothing
 * has been picked yet. Each request shows a progress dialog, which onSuccess or onFailure hides.
 * After a successful save, the screen returns a result code chosen from the session's address
 * screen name.
 */
package com.seldanor.customer.account;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldanor.customer.R;
import com.seldanor.customer.base.BaseActivity;
import com.seldanor.customer.base.Session;
import com.seldanor.customer.common.Utility;
import com.seldanor.customer.model.AreaList;
import com.seldanor.customer.model.CityList;
import com.seldanor.customer.model.StateList;
import com.seldanor.customer.service.RequestID;
import com.seldanor.customer.service.ServerListener;
import com.seldanor.customer.service.ServerRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddAddressScreen extends BaseActivity implements ServerListener {

    EditText addressTitleEditText, streetAddressEditText, addressPhoneEditText, buildingEditText;
    AutoCompleteTextView stateEditText, cityNameEditText, areaNameEditText;
    Button submitButton;
    Toolbar toolbar;
    TextView actionBarTitle;
    ImageView backArrow;
    String callerScreen;
    Session loginSession;
    ServerRequest serverRequest;
    Utility utility;

    /**
     * Server ids of the picked state, city and area, as sent with the save request. They stay null
     * until an item is picked from a list or prefilled in edit mode, and the submit check rejects
     * any that are null.
     */
    String responseStateId, responseCityId, responseAreaId;
    List<StateList.States> states = new ArrayList<>();
    /**
     * Names shown in the state drop-down, paired with a map from each shown name back to its id.
     * If two states share a name, the later id overwrites the earlier one in the map.
     */
    List<String> listOfStates = new ArrayList<>();
    HashMap<String, String> stateHashmap = new HashMap<>();

    /**
     * Replaced by each city response. The names feed the city adapter, and the map turns a picked
     * name back into its id, in the same way as the state lists.
     */
    List<CityList.Cities> cities = new ArrayList<>();
    List<String> listOfCities = new ArrayList<>();
    HashMap<String, String> cityHashmap = new HashMap<>();

    /**
     * Replaced by each area response and used in the same way as the city lists, keyed by location
     * name.
     */
    List<AreaList.Locations> areas = new ArrayList<>();
    List<String> listOfAreas = new ArrayList<>();
    HashMap<String, String> areaHashmap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_address_screen);

        hideActionBar();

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
        // The back arrow closes the screen without setting a result, so the caller gets no success
        // code.
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        actionBarTitle = (TextView) toolbar.findViewById(R.id.actionBarTitle);

        loginSession = Session.getInstance(this);
        serverRequest = ServerRequest.getInstance(this);
        utility = Utility.getInstance(this);

        // The caller must always supply this extra. Edit mode is used only for
        // "AddressBookScreenEDIT" (case ignored), which prefills the form and the picked ids from
        // the session. Any other value opens a blank add form.
        callerScreen = getIntent().getStringExtra("addAddressScreen");

        if (callerScreen.equalsIgnoreCase("AddressBookScreenEDIT")) {
            actionBarTitle.setText("Edit Address");
            addressTitleEditText.setText(loginSession.getaddressTitle());
            streetAddressEditText.setText(loginSession.getAddress());
            addressPhoneEditText.setText(loginSession.getaddressPhone());
            buildingEditText.setText(loginSession.getaddressLandmark());

            stateEditText.setText(loginSession.getstateName());
            cityNameEditText.setText(loginSession.getcityName());
            areaNameEditText.setText(loginSession.getlocationName());
            // With prefilled ids, an unchanged edit passes validation without picking from the
            // lists again. A new state pick later resets the city and area ids.
            responseStateId = loginSession.getstateId();
            responseCityId = loginSession.getcityID();
            responseAreaId = loginSession.getlocationId();

        } else {
            // Add mode starts with every field empty and all three ids null, so the user must pick
            // a state, a city and an area before submitting.
            actionBarTitle.setText("Add Address");
            addressTitleEditText.setText("");
            streetAddressEditText.setText("");
            addressPhoneEditText.setText("");
            buildingEditText.setText("");
            stateEditText.setText("");
            cityNameEditText.setText("");
            areaNameEditText.setText("");
        }

        /* Get state list api calling here */
        getStateList();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String addressTitle = addressTitleEditText.getText().toString().trim();
                String streetAddress = streetAddressEditText.getText().toString().trim();
                String addressPhone = addressPhoneEditText.getText().toString().trim();
                String building = buildingEditText.getText().toString().trim();
                // These three texts are only checked for emptiness. The ids picked from the lists
                // decide which place is sent.
                String stateName = stateEditText.getText().toString();
                String cityName = cityNameEditText.getText().toString();
                String areaName = areaNameEditText.getText().toString();

                // Only the first empty field gets an error, in top-to-bottom order. The user fixes
                // fields one at a time. State, city and area count as empty until picked from
                // their lists.
                if (addressTitle.isEmpty()) {
                    addressTitleEditText.setError("Please enter tittle");
                } else if (streetAddress.isEmpty()) {
                    streetAddressEditText.setError("Please enter street address");
                } else if (addressPhone.isEmpty()) {
                    addressPhoneEditText.setError("Please enter phone number");
                } else if (building.isEmpty()) {
                    buildingEditText.setError("Please enter landmark");
                } else if (stateName.isEmpty() || responseStateId == null) {
                    stateEditText.setError("Please enter state");
                } else if (cityName.isEmpty() || responseCityId == null) {
                    cityNameEditText.setError("Please enter city");
                } else if (areaName.isEmpty() || responseAreaId == null) {
                    areaNameEditText.setError("Please enter area");
                } else {
                    // Connectivity is checked only after every field passes, so field errors still
                    // show while offline.
                    if (!isConnectingToInternet()) {
                        noInternetAlertDialog();
                        return;
                    }
                    // The base request adds a new address. The edit branch below overwrites "page"
                    // because the map keeps one value per key, so an edit sends "AddressBook"
                    // along with the saved address book id.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("action", "MyAccount");
                    params.put("customer_id", loginSession.getCustomerId());
                    params.put("page", "AddressBookAdd");
                    params.put("address_title", addressTitle);
                    params.put("address", streetAddress);
                    params.put("address_phone", addressPhone);
                    params.put("landmark", building);
                    params.put("state_id", responseStateId);
                    params.put("city_id", responseCityId);
                    params.put("location_id", responseAreaId);
                    // An edit updates the saved address instead of adding another.
                    if (callerScreen.equalsIgnoreCase("AddressBookScreenEDIT")) {
                        params.put("page", "AddressBook");
                        params.put("addressAction", "AddressBookEdit");
                        params.put("addressBookId", loginSession.getaddressBookid());
                    }
                    // The dialog stays up until onSuccess or onFailure receives REQ_ADD_ADDRESS.
                    showProgressDialog();
                    serverRequest.createRequest(AddAddressScreen.this, params, RequestID.REQ_ADD_ADDRESS);
                }
            }
        });

        // Picking a state stores its id, clears the earlier city and area, shows the city field
        // and hides the area field until a city is picked.
        stateEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked item is the adapter's name string, and the map turns it back into
                // the id. A placeholder such as "No State" maps to null.
                String selection = (String) parent.getItemAtPosition(position);
                responseStateId = stateHashmap.get(selection);
                // The city and area ids are cleared so that a city or area from the previous state
                // can't be submitted with the new one.
                responseCityId = null;
                responseAreaId = null;
                cityNameEditText.setText("");
                areaNameEditText.setText("");
                InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard of the focused view so the newly shown fields and their
                // drop-down aren't covered.
                in.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                cityNameEditText.setVisibility(View.VISIBLE);
                areaNameEditText.setVisibility(View.GONE);
                getCityList(responseStateId);
            }
        });

        // Picking a city clears the earlier area, shows the area field and loads the areas for
        // that city id.
        cityNameEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selection = (String) parent.getItemAtPosition(position);
                // A new city invalidates the earlier area, so its id and text are reset before the
                // area list is requested.
                responseCityId = cityHashmap.get(selection);
                responseAreaId = null;
                areaNameEditText.setText("");
                InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                cityNameEditText.setVisibility(View.VISIBLE);
                areaNameEditText.setVisibility(View.VISIBLE);
                getAreaList(responseCityId);
            }
        });

        areaNameEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selection = (String) parent.getItemAtPosition(position);
                // The area is the last pick, so it triggers no request. Its id completes the three
                // ids needed to submit.
                responseAreaId = areaHashmap.get(selection);
                InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                submitButton.setCursorVisible(true);
            }
        });
    }

    /**
     * Called once from onCreate. The response fills listOfStates in onSuccess.
     */
    private void getStateList() {
        if (!isConnectingToInternet()) {
            noInternetAlertDialog();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "AddressLocation");
        params.put("location_list", "State");
        showProgressDialog();
        serverRequest.createRequest(this, params, RequestID.REQ_TO_GET_STATELIST);
    }

    private void getCityList(String id) {
        if (!isConnectingToInternet()) {
            noInternetAlertDialog();
            return;
        }
        // Clearing the names first leaves the new adapter with only the chosen state's cities once
        // the response arrives.
        listOfCities.clear();
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "AddressLocation");
        params.put("location_list", "City");
        params.put("id", id);
        showProgressDialog();
        serverRequest.createRequest(this, params, RequestID.REQ_TO_GET_CITYLIST);
    }

    private void getAreaList(String id) {
        if (!isConnectingToInternet()) {
            noInternetAlertDialog();
            return;
        }
        // Clears the area names for the same reason as in getCityList before requesting the chosen
        // city's areas.
        listOfAreas.clear();
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "AddressLocation");
        params.put("location_list", "Location");
        params.put("id", id);
        showProgressDialog();
        serverRequest.createRequest(this, params, RequestID.REQ_TO_GET_AREALIST);
    }

    @Override
    public void onSuccess(Object result, RequestID requestID) {
        hideProgressDialog();
        switch (requestID) {
            case REQ_TO_GET_STATELIST:
                // Hides the city and area fields until a state is picked, including in edit mode
                // where they were prefilled.
                cityNameEditText.setVisibility(View.GONE);
                areaNameEditText.setVisibility(View.GONE);
                StateList stateList = (StateList) result;
                List<StateList.States> receivedStates = stateList.states;
                Log.e("StateList", "StateList" + (receivedStates != null ? receivedStates.size() : 0));
                // A null list becomes a single placeholder entry. It is shown but has no map
                // entry, so picking it leaves the id null and submit rejects it.
                if (receivedStates != null) {
                    for (StateList.States state : receivedStates) {
                        listOfStates.add(state.state_name);
                        stateHashmap.put(state.state_name, state.id);
                    }
                } else {
                    listOfStates.add("No State");
                }
                ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(this,
                        R.layout.custom_spinner_textview, listOfStates);
                stateAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                // With a threshold of 1, suggestions appear after the first typed character.
                stateEditText.setThreshold(1);
                stateEditText.setAdapter(stateAdapter);
                stateAdapter.notifyDataSetChanged();
                break;

            case REQ_TO_GET_CITYLIST:
                CityList cityList = (CityList) result;
                // A null city list adds the "No Cities" placeholder, which also has no id in
                // cityHashmap.
                cities = cityList.cities;
                if (cities != null) {
                    for (CityList.Cities city : cities) {
                        listOfCities.add(city.city_name);
                        cityHashmap.put(city.city_name, city.id);
                    }
                } else {
                    listOfCities.add("No Cities");
                }
                ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(this,
                        R.layout.custom_spinner_textview, listOfCities);
                cityAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                cityNameEditText.setThreshold(1);
                cityNameEditText.setAdapter(cityAdapter);
                cityAdapter.notifyDataSetChanged();
                break;

            case REQ_TO_GET_AREALIST:
                AreaList areaList = (AreaList) result;
                // A null location list adds the "No Area" placeholder, which has no id in
                // areaHashmap.
                areas = areaList.locations;
                if (areas != null) {
                    for (AreaList.Locations area : areas) {
                        listOfAreas.add(area.location_name);
                        areaHashmap.put(area.location_name, area.id);
                    }
                } else {
                    listOfAreas.add("No Area");
                }
                ArrayAdapter<String> areaAdapter = new ArrayAdapter<String>(this,
                        R.layout.custom_spinner_textview, listOfAreas);
                areaAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                areaNameEditText.setThreshold(1);
                areaNameEditText.setAdapter(areaAdapter);
                areaAdapter.notifyDataSetChanged();
                break;

            case REQ_ADD_ADDRESS:
                // The same message is shown after an add and after an edit.
                toast("Your address added successfully");
                // Shared flag read elsewhere, recording that an address has now been added or
                // edited.
                Utility.addressAddFirstTime = true;
                // The session's address screen name is checked before the caller extra. It sets
                // result 12 for "addressbookscreen" and 13 for "Grocery". Only when neither
                // matches does a "CheckoutScreen" caller close without a result, and any other
                // combination leaves the screen open.
                if(loginSession.getAddressScreenName().equalsIgnoreCase("addressbookscreen")){
                    setResult(12);
                    finish();
                }else if(loginSession.getAddressScreenName().equalsIgnoreCase("Grocery")){
                    setResult(13);
                    finish();
                }else if(callerScreen.equalsIgnoreCase("CheckoutScreen")){
                    finish();
                }
                break;
        }
    }

    @Override
    public void onFailure(String error, RequestID requestID) {
        hideProgressDialog();
        toast(error);
    }
}
