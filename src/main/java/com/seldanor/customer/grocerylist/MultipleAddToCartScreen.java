/*
 * Shows one product with its size options and lets the user pick a size and a quantity within that
 * size's stock, then saves a cart row to the local database. onCreate reads the product from the
 * launching intent and asks the server for the product's details. onSuccess receives those
 * details, shows the description and binds the size list through the inner adapter. A size tap in
 * the adapter writes productSize, productSizeID, productQuantity, productPrice and sizeSelected
 * back onto the activity. The plus, minus and add-to-cart handlers depend on those fields, so they
 * only act once a size has been picked.
 */
package com.seldanor.customer.grocerylist;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldanor.customer.R;
import com.seldanor.customer.base.BaseActivity;
import com.seldanor.customer.base.Session;
import com.seldanor.customer.database.DatabaseManager;
import com.seldanor.customer.model.CartDetails;
import com.seldanor.customer.model.ProductSizeDetails;
import com.seldanor.customer.service.RequestID;
import com.seldanor.customer.service.ServerListener;
import com.seldanor.customer.service.ServerRequest;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultipleAddToCartScreen extends BaseActivity implements ServerListener {
    TextView menuNameTextView, quantityTextView, actionBarTitle, changeStore, restaurantDetailsTextView, viewmoreButton;
    ListView menuSizeOptionListView;
    ImageView plusButton, minusButton, menuImageView,backArrowImageView;
    ServerRequest serverRequest;
    DatabaseManager databaseManager;
    Session session;
    CustomProductSizeScreen customProductSizeScreen;
    Button addToCartButton;
    /**
     * Becomes true only when an in-stock size is tapped in the adapter, and false again when an
     * out-of-stock one is tapped; add-to-cart refuses to run while it is false.
     */
    boolean sizeSelected = false;
    Calendar calender;
    RelativeLayout viewLayout;
    /**
     * productQuantity holds the chosen size's stock count as a string and stays empty until a size
     * is chosen, which the plus handler uses to detect that no size is picked yet.
     */
    String subCategoryID = "", subCategoryName = "", productID = "", productName = "", productDescription = "", productImage = "", productSize = "", productPrice = "", productQuantity = "";
    String productSizeID = "";
    /**
     * A single CartDetails instance that is filled in just before the insert; the plus handler
     * also reads its quantity for logging.
     */
    final CartDetails cartItems = new CartDetails();
    double totalPrice = 0, productPriceSize = 0;
    String SIZE = "", DealYesNo = "", comeMenuName = "";
    String currentDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_size_screen);
        hideActionBar();

        menuNameTextView = (TextView) findViewById(R.id.menuNameTextView);
        quantityTextView = (TextView) findViewById(R.id.quantityTextView);
        actionBarTitle = (TextView) findViewById(R.id.actionBarTitle);
        changeStore = (TextView) findViewById(R.id.changeStore);
        restaurantDetailsTextView = (TextView) findViewById(R.id.restaurantDetailsTextView);
        viewmoreButton = (TextView) findViewById(R.id.viewmoreButton);
        menuSizeOptionListView = (ListView) findViewById(R.id.menuSizeOptionListView);
        plusButton = (ImageView) findViewById(R.id.plusButton);
        minusButton = (ImageView) findViewById(R.id.minusButton);
        addToCartButton = (Button) findViewById(R.id.addToCartButton);
        menuImageView = (ImageView) findViewById(R.id.menuImageView);
        backArrowImageView = (ImageView) findViewById(R.id.backArrowImageView);
        viewLayout = (RelativeLayout) findViewById(R.id.viewLayout);


        session = Session.getInstance(this);
        serverRequest = ServerRequest.getInstance(this);
        databaseManager = DatabaseManager.getInstance(this);

        actionBarTitle.setText(session.getStoreName());
        backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        calender = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The day in yyyy-MM-dd form, later saved as the cart row's order date.
        currentDate = sdf.format(calender.getTime());

        Intent intent = getIntent();
        if (intent != null) {

            // These three extras are written into the intent just before they are read back, so
            // SIZE is always "multiple", Deal is "NO" and MenuName is empty when the add-to-cart
            // branches test them.
            intent.putExtra("SIZE","multiple");
            intent.putExtra("Deal","NO");
            intent.putExtra("MenuName","");

            SIZE= intent.getStringExtra("SIZE");
            DealYesNo = intent.getStringExtra("Deal");
            comeMenuName = intent.getStringExtra("MenuName");

            subCategoryID = intent.getStringExtra("subCategoryID");
            subCategoryName = intent.getStringExtra("subCategoryName");
            productID = intent.getStringExtra("productID");
            productName = intent.getStringExtra("productName");
            productDescription = intent.getStringExtra("productDescription");
            productImage = intent.getStringExtra("productImage");

            menuNameTextView.setText(productName);

            // An empty image path shows the bundled category image. Picasso also falls back to
            // that image if loading the URL fails.
            if (productImage.isEmpty()) {
                menuImageView.setImageDrawable(getResources().getDrawable(R.drawable.category_image));
            } else {
                Picasso.with(this)
                        .load(productImage)
                        .error(getResources().getDrawable(R.drawable.category_image))
                        .into(menuImageView);
            }
        }
        changeStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MultipleAddToCartScreen.this, StoreListScreen.class);
                startActivity(intent);
            }
        });
        // The ProductDetails reply arrives in onSuccess or onFailure under REQ_PRODUCT_SIZE, and
        // both of them hide the progress dialog opened here.
        if (isConnectingToInternet()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("action", "ProductDetails");
            params.put("productId", productID);
            showProgressDialog();
            serverRequest.createRequest(MultipleAddToCartScreen.this, params, RequestID.REQ_PRODUCT_SIZE);
        } else {
            noInternetAlertDialog();
        }
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartItems.getQuantity() != null &&
                        !cartItems.getQuantity().isEmpty() && !cartItems.getQuantity().equalsIgnoreCase("null")) {
                    Log.e("productQuantity1234", cartItems.getQuantity());
                }

                String qty = quantityTextView.getText().toString().trim();
                int increase = Integer.parseInt(qty);
                // No size has been tapped yet, because productQuantity is still empty, so the only
                // response is a prompt.
                if (productQuantity.equalsIgnoreCase("")) {
                    if (!sizeSelected) {
                        Toast.makeText(MultipleAddToCartScreen.this, "Please choose size", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Compares three numbers: the quantity of this size already in the cart
                    // (dbQuanity), the size's stock (checkQuantity) and the displayed count
                    // (increase).
                    String dbQuanity = databaseManager.getQuantity(productSizeID);
                    Integer checkQuantity = Integer.valueOf(productQuantity);
                    Log.e("productQuantity", dbQuanity);

                    Integer remainingQuantity = checkQuantity - increase;

                    // When the cart already holds at least the whole stock, the counter is reset
                    // to 0. The first branch below then fails because cart equals stock, so the
                    // count stays at 0.
                    if (Integer.valueOf(dbQuanity) >= checkQuantity) {
                        quantityTextView.setText("0");
                        Log.e("increaseq", String.valueOf(increase));
                        addToCartButton.setVisibility(View.VISIBLE);
                    } else if (Integer.valueOf(dbQuanity) < checkQuantity) {
                        quantityTextView.setText(String.valueOf(increase));

                    }

                    // Example with stock 5 and 2 already in the cart: the counter goes 3→4 and
                    // then 4→5. On a click at 5, increase < 5 fails, 2+5 is not 5, but
                    // remainingQuantity is 5−5=0, so the maximum toast shows and 5 stays.
                    if (Integer.valueOf(dbQuanity).intValue() != checkQuantity.intValue() && increase < checkQuantity) {
                        increase++;
                        quantityTextView.setText(String.valueOf(increase));
                    } else if (checkQuantity == 0) {
                        Toast.makeText(MultipleAddToCartScreen.this, "This product is out of stock", Toast.LENGTH_SHORT).show();
                        quantityTextView.setText("0");
                        addToCartButton.setVisibility(View.GONE);
                    } else if (Integer.valueOf(dbQuanity) + increase == checkQuantity || remainingQuantity == 0) {
                        Log.e("1", "1");
                        Toast.makeText(MultipleAddToCartScreen.this, "Maximum available quantity reached", Toast.LENGTH_SHORT).show();

                        quantityTextView.setText(String.valueOf(increase));
                        Log.e("increaseq", String.valueOf(increase));

                    }
                }
            }
        });
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The minus button never lowers the counter below 1. At 0 or 1 it only shows a
                // toast, and the toast at 1 depends on whether the chosen size's stock is "0".
                String qty1 = quantityTextView.getText().toString().trim();
                int decrease = Integer.parseInt(qty1);

                if (decrease == 0) {
                    Toast.makeText(MultipleAddToCartScreen.this, "Minimum quantity should be 1", Toast.LENGTH_SHORT).show();
                } else if (decrease == 1) {
                    if (productQuantity.equalsIgnoreCase("0")) {
                        Toast.makeText(MultipleAddToCartScreen.this, "This product is out of stock", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MultipleAddToCartScreen.this, "The minimum to decrease up to 1", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    decrease--;
                    quantityTextView.setText(String.valueOf(decrease));

                }
            }
        });

        addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!sizeSelected) {

                    Toast.makeText(MultipleAddToCartScreen.this, "Please select the Product", Toast.LENGTH_SHORT).show();
                } else {
                    String quantity = quantityTextView.getText().toString().trim();

                    // A counter of 0 means the plus handler found this size's stock already used
                    // up in the cart.
                    if (quantity.equalsIgnoreCase("0")) {
                        Toast.makeText(MultipleAddToCartScreen.this, "Please choose another product", Toast.LENGTH_SHORT).show();

                    } else {
                        // roomLeft is the stock minus what the cart already holds for this size.
                        // For example, with stock 10 and 7 in the cart, roomLeft is 3, so a count
                        // of 4 is rejected while 3 is accepted.
                        Integer cartQuantity = Integer.valueOf(databaseManager.getQuantity(productSizeID));
                        Integer stock = Integer.parseInt(productQuantity);
                        Integer roomLeft = stock - cartQuantity;

                        if (quantity.length() > 0) {

                            String qty = quantityTextView.getText().toString().trim();

                            if (Integer.parseInt(qty) > Integer.parseInt(productQuantity)) {
                                Toast.makeText(MultipleAddToCartScreen.this, "Please decrease the quantity for selected product", Toast.LENGTH_SHORT).show();
                            } else if (Integer.parseInt(qty) > roomLeft) {
                                Toast.makeText(MultipleAddToCartScreen.this, "Please decrease the quantity for selected product", Toast.LENGTH_SHORT).show();

                            } else {

                                // This local value is the unit price times the count. For example,
                                // "2.50" × "3" gives 7.5, which is stored as the string "7.5".
                                double totalPrice = Double.parseDouble(productPrice) * Double.parseDouble(quantity);


                                // The size id goes into the main-category id slot and the product
                                // id fills both the sub-category id and the menu id, as the cart
                                // table expects.
                                cartItems.setResId(session.getStoreId());
                                cartItems.setResName(session.getStoreName());
                                cartItems.setMainCatId(productSizeID);
                                cartItems.setMainCatName(session.getMainCategoryName());
                                cartItems.setSubCatId(productID);
                                cartItems.setSubCatName(subCategoryName);
                                cartItems.setMenuId(productID);

                                if(DealYesNo.equalsIgnoreCase("YES")){
                                    cartItems.setMenuName(comeMenuName);
                                }else {
                                    cartItems.setMenuName(productName);
                                }

                                if(SIZE.equalsIgnoreCase("multiple")){
                                    cartItems.setMenuType("multiple");
                                }else{
                                    cartItems.setMenuType("single");
                                }

                                // Stores the chosen size's name and unit price, with the size's
                                // full stock as menu quantity and the picked count as quantity.
                                cartItems.setMenuSize(String.valueOf(productSize));
                                cartItems.setMenuPrice(productPrice);
                                cartItems.setMenuQuantity(productQuantity);
                                cartItems.setQuantity(quantity);
                                cartItems.setTotalPrice(String.valueOf(totalPrice));

                                // Store-wide settings are copied from the session into each row,
                                // and the order type follows the session's delivery option.
                                cartItems.setInstruction(session.getQuantityCheck());
                                cartItems.setCollectionOption(session.getPickupOption());
                                cartItems.setDeliveryOption(session.getDeliveryOption());
                                cartItems.setMinOrder(session.getMinmumOrder());

                                if (session.getDeliveryOption().equalsIgnoreCase("yes")) {
                                    cartItems.setOrderType("delivery");
                                } else {
                                    cartItems.setOrderType("collection");
                                }
                                // The voucher, tax, offer and total fields start as fixed
                                // defaults, and the order time starts as a "Select Time"
                                // placeholder.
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
                                cartItems.setMenuImage(productImage);
                                // The database is opened, written and closed around this one
                                // insert. The screen then closes, so each visit adds at most one
                                // row.
                                databaseManager.openDatabase();
                                databaseManager.insert(cartItems);
                                databaseManager.closeDatabase();
                                Toast.makeText(MultipleAddToCartScreen.this, "Menu Added successfully", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }

                    }
                }
            }
        });
        viewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle keys off the label text. It expands the description to 100 lines or
                // collapses it back to 2 lines, and swaps the label each time.
                if (viewmoreButton.getText().toString().equalsIgnoreCase("View More")) {
                    restaurantDetailsTextView.setMaxLines(100);
                    viewmoreButton.setText("View Less");
                } else {
                    restaurantDetailsTextView.setMaxLines(2);
                    viewmoreButton.setText("View More");
                }
            }
        });
    }

    @Override
    public void onSuccess(Object result, RequestID requestID) {
        hideProgressDialog();
        // The result is cast to ProductSizeDetails because that is the only request this screen
        // sends.
        ProductSizeDetails productSizeDetails = (ProductSizeDetails) result;
        if (!productSizeDetails.ProductDescription.isEmpty()) {
            restaurantDetailsTextView.setText(productSizeDetails.ProductDescription);
            restaurantDetailsTextView.setVisibility(View.VISIBLE);
            // The view-more toggle only appears for descriptions longer than 100 characters.
            // Shorter ones are shown in full with the toggle hidden.
            if (productSizeDetails.ProductDescription.length() > 100) {
                viewLayout.setVisibility(View.VISIBLE);
            } else {
                viewLayout.setVisibility(View.GONE);
            }
        } else {
            restaurantDetailsTextView.setVisibility(View.GONE);
        }
        // The adapter keeps this activity so a size tap can write the selection back onto the
        // activity's fields.
        customProductSizeScreen = new CustomProductSizeScreen(this, productSizeDetails.ProductDetail);
        menuSizeOptionListView.setAdapter(customProductSizeScreen);
        // getTotalHeightofListView is called after the adapter is set, so the list's height is
        // computed from the size rows it now holds.
        getTotalHeightofListView(menuSizeOptionListView);

    }

    @Override
    public void onFailure(String error, RequestID requestID) {
        hideProgressDialog();
        toast(error);
    }

    /**
     * Binds each size row: a radio button with the size name plus one or two prices. Only one row
     * is checked at a time, and that state is kept in each ProductDetail's check flag rather than
     * in the views.
     */
    private class CustomProductSizeScreen extends BaseAdapter {
        List<ProductSizeDetails.ProductDetail> productDetail;
        MultipleAddToCartScreen activity;
        ViewHolder viewHolder;

        public CustomProductSizeScreen(MultipleAddToCartScreen activity, List<ProductSizeDetails.ProductDetail> productDetail) {
            this.activity = activity;
            this.productDetail = productDetail;
        }

        @Override
        public int getCount() {
            return productDetail.size();
        }

        @Override
        public Object getItem(int i) {
            return productDetail.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A fresh holder is made on every call. For a recycled row it is replaced by the
            // holder stored in the view's tag, so the three child views are looked up only when a
            // row is first inflated.
            viewHolder = new ViewHolder();
            if (view == null) {
                view = activity.getLayoutInflater().inflate(R.layout.custom_product_size, null);
                viewHolder.sizeRadioButton = (RadioButton) view.findViewById(R.id.sizeRadioButton);
                viewHolder.originalPriceTextView = (TextView) view.findViewById(R.id.originalPriceTextView);
                viewHolder.comparePriceTextView = (TextView) view.findViewById(R.id.comparePriceTextView);


                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // A compare_price of "0" means no discounted price: only the original price is shown,
            // and a recycled row's crossed-out price is cleared. Otherwise the original is struck
            // through and compare_price is shown as the current price.
            if (productDetail.get(i).compare_price.equalsIgnoreCase("0")) {
                viewHolder.sizeRadioButton.setText(productDetail.get(i).sub_name);
                viewHolder.originalPriceTextView.setText(activity.getResources().getString(R.string.currency_symbol) + " " + productDetail.get(i).orginal_price);
                viewHolder.comparePriceTextView.setText("");
            } else {
                viewHolder.comparePriceTextView.setText(activity.getResources().getString(R.string.currency_symbol) + " " + productDetail.get(i).orginal_price);
                viewHolder.comparePriceTextView.setPaintFlags(viewHolder.comparePriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.sizeRadioButton.setText(productDetail.get(i).sub_name);
                viewHolder.originalPriceTextView.setText(activity.getResources().getString(R.string.currency_symbol) + " " + productDetail.get(i).compare_price);
            }

            // Rows are recycled, so the radio state is always reset from the model's flag here;
            // otherwise a reused row would keep another size's check mark.
            boolean check = productDetail.get(i).isChecked();
            if (check) {
                viewHolder.sizeRadioButton.setChecked(true);
            } else {
                viewHolder.sizeRadioButton.setChecked(false);
            }

            // The listener is set again on each bind and captures the position i, so a recycled
            // radio button always acts on the row it is currently showing.
            viewHolder.sizeRadioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Walks every size so only the tapped one is marked checked and all others are
                    // cleared. A tapped size whose stock is "0" is unmarked too, leaving no size
                    // checked and sizeSelected false.
                    for (int j = 0; j < productDetail.size(); j++) {
                        if (j == i) {

                            productDetail.get(j).setCheck(true);
                            if (productDetail.get(j).quantity.equalsIgnoreCase("0")) {
                                sizeSelected = false;
                                productDetail.get(j).setCheck(false);
                                Toast.makeText(MultipleAddToCartScreen.this, "Out of stock", Toast.LENGTH_SHORT).show();
                            } else {
                                // These fields stay unchanged when an out-of-stock size is tapped,
                                // so they keep the last in-stock choice even though sizeSelected
                                // is now false.
                                productSize = productDetail.get(j).sub_name;
                                productSizeID = productDetail.get(j).id;
                                productQuantity = productDetail.get(j).quantity;
                                Log.e("productQuantity", productQuantity);
                                Log.e("productSize", productSize);

                                sizeSelected = true;
                                // The unit price is compare_price when it parses above zero,
                                // otherwise the original price. For example, compare "3.99" with
                                // original "4.99" gives "3.99", matching the price shown unstruck
                                // in the row.
                                if (Double.parseDouble(productDetail.get(j).compare_price) > 0) {
                                    productPrice = productDetail.get(j).compare_price;
                                } else {
                                    productPrice = productDetail.get(j).orginal_price;
                                }
                            }
                        } else {
                            productDetail.get(j).setCheck(false);
                        }
                    }

                    // Redraws all rows so every radio button picks up the check flags just set.
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        private class ViewHolder {
            TextView comparePriceTextView, originalPriceTextView;
            RadioButton sizeRadioButton;
        }
    }
}
