/*
 * Keeps a shopping cart in a local SQLite table named Cart, one row per menu item, and turns it
 * into JSON grouped by store. New items go through insert, which merges a repeat of the same
 * store, menu id and size by adding quantities. Quantity changes go through updateQuantity, which
 * deletes at zero and otherwise has updatePrice rebuild the row total. Store-wide values such as
 * order type, delivery charge, voucher, tax, offer and totals are written to every row of a store,
 * and the two JSON builders read them back once per store. Columns are mostly read by position, so
 * every method depends on the table's column order.
 */
package com.seldanor.customer.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.seldanor.customer.model.CartDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is normally shared through getInstance. The helper in db is static and every
 * constructor call replaces it, so creating a second DatabaseManager directly swaps the helper
 * that all instances use.
 */
public class DatabaseManager {
    /**
     * Filled lazily by getInstance. Both JSON builders read the cart through this field rather
     * than through this, so they need getInstance to have run at least once.
     */
    public static DatabaseManager databaseManager = null;
    /**
     * Open helper shared by all instances; each method gets its connection from it, and
     * closeDatabase closes it.
     */
    private static Database db;
    Cursor c;
    /**
     * Current connection, shared by all methods and reassigned by each before use. Several methods
     * close it after their writes, so no method can rely on a connection opened by an earlier
     * call.
     */
    SQLiteDatabase database;
    /**
     * Scratch lists for the two JSON builders, one entry per cart row in cursor order, so index j
     * in every such list refers to the same row. They are instance fields cleared at the start of
     * each build, so one call's rows do not carry into the next; two builds running at once on the
     * shared instance would mix their entries.
     */
    ArrayList<String> arrayLists = new ArrayList<>();
    ArrayList<String> arrayListsRestID = new ArrayList<>();
    ArrayList<String> arrayListsMenu = new ArrayList<>();
    ArrayList<String> arrayListsID = new ArrayList<>();
    ArrayList<String> arrayListsMenuId = new ArrayList<>();
    ArrayList<String> arrayListsMenuType = new ArrayList<>();
    ArrayList<String> arrayListsMenuSize = new ArrayList<>();
    ArrayList<String> arrayListsMenuQty = new ArrayList<>();
    ArrayList<String> arrayListsMenuIns = new ArrayList<>();
    ArrayList<String> arrayListsMenuPrice = new ArrayList<>();
    ArrayList<String> arrayListsMenuTotal = new ArrayList<>();
    ArrayList<String> arrayListsMenuImage = new ArrayList<>();
    ArrayList<String> arrayListsOrderType = new ArrayList<>();
    ArrayList<String> arrayListsOrderTime = new ArrayList<>();
    ArrayList<String> arrayListsOrderDate = new ArrayList<>();
    ArrayList<String> arrayListsDeliveryOption = new ArrayList<>();
    ArrayList<String> arrayListsCollectionOption = new ArrayList<>();
    ArrayList<String> arrayListsVoucherType = new ArrayList<>();
    ArrayList<String> arrayListsVoucherPrice = new ArrayList<>();
    ArrayList<String> arrayListsVoucherPriceValue = new ArrayList<>();
    ArrayList<String> arrayListsDelCha = new ArrayList<>();
    ArrayList<String> arrayListsTax = new ArrayList<>();
    /**
     * Sets of "store name@value" strings; adding the same pair twice keeps one entry, so a value
     * repeated on every row of a store collapses to a single entry for that store once the
     * builders sort it.
     */
    HashSet<String> stringsHashSet = new HashSet<>();
    HashSet<String> storeIdHashSet = new HashSet<>();
    HashSet<String> taxHashSet = new HashSet<>();
    //OFFER VALUES .......
    HashSet<String> offerPriceHashset = new HashSet<>();
    HashSet<String> offerPercentHashset = new HashSet<>();
    HashSet<String> taxAmtHashSet = new HashSet<>();
    HashSet<String> taxPercentHashSet = new HashSet<>();
    HashSet<String> voucherAmtHashSet = new HashSet<>();
    HashSet<String> voucherCodeHashSet = new HashSet<>();
    HashSet<String> voucherTypeHashSet = new HashSet<>();
    HashSet<String> voucherPercentHashSet = new HashSet<>();
    HashSet<String> deliveryChargeHashSet = new HashSet<>();
    HashSet<String> deliveryDateHashSet = new HashSet<>();
    HashSet<String> deliveryTimeHashSet = new HashSet<>();
    HashSet<String> offerAmtHashSet = new HashSet<>();
    HashSet<String> offerPercentHashSet = new HashSet<>();
    HashSet<String> orderTypeHashSet = new HashSet<>();
    HashSet<String> orderGrandTotalHashSet = new HashSet<>();
    HashSet<String> orderSubTotalHashSet = new HashSet<>();
    HashSet<String> minimumOrderHashSet = new HashSet<>();
    Context context;

    /**
     * Stores the context and creates a fresh helper with the name and version constants from
     * Database. Nothing is opened here; the first get*Database call on the helper does that.
     */
    public DatabaseManager(Context context) {
        this.context = context;
        db = new Database(context, Database.DATABASE_NAME, null, Database.DATABASE_VERSION);
    }

    /**
     * Creates the shared manager on the first call only. Later calls return it and ignore their
     * context argument, so the context kept is the one from the first call.
     */
    public static DatabaseManager getInstance(Context context) {
        if (databaseManager == null) {
            databaseManager = new DatabaseManager(context);
        }
        return databaseManager;
    }

    /**
     * Points the shared field at a writable connection. getWritableDatabase reopens after an
     * earlier close, which the read-back steps rely on right after they close their update
     * connection.
     */
    public void openDatabase() {
        database = db.getWritableDatabase();
    }

    /**
     * Closes the helper's connection, which also invalidates whatever object the database field
     * still points to; the next use must go through openDatabase or another get*Database call.
     */
    public void closeDatabase() {
        db.close();
    }

