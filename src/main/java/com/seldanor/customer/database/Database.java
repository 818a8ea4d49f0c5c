/*
 * Defines the SQLite schema for a single Cart table, where each row holds one menu item with its
 * store, category, price, tax, offer, voucher and order-time values, and lets SQLiteOpenHelper
 * create it. The helper calls onCreate the first time the database file is opened and onUpgrade
 * when the version given to the constructor is higher than the stored one. onUpgrade drops Cart
 * and rebuilds it through onCreate, so existing cart rows are discarded. Column names are public
 * constants so other code can read and write the same columns.
 */
package com.seldanor.customer.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class Database extends SQLiteOpenHelper
{

    /**
     * The helper uses only the name and version passed to the constructor; raising the version
     * passed there is what triggers onUpgrade.
     */
    public static final int DATABASE_VERSION = 3;
    public static final String DATABASE_NAME = "gnc";
    public static final String DATABASE_TABLE = "Cart";
    public static final String PRIMARY_KEY = "id";
    public static final String RESTAURANT_ID = "resid";
    public static final String RESTAURANT_NAME = "resname";
    public static final String MAIN_CAT_ID = "mainCatId";
    public static final String MAIN_CAT_NAME = "mainCatName";
    public static final String SUB_CAT_ID = "subCatId";
    public static final String SUB_CAT_NAME = "subCatName";
    public static final String MENU_ID = "menuid";
    public static final String MENU_IMAGE = "menuImage";
    public static final String MENU_NAME = "menuName";
    public static final String MENU_TYPE = "menuType";
    public static final String MENU_PRICE = "menuPrice";
    public static final String QUANTITY = "quantity";
    public static final String TOTAL_PRICE = "totalPrice";
    public static final String DELIVERY_OPTION = "delivery";
    public static final String COLLECTION_OPTION = "collection";
    public static final String ORDER_TYPE = "ordertype";
    public static final String ORDER_DATE = "date";
    public static final String ORDER_TIME = "time";
    public static final String VOUCHER_TYPE = "vouchertype";
    public static final String VOUCHER_PRICE = "voucherprice";
    public static final String MENU_QUANTITY = "menuQuantity";
    public static final String TAX_TYPE = "taxtype";
    public static final String TAX_PERCENTAGE = "taxpercentage";
    public static final String TAX_TOTAL = "taxTotal";
    public static final String MIN_ORDER = "minimumorder";
    public static final String OFFER_PERCENTAGE = "offerpercentage";
    public static final String OFFER_PRICE = "offerPrice";
    public static final String OFFER_TOTAL = "offerTotal";
    public static final String VOUCHER_CODE = "vouchercode";
    public static final String VOUCHER_AMT = "voucheramt";
    public static final String DELIVERY_CHARGE = "deliverycharge";
    public static final String ORDER_GRAND_TOTAL = "ordergrandtotal";
    public static final String ORDER_SUB_TOTAL = "ordersubtotal";
    public static final String MENU_SIZE = "menuSize";
    public static final String INSTRUCTION="instruction";

    /**
     * Every column is TEXT, prices and quantities included, so values come back as strings and
     * must be parsed before arithmetic. All columns except menuSize and instruction are NOT NULL,
     * so an insert that omits any other column fails. AUTOINCREMENT keeps id values from being
     * reused after rows are deleted.
     */
    String CREATE_TABLE = "CREATE TABLE " + DATABASE_TABLE + "(" + PRIMARY_KEY + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + RESTAURANT_ID + " TEXT NOT NULL,"
            + RESTAURANT_NAME + " TEXT NOT NULL,"
            + MAIN_CAT_ID + " TEXT NOT NULL,"
            + MAIN_CAT_NAME + " TEXT NOT NULL,"
            + SUB_CAT_ID + " TEXT NOT NULL,"
            + SUB_CAT_NAME + " TEXT NOT NULL,"
            + MENU_ID + " TEXT NOT NULL,"
            + MENU_NAME + " TEXT NOT NULL,"
            + MENU_TYPE + " TEXT NOT NULL,"
            + MENU_SIZE + " TEXT,"
            + MENU_PRICE + " TEXT NOT NULL,"
            + QUANTITY + " TEXT NOT NULL,"
            + TOTAL_PRICE + " TEXT NOT NULL,"
            + DELIVERY_OPTION + " TEXT NOT NULL,"
            + COLLECTION_OPTION + " TEXT NOT NULL,"
            + ORDER_TYPE + " TEXT NOT NULL,"
            + ORDER_DATE + " TEXT NOT NULL,"
            + ORDER_TIME + " TEXT NOT NULL,"
            + VOUCHER_TYPE + " TEXT NOT NULL,"
            + VOUCHER_PRICE + " TEXT NOT NULL,"
            + MENU_QUANTITY + " TEXT NOT NULL,"
            + TAX_TYPE + " TEXT NOT NULL,"
            + TAX_PERCENTAGE + " TEXT NOT NULL,"
            + TAX_TOTAL + " TEXT NOT NULL,"
            + OFFER_PERCENTAGE + " TEXT NOT NULL,"
            + OFFER_PRICE + " TEXT NOT NULL,"
            + OFFER_TOTAL + " TEXT NOT NULL,"
            + VOUCHER_CODE + " TEXT NOT NULL,"
            + VOUCHER_AMT + " TEXT NOT NULL,"
            + DELIVERY_CHARGE + " TEXT NOT NULL,"
            + ORDER_GRAND_TOTAL + " TEXT NOT NULL,"
            + ORDER_SUB_TOTAL + " TEXT NOT NULL,"
            + MENU_IMAGE + " TEXT NOT NULL,"
            + MIN_ORDER + " TEXT NOT NULL,"
            + INSTRUCTION + " TEXT)";




    /**
     * Passing the arguments to SQLiteOpenHelper does not open or create the file; that happens on
     * the first getWritableDatabase or getReadableDatabase call, so this log line runs before any
     * table exists.
     */
    public Database(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
        Log.d("DB Created ", "Database created success ");
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {

        // A SQLException is logged rather than rethrown, so opening still completes and the
        // failure shows only in the log.
        try
        {
            db.execSQL(CREATE_TABLE);
            Log.e("Table Created", "Table created successfully");
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            Log.e("Table Error", ""+e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // IF EXISTS lets this run even when Cart was never created; onCreate then builds the
        // current schema from scratch.
        db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
        onCreate(db);
    }
}
