/*
 * Checks the cart screen end to end. Each test fills the cart database through the size picker
 * after choosing a store on the Market Square store list, opens the cart, then compares a
 * flattened text of the shown list, or the database's per-store views, with expected strings. add
 * drives the store list and the size screen, shown and press read and touch the cart's list rows,
 * and view reads DatabaseManager directly. freshApp clears Session.loginSession and openCart reads
 * it, so every test calls add before anything else.
 */
package com.seldanor.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.seldanor.customer.account.LoginScreen;
import com.seldanor.customer.base.Session;
import com.seldanor.customer.database.DatabaseManager;
import com.seldanor.customer.groceryorders.CartDetailScreen;
import com.seldanor.customer.groceryorders.CheckoutScreen;
import com.seldanor.customer.grocerylist.MultipleAddToCartScreen;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J9: CartDetailScreen over cart rows added through MultipleAddToCartScreen in two stores. */
public class CartTest extends AppHarness {

    @Test
    public void rowsGroupedByStoreGoToCheckoutWhenLoggedInAndEveryStoreReachesItsMinimum() {
        // Row 0 of the store list is Fresh Basket and row 1 Daily Needs Mart, as the expected
        // headers show; Apples at size 0 cost 80, so two make 160.
        add(0, "12", "Apples", 0, 2);
        add(0, "14", "Full Cream Milk", 0, 1);
        add(0, "14", "Full Cream Milk", 1, 1);
        add(1, "20", "Plain Yogurt", 0, 2);
        Activity cart = openCart();
        // Fresh Basket's 160 + 35 + 65 = 260 clears its minimum of 100, but Daily Needs Mart's 2 x
        // 25 = 50 is under 150; the total 310 is the sum of both stores.
        assertEquals("Daily Needs Mart (1 Items) \u09f3 50.00 Min. 150 | Plain Yogurt 400 g x2 \u09f3 50.00; "
                + "Fresh Basket (3 Items) \u09f3 260.00 Min. 100 | Apples 500 g x2 \u09f3 160.00 | Full Cream Milk 500 ml x1 \u09f3 35.00 | Full Cream Milk 1 l x1 \u09f3 65.00; total \u09f3 310", shown(cart));
        // Before logIn no customer is saved, so Continue leads to LoginScreen instead of checkout.
        click(cart, R.id.continueButton);
        assertEquals(LoginScreen.class.getName(), nextScreen(cart).getComponent().getClassName());

        logIn(cart, "asha@example.com", "secret12");
        click(cart, R.id.continueButton);
        // Now logged in, Continue is refused because Daily Needs Mart is still below its minimum.
        assertEquals("Please check Minimum Order", ShadowToast.getTextOfLatestToast());
        // Deleting the store's only row removes its header group, leaving Fresh Basket alone with
        // the total dropping to 260.
        press(cart, "Plain Yogurt", R.id.delete_item);
        assertEquals("Fresh Basket (3 Items) \u09f3 260.00 Min. 100 | Apples 500 g x2 \u09f3 160.00 | Full Cream Milk 500 ml x1 \u09f3 35.00 | Full Cream Milk 1 l x1 \u09f3 65.00; total \u09f3 260", shown(cart));
        click(cart, R.id.continueButton);
        assertEquals(CheckoutScreen.class.getName(), nextScreen(cart).getComponent().getClassName());
    }

