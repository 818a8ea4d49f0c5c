/*
 * Shows one store's products for a single category as swipeable tabs, or shows the store's deals
 * as a single list. From either view, single-price items go straight into the local cart database,
 * and other items open MultipleAddToCartScreen. onCreate picks the mode from the "screenName"
 * intent extra and sends at most one request. onSuccess then fills static lists: Swipetab turns
 * these into SwipeList fragments, each backed by a SwipeListAdapter, or CustomDealProduct shows
 * the deals. Typing in the search box flattens the loaded category products into ConvertedList
 * rows that ProductAdapter shows. Each of the three adapters writes cart rows through the shared
 * static DatabaseManager and then calls getCountValue to refresh the cart bar, which onResume also
 * does.
 */
package com.seldanor.customer.grocerylist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldanor.customer.R;
import com.seldanor.customer.base.BaseActivity;
import com.seldanor.customer.base.Session;
import com.seldanor.customer.database.DatabaseManager;
import com.seldanor.customer.groceryorders.CartDetailScreen;
import com.seldanor.customer.model.CartDetails;
import com.seldanor.customer.model.ConvertedList;
import com.seldanor.customer.model.Deals;
import com.seldanor.customer.model.GroceryAddToCart;
import com.seldanor.customer.service.RequestID;
import com.seldanor.customer.service.ServerListener;
import com.seldanor.customer.service.ServerRequest;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.TabPageIndicator;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The activity is also the ServerListener for both requests it sends. Each reply comes back
 * through onSuccess or onFailure together with the RequestID that tells the two apart.
 */
public class SingleAddToCartScreen extends BaseActivity implements ServerListener {
    /**
     * This field is static so the static nested SwipeListAdapter and SwipeList can reach it.
     * onCreate reassigns it, so it holds whatever the newest instance of this screen fetched.
     */
    static Session session;
    ServerRequest serverRequest;
    TextView actionBarTitle;

    /**
     * These three are static so getCountValue, which adapters call with no reference to the
     * activity, can reach the database and the cart bar. They point at the views of the screen
     * created most recently.
     */
    static DatabaseManager databaseManager;
    static RelativeLayout addItemsButton;
    static TextView getCountTextview;
    ImageView backArrowImageView;
    TextView displayDeliveryFee;
    EditText searchEditText;
    ImageView searchLensIcon;
    TextView changeStore;
    LinearLayout productLayout;

    ListView dealsList;
    CustomDealProduct customDealProduct;
    ListView convertedListView;
    ProductAdapter productAdapter;

    /**
     * Holds the tab titles, one per category entry in the response. Swipetab uses its size as the
     * page count and its entries as titles, so it must stay index-aligned with displaySubCateList.
     */
    ArrayList<String> displayMainCatName = new ArrayList<>();
    /**
     * Working slot for the product list of the category entry that onSuccess is currently reading.
     */
    private static List<GroceryAddToCart.Product> displaySubCate = new ArrayList<>();
    /**
     * Holds one product list per tab, in the same order as displayMainCatName; Swipetab.getItem
     * hands entry n to page n.
     */
    private static List<List<GroceryAddToCart.Product>> displaySubCateList = new ArrayList<>();
    /**
     * Each SwipeList.onCreateView overwrites this with that page's products. Each SwipeListAdapter
     * keeps its own reference, so this static copy only follows the page created last.
     */
    private static List<GroceryAddToCart.Product> menuitems = new ArrayList<>();
    /**
     * Deal rows from the latest deals response; CustomDealProduct is built over this same list.
     */
    private static List<Deals.Products> dealsProducts = new ArrayList<>();


    TabPageIndicator indicator;


    FragmentPagerAdapter adapter;
    ViewPager pager;
    /**
     * True while the search box is hidden; each tap on the lens icon flips it.
     */
    boolean lensOpen = true;
    /**
     * Maps a category id to its name, filled from category responses. Adapters look it up with a
     * product's sub_category_id to label cart rows and intent extras. Entries are added and never
     * removed, so ids from earlier responses still resolve.
     */
    private static HashMap<String, String> getSubCategoryNameById = new HashMap<>();
    /**
     * Only a category response sets this, so it is null before one arrives; the search handler's
     * catch absorbs the resulting exception.
     */
    List<GroceryAddToCart.Products_detail> productsDetails;
    List<Deals.Products> dealProduct;

