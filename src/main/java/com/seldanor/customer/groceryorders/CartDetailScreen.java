/*
 * Shows the cart grouped by store, lets the user change or remove items, and controls the move to
 * checkout. onCreate and refreshDataBase both read the cart twice. The first pass reads all rows
 * to collect distinct store names. The second runs one query per store name and fills a set of
 * parallel lists with one entry per cart row. The inner adapter draws one row per list position,
 * writes per-store tax, offer and subtotal values back through databaseManager while drawing, and
 * records in checkMinOrder whether each store meets its minimum order. Quantity edits and
 * deletions write to the database and then call refreshDataBase, which clears and rebuilds the
 * lists and installs a new adapter.
 */
package com.seldanor.customer.groceryorders;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldanor.customer.R;
import com.seldanor.customer.account.LoginScreen;
import com.seldanor.customer.base.BaseActivity;
import com.seldanor.customer.base.Session;
import com.seldanor.customer.database.Database;
import com.seldanor.customer.database.DatabaseManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;

/**
 * The view fields below are set by ButterKnife.bind in onCreate through the generated binding
 * class, so they can be used only after that call.
 */
public class CartDetailScreen extends BaseActivity {

    //<editor-fold defaultstate="collapsed" desc="variables declaration">
    @BindView(R.id.backArrowImageView)ImageView backArrowImageView;
    @BindView(R.id.carttDetailsLayout)ScrollView carttDetailsLayout;
    @BindView(R.id.continueButton)Button continueButton;
    @BindView(R.id.listview)ListView listview;
    @BindView(R.id.emptyCart)TextView emptyCart;
    @BindView(R.id.getTotalValue)TextView getTotalValue;
    Integer cartCount;
    /**
     * Holds the getAll cursor. The per-store loops declare a local cursor of the same name, so
     * inside them the name refers to their own query.
     */
    Cursor cursor;
    CustomCartDetailScreen customCartDetailScreen;
    Session session;

    //<editor-fold defaultstate="collapsed" desc="Database Objects Creation">
    DatabaseManager databaseManager;
    List<String> totalPriceList = new ArrayList<>();
    /**
     * Distinct store names from column 2. Because it is a set, each store is queried once in the
     * second pass, and groups appear in the set's iteration order rather than in cart order.
     */
    HashSet<String> restaurantNames = new HashSet<>();

    /**
     * Parallel lists: entry k of each list below describes the k-th displayed row, so every loop
     * adds to each of them once per cart row. The adapter's row count is restName.size(). restName
     * holds the store name for a group's first row and "no" for the rest.
     */
    ArrayList<String> restName = new ArrayList<>();
    ArrayList<String> image = new ArrayList<>();
    ArrayList<String> restId = new ArrayList<>();
    ArrayList<String> productName = new ArrayList<>();
    ArrayList<String> menuPrice = new ArrayList<>();
    ArrayList<String> menuSize = new ArrayList<>();
    ArrayList<String> quantity = new ArrayList<>();
    ArrayList<String> totalPrice = new ArrayList<>();
    ArrayList<Integer> getCount = new ArrayList<>();
    ArrayList<String> primaryID = new ArrayList<>();
    ArrayList<String> checkQuantity = new ArrayList<>();
    /**
     * Per-store values from getSubTotalMenu and getCountMenu, looked up by restaurant id and
     * repeated on every row of that store.
     */
    ArrayList<Integer> subTotal = new ArrayList<>();
    ArrayList<Integer> subCount = new ArrayList<>();
    ArrayList<String> tax = new ArrayList<>();
    ArrayList<String> offerPrice = new ArrayList<>();
    ArrayList<String> offerPercent = new ArrayList<>();
    ArrayList<String> minorder = new ArrayList<>();

    /**
     * getView adds "yes" or "no" for each row it draws, depending on whether that row's store
     * subtotal reaches its minimum order. Any "no" in the set blocks checkout.
     */
    HashSet<String> checkMinOrder = new HashSet<>();
    /**
     * Name of the last row seen while grouping. Its starting value only needs to differ from the
     * first row's name.
     */
    String previousRestName = "12";
    //</editor-fold>//
    //</editor-fold>//

