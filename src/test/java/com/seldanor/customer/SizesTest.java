/*
 * Tests the size picker for one product: its rows of size, price and compare price, an
 * out-of-stock size, the quantity stepper and its limits, and what Add to Cart writes to the local
 * cart table. Each test reaches the screen through product(), which first chooses the first store
 * of city 1, so every cart line carries that store's name. Results are read back row by row from
 * DatabaseManager's cursor. Cart lines added earlier in a test stay in the table and limit the
 * later steps of the same test.
 */
package com.seldanor.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.seldanor.customer.database.DatabaseManager;
import com.seldanor.customer.grocerylist.MultipleAddToCartScreen;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J8: MultipleAddToCartScreen, started with the extras a product row of SingleAddToCartScreen sends. */
public class SizesTest extends AppHarness {

    @Test
    public void choosesASizeAndQuantityAndAddsItToTheCart() {
        Activity sizes = product("12", "Apples", "multiple");
        ListView list = sizes.findViewById(R.id.menuSizeOptionListView);
        // Each row reads as size, original price and compare price; the second size has an empty
        // compare price, hence the trailing space.
        assertEquals("500 g \u09f3 80 \u09f3 90, 1 kg \u09f3 170 ", row(list, 0) + ", " + row(list, 1));
        assertEquals(View.VISIBLE, sizes.findViewById(R.id.viewLayout).getVisibility());
        // The second size is refused with an out-of-stock toast, and its radio button stays
        // unchecked.
        pick(list, 1);
        assertEquals("Out of stock", ShadowToast.getTextOfLatestToast());
        assertFalse(((RadioButton) list.getAdapter().getView(1, null, list).findViewById(R.id.sizeRadioButton)).isChecked());
        // With no size chosen, Add to Cart refuses instead of adding anything.
        click(sizes, R.id.addToCartButton);
        assertEquals("Please select the Product", ShadowToast.getTextOfLatestToast());

        pick(list, 0);
        // A picked size starts at 1, as the minimum toast later shows, so two plus and one minus
        // leave 1 + 2 - 1 = 2.
        click(sizes, R.id.plusButton);
        click(sizes, R.id.plusButton);
        click(sizes, R.id.minusButton);
        assertEquals("2", quantity(sizes));
        click(sizes, R.id.addToCartButton);
        assertEquals("Menu Added successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(sizes.isFinishing());
        // The line total uses the original price: 2 x 80 = 160.0.
        assertEquals("Fresh Basket Apples 500 g x2 = 160.0; ", cart());
    }

    @Test
    public void quantityStaysWithinTheSizesStockLessWhatTheCartHolds() {
        Activity sizes = product("17", "Sunflower Oil", "single");
        // Before a size is chosen, the plus button only asks for one and changes nothing.
        click(sizes, R.id.plusButton);
        assertEquals("Please choose size", ShadowToast.getTextOfLatestToast());
        ListView list = sizes.findViewById(R.id.menuSizeOptionListView);
        pick(list, 0);
        click(sizes, R.id.minusButton);
        assertEquals("The minimum to decrease up to 1", ShadowToast.getTextOfLatestToast());
        click(sizes, R.id.plusButton);
        click(sizes, R.id.plusButton);
        click(sizes, R.id.addToCartButton);

        // Reopening the screen keeps the cart table, which still holds the 3 units added above (1
        // + 2).
        sizes = product("17", "Sunflower Oil", "single");
        list = sizes.findViewById(R.id.menuSizeOptionListView);
        pick(list, 0);
        // Starting from 1, the stepper stops at 5 with a toast even though five clicks would reach
        // 6.
        for (int i = 0; i < 5; i++) {
            click(sizes, R.id.plusButton);
        }
        assertEquals("Maximum available quantity reached", ShadowToast.getTextOfLatestToast());
        assertEquals("5", quantity(sizes));
        // Add to Cart allows only the stock less what the cart holds, 5 - 3 = 2, so 5 is refused
        // and three minus clicks bring it down to 2.
        click(sizes, R.id.addToCartButton);
        assertEquals("Please decrease the quantity for selected product", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 3; i++) {
            click(sizes, R.id.minusButton);
        }
        click(sizes, R.id.addToCartButton);
        // The second add merges into the first line: 3 + 2 = 5 units at 150 each gives 750.0.
        assertEquals("Fresh Basket Sunflower Oil 1 l x5 = 750.0; ", cart());

        sizes = product("17", "Sunflower Oil", "single");
        list = sizes.findViewById(R.id.menuSizeOptionListView);
        pick(list, 0);
        // With all 5 units already in the cart, plus shows 0 instead of counting up, and adding is
        // refused.
        click(sizes, R.id.plusButton);
        assertEquals("0", quantity(sizes));
        click(sizes, R.id.addToCartButton);
        assertEquals("Please choose another product", ShadowToast.getTextOfLatestToast());
    }

    /** Picks Fresh Basket on the store list, then opens the product's sizes as a product row does. */
    private static Activity product(String id, String name, String size) {
        pickStore(storeList("1", "Riverton", "1", "Old Town"), 0);
        // The SIZE extra is passed as "multiple" or "single", as the two tests use it; the
        // remaining extras copy what a product row sends.
        Activity sizes = open(MultipleAddToCartScreen.class, new Intent().putExtra("SIZE", size).putExtra("Deal", "NO")
                .putExtra("MenuName", "").putExtra("subCategoryID", "4").putExtra("subCategoryName", "Fresh Fruits")
                .putExtra("productID", id).putExtra("productName", name).putExtra("productDescription", "").putExtra("productImage", ""));
        untilLoaded();
        return sizes;
    }

    /**
     * Builds the row at that position anew from the adapter and clicks its radio button, which is
     * where the screen reacts to a pick.
     */
    private static void pick(ListView list, int size) {
        list.getAdapter().getView(size, null, list).findViewById(R.id.sizeRadioButton).performClick();
    }

    private static String row(ListView list, int size) {
        View row = list.getAdapter().getView(size, null, list);
        return ((TextView) row.findViewById(R.id.sizeRadioButton)).getText() + " " + ((TextView) row.findViewById(R.id.originalPriceTextView)).getText()
                + " " + ((TextView) row.findViewById(R.id.comparePriceTextView)).getText();
    }

    private static String quantity(Activity sizes) {
        return ((TextView) sizes.findViewById(R.id.quantityTextView)).getText().toString();
    }

    /**
     * Reads each cart row by column index (2 store, 8 product, 10 size, 12 quantity, 13 total), so
     * any change to the cart table's column order breaks these assertions.
     */
    private static String cart() {
        StringBuilder rows = new StringBuilder();
        Cursor cursor = DatabaseManager.databaseManager.getAll();
        while (cursor.moveToNext()) {
            rows.append(cursor.getString(2)).append(' ').append(cursor.getString(8)).append(' ').append(cursor.getString(10))
                    .append(" x").append(cursor.getString(12)).append(" = ").append(cursor.getString(13)).append("; ");
        }
        cursor.close();
        return rows.toString();
    }
}