    /**
     * Binds the views and wires the listeners, then sends at most one request, chosen by the
     * screenName extra. The pager adapter is attached with whatever displayMainCatName holds,
     * which is empty on a new instance, so the pager starts with zero pages until onSuccess
     * refreshes it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_to_cart_screen);
        hideActionBar();

        // The session and databaseManager fields are static and are reassigned on each creation,
        // so the nested adapters read the instances of the newest screen.
        session = Session.getInstance(this);
        serverRequest = ServerRequest.getInstance(this);

        databaseManager = DatabaseManager.getInstance(this);
        actionBarTitle = (TextView) findViewById(R.id.actionBarTitle);
        addItemsButton = (RelativeLayout) findViewById(R.id.addItemsButton);
        displayDeliveryFee = (TextView) findViewById(R.id.display_delivery_fee);
        getCountTextview = (TextView) findViewById(R.id.getCountTextview);
        backArrowImageView = (ImageView) findViewById(R.id.backArrowImageView);
        searchLensIcon = (ImageView) findViewById(R.id.searchLensIcon);
        searchEditText = (EditText) findViewById(R.id.searchEditText);
        changeStore = (TextView) findViewById(R.id.changeStore);
        productLayout = (LinearLayout) findViewById(R.id.productLayout);
        dealsList = (ListView) findViewById(R.id.dealsList);
        convertedListView = (ListView) findViewById(R.id.convertedListView);



        // This link is shown only in deals mode; it opens the store list so another store can be
        // picked.
        changeStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SingleAddToCartScreen.this, StoreListScreen.class);
                startActivity(intent);
            }
        });
        // Toggles the search box. Opening shows it and swaps the icon for a close icon. Closing
        // hides it and clears the text, which fires onTextChanged with an empty filter and brings
        // back the category pager.
        searchLensIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lensOpen) {
                    searchEditText.setVisibility(View.VISIBLE);
                    searchLensIcon.setImageDrawable(getResources().getDrawable(R.drawable.close_icon));
                    lensOpen = false;

                } else {
                    searchEditText.setVisibility(View.GONE);
                    searchLensIcon.setImageDrawable(getResources().getDrawable(R.drawable.searchlenss_icon));
                    searchEditText.setText("");
                    lensOpen = true;
                }
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // The filter is trimmed and lowercased with the default locale, and product
                    // names are lowercased the same way, so matching is a case-insensitive
                    // substring test. For example, typing " Milk" gives "milk", which matches a
                    // product named "Low Fat Milk".
                    String filter_text = searchEditText.getText().toString().trim().toLowerCase(Locale.getDefault());
                    // Any non-empty filter hides both the pager area and the deal list and shows
                    // only the flat search results.
                    if (filter_text.length() > 0) {
                        productLayout.setVisibility(View.GONE);
                        dealsList.setVisibility(View.GONE);
                        convertedListView.setVisibility(View.VISIBLE);
                        ArrayList<ConvertedList> products = new ArrayList<>();
                        // Searches every category entry of the last category response. Before that
                        // response arrives productsDetails is null, so the NullPointerException
                        // goes to the catch below and the visibility changes made above stay in
                        // place.
                        for (int i = 0; i < productsDetails.size(); i++) {
                            for (GroceryAddToCart.Product product : productsDetails.get(i).sub_category.Product) {
                                if (product.product_name.toLowerCase(Locale.getDefault()).contains(filter_text))
                                {
                                    // Each match is copied field by field into a ConvertedList,
                                    // the row type ProductAdapter reads through getters.
                                    ConvertedList convertedList = new ConvertedList();
                                    convertedList.setProduct_id(product.product_id);
                                    convertedList.setStore_id(product.store_id);
                                    convertedList.setProduct_name(product.product_name);
                                    convertedList.setSub_name(product.sub_name);
                                    convertedList.setCategory_id(product.category_id);
                                    convertedList.setSub_category_id(product.sub_category_id);
                                    convertedList.setProduct_description(product.product_description);
                                    convertedList.setPrice_option(product.price_option);
                                    convertedList.setOrginal_price(product.orginal_price);
                                    convertedList.setCompare_price(product.compare_price);
                                    convertedList.setQuantity(product.quantity);
                                    convertedList.setDealName(product.dealName);
                                    convertedList.setProduct_path(product.product_path);
                                    convertedList.setProduct_image(product.product_image);
                                    products.add(convertedList);

                                }
                            }

                        }
                        // A new adapter is built for every text change, so the list holds only the
                        // matches for the current filter and nothing carries over from an earlier
                        // one.
                        productAdapter = new ProductAdapter(SingleAddToCartScreen.this, products);
                        convertedListView.setAdapter(productAdapter);
                        productAdapter.notifyDataSetChanged();

                    } else {
                        // An empty filter returns to the category pager. The deal list stays
                        // hidden because the lens icon, and with it the search, is visible only in
                        // category mode.
                        productLayout.setVisibility(View.VISIBLE);
                        dealsList.setVisibility(View.GONE);
                        convertedListView.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    // Any exception while filtering is only printed, which leaves the three views
                    // in whatever state the try had reached.
                    e.printStackTrace();

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The back arrow and the title both just finish this screen, returning to whatever started
        // it.
        backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title shows the main category name that the session returns, the same name later
        // stored on each cart row.
        actionBarTitle.setText(session.getMainCategoryName());
        actionBarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The launching intent must carry screenName; without it getStringExtra returns null and
        // the next line throws. Only "deals", in any letter case, selects deals mode; every other
        // value loads the category.
        String screen = getIntent().getStringExtra("screenName");
        if (screen.equalsIgnoreCase("deals")) {

            // Search is hidden in deals mode because the filter reads only category products,
            // which deals mode never loads.
            searchLensIcon.setVisibility(View.GONE);
            changeStore.setVisibility(View.VISIBLE);
            // In both modes the progress dialog is shown just before the request and is hidden
            // again by onSuccess or onFailure; without a connection, only the no-internet dialog
            // appears.
            if (isConnectingToInternet()) {
                // The DealProducts request needs only the store id, and its reply arrives tagged
                // REQ_TO_GET_DEAL.
                Map<String, String> params = new HashMap<>();
                params.put("action", "DealProducts");
                params.put("storeId", session.getStoreId());
                showProgressDialog();
                serverRequest.createRequest(SingleAddToCartScreen.this, params, RequestID.REQ_TO_GET_DEAL);
            } else {
                noInternetAlertDialog();
            }
        } else {
            searchLensIcon.setVisibility(View.VISIBLE);
            changeStore.setVisibility(View.GONE);

            if (isConnectingToInternet()) {
                // The FilterByCategory request needs both the store id and the main category id,
                // and its reply arrives tagged REQ_ADD_TO_CART, from which the tabs are built.
                Map<String, String> params = new HashMap<>();
                params.put("action", "FilterByCategory");
                params.put("storeId", session.getStoreId());
                params.put("categoryId", session.getMainCategoryId());
                showProgressDialog();
                serverRequest.createRequest(this, params, RequestID.REQ_ADD_TO_CART);
            } else {
                noInternetAlertDialog();
            }
        }


        // The setText at the end of onCreate replaces this text, so this version is not what stays
        // on screen.
        displayDeliveryFee.setText(Html.fromHtml("<font color='#56989898'>Opening Hrs: </font> " + session.getStartTime() + " to " + session.getEndTime() + " <font color='#56989898'> | MinOrder : INR</font>" + session.getMinmumOrder() + " and above"));


        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        pager = (ViewPager) findViewById(R.id.pager);

        // The adapter has to be on the pager before indicator.setViewPager, because the indicator
        // takes its tab titles from the pager's adapter.
        adapter = new Swipetab(getSupportFragmentManager());
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);

        // Opens the cart only when the local cart table holds at least one row; with zero rows a
        // toast asks the user to add a product first.
        addItemsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The count comes straight from the database at click time, so items added in
                // other screens are included.
                int cartCount = databaseManager.getCount();

                if (cartCount == 0) {
                    Toast.makeText(SingleAddToCartScreen.this, "Please add some product", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(SingleAddToCartScreen.this, CartDetailScreen.class);
                    session.saveAddressScreenName("");
                    startActivity(intent);
                }
            }
        });

        // This is the footer text that stays: the opening hours from the session, then the minimum
        // order preceded by the currency_symbol string resource and a space.
        displayDeliveryFee.setText(Html.fromHtml("<font color='#56989898'>Opening Hrs:</font> " + session.getStartTime() + " to " + session.getEndTime() + " <font color='#56989898'> | MinOrder : </font>" + getResources().getString(R.string.currency_symbol) + " " + session.getMinmumOrder() + " and above"));

    }

    /**
     * Handles both request types: it hides the progress dialog, fills the data for the matching
     * mode, and then asks both the pager and the indicator to refresh whichever type arrived.
     */
    @Override
    public void onSuccess(Object result, RequestID requestId) {
        hideProgressDialog();
        // These static lists are shared with the tab adapter and fragments. Fresh lists replace
        // them before each response is rebuilt, so pages from an earlier response never mix with
        // the new one, and the lists that live pages still show are left intact.
        displaySubCateList = new ArrayList<>();
        displaySubCate = new ArrayList<>();
        menuitems = new ArrayList<>();


        switch (requestId) {
            // A deals reply swaps the product area for the single deal list. The pager stays bound
            // to its adapter but is hidden together with productLayout.
            case REQ_TO_GET_DEAL: {

                productLayout.setVisibility(View.GONE);
                dealsList.setVisibility(View.VISIBLE);
                hideProgressDialog();
                Deals deals = (Deals) result;
                // The response list is kept in the static field, and CustomDealProduct reads that
                // same list object.
                dealsProducts = deals.products;
                customDealProduct = new CustomDealProduct(this, dealsProducts);
                dealsList.setAdapter(customDealProduct);
                break;
            }

            // A category reply shows the tab area and builds one tab for each products_detail
            // entry.
            case REQ_ADD_TO_CART: {
                productLayout.setVisibility(View.VISIBLE);
                dealsList.setVisibility(View.GONE);
                hideProgressDialog();
                final GroceryAddToCart groceryAddToCart = (GroceryAddToCart) result;
                // Kept so the search handler can filter across every one of these entries later.
                productsDetails = groceryAddToCart.products_detail;
                try {
                    // Each entry adds its title and its product list at the same index, which
                    // keeps page n's title and products paired in Swipetab. A null entry or null
                    // sub_category throws before that entry adds anything, so the entries read so
                    // far stay aligned and the rest are dropped. A null products_detail list adds
                    // no tabs at all.
                    for (GroceryAddToCart.Products_detail groceryData : productsDetails) {
                        displayMainCatName.add(groceryData.sub_category.category_name);
                        displaySubCate = groceryData.sub_category.Product;
                        displaySubCateList.add(displaySubCate);
                        // The key is the category's own id, while product rows later look it up
                        // with their sub_category_id.
                        getSubCategoryNameById.put(groceryData.sub_category.category_id, groceryData.sub_category.category_name);
                    }
                } catch (NullPointerException e) {
                    Log.e("error", "error");
                }
                break;
            }
        }
        // FragmentPagerAdapter reuses any fragment it has already created for a position, so after
        // this refresh only positions that have no fragment yet get a new SwipeList from getItem.
        adapter.notifyDataSetChanged();
        indicator.notifyDataSetChanged();
        // Keeps every tab's fragment alive, so switching tabs does not rebuild the lists.
        // ViewPager raises any limit below 1, such as the 0 that comes with no tabs, to 1.
        pager.setOffscreenPageLimit(displayMainCatName.size());
    }


