/*
 * Checks the product screen in its two modes, opened by fromMenu either from a category row of the
 * first store's menu or from its deals banner. In category mode each sub-category becomes a tab
 * and a ViewPager page, and search swaps the pages for one list that covers all of them. In deals
 * mode a single list of deals adds to the cart up to a stock limit. pages, names and strikes read
 * rows back through the adapters' getView, so they check what each adapter binds.
 */
package com.seldanor.customer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.seldanor.customer.groceryorders.CartDetailScreen;
import com.seldanor.customer.grocerylist.MultipleAddToCartScreen;
import com.seldanor.customer.grocerylist.SingleAddToCartScreen;
import com.seldanor.customer.grocerylist.StoreListDetailScreen;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J7: SingleAddToCartScreen, started from the store's menu as StoreListDetailScreen starts it. */
public class ProductsTest extends AppHarness {

    @Test
    public void categoryModeShowsATabPerSubCategoryAndSearchesAcrossThem() {
        // Row 0 of the menu is the category whose two sub-categories become tabs.
        Activity products = fromMenu(0);
        // The indicator's first child holds one TextView per tab, in tab order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) products.findViewById(R.id.indicator)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("Fresh Fruits", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Fresh Vegetables", ((TextView) tabs.getChildAt(1)).getText().toString());
        // Bananas and Apples share a page, and Tomatoes has a page of its own.
        assertEquals("[[Bananas, Apples], [Tomatoes]]", pages(products));
        // The add-items bar stays hidden in category mode, unlike in deals mode.
        assertEquals(View.GONE, products.findViewById(R.id.addItemsButton).getVisibility());

        click(products, R.id.searchLensIcon);
        ((EditText) products.findViewById(R.id.searchEditText)).setText("ES");
        ListView found = products.findViewById(R.id.convertedListView);
        assertEquals("[Apples, Tomatoes]", names(found).toString());
        assertEquals(View.GONE, products.findViewById(R.id.productLayout).getVisibility());
        // Clicking a search result starts MultipleAddToCartScreen with the product's id 13, its
        // name and size single.
        found.getAdapter().getView(1, null, found).findViewById(R.id.contentLayout).performClick();
        Intent sizes = nextScreen(products);
        assertEquals(MultipleAddToCartScreen.class.getName(), sizes.getComponent().getClassName());
        assertEquals("13 Tomatoes single", sizes.getStringExtra("productID") + " " + sizes.getStringExtra("productName") + " " + sizes.getStringExtra("SIZE"));
        // Pressing the lens a second time closes search and shows the pages again.
        click(products, R.id.searchLensIcon);
        assertEquals(View.VISIBLE, products.findViewById(R.id.productLayout).getVisibility());
    }

    @Test
    public void dealsAddOneOptionDealsUpToTheirStockAndTheCartBarOpensTheCart() {
        Activity deals = fromMenu(-1);
        ListView list = deals.findViewById(R.id.dealsList);
        assertEquals("[Tomatoes+Fresh Coriander, Basmati Rice+Sunflower Oil 500 ml]", names(list).toString());
        View salad = list.getAdapter().getView(0, null, list);
        // Twenty presses add 20 units of the first deal, which is its limit, so the 21st press is
        // refused.
        for (int i = 0; i < 20; i++) {
            salad.findViewById(R.id.addButton).performClick();
        }
        assertEquals("Menu Added successfully", ShadowToast.getTextOfLatestToast());
        salad.findViewById(R.id.addButton).performClick();
        assertEquals("Minimum Quantity to Add 20", ShadowToast.getTextOfLatestToast());
        TextView bar = deals.findViewById(R.id.getCountTextview);
        // One cart row holding 20 units totals 760, which is 38 each.
        assertEquals("1 Item  |  \u09f3 760", bar.getText().toString());

        // Unlike the first deal, the second deal's add button starts MultipleAddToCartScreen
        // instead of adding directly.
        list.getAdapter().getView(1, null, list).findViewById(R.id.addButton).performClick();
        Intent kitchen = nextScreen(deals);
        assertEquals(MultipleAddToCartScreen.class.getName(), kitchen.getComponent().getClassName());
        assertEquals("16 Basmati Rice+Sunflower Oil 500 ml", kitchen.getStringExtra("productID") + " " + kitchen.getStringExtra("productName"));
        salad.findViewById(R.id.contentLayout).performClick();
        // The detail intent's MenuName puts the deal's paired item in brackets after the product
        // name.
        assertEquals("Tomatoes[Deal :: Fresh Coriander]", nextScreen(deals).getStringExtra("MenuName"));
        click(deals, R.id.addItemsButton);
        assertEquals(CartDetailScreen.class.getName(), nextScreen(deals).getComponent().getClassName());
    }