    @Override protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks up the bound views in it.
        super.onCreate(savedInstanceState); setContentView(R.layout.cart_detail_screen); hideActionBar(); ButterKnife.bind(this);

        databaseManager = DatabaseManager.getInstance(this); session = Session.getInstance(this);
        // The header is the currency symbol, a space and the database total, joined by plain
        // string conversion rather than the two-decimal format used in the rows.
        getTotalValue.setText(getResources().getString(R.string.currency_symbol)+" "+databaseManager.getTotalSubCountValue());

        //<editor-fold defaultstate="collapsed" desc="Cart data Loading">
        try {
            // First pass: walks every cart row only to log its columns and collect store names. A
            // RuntimeException here is logged, and the names collected up to that point are kept.
            restaurantNames.clear();cursor = databaseManager.getAll();
            if (cursor.moveToFirst()) {
                do {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));Log.e("id", "id" + id);
                    Log.e("1", "RESTAURANT_ID " + cursor.getString(1));Log.e("2", "RESTAURANT_NAME " + cursor.getString(2));Log.e("3", "MAIN_CAT_ID " + cursor.getString(3));
                    Log.e("4", "MAIN_CAT_NAME " + cursor.getString(4));Log.e("5", "SUB_CAT_ID " + cursor.getString(5));Log.e("6", "SUB_CAT_NAME " + cursor.getString(6));
                    Log.e("7", "MENU_ID " + cursor.getString(7));Log.e("8", "MENU_NAME " + cursor.getString(8));Log.e("9", "MENU_TYPE " + cursor.getString(9));
                    Log.e("10", "MENU_SIZE " + cursor.getString(10));Log.e("11", "MENU_PRICE " + cursor.getString(11));Log.e("12", "QUANTITY " + cursor.getString(12));
                    Log.e("13", "TOTAL_PRICE " + cursor.getString(13));Log.e("14", "INSTRUCTION " + cursor.getString(21));Log.e("Delivery1346", "Delivery " + cursor.getString(14));
                    Log.e("pickup1356", "pickup " + cursor.getString(15));Log.e("ORDER1356", "Type " + cursor.getString(16));

                    totalPriceList.add(cursor.getString(11));restaurantNames.add(cursor.getString(2)); } while (cursor.moveToNext()); }
            cursor.close(); } catch (RuntimeException e) {Log.e("Exception", "Exception" + e);}

        // The second pass opens its own readable database through a new Database helper and closes
        // it after all per-store queries are done.
        SQLiteDatabase DB = new Database(this, Database.DATABASE_NAME, null, Database.DATABASE_VERSION).getReadableDatabase();
        Enumeration e = Collections.enumeration(restaurantNames);
        //</editor-fold>

        //<editor-fold defaultstate="collapsed" desc="Set data Loading">
        while (e.hasMoreElements()) {
            // The store name is passed as a bound argument rather than joined into the SQL, so
            // quotes in a name do not change the query.
            String query = "select * from Cart where " + "resname= ?";Cursor cursor = DB.rawQuery(query, new String[]{String.valueOf(e.nextElement())});
            if (cursor.moveToFirst()) {
                do { cursor.getInt(cursor.getColumnIndex("id"));
                    // previousRestName holds the restaurant name of the previous row. Only the first
                    // row of each restaurant keeps its name. Later rows get "no", which hides the
                    // store header in getView. For example, rows A, A, B give ["A", "no", "B"].
                    // Rows arrive grouped because each query selects a single resname.
                    if (cursor.getString(2).equalsIgnoreCase(previousRestName)) {

                        restName.add("no"); } else {
                        restName.add(cursor.getString(2));getCount.add(databaseManager.getCount());previousRestName = cursor.getString(2);
                        cartCount = databaseManager.getCountByMenuName(cursor.getString(8)); }

                    restId.add(cursor.getString(1));image.add(cursor.getString(33));minorder.add(cursor.getString(34));offerPrice.add(cursor.getString(26));offerPercent.add(cursor.getString(25));
                    tax.add(cursor.getString(23));productName.add(cursor.getString(8));menuPrice.add(cursor.getString(11));quantity.add(cursor.getString(12));totalPrice.add(cursor.getString(13));
                    primaryID.add(cursor.getString(0));menuSize.add(cursor.getString(10));checkQuantity.add(cursor.getString(21));
                    // Both values are queried again for every row, so all rows of one store carry
                    // the same subtotal and item count.
                    subTotal.add(databaseManager.getSubTotalMenu(cursor.getString(1)));subCount.add(databaseManager.getCountMenu(cursor.getString(1))); }
                while (cursor.moveToNext());}
            cursor.close(); }
        DB.close();

        // An empty cart hides the list and the continue button and shows only the message.
        // Otherwise the adapter is built on the same list objects filled above.
        if (databaseManager.getCount() == 0) { emptyCart.setVisibility(View.VISIBLE);carttDetailsLayout.setVisibility(View.GONE);continueButton.setVisibility(View.GONE); }
        else {
                emptyCart.setVisibility(View.GONE);carttDetailsLayout.setVisibility(View.VISIBLE);continueButton.setVisibility(View.VISIBLE);
                customCartDetailScreen = new CustomCartDetailScreen(this, restName, productName, menuPrice, quantity, totalPrice, primaryID, menuSize, checkQuantity, subTotal,
                    subCount, restId, tax, offerPrice, offerPercent, image, minorder);
                listview.setAdapter(customCartDetailScreen);getTotalHeightofListView(listview); customCartDetailScreen.notifyDataSetChanged(); }
        //</editor-fold>

        backArrowImageView.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {finish();}});
        // Continue checks three things in order. Without a logged-in session it opens LoginScreen.
        // With an empty cart it shows a toast. If any store is below its minimum it shows another
        // toast. Only when all three pass does it open CheckoutScreen.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) { if (session.isLoggedInSession()) {
                    if (databaseManager.getCount() == 0) { Toast.makeText(CartDetailScreen.this, "Cart is Empty", Toast.LENGTH_SHORT).show(); }
                    else { if(checkMinOrder.contains("no")) {
                        toast("Please check Minimum Order");} else {Intent intent = new Intent(CartDetailScreen.this, CheckoutScreen.class);startActivity(intent);  }}
                } else { Intent intent = new Intent(CartDetailScreen.this, LoginScreen.class);startActivity(intent);}}});
    }

    /**
     * Rebuilds what onCreate built, after a delete or a quantity change. It clears every displayed
     * list and checkMinOrder, reloads from the database and replaces the adapter.
     */
    private void refreshDataBase() {
        // This local previousRestName shadows the field, so every refresh starts from "12" again and
        // leaves the field unchanged.
        String previousRestName = "12";restName.clear();productName.clear();menuPrice.clear();quantity.clear();totalPrice.clear();primaryID.clear();subTotal.clear();
        subCount.clear();restId.clear();tax.clear();offerPercent.clear();offerPrice.clear();minorder.clear();checkMinOrder.clear();image.clear();
        menuSize.clear();checkQuantity.clear();
        databaseManager = DatabaseManager.getInstance(this);
        // The total is read again so the header reflects the edit that triggered this refresh.
        getTotalValue.setText(getResources().getString(R.string.currency_symbol)+" "+databaseManager.getTotalSubCountValue());

        //<editor-fold desc="REFRESH DATA LOADING BASED SECTION">
        try {
            // The same two-pass load as onCreate: distinct store names first, then one query per
            // name.
            restaurantNames.clear();cursor = databaseManager.getAll();
            if (cursor.moveToFirst()) {
                do {int id = cursor.getInt(cursor.getColumnIndex("id"));Log.e("id", "id" + id);
                    Log.e("1", "RESTAURANT_ID1 " + cursor.getString(1));Log.e("2", "RESTAURANT_NAME 2" + cursor.getString(2));Log.e("3", "MAIN_CAT_ID 3" + cursor.getString(3));
                    Log.e("4", "MAIN_CAT_NAME 4" + cursor.getString(4));Log.e("5", "SUB_CAT_ID 5" + cursor.getString(5));Log.e("6", "SUB_CAT_NAME 6" + cursor.getString(6));
                    Log.e("7", "MENU_ID 7" + cursor.getString(7));Log.e("8", "MENU_NAME8 " + cursor.getString(8));Log.e("9", "MENU_TYPE 9" + cursor.getString(9));
                    Log.e("10", "MENU_SIZE 10" + cursor.getString(10));Log.e("11", "MENU_PRICE11 " + cursor.getString(11));Log.e("11", "QUANTITY12 " + cursor.getString(12));
                    Log.e("11", "TOTAL_PRICE 13" + cursor.getString(13));Log.e("11", "INSTRUCTION 14" + cursor.getString(14));totalPriceList.add(cursor.getString(11));restaurantNames.add(cursor.getString(2));}
                while (cursor.moveToNext()); }
            cursor.close(); } catch (RuntimeException e) { Log.e("Exception", "Exception" + e);}

        SQLiteDatabase DB = new Database(this, Database.DATABASE_NAME, null, Database.DATABASE_VERSION).getReadableDatabase();

        Enumeration e = Collections.enumeration(restaurantNames);

        while (e.hasMoreElements()) {
            String query = "select * from Cart where " + "resname= ?";Cursor cursor = DB.rawQuery(query, new String[]{String.valueOf(e.nextElement())});
            if (cursor.moveToFirst()) {
                do {cursor.getInt(cursor.getColumnIndex("id"));
                    if (cursor.getString(2).equalsIgnoreCase(previousRestName)) {restName.add("no");}
                    else{restName.add(cursor.getString(2));getCount.add(databaseManager.getCount());previousRestName = cursor.getString(2);cartCount = databaseManager.getCountByMenuName(cursor.getString(8));}
                    restId.add(cursor.getString(1));image.add(cursor.getString(33));minorder.add(cursor.getString(34));tax.add(cursor.getString(23));offerPrice.add(cursor.getString(26));
                    offerPercent.add(cursor.getString(25));productName.add(cursor.getString(8));menuPrice.add(cursor.getString(11));quantity.add(cursor.getString(12));
                    totalPrice.add(cursor.getString(13));primaryID.add(cursor.getString(0));menuSize.add(cursor.getString(10));checkQuantity.add(cursor.getString(21));
                    subTotal.add(databaseManager.getSubTotalMenu(cursor.getString(1)));subCount.add(databaseManager.getCountMenu(cursor.getString(1)));}while (cursor.moveToNext());}
            cursor.close(); }
        DB.close();

        // After the last row is deleted, only the empty message is shown, as in onCreate.
        if (databaseManager.getCount() == 0) { emptyCart.setVisibility(View.VISIBLE);carttDetailsLayout.setVisibility(View.GONE);continueButton.setVisibility(View.GONE); }
        // A new adapter is installed over the refilled lists even when the cart is now empty, in
        // which case restName is empty and the adapter has zero rows.
        customCartDetailScreen = new CustomCartDetailScreen(this, restName, productName, menuPrice, quantity, totalPrice, primaryID, menuSize, checkQuantity, subTotal,
                subCount, restId, tax, offerPrice, offerPercent, image, minorder);
        listview.setAdapter(customCartDetailScreen);getTotalHeightofListView(listview);customCartDetailScreen.notifyDataSetChanged();
        //</editor-fold>

    }

    /**
     * Adapter over the activity's parallel lists. It keeps references to the same list objects, so
     * when refreshDataBase clears them this adapter is emptied too, until a new one replaces it.
     */
    private class CustomCartDetailScreen extends BaseAdapter {
        CartDetailScreen activity;
        ArrayList<String> restName,productNames,menuPrice,quantity,totalPrice,primaryID,menuSizes,checkQuantity,restId,offerPrice,offerPercent,tax,image,minorder;
        ArrayList<Integer> subTotal,subCount;

        public CustomCartDetailScreen(CartDetailScreen activity, ArrayList<String> restName, ArrayList<String> productName, ArrayList<String> menuPrice,
                                      ArrayList<String> quantity, ArrayList<String> totalPrice, ArrayList<String> primaryID, ArrayList<String> menuSize,
                                      ArrayList<String> checkQuantity, ArrayList<Integer> subTotal, ArrayList<Integer> subCount, ArrayList<String> restId,
                                      ArrayList<String> tax, ArrayList<String> offerPrice, ArrayList<String> offerPercent, ArrayList<String> image,
                                      ArrayList<String> minorder) {

            this.activity = activity;this.restName = restName;this.productNames = productName;this.menuPrice = menuPrice;this.quantity = quantity;this.totalPrice = totalPrice;
            this.primaryID = primaryID;this.menuSizes = menuSize;this.checkQuantity = checkQuantity;this.subTotal = subTotal;this.subCount = subCount;
            this.restId = restId;this.offerPrice = offerPrice;this.offerPercent = offerPercent;this.tax = tax;this.image=image;this.minorder=minorder;
        }

        /**
         * The row count follows restName, so every other list must be at least as long for getView
         * not to fail.
         */
        @Override public int getCount() {return restName.size();}
        @Override public Object getItem(int i) {return restName.get(i);}
        @Override public long getItemId(int i) {return i;}

        /**
         * Inflates a fresh row on each call instead of reusing the recycled view, then fills it.
         * As side effects it writes store subtotal, tax and offer values to the database and adds
         * a minimum-order flag.
         */
        @Override public View getView(final int i, View view, ViewGroup viewGroup) {

            View rowView = activity.getLayoutInflater().inflate(R.layout.cart_detail_screen_custom, null);
            final TextView menuQtyEditText = (TextView) rowView.findViewById(R.id.menuQtyEditText);final TextView menuSize = (TextView) rowView.findViewById(R.id.menuSize);
            Button minusButton = (Button) rowView.findViewById(R.id.minusButton);Button plusButton = (Button) rowView.findViewById(R.id.plusButton);final ImageView deleteItem = (ImageView) rowView.findViewById(R.id.delete_item);
            RelativeLayout storeLayout = (RelativeLayout) rowView.findViewById(R.id.storeLayout);TextView storeName = (TextView) rowView.findViewById(R.id.storeName);TextView productName = (TextView) rowView.findViewById(R.id.productName);
            TextView showCountxy = (TextView) rowView.findViewById(R.id.showCountxy);TextView showCount = (TextView) rowView.findViewById(R.id.showCount);TextView showMin = (TextView) rowView.findViewById(R.id.showMin);
            final TextView productOriginalPrice = (TextView) rowView.findViewById(R.id.productOriginalPrice);ImageView categoryImageView = (ImageView) rowView.findViewById(R.id.categoryImageView);

            // The checkQuantity entry must parse as an integer, or Integer.valueOf throws
            // NumberFormatException while drawing.
            final Integer maxQuantity = Integer.valueOf(checkQuantity.get(i));

            // The store header shows only on the first row of a group, because "no" marks all the
            // others.
            if (restName.get(i).equalsIgnoreCase("no")) {storeLayout.setVisibility(View.GONE);}
            else {storeLayout.setVisibility(View.VISIBLE);storeName.setText(restName.get(i));showCount.setText(" (" + String.valueOf(subCount.get(i)) + " Items)");}

            // A row with no image path uses the bundled store drawable. Otherwise Picasso loads
            // the path and falls back to the same drawable if the load fails.
            if (image.get(i).isEmpty()) { categoryImageView.setImageDrawable(getResources().getDrawable(R.drawable.store_image)); }
            else {Picasso.with(activity).load(image.get(i)).error(getResources().getDrawable(R.drawable.store_image)).into(categoryImageView); }

            // This runs for every row drawn, so a store's subtotal is written again for each of
            // its rows and on each redraw.
            final Integer restSubTotal = subTotal.get(i);databaseManager.updateOrderSubTotal(restId.get(i), subTotal.get(i));
            // For example, a subtotal of 200 shows as the symbol followed by " 200.00".
            // String.format uses the default locale, so the decimal separator depends on the
            // device.
            showCountxy.setText(activity.getResources().getString(R.string.currency_symbol)+" "+String.format("%.2f", Double.parseDouble(restSubTotal.toString())));
            showMin.setText("Min. "+minorder.get(i));menuQtyEditText.setText(quantity.get(i));

            // Tax is a percentage of the store subtotal. A tax of "5" on a subtotal of 200 gives 5
            // * 200 / 100 = 10.0, which updateTaxAmt then stores.
            double taxAmount = Double.parseDouble(tax.get(i)) * subTotal.get(i) / 100;
            databaseManager.updateTaxAmt(tax.get(i), taxAmount,restId.get(i));
            // The voucher uses the same formula. An offer percent of "10" on a subtotal of 200
            // gives 20.0.
            double voucherAmount = Double.parseDouble(offerPercent.get(i)) * subTotal.get(i) / 100;
            Log.e("divideBy100s", "Voucher" + voucherAmount);

            // For example, a subtotal of 150 with a minimum of "200" adds "no", while a subtotal
            // of 200 adds "yes" because equality passes. The set only gains entries until
            // refreshDataBase clears it, so one store below its minimum keeps checkout blocked.
            float subTot = subTotal.get(i); float minOrder = Float.parseFloat(minorder.get(i));
            if(subTot>=minOrder){
                checkMinOrder.add("yes");
            }else{
                checkMinOrder.add("no");
            }

            // The computed voucher is stored only when it is below the offer price. With 20.0
            // against "25", updateOfferValue runs. Against "15" it does not, and the stored offer
            // value stays as it was.
            if ((voucherAmount < Double.parseDouble(offerPrice.get(i)))) {
                Log.e("INSIDEOFFER_VALU", "INSIDEOFFER_VALU");
                databaseManager.updateOfferValue(voucherAmount, offerPercent.get(i), offerPrice.get(i), restId.get(i));}

            productName.setText(productNames.get(i));
            productOriginalPrice.setText(activity.getResources().getString(R.string.currency_symbol)+" "+String.format("%.2f", Double.parseDouble(totalPrice.get(i))));

            // A size of "nosize", in any letter case, hides the size label. The text is set either
            // way.
            if (menuSizes.get(i).equalsIgnoreCase("nosize")) {menuSize.setVisibility(View.GONE);} else {menuSize.setVisibility(View.VISIBLE);}
            menuSize.setText(menuSizes.get(i));

            // Delete removes the row by its primary id and rebuilds the whole list. Here i is the
            // position captured when this row was drawn.
            deleteItem.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) { databaseManager.deleteMenu(primaryID.get(i));refreshDataBase(); }});

            plusButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {String qty = menuQtyEditText.getText().toString().trim();int increase = Integer.parseInt(qty);
                    // maxQuantity is taken from the row's Cart column 21. When it is 5, a field
                    // showing 5 brings up the dialog instead of 6.
                    if (increase>=maxQuantity) { showAlertDialog("Maximum available quantity "+String.valueOf(maxQuantity));  } else { increase++;menuQtyEditText.setText(String.valueOf(increase)); }}});

            // Lowering the quantity stops at 1. As with plus, setText fires the TextWatcher below,
            // which saves the new quantity and calls refreshDataBase, so every tap rebuilds the
            // list.
            minusButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {String qty = menuQtyEditText.getText().toString().trim();int decrease = Integer.parseInt(qty);
                    if (decrease == 1) {showAlertDialog("Minimum quantity should be 1");} else {decrease--;menuQtyEditText.setText(String.valueOf(decrease));}}});

            // The watcher is attached after setText(quantity) above, so filling in the row while
            // drawing it does not trigger a save.
            menuQtyEditText.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override public void afterTextChanged(Editable s) {
                    String ID = primaryID.get(i);String quantity = menuQtyEditText.getText().toString().trim();
                    // Only a non-empty value up to maxQuantity is written to the database,
                    // followed by a full rebuild of the list. An empty field is ignored, and a
                    // non-numeric field throws.
                    if (quantity.length() > 0) { if (Integer.parseInt(quantity) <= maxQuantity) {databaseManager.updateQuantity(ID, quantity);refreshDataBase();}}}});
            return rowView;
        }
    }
}
