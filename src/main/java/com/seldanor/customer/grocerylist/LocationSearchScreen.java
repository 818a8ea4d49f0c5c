/*
 * Lets the user pick a city and then an area from lists fetched from the server, saves the choice
 * in the session and opens StoreListScreen; it also hosts a side drawer that leads to account,
 * cart and settings screens. onCreate requests the cities, and onSuccess replaces citiesArrayList
 * with the response. Choosing a row in the city dialog stores its id, resets the area and calls
 * getAreaList, whose response replaces areaArrayList the same way. Each dialog builds a fresh
 * adapter that copies the current list, and both adapters write the shared mSearchText and the
 * activity's selection fields. One custom Dialog held in alertDialog serves both the logout prompt
 * and the exit prompt, and drawer rows are shown or hidden by login state in onCreate, onResume
 * and after logout.
 */
package com.seldanor.customer.grocerylist;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.seldanor.customer.model.GetAreaNameList;
import com.seldanor.customer.model.GetCityList;
import com.seldanor.customer.service.RequestID;
import com.seldanor.customer.service.ServerListener;
import com.seldanor.customer.service.ServerRequest;
import com.rampo.updatechecker.UpdateChecker;
import com.rampo.updatechecker.notice.Notice;
import com.rampo.updatechecker.store.Store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Receives the outcome of both server requests through onSuccess and onFailure, which branch on
 * the RequestID given to createRequest.
 */