    /**
     * Any failed request hides the dialog and shows the error string as a toast; the screen keeps
     * whatever lists it already had.
     */
    @Override
    public void onFailure(String error, RequestID requestId) {
        hideProgressDialog();
        toast(error);
    }

    /**
     * Static so adapters can refresh the cart bar right after inserting; it reads the row count
     * and total from the shared database. Zero rows hide the bar. Otherwise the bar shows the
     * count, e.g. "2 Item  |  ", followed by the currency sign and whatever getTotalSubCountValue
     * returns.
     */
    public static void getCountValue() {
        if (databaseManager.getCount() == 0) {
            addItemsButton.setVisibility(View.GONE);

        } else {
            addItemsButton.setVisibility(View.VISIBLE);
            getCountTextview.setText(databaseManager.getCount() + " Item  |  \u09f3 " + databaseManager.getTotalSubCountValue());
        }
    }

    /**
     * Refreshes the cart bar every time this screen returns to the foreground, so rows added or
     * removed in the cart or product screens show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getCountValue();
    }

    /**
     * List adapter for one category tab. Because it is static, it reaches the session, the
     * database and the name map only through the outer class's static fields.
     */
    private static class SwipeListAdapter extends BaseAdapter {
        FragmentActivity activity;
        List<GroceryAddToCart.Product> menuitems;
        /**
         * The order date in yyyy-MM-dd form, taken once when the adapter is built and stamped on
         * every cart row this adapter inserts.
         */
        String currentDate;
        Calendar calender;
        /**
         * Holds the holder bound by the most recent getView call; the click listeners created in
         * getView read this field at the moment of the click, not at bind time.
         */
        ViewHolder viewHolder;

        public SwipeListAdapter(FragmentActivity activity, List<GroceryAddToCart.Product> menuitems) {
            this.activity = activity;
            this.menuitems = menuitems;

            calender = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            currentDate = sdf.format(calender.getTime());

        }

        /**
         * The row count is exactly the size of the product list that SwipeList passed in for this
         * tab.
         */
        @Override
        public int getCount() {
            return menuitems.size();
        }

        @Override
        public Object getItem(int i) {
            return menuitems.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Each row's id is simply its position.
            return i;
        }


        /**
         * Caches a row's child views in the view's tag, so a recycled row can skip the
         * findViewById lookups.
         */
        private static class ViewHolder {

            TextView categoryTVDetails,
                    productSize,
                    productOriginalPrice,
                    productComparePrice,
                    menuQtyEditText,
                    addButton;

            ImageView categoryImageView,
                    addToCartImage;
            Button minusButton,
                    plusButton;
            RelativeLayout plusMinusButton;
            RelativeLayout contentLayout;
        }