    @Test
    public void plusUpToTheStockIsSavedAndTheTotalFollowsPlusMinusAndDelete() {
        // The Sunflower Oil size used here has a stock of 5 and costs 150, so 4 units leave room
        // for exactly one plus.
        add(0, "17", "Sunflower Oil", 0, 4);
        add(0, "11", "Bananas", 0, 1);
        Activity cart = openCart();
        // One plus reaches 5 x 150 = 750, and the total 750 + 60 = 810 is updated on the spot.
        press(cart, "Sunflower Oil", R.id.plusButton);
        assertEquals("Fresh Basket (2 Items) \u09f3 810.00 Min. 100 | Sunflower Oil 1 l x5 \u09f3 750.00 | Bananas 1 dozen x1 \u09f3 60.00; total \u09f3 810", shown(cart));
        // A second plus would go past the stock of 5, so an alert refuses it and the quantity
        // stays 5.
        press(cart, "Sunflower Oil", R.id.plusButton);
        assertEquals("Maximum available quantity 5", alert());
        // Bananas at quantity 1 cannot go lower, so minus shows an alert instead of reaching 0.
        press(cart, "Bananas", R.id.minusButton);
        assertEquals("Minimum quantity should be 1", alert());
        press(cart, "Sunflower Oil", R.id.minusButton);
        assertEquals("Fresh Basket (2 Items) \u09f3 660.00 Min. 100 | Sunflower Oil 1 l x4 \u09f3 600.00 | Bananas 1 dozen x1 \u09f3 60.00; total \u09f3 660", shown(cart));
        press(cart, "Bananas", R.id.delete_item);
        assertEquals("Fresh Basket (1 Items) \u09f3 600.00 Min. 100 | Sunflower Oil 1 l x4 \u09f3 600.00; total \u09f3 600", shown(cart));
    }

    @Test
    public void eachStoreKeepsItsOwnTaxAndCappedOfferAndADeletedStoreLeavesTheCartViews() throws Exception {
        // Size 1 of Basmati Rice costs 520 at Fresh Basket; two Potatoes at size 1 cost 260 at
        // Daily Needs Mart.
        add(0, "16", "Basmati Rice", 1, 1);
        add(1, "19", "Potatoes", 1, 2);
        DatabaseManager databaseManager = DatabaseManager.databaseManager;
        // Stores carry their own tax, offer percent and offer cap; the view lists them in this
        // order.
        assertEquals("[Daily Needs Mart tax 8 offer 5 up to 30, Fresh Basket tax 5 offer 10 up to 50]", view(databaseManager));
        Activity cart = openCart();
        JSONArray order = databaseManager.getFinalOrderPlacement();
        List<String> stores = new ArrayList<>();
        for (int i = 0; i < order.length(); i++) {
            JSONObject store = order.getJSONObject(i);
            stores.add(store.getString("store_name") + " subtotal " + store.getString("order_sub_total") + " tax " + store.getString("tax_percentage")
                    + "% " + store.getString("tax_amount") + " offer " + store.getString("offer_percentage") + "% " + store.getString("offer_amount"));
        }
        // Daily Needs Mart: 8 % of 260 is 20.8 and 5 % of 260 is 13.0, under its cap of 30. Fresh
        // Basket: 5 % of 520 is 26.0, while 10 % of 520 is 52, above its cap of 50, and the
        // expected offer amount is 0.
        assertEquals("[Daily Needs Mart subtotal 260 tax 8% 20.8 offer 5% 13.0, Fresh Basket subtotal 520 tax 5% 26.0 offer 10% 0]", stores.toString());

        // Potatoes are the only row of Daily Needs Mart, so deleting them drops that store from
        // the cart view.
        press(cart, "Potatoes", R.id.delete_item);
        assertEquals("[Fresh Basket tax 5 offer 10 up to 50]", view(databaseManager));
    }

    @Test
    public void aStoreWithAnEmptyTaxStillReachesTheCartViewAndTheOrder() throws Exception {
        add(0, "12", "Apples", 0, 1);
        DatabaseManager databaseManager = DatabaseManager.databaseManager;
        // The store id is the one pickStore saved in the session, so the empty tax lands on Fresh
        // Basket.
        databaseManager.updateTaxAmt("", 0, Session.loginSession.getStoreId());
        assertEquals("[Fresh Basket tax  offer 10 up to 50]", view(databaseManager));
        assertEquals("", databaseManager.getFinalOrderPlacement().getJSONObject(0).getString("tax_percentage"));
    }