    /**
     * Adds one cart item or merges it into an existing row. When the table has rows, it looks for
     * one with the same store id, menu id and size; on a match only the quantities are added, the
     * other values in cv are dropped, and the row total is recomputed. With no match, or an empty
     * table, a new row is inserted holding every value from cartItems.
     */
    public void insert(CartDetails cartItems) {
        ContentValues cv = new ContentValues();
        cv.put("resid", cartItems.getResId());
        cv.put("resname", cartItems.getResName());
        cv.put("mainCatId", cartItems.getMainCatId());
        cv.put("mainCatName", cartItems.getMainCatName());
        cv.put("subCatId", cartItems.getSubCatId());
        cv.put("subCatName", cartItems.getSubCatName());
        cv.put("menuid", cartItems.getMenuId());
        cv.put("menuName", cartItems.getMenuName());
        cv.put("menuType", cartItems.getMenuType());
        cv.put("menuSize", cartItems.getMenuSize());
        cv.put("menuPrice", cartItems.getMenuPrice());
        cv.put("quantity", cartItems.getQuantity());
        cv.put("totalPrice", cartItems.getTotalPrice());
        cv.put("delivery", cartItems.getDeliveryOption());
        cv.put("collection", cartItems.getCollectionOption());
        cv.put("ordertype", cartItems.getOrderType());
        cv.put("date", cartItems.getOrderDate());
        cv.put("time", cartItems.getOrderTime());
        cv.put("vouchertype", cartItems.getVoucherType());
        cv.put("voucherprice", cartItems.getVoucgerPrice());
        cv.put("menuQuantity", cartItems.getMenuQuantity());
        cv.put("taxtype", cartItems.getTaxType());
        cv.put("taxpercentage", cartItems.getTaxPercentage());
        cv.put("taxTotal", cartItems.getTaxTotal());
        cv.put("offerpercentage", cartItems.getOfferPercentage());
        cv.put("offerPrice", cartItems.getOfferPrice());
        cv.put("offerTotal", cartItems.getOfferTotal());
        cv.put("vouchercode", cartItems.getVouchercode());
        cv.put("voucheramt", cartItems.getVoucheramt());
        cv.put("deliverycharge", cartItems.getDeliverycharge());
        cv.put("ordergrandtotal", cartItems.getOrdergrandtotal());
        cv.put("ordersubtotal", cartItems.getOrdersubtotal());
        cv.put("menuImage", cartItems.getMenuImage());
        cv.put("minimumorder", cartItems.getMinOrder());
        cv.put("instruction", cartItems.getInstruction());
        // getCount opens a readable connection and sets the shared field, so database is ready for
        // the rawQuery below; it runs twice here, once for the log and once for the test.
        Log.e("getCount", "" + getCount());
        if (getCount() > 0) {
            // The three keys together decide a repeat, so the same dish in a different size
            // becomes its own row. Position 0 of the result is taken as the row id.
            Cursor c = database.rawQuery("SELECT * FROM Cart WHERE resid=? AND menuid=? AND menuSize=?", new String[]{cartItems.getResId(), cartItems.getMenuId(), cartItems.getMenuSize()});
            if (c.moveToFirst()) {
                String rowID = c.getString(0);
                // Position 12 holds the stored quantity as text; both it and the incoming quantity
                // must parse as integers or NumberFormatException is thrown. Example: stored "2"
                // plus incoming "3" gives 5, passed on as "5".
                int Totalquantity = Integer.valueOf(c.getString(12)) + Integer.valueOf(cartItems.getQuantity());
                String totalQuantity = String.valueOf(Totalquantity);
                // The cursor is closed before updateQuantity, which reopens the connection and may
                // delete or rewrite this very row.
                c.close();
                updateQuantity(rowID, totalQuantity);
            } else {
                c.close();
                try {
                    // Only the insert is guarded: a SQLException is printed and logged, the row is
                    // not added, and the close after it is skipped, so the connection stays open
                    // in that case.
                    database.insert("Cart", null, cv);
                    Log.e("cv", "cv" + cv);
                    Log.e("Table ", "Values inserted");
                    database.close();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                    Log.e("Insert problem", "");
                }
            }
        } else {
            // Empty table: nothing can merge, so the row is inserted directly and the connection
            // closed afterwards.
            try {
                database.insert("Cart", null, cv);
                Log.e("cv", "cv" + cv);
                database.close();
                Log.e("Inserted ", "Values inserted");
            } catch (SQLException e1) {
                e1.printStackTrace();
                Log.e("Insert problem", "");
            }
        }
    }


    /**
     * Returns a cursor over every row and column; the caller owns it and must close it. The shared
     * field is left pointing at the readable connection.
     */
    public Cursor getAll() {
        String query = "select * from Cart";
        database = db.getReadableDatabase();
        return database.rawQuery(query, null);
    }

    /**
     * Counts rows by fetching the whole table, then closes the cursor; an empty cart gives 0.
     */
    public int getCount() {
        String query = "select * from Cart";
        database = db.getReadableDatabase();
        Cursor c = database.rawQuery(query, null);
        int count = c.getCount();
        c.close();
        return count;
    }