public class LocationSearchScreen extends BaseActivity implements ServerListener {
    @BindView(R.id.cityNameTextView)
    TextView cityNameTextView;
    @BindView(R.id.cityRelativeLayout)
    RelativeLayout cityRelativeLayout;
    @BindView(R.id.areaNameTextView)
    TextView areaNameTextView;
    @BindView(R.id.areaRelativeLayout)
    RelativeLayout areaRelativeLayout;
    @BindView(R.id.findStoreButton)
    Button findStoreButton;
    /**
     * Both lists are replaced wholesale by onSuccess. The adapters filter their own copies, so a
     * search never narrows these lists.
     */
    ArrayList<GetCityList.Cities> citiesArrayList = new ArrayList<>();
    ArrayList<GetAreaNameList.Locations> areaArrayList = new ArrayList<>();
    /**
     * cityListDialog and areaListDialog are rebuilt on every tap of their rows and dismissed by
     * the adapters' row clicks. alertDialog is created once and then reused by both the logout and
     * the exit prompt.
     */
    Dialog cityListDialog, areaListDialog, alertDialog;
    /**
     * mSearchText holds the last text given to either adapter's filter and drives highlighting in
     * both adapters. The response fields hold the chosen city and area; the area pair is set back
     * to null whenever a new city is picked.
     */
    String mSearchText, responseCityId, responseCityName, responseAreaId, responseAreaName;
    ServerRequest serverRequest;
    CityAdapter cityAdapter;
    AreaAdapter areaAdapter;
    DrawerLayout drawerLayout;
    Session session;
    DatabaseManager databaseManager;
    LinearLayout leftDrawerMenu;
    /**
     * Drawer rows whose visibility is toggled by login state in three places, so any new row that
     * depends on login has to be handled in each of them.
     */
    public RelativeLayout loginLayout, numberLayout, locationLayout, profileLayout, addressBookLayout,
            walletLayout, orderHistoryLayout, cartLayout, savedCardsLayout, settingLayout, logoutLayout;
    public TextView phoneNumberTV, locationTV;
    ImageView menuImageView;
    UpdateChecker updateChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_screen);
        hideActionBar();
        ButterKnife.bind(this);

        // The UpdateChecker settings are static and are set before start(), so the check runs with
        // a dialog notice, against Google Play, with the required count of successful checks set
        // to 1.
        updateChecker = new UpdateChecker(this);
        UpdateChecker.setNotice(Notice.DIALOG);
        UpdateChecker.setStore(Store.GOOGLE_PLAY);
        UpdateChecker.setSuccessfulChecksRequired(1);
        UpdateChecker.start();
        // session has to be assigned here, before the login-state branch below reads it.
        session = Session.getInstance(this);
        serverRequest = ServerRequest.getInstance(LocationSearchScreen.this);
        databaseManager = DatabaseManager.getInstance(LocationSearchScreen.this);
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
        menuImageView = (ImageView) findViewById(R.id.menuImageView);

        // Logged-in users see the profile, number and logout rows in place of login. The number
        // row shows the phone, or the email when the phone is empty. onResume repeats this same
        // block.
        if (session.isLoggedInSession()) {
            loginLayout.setVisibility(View.GONE);
            profileLayout.setVisibility(View.VISIBLE);
            numberLayout.setVisibility(View.VISIBLE);
            logoutLayout.setVisibility(View.VISIBLE);
            if (session.getCustomerPhone().isEmpty()) {
                phoneNumberTV.setText(session.getCustomerEmail());
            } else {
                phoneNumberTV.setText(session.getCustomerPhone());
            }
            locationTV.setText("Location");
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            profileLayout.setVisibility(View.GONE);
            numberLayout.setVisibility(View.GONE);
            logoutLayout.setVisibility(View.GONE);
        }
        /***** Drawer toggle to open and close *****/

        menuImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu icon toggles the left drawer, closing it when it is open and opening it
                // otherwise.
                if (drawerLayout.isDrawerOpen(leftDrawerMenu)) {
                    drawerLayout.closeDrawer(leftDrawerMenu);
                } else {
                    drawerLayout.openDrawer(leftDrawerMenu);
                }
            }
        });
        // Starts the city request at creation. A city dialog shows whatever citiesArrayList holds
        // when it is opened, which is empty until onSuccess has run.
        getCityList();   //get city list

        cityRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new full-screen dialog is built on each tap. Its adapter copies
                // citiesArrayList at this moment, so a response that arrives later is seen only by
                // the next dialog.
                cityListDialog = new Dialog(LocationSearchScreen.this);
                cityListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                cityListDialog.setContentView(R.layout.dialog_for_citylist);
                cityListDialog.getWindow().setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
                cityListDialog.setCancelable(true);
                cityListDialog.show();

                final EditText searchCityEditText = (EditText) cityListDialog.findViewById(R.id.searchCityEditText);
                ListView cityListView = (ListView) cityListDialog.findViewById(R.id.cityListView);
                cityAdapter = new CityAdapter(LocationSearchScreen.this, citiesArrayList);
                cityListView.setAdapter(cityAdapter);
                cityAdapter.notifyDataSetChanged();
                // Only onTextChanged acts. It reads the whole field, trims it and lowercases it in
                // the default locale, then hands it to filter, so typing "  PAR" filters by "par".
                // Exceptions are printed and dropped.
                searchCityEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        try {
                            String filter_text = searchCityEditText.getText().toString().trim().toLowerCase(Locale.getDefault());
                            cityAdapter.filter(filter_text);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

            }
        });

        areaRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The city label is the gate. While it reads "Select City", compared ignoring
                // case, the area dialog is refused and a toast is shown instead.
                String cityname = cityNameTextView.getText().toString();
                Log.e("cityname", cityname);
                if (cityname.equalsIgnoreCase("Select City")) {
                    toast("Please Enter Your City First!!");
                } else {
                    // Built like the city dialog. Its adapter copies areaArrayList as it stands
                    // now, and that list is emptied by getAreaList and replaced by onSuccess after
                    // each city choice.
                    areaListDialog = new Dialog(LocationSearchScreen.this);
                    areaListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    areaListDialog.setContentView(R.layout.dialog_for_arealist);
                    areaListDialog.getWindow().setLayout(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT);
                    areaListDialog.setCancelable(true);
                    areaListDialog.show();

                    final EditText searchAreaEditText = (EditText) areaListDialog.findViewById(R.id.searchAreaEditText);
                    ListView areaListView = (ListView) areaListDialog.findViewById(R.id.areaListView);
                    areaAdapter = new AreaAdapter(LocationSearchScreen.this, areaArrayList);
                    areaListView.setAdapter(areaAdapter);
                    areaAdapter.notifyDataSetChanged();

                    // Same handling as the city search: the trimmed, lowercased text goes to the
                    // area adapter's filter.
                    searchAreaEditText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                            try {

                                String filter_text = searchAreaEditText.getText().toString().trim().toLowerCase(Locale.getDefault());
                                areaAdapter.filter(filter_text);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                }
            }
        });

        findStoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the city label is checked, both for empty text and for the "Select City"
                // prompt. The area id and area label are passed to the session as they are.
                String cityname = cityNameTextView.getText().toString();
                String areaname = areaNameTextView.getText().toString();
                if(cityname.isEmpty()) {
                    toast("Please Enter Your City");
                } else if(cityname.equalsIgnoreCase("Select City")) {
                    toast("Please Select City");
                } else {
                    // The choice is saved to the session before StoreListScreen starts. The intent
                    // carries NEW_TASK with CLEAR_TOP, and finish() removes this screen, so
                    // pressing back from the store list does not return here.
                    Intent intent = new Intent(LocationSearchScreen.this, StoreListScreen.class);
                    session.saveFindStoreLocations(responseCityId, cityname, responseAreaId, areaname);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });

        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each drawer row closes the drawer first. Guests sent to LoginScreen, from this
                // row and from the login-gated rows below, all use request code 11, and onResume
                // refreshes the drawer when they come back.
                drawerLayout.closeDrawer(leftDrawerMenu);
                Intent intent = new Intent(LocationSearchScreen.this, LoginScreen.class);
                startActivityForResult(intent, 11);
            }
        });

        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The location row only closes the drawer.
                drawerLayout.closeDrawer(leftDrawerMenu);
            }
        });

        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(leftDrawerMenu);
                // Profile is not gated here. The profile row is visible only while logged in, as
                // set by the visibility blocks.
                Intent intent = new Intent(LocationSearchScreen.this, ProfileScreen.class);
                startActivity(intent);
            }
        });

        addressBookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(leftDrawerMenu);
                // Address book, wallet, order history, saved cards and settings each open their
                // own screen for logged-in users and LoginScreen otherwise. The address book and
                // wallet screens receive the extra "screen" with the value "storelist".
                if (session.isLoggedInSession()) {
                    Intent intent = new Intent(LocationSearchScreen.this, AddressBookScreen.class);
                    intent.putExtra("screen", "storelist");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(LocationSearchScreen.this, LoginScreen.class);
                    startActivityForResult(intent, 11);
                }
            }
        });

        walletLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(leftDrawerMenu);
                if (session.isLoggedInSession()) {
                    Intent intent = new Intent(LocationSearchScreen.this, WalletScreen.class);
                    intent.putExtra("screen", "storelist");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(LocationSearchScreen.this, LoginScreen.class);
                    startActivityForResult(intent, 11);
                }
            }
        });

        orderHistoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(leftDrawerMenu);
                if (session.isLoggedInSession()) {
                    Intent intent = new Intent(LocationSearchScreen.this, OrderHistoryScreen.class);
                    // Order history receives a "backScreen" extra instead of "screen".
                    intent.putExtra("backScreen", "OrderHistoryScreen");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(LocationSearchScreen.this, LoginScreen.class);
                    startActivityForResult(intent, 11);
                }
            }
        });

        cartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(leftDrawerMenu);
                // The cart opens for any user. The address screen name "Grocery" is saved to the
                // session before the cart screen starts.
                Intent intent = new Intent(LocationSearchScreen.this, CartDetailScreen.class);
                session.saveAddressScreenName("Grocery");
                startActivity(intent);
            }
        });

        savedCardsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(leftDrawerMenu);
                if (session.isLoggedInSession()) {
                    Intent intent = new Intent(LocationSearchScreen.this, SavedCards.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(LocationSearchScreen.this, LoginScreen.class);
                    startActivityForResult(intent, 11);
                }
            }
        });

        settingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(leftDrawerMenu);
                if (session.isLoggedInSession()) {
                    Intent intent = new Intent(LocationSearchScreen.this, SettingScreens.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(LocationSearchScreen.this, LoginScreen.class);
                    startActivityForResult(intent, 11);
                }
            }
        });

        logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout goes through a confirmation dialog, and the session is cleared only when
                // OK is pressed.
                showAlertDialogLogout();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the login-state visibility on every resume, so a login completed in
        // LoginScreen or another screen shows up when the user comes back. The phone row text is
        // only set while logged in.
        Log.e("onResume", "called");
        if (session.isLoggedInSession()) {
            loginLayout.setVisibility(View.GONE);
            profileLayout.setVisibility(View.VISIBLE);
            numberLayout.setVisibility(View.VISIBLE);
            logoutLayout.setVisibility(View.VISIBLE);
            if (session.getCustomerPhone().isEmpty()) {
                phoneNumberTV.setText(session.getCustomerEmail());
            } else {
                phoneNumberTV.setText(session.getCustomerPhone());
            }
            locationTV.setText("Location");
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            profileLayout.setVisibility(View.GONE);
            numberLayout.setVisibility(View.GONE);
            logoutLayout.setVisibility(View.GONE);
        }

    }

    /***** Show Alert dialog for user Logout ******/
    private void showAlertDialogLogout() {
        // alertDialog is built once and shared with showExitAlertDialog. Because either method may
        // have used it last, the banner text and both button listeners are set again on every
        // call, which replaces the exit prompt's OK action with logout.
        if (alertDialog == null) {
            alertDialog = new Dialog(LocationSearchScreen.this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setContentView(R.layout.dialog_for_alert);
            alertDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            alertDialog.getWindow().setLayout(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }

        TextView bannerfirst = (TextView) alertDialog.findViewById(R.id.bannerfirst);
        Button cancelButton = (Button) alertDialog.findViewById(R.id.cancelButton);
        Button okButton = (Button) alertDialog.findViewById(R.id.okButton);
        bannerfirst.setText("Are you sure you want to logout SeldaNor App?");

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After logout the login state is read back from the session rather than assumed,
                // and the drawer rows are toggled the same way as in onResume.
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

    private void showAlert() {
        // Asks whether to change location while the cart has items. YES empties the cart table
        // through databaseManager.clearTable and resets the saved cart count to 0, and NO only
        // cancels. This local builder shadows the alertDialog field.
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setIcon(R.drawable.caution);
        alertDialog.setTitle("Note");
        alertDialog.setMessage("You have added some items in Cart, Do you want to go back and choose different location?");
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                databaseManager.clearTable();
                session.saveCardCount(0);

            }
        });
        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

            }
        });
        alertDialog.show();
    }

    /**
     * Lists areas for the chosen city with in-place search. visibleAreas is the visible subset, a
     * copy of the activity's areaArrayList. allAreas is the full copy taken
     * when the adapter was built.
     */
    private class AreaAdapter extends BaseAdapter {
        Activity activity;
        ArrayList<GetAreaNameList.Locations> visibleAreas;
        ArrayList<GetAreaNameList.Locations> allAreas;

        public AreaAdapter(Activity activity, ArrayList<GetAreaNameList.Locations> areas) {

            super();
            this.activity = activity;
            // Both lists are copies, so clearing visibleAreas in filter never touches
            // areaArrayList. A later replacement of areaArrayList does not reach this adapter
            // either.
            this.visibleAreas = new ArrayList<>(areas);
            this.allAreas = new ArrayList<>();
            this.allAreas.addAll(areas);
        }

        @Override
        public int getCount() {
            return visibleAreas.size();
        }

        @Override
        public Object getItem(int i) {
            return visibleAreas.get(i);
        }

        /**
         * Every row reports id 0, so rows are told apart only by position.
         */
        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Rows are recycled when convertView is given. Text, highlight and click listener are all
         * set again on each call, so a recycled row never keeps an old area.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = activity.getLayoutInflater();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.custom_spinner_textview, null);
            }

            TextView textView = (TextView) convertView.findViewById(R.id.textView);
            textView.setText(visibleAreas.get(position).location_name);
            // When a search is active, the first match is highlighted. With both sides lowercased
            // in Locale.US, "Rosewood" with mSearchText "wood" gives startPos 4 and endPos 8, so
            // characters 4 to 7 turn bold in colorPrimary. A startPos of -1 leaves the name as
            // plain text.
            if (!(mSearchText == null || mSearchText.isEmpty())) {
                int startPos = visibleAreas.get(position).location_name.toLowerCase(Locale.US).indexOf(mSearchText.toLowerCase(Locale.US));
                int endPos = startPos + mSearchText.length();
                if (startPos != -1) {
                    Spannable spannable = new SpannableString(visibleAreas.get(position).location_name);
                    // A ColorStateList with a single empty state set matches every state, so the
                    // highlight colour stays the same whether or not the row is pressed.
                    ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{activity.getResources().getColor(R.color.colorPrimary)});
                    TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null);
                    spannable.setSpan(highlightSpan, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(spannable);
                } else {
                    textView.setText(visibleAreas.get(position).location_name);
                }
            } else {
                textView.setText(visibleAreas.get(position).location_name);
            }


            // The listener captures this call's position and reads visibleAreas at that position.
            // A click stores the area id and name, shows the name in the area label and closes the
            // area dialog.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    responseAreaId = visibleAreas.get(position).locationId;
                    responseAreaName = visibleAreas.get(position).location_name;
                    areaNameTextView.setText(visibleAreas.get(position).location_name);
                    areaListDialog.dismiss();

                }
            });

            return convertView;
        }


        /**
         * Rebuilds visibleAreas from allAreas. Empty text restores every area; otherwise only
         * names containing the text are kept, so "ro" over [Rosewood, Hillcrest, Bromley] keeps
         * Rosewood and Bromley. A toast reports an empty result.
         */
        public void filter(String searchtext) {
            Log.e("searchtext", searchtext);
            // mSearchText is set before the rows are rebuilt, so getView highlights against the
            // same text the list was filtered by.
            mSearchText = searchtext;
            searchtext = searchtext.toLowerCase(Locale.getDefault());
            visibleAreas.clear();
            if (searchtext.length() == 0) {
                visibleAreas.addAll(allAreas);
            } else {
                Log.e("else part", "call");
                for (GetAreaNameList.Locations locations : allAreas) {
                    if (locations.location_name.toLowerCase(Locale.getDefault()).contains(searchtext)) {
                        visibleAreas.add(locations);
                    }
                }
                if (visibleAreas.size() == 0) {
                    toast("No Area found");
                }
            }

            // notifyDataSetChanged makes the ListView call getView again for the new contents of
            // visibleAreas.
            notifyDataSetChanged();
        }
    }

    /**
     * Same search-and-highlight scheme as AreaAdapter, applied to cities. visibleCities is a
     * copy of the activity's citiesArrayList, and allCities is the full copy.
     */
    private class CityAdapter extends BaseAdapter {
        Activity activity;
        ArrayList<GetCityList.Cities> visibleCities;
        ArrayList<GetCityList.Cities> allCities;

        public CityAdapter(Activity activity, ArrayList<GetCityList.Cities> cities) {

            super();
            this.activity = activity;
            // Copies, as in AreaAdapter, so filtering never changes citiesArrayList.
            this.visibleCities = new ArrayList<>(cities);
            this.allCities = new ArrayList<>();
            this.allCities.addAll(cities);
        }

        @Override
        public int getCount() {
            return visibleCities.size();
        }

        @Override
        public Object getItem(int i) {
            return visibleCities.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = activity.getLayoutInflater();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.custom_spinner_textview, null);
            }

            TextView textView = (TextView) convertView.findViewById(R.id.textView);
            textView.setText(visibleCities.get(position).city_name);
            // Same highlighting as the area rows. For example, "Springfield" with mSearchText
            // "field" gives startPos 6 and endPos 11, so "field" is shown bold in colorPrimary.
            if (!(mSearchText == null || mSearchText.isEmpty())) {
                int startPos = visibleCities.get(position).city_name.toLowerCase(Locale.US).indexOf(mSearchText.toLowerCase(Locale.US));
                int endPos = startPos + mSearchText.length();
                if (startPos != -1) {
                    Spannable spannable = new SpannableString(visibleCities.get(position).city_name);
                    ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{activity.getResources().getColor(R.color.colorPrimary)});
                    TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null);
                    spannable.setSpan(highlightSpan, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(spannable);
                } else {
                    textView.setText(visibleCities.get(position).city_name);
                }
            } else {
                textView.setText(visibleCities.get(position).city_name);
            }


            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click stores the chosen city's id and name, shows the name in the city
                    // label and then clears the area selection.
                    responseCityId = visibleCities.get(position).cityId;
                    responseCityName = visibleCities.get(position).city_name;
                    cityNameTextView.setText(visibleCities.get(position).city_name);
                    // The previous city's area does not belong to this one.
                    responseAreaId = null;
                    responseAreaName = null;
                    // Putting back the area prompt also lets the user see that an area has to be
                    // picked again.
                    areaNameTextView.setText("Select Area/Zipcode");
                    cityListDialog.dismiss();
                    // getAreaList runs only after responseCityId has been set, because it sends
                    // that id as city_id.
                    getAreaList();
                }
            });

            return convertView;
        }


        /**
         * Filtering clears and refills the adapter's own copy. The unfiltered cities are kept in
         * allCities.
         */
        public void filter(String searchtext) {
            Log.e("searchtext", searchtext);
            // mSearchText is shared with AreaAdapter, so the last filter call on either adapter
            // sets the text that both adapters highlight against.
            mSearchText = searchtext;
            searchtext = searchtext.toLowerCase(Locale.getDefault());
            visibleCities.clear();
            if (searchtext.length() == 0) {
                visibleCities.addAll(allCities);
            } else {
                Log.e("else part", "call");
                // A contains test in the default locale. For example, "an" over [Milan, Rome,
                // Antwerp] keeps Milan and Antwerp.
                for (GetCityList.Cities cities : allCities) {
                    if (cities.city_name.toLowerCase(Locale.getDefault()).contains(searchtext)) {
                        visibleCities.add(cities);
                    }
                }
                if (visibleCities.size() == 0) {
                    toast("No Cities found");
                }
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Empties areaArrayList, shows progress and sends the "HomePageLocation" action with city_id;
     * the response arrives in onSuccess under REQ_AREALIST. Without a connection, only the
     * no-internet dialog is shown and the list keeps its previous areas.
     */
    private void getAreaList() {
        if (isConnectingToInternet()) {
            areaArrayList.clear();
            showProgressDialog();
            Map<String, String> param = new HashMap<String, String>();
            param.put("action", "HomePageLocation");
            param.put("city_id", responseCityId);
            serverRequest.createRequest(LocationSearchScreen.this, param, RequestID.REQ_AREALIST);
        } else {
            noInternetAlertDialog();
        }

    }

    /****** Get city list from Server *******/
    private void getCityList() {
        // Same pattern for cities: the list is emptied and the "HomePage" action is sent with no
        // other parameter, and the response comes back under REQ_CITYLIST.
        if (isConnectingToInternet()) {
            citiesArrayList.clear();
            showProgressDialog();
            Map<String, String> param = new HashMap<String, String>();
            param.put("action", "HomePage");
            serverRequest.createRequest(LocationSearchScreen.this, param, RequestID.REQ_CITYLIST);
        } else {
            noInternetAlertDialog();
        }
    }


    @Override
    public void onSuccess(Object result, RequestID requestID) {
        // Each case hides the progress dialog and swaps in the parsed list object, replacing the
        // field instead of filling it. Adapters already built keep their own copies, so only
        // dialogs opened afterwards show the new rows.
        switch (requestID) {
            case REQ_CITYLIST: {
                hideProgressDialog();
                GetCityList getCityList = (GetCityList) result;
                citiesArrayList = getCityList.cities;
            }
            break;
            case REQ_AREALIST: {
                hideProgressDialog();
                GetAreaNameList getAreaNameList = (GetAreaNameList) result;
                areaArrayList = getAreaNameList.locations;

            }
            break;
        }

    }

    @Override
    public void onFailure(String error, RequestID requestID) {
        // Any failed request hides the progress dialog and shows the error text as a toast. The
        // list that was emptied before the request stays empty until a later request succeeds.
        hideProgressDialog();
        toast(error);
    }

    @Override
    public void onBackPressed() {
        // Back never leaves the screen directly. It opens the exit prompt, whose OK button calls
        // finish().
        showExitAlertDialog();
    }

    private void showExitAlertDialog() {
        // Shares alertDialog with the logout prompt, so the banner text and both listeners are
        // bound again on each call. Here OK dismisses the dialog and finishes the activity.
        if (alertDialog == null) {
            alertDialog = new Dialog(this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setContentView(R.layout.dialog_for_alert);
            alertDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            alertDialog.getWindow().setLayout(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }

        TextView bannerfirst = (TextView) alertDialog.findViewById(R.id.bannerfirst);
        Button cancelButton = (Button) alertDialog.findViewById(R.id.cancelButton);
        Button okButton = (Button) alertDialog.findViewById(R.id.okButton);
        bannerfirst.setText("Are you sure want to exit SeldaNor app?");

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                finish();
            }
        });
        alertDialog.setCancelable(true);
        alertDialog.show();
    }
}