    @Test
    public void aSecondProductsScreenLeavesTheFirstOnesPagesFull() {
        Activity first = fromMenu(0);
        // A copy of the first screen's intent opens a second instance, and the first screen's
        // pages must still hold all their rows afterwards.
        open(SingleAddToCartScreen.class, new Intent(first.getIntent()));
        untilLoaded();
        assertEquals("[[Bananas, Apples], [Tomatoes]]", pages(first));
    }

    @Test
    public void aRecycledRowStrikesThroughOnlyADiscountedPrice() {
        Activity products = fromMenu(0);
        ViewPager pager = products.findViewById(R.id.pager);
        ListView fruits = pager.getChildAt(0).findViewById(R.id.addToCartListview);
        // The pager's page order is not fixed, so if the first page is the one-row Tomatoes page,
        // the fruit page is the second.
        if (fruits.getAdapter().getCount() == 1) {
            fruits = pager.getChildAt(1).findViewById(R.id.addToCartListview);
        }
        // On the fruit page, row 1 is discounted and row 0 is not.
        assertEquals("struck plain", strikes(fruits, 1, 0));
        click(products, R.id.searchLensIcon);
        ((EditText) products.findViewById(R.id.searchEditText)).setText("ES");
        // In the search list Apples comes before Tomatoes, so the positions swap: row 0 is
        // discounted and row 1 is plain.
        assertEquals("struck plain", strikes(products.findViewById(R.id.convertedListView), 0, 1));
    }

    /** The original price of a discounted row, then of another product bound into that same row. */
    private static String strikes(ListView list, int discounted, int other) {
        View row = list.getAdapter().getView(discounted, null, list);
        String first = struck(row);
        // Passing the used row as convertView checks that the adapter clears the strike-through
        // instead of carrying it over from the previous product.
        return first + " " + struck(list.getAdapter().getView(other, row, list));
    }

    private static String struck(View row) {
        // Looks only at the strike-through bit of the paint flags.
        return (((TextView) row.findViewById(R.id.productOriginalPrice)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0 ? "struck" : "plain";
    }

    /** Each tab page's product names, sorted. */
    private static String pages(Activity products) {
        ViewPager pager = products.findViewById(R.id.pager);
        List<String> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pages.add(names((ListView) pager.getChildAt(i).findViewById(R.id.addToCartListview)).toString());
        }
        // Sorting makes the result independent of the pager's child order.
        pages.sort(null);
        return pages.toString();
    }

    /** Picks Fresh Basket on the store list, then a category row (or, with -1, the deals banner) of its menu. */
    private static Activity fromMenu(int category) {
        // Picks store index 0 from a list built with storeList, so that store's menu opens next.
        pickStore(storeList("1", "Riverton", "1", "Old Town"), 0);
        Activity menu = open(StoreListDetailScreen.class);
        untilLoaded();
        ListView categories = menu.findViewById(R.id.listView);
        // A negative category selects the deals banner instead of a list row.
        if (category < 0) {
            click(menu, R.id.dealLayout);
        } else {
            categories.getAdapter().getView(category, null, categories).performClick();
        }
        Activity products = open(SingleAddToCartScreen.class, nextScreen(menu));
        untilLoaded();
        return products;
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.categoryTVDetails)).getText().toString());
        }
        return names;
    }
}
