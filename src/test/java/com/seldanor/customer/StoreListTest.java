/*
 * Exercises the store list for a chosen city and area: its rows of name and rating, the text
 * filter, opening a store, and what leaving the list does to a non-empty cart. Cart contents are
 * written straight into the local cart table and the saved cart count. The location change and
 * back press can then be checked for the confirmation they raise and for clearing both table and
 * count. Dialog buttons are pressed through Robolectric's latest-dialog shadow. The main looper is
 * idled so the chosen action runs before the next intent or the cart is read.
 */
package com.seldanor.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.seldanor.customer.base.Session;
import com.seldanor.customer.database.DatabaseManager;
import com.seldanor.customer.grocerylist.LocationSearchScreen;
import com.seldanor.customer.grocerylist.StoreDetailScreen;
import com.seldanor.customer.grocerylist.StoreListScreen;
import com.seldanor.customer.model.CartDetails;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** J4: StoreListScreen for the location LocationSearchScreen saved. */
public class StoreListTest extends AppHarness {

    @Test
    public void storesOfTheCityFilterAndATapOpensTheStore() {
        Activity stores = storeList("1", "City 1", null, "Select Area/Zipcode");
        // Each row reads as store name and average rating.
        assertEquals("Fresh Basket 4.5, Daily Needs Mart 3.0", shown(stores));
        click(stores, R.id.searchImageView);
        // The filter ignores case and the leading space, so " MART" keeps only Daily Needs Mart.
        search(stores, " MART");
        assertEquals("Daily Needs Mart 3.0", shown(stores));
        search(stores, "bakery");
        // A filter with no match empties the list and shows a toast; closing search restores every
        // store.
        assertEquals("No Service found", ShadowToast.getTextOfLatestToast());
        assertEquals("", shown(stores));
        click(stores, R.id.searchImageViewClose);
        assertEquals("Fresh Basket 4.5, Daily Needs Mart 3.0", shown(stores));

        // Tapping the second row saves store 2's fields in the session before the detail screen
        // starts.
        row(stores, 1).performClick();
        assertEquals(StoreDetailScreen.class.getName(), nextScreen(stores).getComponent().getClassName());
        Session session = Session.getInstance(stores);
        // The fields are checked in order: id, name, minimum order, delivery and pickup flags,
        // tax, offer percentage and offer price.
        assertEquals("2 Daily Needs Mart 150 yes no 8 5 30", String.join(" ", session.getStoreId(), session.getStoreName(),
                session.getMinmumOrder(), session.getDeliveryOption(), session.getPickupOption(), session.getTaxPercentage(),
                session.getOfferPercentage(), session.getOfferPrice()));
    }

    @Test
    public void unreviewedStoreHidesItsRatingAndACityWithoutStoresSaysSo() {
        Activity stores = storeList("2", "City 2", "5", "Valley Road");
        // A store without reviews shows 0 and hides both its review count and its rating icon.
        assertEquals("Corner Pantry 0", shown(stores));
        assertEquals(View.GONE, row(stores, 0).findViewById(R.id.reviewCount).getVisibility());
        assertEquals(View.GONE, row(stores, 0).findViewById(R.id.ratingIcon).getVisibility());

        // City 3 has no stores, which the screen reports with a toast.
        storeList("3", "City 3", null, "Select Area/Zipcode");
        assertEquals("No stores found for this location", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changingLocationAsksFirstOnlyWithItemsInTheCart() throws Exception {
        Activity stores = storeList("1", "City 1", "2", "Market Square");
        // With an empty cart, the location row opens location search at once with new-task and
        // clear-top flags, and the list finishes.
        click(stores, R.id.locationLayout);
        Intent next = nextScreen(stores);
        assertEquals(LocationSearchScreen.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
        assertTrue(stores.isFinishing());

        stores = storeList("1", "City 1", "2", "Market Square");
        DatabaseManager cart = withACartLine(stores);
        click(stores, R.id.locationLayout);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling starts nothing and keeps the one cart line.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextScreen(stores));
        assertEquals(1, cart.getCount());

        click(stores, R.id.locationLayout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming empties the cart table and resets the saved count to "0" before location
        // search opens.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LocationSearchScreen.class.getName(), nextScreen(stores).getComponent().getClassName());
        assertEquals(0, cart.getCount());
        assertEquals("0", Session.getInstance(stores).getCartCount());
    }

    @Test
    public void exitWithItemsInTheCartAlsoResetsTheSavedCount() throws Exception {
        Activity stores = storeList("1", "City 1", "2", "Market Square");
        DatabaseManager cart = withACartLine(stores);
        // Back with items in the cart raises the app's own dialog, whose OK button finishes the
        // screen and clears both the table and the count.
        stores.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        assertTrue(stores.isFinishing());
        assertEquals(0, cart.getCount());
        assertEquals("0", Session.getInstance(stores).getCartCount());
    }

    /** One line in the cart table, with every column filled as the table requires, and its saved count. */
    private static DatabaseManager withACartLine(Activity stores) throws Exception {
        DatabaseManager cart = DatabaseManager.getInstance(stores);
        CartDetails line = new CartDetails();
        // Calls every public setter with "1" by reflection, so each CartDetails setter must take a
        // single String.
        for (Method set : CartDetails.class.getMethods()) {
            if (set.getName().startsWith("set")) {
                set.invoke(line, "1");
            }
        }
        cart.openDatabase();
        cart.insert(line);
        // The saved count is set to 1 to match the single line, since the resets are later checked
        // through getCartCount as well as the table.
        Session.getInstance(stores).saveCardCount(1);
        return cart;
    }

    private static void search(Activity stores, String text) {
        ((EditText) stores.findViewById(R.id.searchGrocery)).setText(text);
    }

    /**
     * Builds the row view at that position from the adapter, the same way shown() reads each row.
     */
    private static View row(Activity stores, int position) {
        ListView list = stores.findViewById(R.id.groceryList);
        return list.getAdapter().getView(position, null, list);
    }

    /** Each listed store as its name and rating. */
    private static String shown(Activity stores) {
        ListView list = stores.findViewById(R.id.groceryList);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(stores, i);
            // Rows are joined by ", ", each giving name then rating, for example "Fresh Basket
            // 4.5, Daily Needs Mart 3.0"; an empty list gives "".
            text.append(i == 0 ? "" : ", ").append(((TextView) row.findViewById(R.id.storeName)).getText())
                    .append(' ').append(((TextView) row.findViewById(R.id.reviewCount)).getText());
        }
        return text.toString();
    }
}