        /**
         * Binds one product row: the image, name, size, both prices with the strike-through, and
         * button visibility. It then attaches click handlers that either open the product screen
         * or insert one unit into the cart.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            // A fresh holder is created on every call but is replaced by the tagged one when the
            // row is recycled. cartItems is new for each bind: the image and order type are filled
            // here, and the rest on click.
            viewHolder = new ViewHolder();
            final CartDetails cartItems = new CartDetails();
            // custom_add_to_cart_list must contain every id looked up below, each with a
            // compatible view type, or the casts fail when a row is first inflated.
            if (view == null) {
                view = activity.getLayoutInflater().inflate(R.layout.custom_add_to_cart_list, null);
                viewHolder.contentLayout = (RelativeLayout) view.findViewById(R.id.contentLayout);
                viewHolder.categoryTVDetails = (TextView) view.findViewById(R.id.categoryTVDetails);
                viewHolder.categoryImageView = (ImageView) view.findViewById(R.id.categoryImageView);
                viewHolder.productSize = (TextView) view.findViewById(R.id.productDesc);
                viewHolder.productOriginalPrice = (TextView) view.findViewById(R.id.productOriginalPrice);
                viewHolder.productComparePrice = (TextView) view.findViewById(R.id.productComparePrice);
                viewHolder.menuQtyEditText = (TextView) view.findViewById(R.id.menuQtyEditTextDry);
                viewHolder.addButton = (TextView) view.findViewById(R.id.addButton);
                viewHolder.addToCartImage = (ImageView) view.findViewById(R.id.addToCartImage);
                viewHolder.minusButton = (Button) view.findViewById(R.id.minusButton);
                viewHolder.plusButton = (Button) view.findViewById(R.id.plusButton);
                viewHolder.plusMinusButton = (RelativeLayout) view.findViewById(R.id.plusMinusButton);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }


            // An empty product_path shows the bundled placeholder and records an empty image for
            // the cart row. Otherwise Picasso loads the path into the image view, and the same
            // path goes onto the cart row.
            if (menuitems.get(i).product_path.isEmpty()) {
                viewHolder.categoryImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.category_image));
                cartItems.setMenuImage("");
            } else {
                Picasso.with(activity).load(menuitems.get(i).product_path).into(viewHolder.categoryImageView);
                cartItems.setMenuImage(menuitems.get(i).product_path);
            }


            viewHolder.categoryTVDetails.setText(menuitems.get(i).product_name);
            viewHolder.productSize.setText(menuitems.get(i).sub_name);
            // Both prices are shown exactly as received, preceded by the currency_symbol resource
            // and a space; no rounding or parsing happens for display.
            viewHolder.productOriginalPrice.setText(activity.getResources().getString(R.string.currency_symbol) + " " + menuitems.get(i).orginal_price);
            viewHolder.productComparePrice.setText(activity.getResources().getString(R.string.currency_symbol) + " " + menuitems.get(i).compare_price);

            // A positive compare_price marks a discount, so the original price is struck through;
            // otherwise the strike a recycled row may carry is cleared. compare_price must parse
            // as a number, or getView throws.
            if (Double.parseDouble(menuitems.get(i).compare_price) > 0) {
                viewHolder.productOriginalPrice.setPaintFlags(viewHolder.productOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            } else {
                viewHolder.productOriginalPrice.setPaintFlags(viewHolder.productOriginalPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // Every branch hides both the add button and the cart image. The out-of-stock branch,
            // a single price with quantity exactly "0", also sets the button's text and its red
            // colour.
            if (menuitems.get(i).price_option.equalsIgnoreCase("single")) {
                if (menuitems.get(i).quantity.equalsIgnoreCase("0")) {
                    viewHolder.addButton.setVisibility(View.GONE);
                    viewHolder.addToCartImage.setVisibility(View.GONE);
                    viewHolder.addButton.setText("Out of stock");
                    viewHolder.addButton.setTextColor(activity.getResources().getColor(R.color.red));
                } else {
                    viewHolder.addButton.setVisibility(View.GONE);
                    viewHolder.addToCartImage.setVisibility(View.GONE);
                }
            } else {
                viewHolder.addButton.setVisibility(View.GONE);
                viewHolder.addToCartImage.setVisibility(View.GONE);
            }


            // The order type is fixed from the session at bind time: a delivery option of "yes",
            // in any case, gives "delivery", and any other value gives "collection".
            if (session.getDeliveryOption().equalsIgnoreCase("yes")) {
                cartItems.setOrderType("delivery");
            } else {
                cartItems.setOrderType("collection");
            }

            // Tapping the row opens MultipleAddToCartScreen with SIZE taken from price_option,
            // Deal set to "NO" and an empty MenuName. The product's original price is saved in the
            // session just before the screen starts.
            viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, MultipleAddToCartScreen.class);
                    if (menuitems.get(i).price_option.equalsIgnoreCase("single")) {
                        intent.putExtra("SIZE", "single");
                        intent.putExtra("Deal", "NO");
                        intent.putExtra("MenuName", "");
                    } else {
                        intent.putExtra("SIZE", "multiple");
                        intent.putExtra("Deal", "NO");
                        intent.putExtra("MenuName", "");
                    }
                    intent.putExtra("subCategoryID", menuitems.get(i).sub_category_id);
                    intent.putExtra("subCategoryName", getSubCategoryNameById.get(menuitems.get(i).sub_category_id));
                    intent.putExtra("productID", menuitems.get(i).product_id);
                    intent.putExtra("productName", menuitems.get(i).product_name);
                    intent.putExtra("productDescription", menuitems.get(i).product_description);
                    intent.putExtra("productImage", menuitems.get(i).product_path);
                    session.saveCategoryProductPrice(menuitems.get(i).orginal_price);
                    activity.startActivity(intent);
                }
            });
            // Quick add: the quantity field holds the stock count and must parse as an integer,
            // and so must the quantity string the database returns for this product id, or the
            // click throws.
            viewHolder.addToCartImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Integer checkQuantity = Integer.valueOf(menuitems.get(i).quantity);
                    String menuIdcheck = menuitems.get(i).product_id;
                    final Integer dbQuanity = Integer.valueOf(databaseManager.getQuantity(menuIdcheck));
                    // Single-price products are inserted right here; any other price option goes
                    // to the product screen in the else branch instead.
                    if (menuitems.get(i).price_option.equalsIgnoreCase("single")) {
                        // A stock of 0 means out of stock. Otherwise the insert goes ahead only
                        // while the database's quantity for this product is below the stock count;
                        // for example, a stock of 5 with a reported 5 shows the toast in the else
                        // branch instead.
                        if (checkQuantity == 0) {
                            Toast.makeText(activity, "This product is out of stock", Toast.LENGTH_SHORT).show();
                        } else {
                            if (dbQuanity < checkQuantity) {
                                // Hides the quick-add image and the plus/minus block of whichever
                                // holder the viewHolder field points to at click time.
                                viewHolder.addToCartImage.setVisibility(View.GONE);
                                viewHolder.plusMinusButton.setVisibility(View.GONE);

                                double productPrice;
                                double totalPrice;


                                // The unit price is compare_price when it is positive, otherwise
                                // orginal_price. The quantity is always 1, so the total equals the
                                // unit price; for example, a compare price of 80 against an
                                // original of 100 gives 80 for both.
                                if (Double.parseDouble(menuitems.get(i).compare_price) > 0) {
                                    productPrice = Double.parseDouble(menuitems.get(i).compare_price);
                                    totalPrice = Double.parseDouble(menuitems.get(i).compare_price) * Double.parseDouble("1");

                                } else {
                                    productPrice = Double.parseDouble(menuitems.get(i).orginal_price);
                                    totalPrice = Double.parseDouble(menuitems.get(i).orginal_price) * Double.parseDouble("1");
                                }

                                cartItems.setResId(session.getStoreId());
                                cartItems.setResName(session.getStoreName());
                                cartItems.setMainCatId(menuIdcheck);
                                cartItems.setMainCatName(session.getMainCategoryName());
                                cartItems.setSubCatId(menuitems.get(i).sub_category_id);
                                cartItems.setSubCatName(getSubCategoryNameById.get(menuitems.get(i).sub_category_id));
                                cartItems.setMenuId(menuitems.get(i).product_id);
                                cartItems.setMenuName(menuitems.get(i).product_name);
                                cartItems.setMenuType("single");
                                cartItems.setMenuSize(menuitems.get(i).sub_name);
                                // The format "%2f" means a minimum width of 2 with Java's default
                                // six decimals, so a price of 80.0 is stored as "80.000000".
                                cartItems.setMenuPrice(String.format("%2f", productPrice));
                                // MenuQuantity records the stock count, while Quantity records the
                                // single unit being added.
                                cartItems.setMenuQuantity(String.valueOf(checkQuantity));
                                cartItems.setQuantity("1");
                                cartItems.setTotalPrice(String.format("%2f", totalPrice));
                                cartItems.setInstruction(menuitems.get(i).product_description);

                                cartItems.setCollectionOption(session.getPickupOption());
                                cartItems.setDeliveryOption(session.getDeliveryOption());

                                // The order totals, voucher, tax and offer amounts all start at
                                // fixed strings; only the minimum order, tax rate and offer values
                                // are read from the session.
                                cartItems.setOrdergrandtotal("0.00");
                                cartItems.setOrdersubtotal("0.00");
                                cartItems.setMinOrder(session.getMinmumOrder());
                                cartItems.setOrderDate(currentDate);
                                cartItems.setOrderTime("Select Time");

                                cartItems.setVoucherType("no");
                                cartItems.setVoucgerPrice("0");

                                cartItems.setTaxType("no");
                                cartItems.setTaxPercentage(session.getTaxPercentage());
                                cartItems.setTaxTotal("0");

                                cartItems.setOfferPercentage(session.getOfferPercentage());
                                cartItems.setOfferPrice(session.getOfferPrice());
                                cartItems.setOfferTotal("0");

                                cartItems.setVouchercode("0");
                                cartItems.setVoucheramt("0.00");
                                cartItems.setDeliverycharge("0");

                                // The database is opened just for this insert and closed right
                                // after it.
                                databaseManager.openDatabase();
                                databaseManager.insert(cartItems);
                                databaseManager.closeDatabase();

                                Toast.makeText(activity, "Menu Added successfully", Toast.LENGTH_SHORT).show();
                                // Redraws the cart bar through the outer class's static views, so
                                // the new count and total show without leaving the tab.
                                SingleAddToCartScreen.getCountValue();
                            } else {
                                // Shown when the database quantity has already reached the stock
                                // count; the message names the stock count.
                                Toast.makeText(activity, "Minimum Quantity to Add " + checkQuantity, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // Products that are not single-price open MultipleAddToCartScreen to
                        // choose an option, without the SIZE, Deal and MenuName extras that a row
                        // tap sends.
                        Intent intent = new Intent(activity, MultipleAddToCartScreen.class);
                        intent.putExtra("subCategoryID", menuitems.get(i).sub_category_id);
                        intent.putExtra("subCategoryName", getSubCategoryNameById.get(menuitems.get(i).sub_category_id));
                        intent.putExtra("productID", menuitems.get(i).product_id);
                        intent.putExtra("productName", menuitems.get(i).product_name);
                        intent.putExtra("productDescription", menuitems.get(i).product_description);
                        intent.putExtra("productImage", menuitems.get(i).product_path);
                        session.saveCategoryProductPrice(menuitems.get(i).orginal_price);
                        activity.startActivity(intent);

                    }

                }
            });

            return view;
        }

        /**
         * Shows the message as the title of a dialog with a single OK button that cancels it.
         */
        private void showAlertplus(String message) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setTitle(message);
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alertDialog.show();

        }