    /**
     * Adds up position 11 of every row, the column updatePrice reads as the unit price, and
     * formats the sum with two decimals in the default locale. Example: rows holding "4.50" and
     * "3.25" give "7.75"; an empty table gives "0.00". A null or non-numeric value makes
     * Double.parseDouble throw before the cursor is closed.
     */
    public String getSubTotal() {
        double SUB_TOTAL = 0.0;
        String query = "select * from Cart";
        openDatabase();
        Cursor cursor = database.rawQuery(query, null);
        // moveToFirst returns false on an empty table, so the do-while body never runs and the sum
        // stays 0.0.
        if (cursor.moveToFirst()) {
            do {
                double sub_TOTAL = Double.parseDouble(cursor.getString(11));
                SUB_TOTAL = SUB_TOTAL + sub_TOTAL;
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
        return String.format("%.2f", SUB_TOTAL);
    }

    /**
     * Deletes every row of Cart and leaves the writable connection open in the shared field.
     */
    public void clearTable() {
        database = db.getWritableDatabase();
        database.delete("Cart", null, null);
    }

    /**
     * Sets a row's quantity by id. Zero removes the row; a positive count is written and the row
     * total rebuilt from price times quantity; a negative count changes nothing. Non-numeric text
     * throws NumberFormatException before any write.
     */
    public void updateQuantity(String id, String quantity) {
        Log.e("UpdateID", " UpdateId " + id + " Quantity " + quantity);
        database = db.getWritableDatabase();
        int parsedQuantity = Integer.parseInt(quantity);
        if (parsedQuantity == 0) {
            deleteMenu(id);
        } else if (parsedQuantity > 0) {
            ContentValues cv = new ContentValues();
            cv.put("quantity", quantity);
            database.update("Cart", cv, "id=?", new String[]{String.valueOf(id)});
            // updatePrice must run after the update, because it reads the new quantity back from
            // the row to compute the total.
            updatePrice(id);
        }
    }

    /**
     * Removes the row with this id and closes the connection; an id that matches no row deletes
     * nothing and raises no error.
     */
    public void deleteMenu(final String id) {
        Log.d("Items", "Item Deleted" + id);
        database = db.getWritableDatabase();
        database.delete("Cart", "id=?", new String[]{String.valueOf(id)});
        database.close();
    }

    /**
     * Recomputes a row's total as (unit price + add-on) × quantity, with the add-on fixed at zero,
     * and writes it back as text. Example: price "4.50" and quantity "3" give 13.5, stored as
     * "13.5". If no row has the id, menuPrice stays null and Double.parseDouble throws before
     * anything is written.
     */
    public void updatePrice(String id) {
        String menuPrice = null;
        String addonPrice = null;
        String quantity = null;
        Log.e("updatePrice", " updatePrice " + id);
        // The read uses a local connection, so the shared field is only replaced for the write
        // further down.
        SQLiteDatabase DB = db.getReadableDatabase();
        String query = "select * from Cart where id= ?";
        Cursor cursor = DB.rawQuery(query, new String[]{String.valueOf(id)});
        if (cursor.moveToFirst()) {
            menuPrice = cursor.getString(11);
            addonPrice = "0";
            quantity = cursor.getString(12);
        }
        cursor.close();
        double menu_Price = Double.parseDouble(menuPrice);
        double addon_Price = Double.parseDouble(addonPrice);
        // Quantity must be an integer string; it is parsed as int and widened to double for the
        // multiplication.
        double qty = Integer.parseInt(quantity);
        double total = (menu_Price + addon_Price) * qty;
        Log.e("total", "total" + total);
        Log.e("menu_Price", "menu_Price" + menu_Price);
        Log.e("addon_Price", "addon_Price" + addon_Price);
        Log.e("qty", "qty" + qty);
        database = db.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // String.valueOf on a double uses Java's own formatting, so a whole total is stored as
        // "12.0", not "12", and a long fraction is kept unrounded.
        cv.put("totalPrice", String.valueOf(total));
        database.update("Cart", cv, "id=?", new String[]{String.valueOf(id)});
        database.close();
    }


    /**
     * Counts rows whose menuName equals the argument; the same dish in several stores or sizes
     * counts once per row.
     */
    public int getCountByMenuName(String menuName) {
        Log.e("String", "String" + menuName);
        String query = "select * from Cart where menuName= ?";
        database = db.getReadableDatabase();
        Cursor c = database.rawQuery(query, new String[]{String.valueOf(menuName)});
        int count = c.getCount();
        c.close();
        return count;
    }

    /**
     * Looks up a quantity in two steps: the first query takes the id at position 0 of the first
     * row returned whose mainCatId equals the argument, the second reads position 12 of the row
     * with that id. With no match rowID stays null, String.valueOf turns it into the text "null",
     * the second query finds nothing and "0" is returned.
     */
    public String getQuantity(String id) {
        Log.e("idididididid", id);
        openDatabase();
        String rowID = null;
        String quantity = "0";
        Cursor c = database.rawQuery("SELECT * FROM Cart WHERE mainCatId=?", new String[]{id});
        if (c.moveToFirst()) {
            rowID = c.getString(0);
            Log.e("rowidd", rowID);
            Log.e("qqqqq", c.getString(12));
        }
        SQLiteDatabase DB = db.getReadableDatabase();
        String query = "select * from Cart where id= ?";
        Cursor cursor = DB.rawQuery(query, new String[]{String.valueOf(rowID)});
        if (cursor.moveToFirst()) {
            quantity = cursor.getString(12);
            Log.e("DBBBB1111111111111", quantity);
        }
        // Both cursors are closed before closeDatabase, since closing the helper first would leave
        // them on a closed connection.
        c.close();
        cursor.close();
        closeDatabase();
        Log.e("returnreturnreturn", quantity);
        return quantity;
    }

    /**
     * Sums position 13, the column updatePrice writes the row total to, across all rows and
     * truncates toward zero when casting to int. Example: totals 12.5 and 3.75 give 16.25,
     * returned as 16; an empty cart gives 0.
     */
    public int getTotalSubCountValue() {
        double SUB_TOTAL = 0.0;
        String query = "select * from Cart";
        openDatabase();
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                double sub_TOTAL = Double.parseDouble(cursor.getString(13));
                Log.e("getString", "getString" + cursor.getString(13));
                SUB_TOTAL = SUB_TOTAL + sub_TOTAL;
                Log.e("SUB_TOTAL", "SUB_TOTAL" + SUB_TOTAL);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
        return (int) SUB_TOTAL;
    }

    /**
     * Same sum and truncation as getTotalSubCountValue, limited to rows whose store id equals
     * storeId; a store with no rows gives 0.
     */
    public int getSubTotalMenu(String storeId) {
        Log.e("string", "string" + storeId);
        double SUB_TOTAL = 0.0;
        String query = "select * from Cart where resid= ?";
        openDatabase();
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(storeId)});
        if (cursor.moveToFirst()) {
            do {
                double sub_TOTAL = Double.parseDouble(cursor.getString(13));
                Log.e("getString", "getString" + cursor.getString(13));
                SUB_TOTAL = SUB_TOTAL + sub_TOTAL;
                Log.e("SUB_TOTAL", "SUB_TOTAL" + SUB_TOTAL);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
        return (int) SUB_TOTAL;
    }

    /**
     * Counts the rows of one store; the int is boxed into the Integer return, which is never null
     * here.
     */
    public Integer getCountMenu(String storeId) {
        String query = "select * from Cart where resid= ?";
        database = db.getReadableDatabase();
        Cursor c = database.rawQuery(query, new String[]{String.valueOf(storeId)});
        int count = c.getCount();
        c.close();
        return count;
    }

    //UPDATE DELIVERY CHARGE FOR THE STORE
    public void updateDeliveryCharge(String storeId, String deliveryCarge) {
        // Writes the same delivery charge into every row of the store, since each row carries its
        // store's order-level values; rows of other stores are untouched.
        Log.e("storeId", "storeId" + storeId);
        Log.e("orderType", "orderType" + deliveryCarge);
        database = db.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("deliverycharge", deliveryCarge);
        database.update("Cart", cv, "resid=?", new String[]{String.valueOf(storeId)});
        database.close();
    }

    //UPDATE ORDER TYPE FOR THE STORE
    public String updateOrderType(String storeId, String orderType) {
        // Writes the order type to all rows of the store, then reads them back and returns
        // position 16 of the last row read, which after the update is the new type. A store with
        // no rows returns null.
        Log.e("storeId", "storeId" + storeId);
        Log.e("orderType", "orderType" + orderType);
        database = db.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("ordertype", orderType);
        database.update("Cart", cv, "resid=?", new String[]{String.valueOf(storeId)});
        database.close();
        String OrderType = null;
        String query = "select * from Cart where resid= ?";
        // The update connection was closed just above, so a new writable one is opened for the
        // read-back.
        openDatabase();
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(storeId)});
        if (cursor.moveToFirst()) {
            do {
                OrderType = cursor.getString(16);
                cursor.getString(2);
                Log.e("OrderTypeOrderType", "OrderTypeOrderType" + OrderType);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
        return OrderType;

    }


    //FINAL ORDER PLACEMENT FROM SQLITE
    public JSONArray getFinalOrderPlacement() {
        // Builds the order payload: one JSON object per store with store-level fields and a
        // cartdetails array of its items. The cart is read once into lists; store-level values are
        // collected as sorted "name@value" sets so that entry i of each belongs to store i, and
        // each item is attached to a store by matching its "name@id" key. Only the local lists
        // feed the JSON; the fields serve as the sets and per-row lists behind them.
        ArrayList<String> listDataHeader = new ArrayList<String>(), listDataHeaderTaxPERCENT = new ArrayList<String>(),
                listDataHeaderTaxAmt = new ArrayList<String>(), listDataHeaderVoucherPercent = new ArrayList<String>(),
                listDataHeaderVoucherAmt = new ArrayList<String>(), listDataHeaderVoucherType = new ArrayList<String>(),
                listDataHeaderVoucherCode = new ArrayList<String>(), listDataHeaderDeliveryCharge = new ArrayList<String>(),
                listDataHeaderDeliveryDate = new ArrayList<String>(), listDataHeaderDeliveryTime = new ArrayList<String>(),
                listDataHeaderOfferAmt = new ArrayList<String>(), listDataHeaderOfferPercent = new ArrayList<String>(),
                listDataHeaderOrderType = new ArrayList<String>(), listDataHeaderOrderGrandTotal = new ArrayList<String>(),
                listDataHeaderOrderSubTotal = new ArrayList<String>(),
                listDataHeaderMenu = new ArrayList<String>(), listDataHeaderId = new ArrayList<String>(),
                listDataHeaderMenuID = new ArrayList<String>(), listDataHeaderMenuType = new ArrayList<String>(),
                listDataHeaderMenuSize = new ArrayList<String>(), listDataHeaderMenuQty = new ArrayList<String>(),
                listDataHeaderMenuPrice = new ArrayList<String>(), listDataHeaderMenuImage = new ArrayList<String>(),
                listDataHeaderMenuTotal = new ArrayList<String>(), listDataHeaderMenuIns = new ArrayList<String>();

        // Fixed arrays of 100: i indexes stores and k indexes items within one store, so more than
        // 100 of either throws ArrayIndexOutOfBoundsException, which the JSONException handler
        // below does not catch.
        String[] ORIGINALRESTDETAIL = new String[100], ORIGINALTAXAMT = new String[100], ORIGINALTAXPERCENT = new String[100],
                ORIGINALVOUCHERTYPE = new String[100], ORIGINALVOUCHERPERCENT = new String[100], ORIGINALVOUCHERAMT = new String[100],
                ORIGINALVOUCHERCODE = new String[100], ORIGINALMENUNAME = new String[100], ORIGINALMENUID = new String[100],
                ORIGINALID = new String[100], ORIGINALMENUTYPE = new String[100], ORIGINALMENUSIZE = new String[100],
                ORIGINALMENUQTY = new String[100], ORIGINALMENUINS = new String[100], ORIGINALMENUTOTAL = new String[100],
                ORIGINALMENUMENUPRICE = new String[100], ORIGINALMENUMENUIMAGE = new String[100], ORIGINALDELIVERYCHARGE = new String[100],
                ORIGINALDELIVERYDATE = new String[100], ORIGINALDELIVERYTIME = new String[100], ORIGINALOFFERAMT = new String[100],
                ORIGINALOFFERPERCENT = new String[100], ORIGINALORDERTYPE = new String[100], ORIGINALGRANDTOTAL = new String[100],
                ORIGINALSUBTOTAL = new String[100];

        new JSONObject();
        JSONArray FINALARRAY = new JSONArray();
        /**
         * CLEARING VALUES
         */
        arrayLists.clear();
        // Clearing first is what keeps entries from an earlier call out of this one's sets and
        // lists.
        taxPercentHashSet.clear();
        taxAmtHashSet.clear();
        stringsHashSet.clear();
        voucherAmtHashSet.clear();
        voucherCodeHashSet.clear();
        voucherTypeHashSet.clear();
        voucherPercentHashSet.clear();

        arrayListsMenu.clear();
        arrayListsID.clear();
        arrayListsMenuId.clear();
        arrayListsMenuType.clear();
        arrayListsMenuSize.clear();
        arrayListsMenuQty.clear();
        arrayListsMenuIns.clear();
        arrayListsMenuPrice.clear();
        arrayListsMenuTotal.clear();
        arrayListsMenuImage.clear();
        deliveryChargeHashSet.clear();
        deliveryDateHashSet.clear();
        deliveryTimeHashSet.clear();

        offerAmtHashSet.clear();
        offerPercentHashSet.clear();
        orderTypeHashSet.clear();
        orderGrandTotalHashSet.clear();
        orderSubTotalHashSet.clear();
        minimumOrderHashSet.clear();
        try {
            // Reads through the static instance; if getInstance was never called this is a
            // NullPointerException. It and any other failure while reading are swallowed by the
            // empty catch below, keeping the rows collected so far, so an empty array can come
            // back.
            Cursor cursor = databaseManager.getAll();
            if (cursor.moveToFirst()) {
                do {
                    cursor.getInt(cursor.getColumnIndex("id"));
                    Log.e("1", "1 " + cursor.getString(1));
                    Log.e("2", "2 " + cursor.getString(2));
                    Log.e("3", "3 " + cursor.getString(3));
                    Log.e("4", "4 " + cursor.getString(4));
                    Log.e("5", "5 " + cursor.getString(5));
                    Log.e("6", "6 " + cursor.getString(6));
                    Log.e("7", "7 " + cursor.getString(7));
                    Log.e("8", "8 " + cursor.getString(8));
                    Log.e("9", "9 " + cursor.getString(9));
                    Log.e("10", "10 " + cursor.getString(10));
                    Log.e("11", "11 " + cursor.getString(11));
                    Log.e("12", "12 " + cursor.getString(12));
                    Log.e("13", "13 " + cursor.getString(13));
                    Log.e("14", "14 " + cursor.getString(14));
                    Log.e("15", "15 " + cursor.getString(15));
                    Log.e("16", "16 " + cursor.getString(16));
                    Log.e("17", "17 " + cursor.getString(17));
                    Log.e("18", "18 " + cursor.getString(18));
                    Log.e("19", "19 " + cursor.getString(19));
                    Log.e("20", "20 " + cursor.getString(20));
                    Log.e("21", "21 " + cursor.getString(21));
                    Log.e("22", "22 " + cursor.getString(22));
                    Log.e("23", "23 " + cursor.getString(23));
                    Log.e("24", "24 " + cursor.getString(24));
                    Log.e("25", "25 " + cursor.getString(25));
                    Log.e("26", "26 " + cursor.getString(26));
                    Log.e("27", "27 " + cursor.getString(27));
                    Log.e("28", "28 " + cursor.getString(28));
                    Log.e("29", "29 " + cursor.getString(29));
                    Log.e("30", "30 " + cursor.getString(30));
                    Log.e("31", "31 " + cursor.getString(31));
                    Log.e("32", "32 " + cursor.getString(32));
                    Log.e("33", "33 " + cursor.getString(33));
                    Log.e("34", "34 " + cursor.getString(34));
                    //ADDING VALUES TO THE ARRAYLIST
                    arrayLists.add(cursor.getString(2) + "@" + cursor.getString(1));
                    // Each row adds its "store name@store id" key to arrayLists, one entry per
                    // row, and to the set, one entry per store. Example: two rows of store 7
                    // "North" and one of store 3 "East" give arrayLists [North@7, North@7, East@3]
                    // and, after sorting, header [East@3, North@7].
                    stringsHashSet.add(cursor.getString(2) + "@" + cursor.getString(1));
                    // The first addAll is undone by clear, so after these lines the list holds
                    // exactly the set's contents, sorted to give a fixed store order for this
                    // pass.
                    listDataHeader.addAll(stringsHashSet);
                    listDataHeader.clear();
                    listDataHeader.addAll(stringsHashSet);
                    Collections.sort(listDataHeader);
                    //TAX PERCENT
                    taxPercentHashSet.add(cursor.getString(2) + "@" + cursor.getString(23));
                    // Per-store values are keyed by store name only and sorted the same way as the
                    // header, so index i here lines up with store i only while store names are
                    // distinct and every row of a store carries the same value; a second value for
                    // one store adds an entry and shifts every store after it.
                    listDataHeaderTaxPERCENT.addAll(taxPercentHashSet);
                    listDataHeaderTaxPERCENT.clear();
                    listDataHeaderTaxPERCENT.addAll(taxPercentHashSet);
                    Collections.sort(listDataHeaderTaxPERCENT);
                    //TAX AMT
                    taxAmtHashSet.add(cursor.getString(2) + "@" + cursor.getString(24));
                    listDataHeaderTaxAmt.addAll(taxAmtHashSet);
                    listDataHeaderTaxAmt.clear();
                    listDataHeaderTaxAmt.addAll(taxAmtHashSet);
                    Collections.sort(listDataHeaderTaxAmt);
                    //VOUCHER AMT
                    voucherAmtHashSet.add(cursor.getString(2) + "@" + cursor.getString(29));
                    listDataHeaderVoucherAmt.addAll(voucherAmtHashSet);
                    listDataHeaderVoucherAmt.clear();
                    listDataHeaderVoucherAmt.addAll(voucherAmtHashSet);
                    Collections.sort(listDataHeaderVoucherAmt);
                    //VOUCHER CODE
                    voucherCodeHashSet.add(cursor.getString(2) + "@" + cursor.getString(28));
                    listDataHeaderVoucherCode.addAll(voucherCodeHashSet);
                    listDataHeaderVoucherCode.clear();
                    listDataHeaderVoucherCode.addAll(voucherCodeHashSet);
                    Collections.sort(listDataHeaderVoucherCode);
                    //VOUCHER TYPE
                    voucherTypeHashSet.add(cursor.getString(2) + "@" + cursor.getString(19));
                    listDataHeaderVoucherType.addAll(voucherTypeHashSet);
                    listDataHeaderVoucherType.clear();
                    listDataHeaderVoucherType.addAll(voucherTypeHashSet);
                    Collections.sort(listDataHeaderVoucherType);
                    //VOUCHER PERCENT
                    voucherPercentHashSet.add(cursor.getString(2) + "@" + cursor.getString(20));
                    listDataHeaderVoucherPercent.addAll(voucherPercentHashSet);
                    listDataHeaderVoucherPercent.clear();
                    listDataHeaderVoucherPercent.addAll(voucherPercentHashSet);
                    Collections.sort(listDataHeaderVoucherPercent);

                    //DELIVERY CHARGE
                    deliveryChargeHashSet.add(cursor.getString(2) + "@" + cursor.getString(30));
                    listDataHeaderDeliveryCharge.addAll(deliveryChargeHashSet);
                    listDataHeaderDeliveryCharge.clear();
                    listDataHeaderDeliveryCharge.addAll(deliveryChargeHashSet);
                    Collections.sort(listDataHeaderDeliveryCharge);
                    //DELIVERY DATE
                    deliveryDateHashSet.add(cursor.getString(2) + "@" + cursor.getString(17));
                    listDataHeaderDeliveryDate.addAll(deliveryDateHashSet);
                    listDataHeaderDeliveryDate.clear();
                    listDataHeaderDeliveryDate.addAll(deliveryDateHashSet);
                    Collections.sort(listDataHeaderDeliveryDate);
                    //DELIVERY TIME
                    deliveryTimeHashSet.add(cursor.getString(2) + "@" + cursor.getString(18));
                    listDataHeaderDeliveryTime.addAll(deliveryTimeHashSet);
                    listDataHeaderDeliveryTime.clear();
                    listDataHeaderDeliveryTime.addAll(deliveryTimeHashSet);
                    Collections.sort(listDataHeaderDeliveryTime);

                    //OFFER AMT
                    offerAmtHashSet.add(cursor.getString(2) + "@" + cursor.getString(27));
                    listDataHeaderOfferAmt.addAll(offerAmtHashSet);
                    listDataHeaderOfferAmt.clear();
                    listDataHeaderOfferAmt.addAll(offerAmtHashSet);
                    Collections.sort(listDataHeaderOfferAmt);
                    //OFFER PERCENT
                    offerPercentHashSet.add(cursor.getString(2) + "@" + cursor.getString(25));
                    listDataHeaderOfferPercent.addAll(offerPercentHashSet);
                    listDataHeaderOfferPercent.clear();
                    listDataHeaderOfferPercent.addAll(offerPercentHashSet);
                    Collections.sort(listDataHeaderOfferPercent);
                    //ORDER TYPE
                    orderTypeHashSet.add(cursor.getString(2) + "@" + cursor.getString(16));
                    listDataHeaderOrderType.addAll(orderTypeHashSet);
                    listDataHeaderOrderType.clear();
                    listDataHeaderOrderType.addAll(orderTypeHashSet);
                    Collections.sort(listDataHeaderOrderType);
                    //ORDER GRAND TOTAL
                    orderGrandTotalHashSet.add(cursor.getString(2) + "@" + cursor.getString(31));
                    listDataHeaderOrderGrandTotal.addAll(orderGrandTotalHashSet);
                    listDataHeaderOrderGrandTotal.clear();
                    listDataHeaderOrderGrandTotal.addAll(orderGrandTotalHashSet);
                    Collections.sort(listDataHeaderOrderGrandTotal);
                    //ORDER SUB TOTAL
                    orderSubTotalHashSet.add(cursor.getString(2) + "@" + cursor.getString(32));
                    listDataHeaderOrderSubTotal.addAll(orderSubTotalHashSet);
                    listDataHeaderOrderSubTotal.clear();
                    listDataHeaderOrderSubTotal.addAll(orderSubTotalHashSet);
                    Collections.sort(listDataHeaderOrderSubTotal);

                    //OTHER DETAILS ....
                    //MENU NAME
                    arrayListsMenu.add(cursor.getString(8));
                    // Item-level lists are neither de-duplicated nor sorted: entry j stays the
                    // j-th row, matching index j of arrayLists in the item loop below.
                    listDataHeaderMenu.addAll(arrayListsMenu);
                    listDataHeaderMenu.clear();
                    listDataHeaderMenu.addAll(arrayListsMenu);
                    //ID
                    arrayListsID.add(cursor.getString(3));
                    // The value sent as "id" for each item is taken from position 3 of the row.
                    listDataHeaderId.addAll(arrayListsID);
                    listDataHeaderId.clear();
                    listDataHeaderId.addAll(arrayListsID);
                    //MENU ID
                    arrayListsMenuId.add(cursor.getString(7));
                    listDataHeaderMenuID.addAll(arrayListsMenuId);
                    listDataHeaderMenuID.clear();
                    listDataHeaderMenuID.addAll(arrayListsMenuId);
                    //MENUTYPE
                    arrayListsMenuType.add(cursor.getString(9));
                    listDataHeaderMenuType.addAll(arrayListsMenuType);
                    listDataHeaderMenuType.clear();
                    listDataHeaderMenuType.addAll(arrayListsMenuType);
                    //MENUSIZE
                    arrayListsMenuSize.add(cursor.getString(10));
                    listDataHeaderMenuSize.addAll(arrayListsMenuSize);
                    listDataHeaderMenuSize.clear();
                    listDataHeaderMenuSize.addAll(arrayListsMenuSize);
                    //MENUQTY
                    arrayListsMenuQty.add(cursor.getString(12));
                    listDataHeaderMenuQty.addAll(arrayListsMenuQty);
                    listDataHeaderMenuQty.clear();
                    listDataHeaderMenuQty.addAll(arrayListsMenuQty);
                    //MENUINS
                    arrayListsMenuIns.add(cursor.getString(35));
                    listDataHeaderMenuIns.addAll(arrayListsMenuIns);
                    listDataHeaderMenuIns.clear();
                    listDataHeaderMenuIns.addAll(arrayListsMenuIns);
                    //MENUPrice
                    arrayListsMenuPrice.add(cursor.getString(11));
                    listDataHeaderMenuPrice.addAll(arrayListsMenuPrice);
                    listDataHeaderMenuPrice.clear();
                    listDataHeaderMenuPrice.addAll(arrayListsMenuPrice);
                    //MENUTOTAL
                    arrayListsMenuTotal.add(cursor.getString(13));
                    listDataHeaderMenuTotal.addAll(arrayListsMenuTotal);
                    listDataHeaderMenuTotal.clear();
                    listDataHeaderMenuTotal.addAll(arrayListsMenuTotal);
                    //IMAGE
                    arrayListsMenuImage.add(cursor.getString(33));
                    listDataHeaderMenuImage.addAll(arrayListsMenuImage);
                    listDataHeaderMenuImage.clear();
                    listDataHeaderMenuImage.addAll(arrayListsMenuImage);


                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {

        }
        try {
            // One JSON object per distinct store key, visited in sorted order.
            for (int i = 0; i < listDataHeader.size(); i++) {
                int k = 0;
                JSONObject store_JsonObject = new JSONObject();
                JSONArray storeJsonArray = new JSONArray();

                // Entry i of each sorted list is taken as store i's value; a list shorter than the
                // header throws IndexOutOfBoundsException, which is not caught here.
                ORIGINALRESTDETAIL[i] = listDataHeader.get(i).toString();
                ORIGINALTAXAMT[i] = listDataHeaderTaxAmt.get(i).toString();
                ORIGINALTAXPERCENT[i] = listDataHeaderTaxPERCENT.get(i).toString();
                ORIGINALVOUCHERTYPE[i] = listDataHeaderVoucherType.get(i).toString();
                ORIGINALVOUCHERPERCENT[i] = listDataHeaderVoucherPercent.get(i).toString();
                ORIGINALVOUCHERAMT[i] = listDataHeaderVoucherAmt.get(i).toString();
                ORIGINALVOUCHERCODE[i] = listDataHeaderVoucherCode.get(i).toString();

                ORIGINALDELIVERYCHARGE[i] = listDataHeaderDeliveryCharge.get(i).toString();
                ORIGINALDELIVERYDATE[i] = listDataHeaderDeliveryDate.get(i).toString();
                ORIGINALDELIVERYTIME[i] = listDataHeaderDeliveryTime.get(i).toString();
                ORIGINALOFFERAMT[i] = listDataHeaderOfferAmt.get(i).toString();
                ORIGINALOFFERPERCENT[i] = listDataHeaderOfferPercent.get(i).toString();
                ORIGINALORDERTYPE[i] = listDataHeaderOrderType.get(i).toString();
                ORIGINALGRANDTOTAL[i] = listDataHeaderOrderGrandTotal.get(i).toString();
                ORIGINALSUBTOTAL[i] = listDataHeaderOrderSubTotal.get(i).toString();
                Log.e("ORIGINALSUBTOTAL", "ORIGINALSUBTOTAL" + ORIGINALSUBTOTAL[i]);
                // The limit -1 keeps a trailing empty value, so an empty value is sent as "". A
                // null column value was concatenated as the text "null" and is sent as that text.
                // A name or value containing "@" shifts the parts.
                String[] split = ORIGINALRESTDETAIL[i].split("@", -1);
                String[] splitTaxAmt = ORIGINALTAXAMT[i].split("@", -1);
                String[] splitTaxPercent = ORIGINALTAXPERCENT[i].split("@", -1);
                String[] splitVoucherType = ORIGINALVOUCHERTYPE[i].split("@", -1);
                String[] splitVoucherPercent = ORIGINALVOUCHERPERCENT[i].split("@", -1);
                String[] splitVoucherAmt = ORIGINALVOUCHERAMT[i].split("@", -1);
                String[] splitVoucherCode = ORIGINALVOUCHERCODE[i].split("@", -1);

                String[] splitDeliveryChange = ORIGINALDELIVERYCHARGE[i].split("@", -1);
                String[] splitDeliveryDate = ORIGINALDELIVERYDATE[i].split("@", -1);
                String[] splitDeliveryTime = ORIGINALDELIVERYTIME[i].split("@", -1);
                String[] splitOfferAmt = ORIGINALOFFERAMT[i].split("@", -1);
                String[] splitOfferPercent = ORIGINALOFFERPERCENT[i].split("@", -1);
                String[] splitOrderType = ORIGINALORDERTYPE[i].split("@", -1);
                String[] splitGrandTotal = ORIGINALGRANDTOTAL[i].split("@", -1);
                String[] splitSubtotal = ORIGINALSUBTOTAL[i].split("@", -1);
                Log.e("splitSubtotal", "splitSubtotal" + splitSubtotal[1]);


                // split[1] is the store id and split[0] the store name, the reverse of the
                // "name@id" order in the key.
                store_JsonObject.put("store_id", split[1]);
                store_JsonObject.put("store_name", split[0]);
                store_JsonObject.put("tax_amount", splitTaxAmt[1]);
                store_JsonObject.put("tax_percentage", splitTaxPercent[1]);

                store_JsonObject.put("voucher_amount", splitVoucherAmt[1]);
                store_JsonObject.put("voucher_code", splitVoucherCode[1]);
                store_JsonObject.put("voucher_percentage", splitVoucherPercent[1]);
                store_JsonObject.put("voucher_type", splitVoucherType[1]);

                store_JsonObject.put("delivery_charge", splitDeliveryChange[1]);
                store_JsonObject.put("delivery_date", splitDeliveryDate[1]);
                store_JsonObject.put("delivery_time", splitDeliveryTime[1]);

                store_JsonObject.put("offer_amount", splitOfferAmt[1]);
                store_JsonObject.put("offer_percentage", splitOfferPercent[1]);
                store_JsonObject.put("order_type", splitOrderType[1]);
                store_JsonObject.put("order_sub_total", splitSubtotal[1]);
                store_JsonObject.put("grand_total", splitGrandTotal[1]);

                // Scans every row key and keeps those equal to this store's key, ignoring case, so
                // a store's items come out in cursor order; k counts only the matched items.
                for (int j = 0; j < arrayLists.size(); j++) {
                    if (listDataHeader.get(i).equalsIgnoreCase(arrayLists.get(j))) {
                        JSONObject product_JsonObject = new JSONObject();


                        // Item values come from row index j; k only places them in this store's
                        // own array and the scratch arrays.
                        ORIGINALMENUNAME[k] = listDataHeaderMenu.get(j).toString();
                        ORIGINALID[k] = listDataHeaderId.get(j).toString();
                        ORIGINALMENUID[k] = listDataHeaderMenuID.get(j).toString();
                        ORIGINALMENUTYPE[k] = listDataHeaderMenuType.get(j).toString();
                        ORIGINALMENUSIZE[k] = listDataHeaderMenuSize.get(j).toString();
                        ORIGINALMENUQTY[k] = listDataHeaderMenuQty.get(j).toString();
                        ORIGINALMENUINS[k] = listDataHeaderMenuIns.get(j).toString();
                        ORIGINALMENUTOTAL[k] = listDataHeaderMenuTotal.get(j).toString();
                        ORIGINALMENUMENUPRICE[k] = listDataHeaderMenuPrice.get(j).toString();
                        ORIGINALMENUMENUIMAGE[k] = listDataHeaderMenuImage.get(j).toString();

                        // The add-on name and price are always sent as empty strings.
                        product_JsonObject.put("Addon_name", "");
                        product_JsonObject.put("Addon_price", "");
                        product_JsonObject.put("id", ORIGINALID[k]);
                        product_JsonObject.put("menu_id", ORIGINALMENUID[k]);
                        product_JsonObject.put("menu_name", ORIGINALMENUNAME[k]);
                        product_JsonObject.put("menu_size", ORIGINALMENUSIZE[k]);
                        product_JsonObject.put("menu_type", ORIGINALMENUTYPE[k]);
                        product_JsonObject.put("quantity", ORIGINALMENUQTY[k]);
                        product_JsonObject.put("Menu_price", ORIGINALMENUMENUPRICE[k]);
                        product_JsonObject.put("Total", ORIGINALMENUTOTAL[k]);
                        product_JsonObject.put("instruction", ORIGINALMENUINS[k]);
                        product_JsonObject.put("product_image", ORIGINALMENUMENUIMAGE[k]);


                        // put(k, ...) fills the array without gaps, because k starts at 0 for each
                        // store and rises by one per match.
                        storeJsonArray.put(k, product_JsonObject);
                        // The same array object is put under cartdetails on every match, so the
                        // key ends up holding all of the store's items.
                        store_JsonObject.put("cartdetails", storeJsonArray);

                        k++;
                    }
                }
                // Stores are put at index i, so the final array follows the sorted header order.
                FINALARRAY.put(i, store_JsonObject);
            }
        } catch (JSONException e) {
            // A JSONException is printed and ends the build; the array holds the stores finished
            // before it.
            e.printStackTrace();
        }
        return FINALARRAY;
    }

    ///SHOW VALUES IN THE CART DETAILS
    public ArrayList<JSONObject> getCartDetailView() {
        // Builds the data for the cart view: a list of store objects with id, name, tax and offer
        // values and a CART array of per-item display fields. It groups rows the same way as
        // getFinalOrderPlacement: sorted "name@value" sets give one store-level value per store,
        // while per-row lists keep item fields aligned with arrayLists.
        ArrayList<String> listDataHeader = new ArrayList<String>(), listDataHeaderMenu = new ArrayList<String>(),
                listDataHeaderOrderType = new ArrayList<String>(), listDataHeaderOrderTime = new ArrayList<String>(),
                listDataHeaderOrderDate = new ArrayList<String>(), listDataHeaderStoreId = new ArrayList<String>(),
                listDataHeaderTax = new ArrayList<String>(), listDataHeaderOfferPrice = new ArrayList<String>(),
                listDataHeaderOfferPercent = new ArrayList<String>(),
                listDataHeaderDelivery = new ArrayList<String>(),
                listDataHeaderCollection = new ArrayList<String>(),
                listDataHeaderVoucherType = new ArrayList<String>(),
                listDataHeaderVoucherPrice = new ArrayList<String>(),
                listDataHeaderVoucherPriceValue = new ArrayList<String>(),
                listDataHeaderDeliveryChange = new ArrayList<String>();
        ArrayList<String> storeID = new ArrayList<String>();
        ArrayList<String> storeName = new ArrayList<String>();

        new ArrayList<>();

        String[] originalValue = new String[100];
        String[] originalTax = new String[100];
        String[] originalofferPrice = new String[100];
        String[] originalofferPercent = new String[100];

        new ArrayList<>();
        String[] ORIGINALMANEU = new String[100];

        String[] ORIGINALDeliveryOption = new String[100];
        String[] ORIGINALCollectionOption = new String[100];
        String[] ORIGINALOrderType = new String[100];
        String[] ORIGINALOrderDate = new String[100];
        String[] ORIGINALOrderTime = new String[100];
        String[] ORIGINALVoucherType = new String[100];
        String[] ORIGINALVoucherPrice = new String[100];
        String[] ORIGINALVoucherPriceValue = new String[100];
        String[] ORIGINALDeliveryCharge = new String[100];


        new JSONArray();
        arrayLists.clear();
        arrayListsRestID.clear();
        arrayListsMenu.clear();
        arrayListsDeliveryOption.clear();
        arrayListsCollectionOption.clear();
        arrayListsOrderType.clear();
        arrayListsOrderTime.clear();
        arrayListsOrderDate.clear();
        storeIdHashSet.clear();
        arrayListsVoucherType.clear();
        arrayListsVoucherPrice.clear();
        arrayListsVoucherPriceValue.clear();
        arrayListsDelCha.clear();
        arrayListsTax.clear();
        stringsHashSet.clear();
        taxHashSet.clear();
        offerPriceHashset.clear();
        offerPercentHashset.clear();
        try {
            // Only RuntimeException is caught here, which covers a null static instance and cursor
            // errors; they are logged and an empty or partial list is returned.
            Cursor cursor = databaseManager.getAll();
            if (cursor.moveToFirst()) {
                do {
                    cursor.getInt(cursor.getColumnIndex("id"));
                    arrayLists.add(cursor.getString(2) + "@" + cursor.getString(1));
                    stringsHashSet.add(cursor.getString(2) + "@" + cursor.getString(1));
                    listDataHeader.addAll(stringsHashSet);
                    listDataHeader.clear();
                    listDataHeader.addAll(stringsHashSet);
                    Collections.sort(listDataHeader);

                    arrayListsRestID.add(cursor.getString(1));
                    storeIdHashSet.add(cursor.getString(1));
                    listDataHeaderStoreId.addAll(storeIdHashSet);
                    listDataHeaderStoreId.clear();
                    listDataHeaderStoreId.addAll(storeIdHashSet);

                    //TAX
                    taxHashSet.add(cursor.getString(2) + "@" + cursor.getString(23));
                    // Position 23 is sent as tax, position 26 as offerPrice and position 25 as
                    // offerPercent, each keyed by store name and aligned to the header by sorting,
                    // under the same alignment rule as in getFinalOrderPlacement.
                    listDataHeaderTax.addAll(taxHashSet);
                    listDataHeaderTax.clear();
                    listDataHeaderTax.addAll(taxHashSet);
                    Collections.sort(listDataHeaderTax);

                    //OFFER
                    offerPriceHashset.add(cursor.getString(2) + "@" + cursor.getString(26));
                    listDataHeaderOfferPrice.addAll(offerPriceHashset);
                    listDataHeaderOfferPrice.clear();
                    listDataHeaderOfferPrice.addAll(offerPriceHashset);
                    Collections.sort(listDataHeaderOfferPrice);

                    offerPercentHashset.add(cursor.getString(2) + "@" + cursor.getString(25));
                    listDataHeaderOfferPercent.addAll(offerPercentHashset);
                    listDataHeaderOfferPercent.clear();
                    listDataHeaderOfferPercent.addAll(offerPercentHashset);
                    Collections.sort(listDataHeaderOfferPercent);

                    arrayListsMenu.add(cursor.getString(8));
                    listDataHeaderMenu.addAll(arrayListsMenu);
                    listDataHeaderMenu.clear();
                    listDataHeaderMenu.addAll(arrayListsMenu);

                    // Order fields are kept per row, so each item carries its own copy of order
                    // type, time, voucher, delivery charge and date rather than one value per
                    // store.
                    arrayListsOrderType.add(cursor.getString(16));
                    listDataHeaderOrderType.addAll(arrayListsOrderType);
                    listDataHeaderOrderType.clear();
                    listDataHeaderOrderType.addAll(arrayListsOrderType);

                    arrayListsOrderTime.add(cursor.getString(18));
                    listDataHeaderOrderTime.addAll(arrayListsOrderTime);
                    listDataHeaderOrderTime.clear();
                    listDataHeaderOrderTime.addAll(arrayListsOrderTime);

                    arrayListsVoucherType.add(cursor.getString(19));
                    listDataHeaderVoucherType.addAll(arrayListsVoucherType);
                    listDataHeaderVoucherType.clear();
                    listDataHeaderVoucherType.addAll(arrayListsVoucherType);

                    arrayListsVoucherPrice.add(cursor.getString(29));
                    listDataHeaderVoucherPrice.addAll(arrayListsVoucherPrice);
                    listDataHeaderVoucherPrice.clear();
                    listDataHeaderVoucherPrice.addAll(arrayListsVoucherPrice);

                    arrayListsVoucherPriceValue.add(cursor.getString(20));
                    listDataHeaderVoucherPriceValue.addAll(arrayListsVoucherPriceValue);
                    listDataHeaderVoucherPriceValue.clear();
                    listDataHeaderVoucherPriceValue.addAll(arrayListsVoucherPriceValue);

                    arrayListsDelCha.add(cursor.getString(30));
                    listDataHeaderDeliveryChange.addAll(arrayListsDelCha);
                    listDataHeaderDeliveryChange.clear();
                    listDataHeaderDeliveryChange.addAll(arrayListsDelCha);

                    arrayListsOrderDate.add(cursor.getString(17));
                    listDataHeaderOrderDate.addAll(arrayListsOrderDate);
                    listDataHeaderOrderDate.clear();
                    listDataHeaderOrderDate.addAll(arrayListsOrderDate);

                    // Positions 14 and 15 supply the delivery and collection values shown with
                    // each item.
                    arrayListsDeliveryOption.add(cursor.getString(14));
                    listDataHeaderDelivery.addAll(arrayListsDeliveryOption);
                    listDataHeaderDelivery.clear();
                    listDataHeaderDelivery.addAll(arrayListsDeliveryOption);

                    arrayListsCollectionOption.add(cursor.getString(15));
                    listDataHeaderCollection.addAll(arrayListsCollectionOption);
                    listDataHeaderCollection.clear();
                    listDataHeaderCollection.addAll(arrayListsCollectionOption);

                    storeID.add(cursor.getString(1));
                    storeName.add(cursor.getString(2));

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (RuntimeException e) {
            Log.e("Exception", "Exception" + e);
        }

        ArrayList<JSONObject> storeJSON = new ArrayList<JSONObject>();
        storeJSON.clear();
        try {
            // Store i takes entry i of the tax and offer lists; a shorter list throws
            // IndexOutOfBoundsException, which the JSONException handler does not catch.
            for (int i = 0; i < listDataHeader.size(); i++) {
                int k = 0;
                JSONObject store_JsonObject = new JSONObject();
                JSONArray storeJsonArray = new JSONArray();
                originalValue[i] = listDataHeader.get(i).toString();
                String[] split = originalValue[i].split("@", -1);
                originalTax[i] = listDataHeaderTax.get(i).toString();
                String[] splitTax = originalTax[i].split("@", -1);
                originalofferPrice[i] = listDataHeaderOfferPrice.get(i).toString();
                String[] splitOfferPrice = originalofferPrice[i].split("@", -1);
                originalofferPercent[i] = listDataHeaderOfferPercent.get(i).toString();
                String[] splitOfferPercent = originalofferPercent[i].split("@", -1);

                // Keys here are restid and restname, unlike store_id and store_name in the order
                // payload.
                store_JsonObject.put("restid", split[1]);
                store_JsonObject.put("restname", split[0]);
                store_JsonObject.put("tax", splitTax[1]);
                store_JsonObject.put("offerPrice", splitOfferPrice[1]);
                store_JsonObject.put("offerPercent", splitOfferPercent[1]);

                for (int j = 0; j < arrayLists.size(); j++) {
                    if (listDataHeader.get(i).equalsIgnoreCase(arrayLists.get(j))) {
                        JSONObject product_JsonObject = new JSONObject();

                        ORIGINALMANEU[k] = listDataHeaderMenu.get(j).toString();
                        ORIGINALDeliveryOption[k] = listDataHeaderDelivery.get(j).toString();
                        ORIGINALCollectionOption[k] = listDataHeaderCollection.get(j).toString();
                        ORIGINALOrderType[k] = listDataHeaderOrderType.get(j).toString();
                        ORIGINALOrderDate[k] = listDataHeaderOrderDate.get(j).toString();
                        ORIGINALOrderTime[k] = listDataHeaderOrderTime.get(j).toString();
                        ORIGINALVoucherType[k] = listDataHeaderVoucherType.get(j).toString();
                        ORIGINALVoucherPrice[k] = listDataHeaderVoucherPrice.get(j).toString();
                        ORIGINALVoucherPriceValue[k] = listDataHeaderVoucherPriceValue.get(j).toString();
                        ORIGINALDeliveryCharge[k] = listDataHeaderDeliveryChange.get(j).toString();

                        product_JsonObject.put("menuName", ORIGINALMANEU[k]);
                        product_JsonObject.put("delivery", ORIGINALDeliveryOption[k]);
                        product_JsonObject.put("collection", ORIGINALCollectionOption[k]);
                        product_JsonObject.put("orderType", ORIGINALOrderType[k]);
                        product_JsonObject.put("orderDate", ORIGINALOrderDate[k]);
                        product_JsonObject.put("orderTime", ORIGINALOrderTime[k]);
                        product_JsonObject.put("voucherType", ORIGINALVoucherType[k]);
                        product_JsonObject.put("voucherPrice", ORIGINALVoucherPrice[k]);
                        product_JsonObject.put("voucherPriceValue", ORIGINALVoucherPriceValue[k]);
                        product_JsonObject.put("delivery_charge", ORIGINALDeliveryCharge[k]);


                        storeJsonArray.put(k, product_JsonObject);

                        // CART is set once a matching item is found; every header key comes from
                        // arrayLists, so each store object gets at least one item.
                        store_JsonObject.put("CART", storeJsonArray);
                        k++;
                    }
                }
                // Stores are appended in sorted key order; after a JSONException the list holds
                // only the stores completed before it.
                storeJSON.add(store_JsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return storeJSON;
    }

    //UPDATE ORDER DATE AND TIME
    public void updateOrderDateTime(String date, String time, String deliveryCharge, Integer sendStoreID) {
        // Writes date, time and delivery charge to every row of the store. The Integer id is
        // turned into text with String.valueOf, so a null id becomes "null" and matches no rows.
        database = db.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("date", date);
        cv.put("time", time);
        cv.put("deliverycharge", deliveryCharge);
        database.update("Cart", cv, "resid=?", new String[]{String.valueOf(sendStoreID)});
        database.close();
        String query = "select * from Cart where resid= ?";
        openDatabase();
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(sendStoreID)});
        if (cursor.moveToFirst()) {
            do {
                cursor.getString(17);
                cursor.getString(18);
                cursor.getString(30);

            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();

    }

    //UPDATE ORDER SUBTOTAL
    public void updateOrderSubTotal(String restID, Integer subTotal) {
        // Stores the subtotal in every row of the store; ContentValues binds it as an integer,
        // while getFinalOrderPlacement reads the column back as text with getString.
        database = db.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("ordersubtotal", subTotal);
        database.update("Cart", cv, "resid=?", new String[]{String.valueOf(restID)});
        database.close();
        String query = "select * from Cart where resid= ?";
        openDatabase();
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(restID)});
        if (cursor.moveToFirst()) {
            do {
                cursor.getString(32);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
    }

    //UPDATE VOUCHER VALUES
    public String updateApplyVoucher(String voucher_amt, String offer_mode, String offer_value, String voucher_code, String storeIdVoucher) {
        // Writes voucher mode, value, code and amount to every row of the store, then returns
        // position 29 of the last row read back, the value getFinalOrderPlacement sends as
        // voucher_amount. A store with no rows returns null.
        database = db.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("vouchertype", offer_mode);
        cv.put("voucherprice", offer_value);
        cv.put("vouchercode", voucher_code);
        cv.put("voucheramt", voucher_amt);
        database.update("Cart", cv, "resid=?", new String[]{String.valueOf(storeIdVoucher)});
        database.close();
        String VOUCHERAMT = null;
        String query = "select * from Cart where resid= ?";
        openDatabase();
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(storeIdVoucher)});
        if (cursor.moveToFirst()) {
            do {
                cursor.getString(19);
                cursor.getString(20);
                cursor.getString(28);
                VOUCHERAMT = cursor.getString(29);
            } while (cursor.moveToNext());
        }

        cursor.close();
        closeDatabase();
        return VOUCHERAMT;
    }

    //UPDATE TAX AMT
    public void updateTaxAmt(String tax, double caluculateTaxAmt, String restid) {
        // Writes the computed tax amount as a double and the tax rate text to all rows of the
        // store, so the builders' per-store tax sets collapse to one entry for it.
        database = db.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("taxTotal", caluculateTaxAmt);
        cv.put("taxpercentage", tax);
        database.update("Cart", cv, "resid=?", new String[]{String.valueOf(restid)});
        database.close();
        String query = "select * from Cart where resid= ?";
        openDatabase();
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(restid)});
        if (cursor.moveToFirst()) {
            do {
                cursor.getString(23);
                cursor.getString(24);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
    }

    //UPDATE OFFER
    public void updateOfferValue(double caluculateOfferValue, String offerPercent, String offerPrice, String restID) {
        // Writes offer total, percentage and price to every row of the store. All rows get the
        // same values, so the offer sets in both builders hold one entry for this store.
        database = db.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("offerTotal", caluculateOfferValue);
        cv.put("offerpercentage", offerPercent);
        cv.put("offerPrice", offerPrice);
        database.update("Cart", cv, "resid=?", new String[]{String.valueOf(restID)});
        database.close();
        String query = "select * from Cart where resid= ?";
        openDatabase();
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(restID)});
        if (cursor.moveToFirst()) {
            do {
                cursor.getString(27);
                cursor.getString(25);
                cursor.getString(24);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
    }

    //UPDATE GRAND TOTAL
    public void updateGrandTotal(double grandTotalValue, String storeId) {
        // Writes the grand total as a double to every row of the store; as with the other
        // store-wide updates, the connection is closed after the write and reopened for the
        // read-back.
        database = db.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("ordergrandtotal", grandTotalValue);
        database.update("Cart", cv, "resid=?", new String[]{String.valueOf(storeId)});
        database.close();

        String query = "select * from Cart where resid= ?";
        openDatabase();
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(storeId)});
        if (cursor.moveToFirst()) {
            do {
                cursor.getString(31);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
    }


}