    @Test
    public void theLastDeleteEmptiesTheCartAndRefreshesCloseWhatTheyOpen() {
        add(0, "11", "Bananas", 0, 1);
        Activity cart = openCart();
        press(cart, "Bananas", R.id.plusButton);
        press(cart, "Bananas", R.id.delete_item);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.emptyCart).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.continueButton).getVisibility());
        // With no rows left, shown yields no groups, only the total.
        assertEquals("; total \u09f3 0", shown(cart));
        // Cursors and databases still open whose first frame in the app is the refresh.
        List<String> open = new ArrayList<>();
        // Each close-guard error is a cursor or database still open; its stack trace shows where
        // it was opened.
        for (Throwable opened : ShadowCloseGuard.getErrors()) {
            for (StackTraceElement frame : opened.getStackTrace()) {
                if (frame.getClassName().startsWith("com.seldanor")) {
                    // Only the first frame inside the app counts: leaks opened elsewhere first are
                    // skipped by the break, whatever the frames below them.
                    if (frame.getMethodName().equals("refreshDataBase")) open.add(opened.getMessage());
                    break;
                }
            }
        }
        assertEquals("[]", open.toString());
    }

    /** Picks a store on the store list of Market Square, then adds a size of its product as MultipleAddToCartScreen does. */
    private static void add(int store, String product, String name, int size, int quantity) {
        // City 1 and area 2 are the ids saved for the store list; the row chosen decides which
        // store the product belongs to.
        pickStore(storeList("1", "Riverton", "2", "Market Square"), store);
        Activity sizes = open(MultipleAddToCartScreen.class, new Intent().putExtra("subCategoryName", "").putExtra("productID", product)
                .putExtra("productName", name).putExtra("productDescription", "").putExtra("productImage", ""));
        // The screen fetches the product's sizes before its list has rows to click.
        untilLoaded();
        ListView list = sizes.findViewById(R.id.menuSizeOptionListView);
        list.getAdapter().getView(size, null, list).findViewById(R.id.sizeRadioButton).performClick();
        // The quantity starts at 1, so quantity - 1 presses of plus reach it; a quantity of 1
        // presses none.
        for (int i = 1; i < quantity; i++) {
            click(sizes, R.id.plusButton);
        }
        click(sizes, R.id.addToCartButton);
    }

    /** Opens the cart as the cart bar of SingleAddToCartScreen does. */
    private static Activity openCart() {
        // The cart screen reads this saved screen name, so it is set first, as the cart bar does.
        Session.loginSession.saveAddressScreenName("");
        return open(CartDetailScreen.class);
    }

    private static String view(DatabaseManager databaseManager) throws Exception {
        List<String> stores = new ArrayList<>();
        for (JSONObject store : databaseManager.getCartDetailView()) {
            stores.add(store.getString("restname") + " tax " + store.getString("tax") + " offer " + store.getString("offerPercent")
                    + " up to " + store.getString("offerPrice"));
        }
        return stores.toString();
    }

    /** The cart as shown: each store's header with its rows, stores in name order, then the total at the top. */
    private static String shown(Activity cart) {
        ListView list = cart.findViewById(R.id.listview);
        List<String> groups = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row whose store header is visible starts a new group; the rows after it join that
            // group until the next header.
            if (row.findViewById(R.id.storeLayout).getVisibility() == View.VISIBLE) {
                groups.add(text(row, R.id.storeName) + text(row, R.id.showCount) + " " + text(row, R.id.showCountxy) + " " + text(row, R.id.showMin));
            }
            // Appends the product to the last group, so the first child must show a header or the
            // index is -1 and this throws.
            groups.set(groups.size() - 1, groups.get(groups.size() - 1) + " | " + text(row, R.id.productName) + " " + text(row, R.id.menuSize)
                    + " x" + text(row, R.id.menuQtyEditText) + " " + text(row, R.id.productOriginalPrice));
        }
        // Natural string order, so Daily Needs Mart comes before Fresh Basket whatever order the
        // list uses.
        groups.sort(null);
        return String.join("; ", groups) + "; total " + ((TextView) cart.findViewById(R.id.getTotalValue)).getText();
    }

    private static void press(Activity cart, String product, int button) {
        ListView list = cart.findViewById(R.id.listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows laid out as children are searched, and the first row with that product
            // name wins.
            if (text(list.getChildAt(i), R.id.productName).equals(product)) {
                list.getChildAt(i).findViewById(button).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails the test when no laid-out row has that product name.
        throw new AssertionError(product + " not shown");
    }

    private static String alert() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