        /**
         * Builds the same one-button dialog as showAlertplus, with the message as its title.
         */
        private void showAlert(String message) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setTitle(message);
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alertDialog.show();

        }

    }

    /**
     * One tab page. It is public, static and keeps the default constructor, which lets the
     * framework re-create it. Its products come only from the "Menuitems" argument that
     * Swipetab.getItem sets.
     */
    public static class SwipeList extends Fragment {

        SwipeListAdapter swipeListAdapter;
        Bundle bundle = new Bundle();

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View rootview = inflater.inflate(R.layout.add_to_cart_list_view, container, false);
            ListView listview = (ListView) rootview.findViewById(R.id.addToCartListview);
            // getArguments must return the bundle that Swipetab.getItem set; a fragment created
            // without that bundle throws on the next line.
            bundle = this.getArguments();
            // Writes the page's products into the outer static menuitems and hands that same list
            // to this page's adapter.
            menuitems = (List<GroceryAddToCart.Product>) bundle.getSerializable("Menuitems");
            swipeListAdapter = new SwipeListAdapter(getActivity(), menuitems);
            listview.setAdapter(swipeListAdapter);


            return rootview;
        }

    }

    /**
     * Pager adapter over the two index-aligned lists: displayMainCatName supplies the page count
     * and titles, and displaySubCateList supplies each page's products.
     */
    private class Swipetab extends FragmentPagerAdapter {
        public Swipetab(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        /**
         * Called only when the FragmentManager holds no fragment for that position yet. The
         * product list is passed as a Serializable argument, so its runtime class must implement
         * Serializable, or the cast throws.
         */
        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;
            fragment = new SwipeList();
            try {
                Bundle bundle = new Bundle();
                bundle.putSerializable("Menuitems", (Serializable) displaySubCateList.get(position));
                fragment.setArguments(bundle);

            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }

            return fragment;
        }

        /**
         * Returns the title at the same index as the page's products, so both lists must grow
         * together.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return displayMainCatName.get(position);
        }

        @Override
        public int getCount() {
            return displayMainCatName.size();
        }

    }

    /**
     * Adapter for the deals list. Unlike the two product adapters, it inflates a new row on every
     * call and keeps no view holder, so each row starts from the layout's defaults.
     */
    private class CustomDealProduct extends BaseAdapter {
        List<Deals.Products> dealsProducts;
        SingleAddToCartScreen activity;
        Calendar calender;
        String currentDate;

        public CustomDealProduct(SingleAddToCartScreen activity, List<Deals.Products> dealsProducts) {
            this.activity = activity;
            this.dealsProducts = dealsProducts;

            // The order date in yyyy-MM-dd form, fixed when the adapter is created and stamped on
            // every deal cart row it inserts.
            calender = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            currentDate = sdf.format(calender.getTime());
        }

        @Override
        public int getCount() {
            return dealsProducts.size();
        }

        @Override
        public Object getItem(int i) {
            return dealsProducts.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            LayoutInflater inflater = activity.getLayoutInflater();
            View vi = inflater.inflate(R.layout.custom_add_to_cart_list, null);
            TextView productName = (TextView) vi.findViewById(R.id.categoryTVDetails);
            ImageView productImage = (ImageView) vi.findViewById(R.id.categoryImageView);
            TextView productDesc = (TextView) vi.findViewById(R.id.productDesc);

            TextView originalPrice = (TextView) vi.findViewById(R.id.productOriginalPrice);
            TextView comparePrice = (TextView) vi.findViewById(R.id.productComparePrice);
            TextView productQuantity = (TextView) vi.findViewById(R.id.menuQtyEditTextDry);
            // This cast requires addButton in the layout to be a Button; the other two adapters
            // only treat it as a TextView.
            Button addButton = (Button) vi.findViewById(R.id.addButton);
            Button minusButton = (Button) vi.findViewById(R.id.minusButton);
            Button plusButton = (Button) vi.findViewById(R.id.plusButton);
            RelativeLayout plusMinusButton = (RelativeLayout) vi.findViewById(R.id.plusMinusButton);

            RelativeLayout contentLayout = (RelativeLayout) vi.findViewById(R.id.contentLayout);
            final CartDetails cartItems = new CartDetails();


            // A deal row shows the product and its deal sub-product joined by "+", for example
            // "Rice+Lentils".
            productName.setText(dealsProducts.get(i).product_name + "+" + dealsProducts.get(i).sub_product_name);
            if (dealsProducts.get(i).product_path.isEmpty()) {
                productImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.deal_image));
                cartItems.setMenuImage("");
            } else {
                // A deal with no image shows deal_image; when a Picasso load fails, the image
                // drawable appears instead.
                Picasso.with(activity).load(dealsProducts.get(i).product_path).error(activity.getResources().getDrawable(R.drawable.image)).into(productImage);
                cartItems.setMenuImage(dealsProducts.get(i).product_path);
            }

            originalPrice.setText(activity.getResources().getString(R.string.currency_symbol) + " " + dealsProducts.get(i).orginal_price);
            comparePrice.setText(activity.getResources().getString(R.string.currency_symbol) + " " + dealsProducts.get(i).compare_price);

            // The size text is set only for a non-empty sub_name; otherwise the layout's own text
            // stays.
            if (!dealsProducts.get(i).sub_name.isEmpty()) {
                productDesc.setText(dealsProducts.get(i).sub_name);
            }
            // The strike-through only ever needs setting, never clearing, because every row here
            // is freshly inflated.
            if (Double.parseDouble(dealsProducts.get(i).compare_price) > 0) {
                originalPrice.setPaintFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            }
            // The button reads "Out of stock" in red for a single-price deal whose quantity is
            // exactly "0", and reads "Add" in every other case.
            if (dealsProducts.get(i).price_option.equalsIgnoreCase("single")) {
                if (dealsProducts.get(i).quantity.equalsIgnoreCase("0")) {
                    addButton.setText("Out of stock");
                    addButton.setTextColor(activity.getResources().getColor(R.color.red));
                } else {
                    addButton.setText("Add");
                }
            } else {
                addButton.setText("Add");
            }

            if (session.getDeliveryOption().equalsIgnoreCase("yes")) {
                cartItems.setOrderType("delivery");
            } else {
                cartItems.setOrderType("collection");
            }

            // A row tap sends Deal "YES" and a MenuName made of the product name followed by
            // "[Deal :: ", the sub-product and "]". The deal's id and dealName fill the
            // subcategory extras.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, MultipleAddToCartScreen.class);
                    if (dealsProducts.get(i).price_option.equalsIgnoreCase("single")) {
                        intent.putExtra("SIZE", "single");
                        intent.putExtra("Deal", "YES");
                        intent.putExtra("MenuName", dealsProducts.get(i).product_name + "[Deal :: " + dealsProducts.get(i).sub_product_name + "]");
                    } else {
                        intent.putExtra("SIZE", "multiple");
                        intent.putExtra("Deal", "YES");
                        intent.putExtra("MenuName", dealsProducts.get(i).product_name + "[Deal :: " + dealsProducts.get(i).sub_product_name + "]");
                    }
                    intent.putExtra("subCategoryID", dealsProducts.get(i).id);
                    intent.putExtra("subCategoryName", dealsProducts.get(i).dealName);
                    intent.putExtra("productID", dealsProducts.get(i).product_id);
                    intent.putExtra("productName", dealsProducts.get(i).product_name);
                    intent.putExtra("productDescription", dealsProducts.get(i).product_description);
                    intent.putExtra("productImage", dealsProducts.get(i).product_path);
                    session.saveCategoryProductPrice(dealsProducts.get(i).orginal_price);
                    activity.startActivity(intent);
                }
            });
            // Follows the same quick-add rules as the category list: the stock and database
            // quantities must parse as integers, a stock of 0 is refused, and a row is inserted
            // only while the database quantity is below the stock.
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Integer checkQuantity = Integer.valueOf(dealsProducts.get(i).quantity);
                    String menuIdcheck = dealsProducts.get(i).product_id;
                    // Logs the raw database quantity string and then its parsed value, both at
                    // error level.
                    Log.e("QUANTITY", databaseManager.getQuantity(menuIdcheck));
                    final Integer dbQuanity = Integer.valueOf(databaseManager.getQuantity(menuIdcheck));
                    Log.e("dbQuanity", dbQuanity + "");
                    if (dealsProducts.get(i).price_option.equalsIgnoreCase("single")) {
                        if (checkQuantity == 0) {
                            Toast.makeText(activity, "This product is out of stock", Toast.LENGTH_SHORT).show();
                        } else {
                            if (dbQuanity < checkQuantity) {
                                double productPrice;
                                double totalPrice;


                                if (Double.parseDouble(dealsProducts.get(i).compare_price) > 0) {
                                    productPrice = Double.parseDouble(dealsProducts.get(i).compare_price);
                                    totalPrice = Double.parseDouble(dealsProducts.get(i).compare_price) * Double.parseDouble("1");

                                } else {
                                    productPrice = Double.parseDouble(dealsProducts.get(i).orginal_price);
                                    totalPrice = Double.parseDouble(dealsProducts.get(i).orginal_price) * Double.parseDouble("1");
                                }

                                cartItems.setResId(session.getStoreId());
                                cartItems.setResName(session.getStoreName());
                                cartItems.setMainCatId(menuIdcheck);
                                cartItems.setMainCatName(session.getMainCategoryName());
                                // The subcategory id and name come from the deal's id and dealName
                                // rather than from the category name map.
                                cartItems.setSubCatId(dealsProducts.get(i).id);
                                cartItems.setSubCatName(dealsProducts.get(i).dealName);
                                cartItems.setMenuId(dealsProducts.get(i).product_id);
                                // The cart row's name uses the same "[Deal :: ...]" form as the
                                // MenuName extra sent on a row tap.
                                cartItems.setMenuName(dealsProducts.get(i).product_name + "[Deal :: " + dealsProducts.get(i).sub_product_name + "]");
                                cartItems.setMenuType("single");
                                cartItems.setMenuSize(dealsProducts.get(i).sub_name);
                                cartItems.setMenuPrice(String.format("%2f", productPrice));
                                cartItems.setMenuQuantity(String.valueOf(checkQuantity));
                                cartItems.setQuantity("1");
                                cartItems.setTotalPrice(String.format("%2f", totalPrice));
                                cartItems.setInstruction(dealsProducts.get(i).product_description);

                                cartItems.setCollectionOption(session.getPickupOption());
                                cartItems.setDeliveryOption(session.getDeliveryOption());

                                cartItems.setMinOrder(session.getMinmumOrder());
                                cartItems.setOrderDate(currentDate);
                                cartItems.setOrderTime("Select Time");

                                cartItems.setVoucherType("no");
                                cartItems.setVoucgerPrice("0");

                                cartItems.setTaxType("no");
                                cartItems.setTaxPercentage(session.getTaxPercentage());
                                cartItems.setTaxTotal("0");

                                cartItems.setOfferPercentage(session.getOfferPercentage());
                                cartItems.setOfferPrice(session.getOfferPrice());
                                cartItems.setOfferTotal("0");

                                cartItems.setVouchercode("0");
                                cartItems.setVoucheramt("0.00");
                                cartItems.setDeliverycharge("0");

                                cartItems.setOrdergrandtotal("0.00");
                                cartItems.setOrdersubtotal("0.00");


                                // Logs the row through CartDetails' string form before it is
                                // inserted.
                                Log.e("cartItems", "cartItemsDEALS" + cartItems);

                                databaseManager.openDatabase();
                                databaseManager.insert(cartItems);
                                databaseManager.closeDatabase();

                                Toast.makeText(activity, "Menu Added successfully", Toast.LENGTH_SHORT).show();
                                SingleAddToCartScreen.getCountValue();
                            } else {
                                Toast.makeText(activity, "Minimum Quantity to Add " + checkQuantity, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // A deal that is not single-price opens the product screen with
                        // productName in the "+" form shown on the row, not in the "[Deal :: ...]"
                        // form.
                        Intent intent = new Intent(activity, MultipleAddToCartScreen.class);
                        intent.putExtra("subCategoryID", dealsProducts.get(i).id);
                        intent.putExtra("subCategoryName", dealsProducts.get(i).dealName);
                        intent.putExtra("productID", dealsProducts.get(i).product_id);
                        intent.putExtra("productName", dealsProducts.get(i).product_name + "+" + dealsProducts.get(i).sub_product_name);
                        intent.putExtra("productDescription", dealsProducts.get(i).product_description);
                        intent.putExtra("productImage", dealsProducts.get(i).product_path);
                        session.saveCategoryProductPrice(dealsProducts.get(i).orginal_price);
                        activity.startActivity(intent);
                    }

                }
            });

            return vi;
        }
    }

    /**
     * Adapter for the search results, built from ConvertedList rows. It repeats SwipeListAdapter's
     * binding and quick-add steps but reads every field through getters.
     */
    private class ProductAdapter extends BaseAdapter {
        Activity activity;
        String currentDate;
        Calendar calender;
        /**
         * Holds the holder bound by the latest getView call; the quick-add listener reads it when
         * clicked.
         */
        ViewHolder viewHolder;
        ArrayList<ConvertedList> products = new ArrayList<>();

        public ProductAdapter(Activity activity, ArrayList<ConvertedList> products) {
            this.activity = activity;
            this.products = products;

            // The order date in yyyy-MM-dd form, taken once per adapter; a new adapter is built on
            // each text change, so it follows the last keystroke.
            calender = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            currentDate = sdf.format(calender.getTime());
        }

        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public Object getItem(int i) {
            return products.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Follows the same steps as SwipeListAdapter.getView: reuse the holder, show the image or
         * placeholder, set the prices and strike-through, hide all quick-add controls, then attach
         * the row and quick-add handlers.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            viewHolder = new ViewHolder();
            final CartDetails cartItems = new CartDetails();
            if (view == null) {
                view = activity.getLayoutInflater().inflate(R.layout.custom_add_to_cart_list, null);
                viewHolder.categoryTVDetails = (TextView) view.findViewById(R.id.categoryTVDetails);
                viewHolder.categoryImageView = (ImageView) view.findViewById(R.id.categoryImageView);
                viewHolder.productSize = (TextView) view.findViewById(R.id.productDesc);
                viewHolder.productOriginalPrice = (TextView) view.findViewById(R.id.productOriginalPrice);
                viewHolder.productComparePrice = (TextView) view.findViewById(R.id.productComparePrice);
                viewHolder.menuQtyEditText = (TextView) view.findViewById(R.id.menuQtyEditTextDry);
                viewHolder.addButton = (TextView) view.findViewById(R.id.addButton);
                viewHolder.addToCartImage = (ImageView) view.findViewById(R.id.addToCartImage);
                viewHolder.minusButton = (Button) view.findViewById(R.id.minusButton);
                viewHolder.plusButton = (Button) view.findViewById(R.id.plusButton);
                viewHolder.plusMinusButton = (RelativeLayout) view.findViewById(R.id.plusMinusButton);
                viewHolder.contentLayout = (RelativeLayout) view.findViewById(R.id.contentLayout);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // An empty path shows the category placeholder and records an empty image on the cart
            // row; any other path is loaded by Picasso and recorded as is.
            if (products.get(i).getProduct_path().isEmpty()) {
                viewHolder.categoryImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.category_image));
                cartItems.setMenuImage("");
            } else {
                Picasso.with(activity).load(products.get(i).getProduct_path()).into(viewHolder.categoryImageView);
                cartItems.setMenuImage(products.get(i).getProduct_path());
            }
            viewHolder.categoryTVDetails.setText(products.get(i).getProduct_name());
            viewHolder.productSize.setText(products.get(i).getSub_name());
            viewHolder.productOriginalPrice.setText(activity.getResources().getString(R.string.currency_symbol) + " " + products.get(i).getOrginal_price());
            viewHolder.productComparePrice.setText(activity.getResources().getString(R.string.currency_symbol) + " " + products.get(i).getCompare_price());

            // The strike is cleared as well as set, because a recycled row may still carry it from
            // a discounted product shown earlier.
            if (Double.parseDouble(products.get(i).getCompare_price()) > 0) {
                viewHolder.productOriginalPrice.setPaintFlags(viewHolder.productOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            } else {
                viewHolder.productOriginalPrice.setPaintFlags(viewHolder.productOriginalPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // Every branch hides both quick-add controls; only the single-price, quantity "0"
            // branch also sets the text and colour to out of stock.
            if (products.get(i).getPrice_option().equalsIgnoreCase("single")) {
                if (products.get(i).getQuantity().equalsIgnoreCase("0")) {
                    viewHolder.addButton.setVisibility(View.GONE);
                    viewHolder.addToCartImage.setVisibility(View.GONE);
                    viewHolder.addButton.setText("Out of stock");
                    viewHolder.addButton.setTextColor(activity.getResources().getColor(R.color.red));
                } else {
                    viewHolder.addButton.setVisibility(View.GONE);
                    viewHolder.addToCartImage.setVisibility(View.GONE);
                }
            } else {
                viewHolder.addButton.setVisibility(View.GONE);
                viewHolder.addToCartImage.setVisibility(View.GONE);
            }
            if (session.getDeliveryOption().equalsIgnoreCase("yes")) {
                cartItems.setOrderType("delivery");
            } else {
                cartItems.setOrderType("collection");
            }

            // A row tap opens the product screen with Deal set to "NO". The subcategory name comes
            // from the map that category responses filled, looked up by the result's
            // sub_category_id.
            viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, MultipleAddToCartScreen.class);
                    if (products.get(i).getPrice_option().equalsIgnoreCase("single")) {
                        intent.putExtra("SIZE", "single");
                        intent.putExtra("Deal", "NO");
                        intent.putExtra("MenuName", "");
                    } else {
                        intent.putExtra("SIZE", "multiple");
                        intent.putExtra("Deal", "NO");
                        intent.putExtra("MenuName", "");
                    }
                    intent.putExtra("subCategoryID", products.get(i).getSub_category_id());
                    intent.putExtra("subCategoryName", getSubCategoryNameById.get(products.get(i).getSub_category_id()));
                    intent.putExtra("productID", products.get(i).getProduct_id());
                    intent.putExtra("productName", products.get(i).getProduct_name());
                    intent.putExtra("productDescription", products.get(i).getProduct_description());
                    intent.putExtra("productImage", products.get(i).getProduct_path());
                    session.saveCategoryProductPrice(products.get(i).getOrginal_price());
                    activity.startActivity(intent);
                }
            });
            viewHolder.addToCartImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stock and the database quantity must both parse as integers, or the
                    // click throws before any check runs.
                    final Integer checkQuantity = Integer.valueOf(products.get(i).getQuantity());
                    String menuIdcheck = products.get(i).getProduct_id();
                    final Integer dbQuanity = Integer.valueOf(databaseManager.getQuantity(menuIdcheck));
                    if (products.get(i).getPrice_option().equalsIgnoreCase("single")) {
                        if (checkQuantity == 0) {
                            Toast.makeText(activity, "This product is out of stock", Toast.LENGTH_SHORT).show();
                        } else {
                            // Inserts only while the database quantity is below the stock; for
                            // example, a stock of 3 with 2 already reported allows one more row.
                            if (dbQuanity < checkQuantity) {

                                viewHolder.addToCartImage.setVisibility(View.GONE);
                                viewHolder.plusMinusButton.setVisibility(View.GONE);

                                double productPrice;
                                double totalPrice;


                                // The unit price is the positive compare price, else the original
                                // price; for example, a compare price of 0 and an original of 45.5
                                // give 45.5 as both the unit and total price.
                                if (Double.parseDouble(products.get(i).getCompare_price()) > 0) {
                                    productPrice = Double.parseDouble(products.get(i).getCompare_price());
                                    totalPrice = Double.parseDouble(products.get(i).getCompare_price()) * Double.parseDouble("1");

                                } else {
                                    productPrice = Double.parseDouble(products.get(i).getOrginal_price());
                                    totalPrice = Double.parseDouble(products.get(i).getOrginal_price()) * Double.parseDouble("1");
                                }

                                cartItems.setResId(session.getStoreId());
                                cartItems.setResName(session.getStoreName());
                                cartItems.setMainCatId(menuIdcheck);
                                cartItems.setMainCatName(session.getMainCategoryName());
                                cartItems.setSubCatId(products.get(i).getSub_category_id());
                                cartItems.setSubCatName(getSubCategoryNameById.get(products.get(i).getSub_category_id()));
                                cartItems.setMenuId(products.get(i).getProduct_id());
                                cartItems.setMenuName(products.get(i).getProduct_name());
                                cartItems.setMenuType("single");
                                cartItems.setMenuSize(products.get(i).getSub_name());
                                // With "%2f", 45.5 is stored as "45.500000"; the width of 2 never
                                // trims digits.
                                cartItems.setMenuPrice(String.format("%2f", productPrice));
                                cartItems.setMenuQuantity(String.valueOf(checkQuantity));
                                cartItems.setQuantity("1");
                                cartItems.setTotalPrice(String.format("%2f", totalPrice));

                                cartItems.setInstruction(products.get(i).getProduct_description());

                                cartItems.setCollectionOption(session.getPickupOption());
                                cartItems.setDeliveryOption(session.getDeliveryOption());

                                // Totals, voucher, tax and offer amounts start as fixed strings,
                                // as in the other two adapters, with the rates and minimum order
                                // read from the session.
                                cartItems.setOrdergrandtotal("0.00");
                                cartItems.setOrdersubtotal("0.00");
                                cartItems.setMinOrder(session.getMinmumOrder());
                                cartItems.setOrderDate(currentDate);
                                cartItems.setOrderTime("Select Time");

                                cartItems.setVoucherType("no");
                                cartItems.setVoucgerPrice("0");

                                cartItems.setTaxType("no");
                                cartItems.setTaxPercentage(session.getTaxPercentage());
                                cartItems.setTaxTotal("0");

                                cartItems.setOfferPercentage(session.getOfferPercentage());
                                cartItems.setOfferPrice(session.getOfferPrice());
                                cartItems.setOfferTotal("0");

                                cartItems.setVouchercode("0");
                                cartItems.setVoucheramt("0.00");
                                cartItems.setDeliverycharge("0");

                                // The database is opened for this single insert and closed
                                // straight after, then the cart bar is refreshed.
                                databaseManager.openDatabase();
                                databaseManager.insert(cartItems);
                                databaseManager.closeDatabase();

                                Toast.makeText(activity, "Menu Added successfully", Toast.LENGTH_SHORT).show();
                                SingleAddToCartScreen.getCountValue();
                            } else {
                                Toast.makeText(activity, "Minimum Quantity to Add " + checkQuantity, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // Products that are not single-price open MultipleAddToCartScreen with the
                        // same product extras as a row tap, minus SIZE, Deal and MenuName.
                        Intent intent = new Intent(activity, MultipleAddToCartScreen.class);
                        intent.putExtra("subCategoryID", products.get(i).getSub_category_id());
                        intent.putExtra("subCategoryName", getSubCategoryNameById.get(products.get(i).getSub_category_id()));
                        intent.putExtra("productID", products.get(i).getProduct_id());
                        intent.putExtra("productName", products.get(i).getProduct_name());
                        intent.putExtra("productDescription", products.get(i).getProduct_description());
                        intent.putExtra("productImage", products.get(i).getProduct_path());
                        session.saveCategoryProductPrice(products.get(i).getOrginal_price());
                        activity.startActivity(intent);

                    }

                }
            });

            return view;
        }

        /**
         * Per-row view cache for the search results, with the same fields as SwipeListAdapter's
         * holder.
         */
        private class ViewHolder {
            TextView categoryTVDetails,
                    productSize,
                    productOriginalPrice,
                    productComparePrice,
                    menuQtyEditText,
                    addButton;

            ImageView categoryImageView,
                    addToCartImage;
            Button minusButton,
                    plusButton;
            RelativeLayout plusMinusButton;
            RelativeLayout contentLayout;
        }
    }
}
