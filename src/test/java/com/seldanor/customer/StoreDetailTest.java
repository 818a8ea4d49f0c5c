/*
 * Covers the store detail screen as the store list opens it, plus the two screens it leads to: the
 * reviews list and the category menu. Helpers choose the first store of a city through the store
 * list. They then follow each button's outgoing intent into the next screen and flatten a list's
 * rows into one string, so a single assertion checks every row in order. City 1 gives a store with
 * reviews, a long description and deals; city 2 gives one with none of these.
 */
package com.seldanor.customer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.seldanor.customer.base.Session;
import com.seldanor.customer.grocerylist.SingleAddToCartScreen;
import com.seldanor.customer.grocerylist.StoreDetailScreen;
import com.seldanor.customer.grocerylist.StoreListDetailScreen;
import com.seldanor.customer.grocerylist.StoreListScreen;
import com.seldanor.customer.grocerylist.StoreReviewScreen;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J5 StoreDetailScreen with its reviews, and J6 its menu StoreListDetailScreen. */
public class StoreDetailTest extends AppHarness {

    @Test
    public void detailShowsTheChosenStoreAndOpensMenuAndReviews() {
        Activity detail = chosen("1");
        // Name, opening hours, review count and minimum order are joined by "|", so one failed
        // assertion shows all four values.
        assertEquals("Fresh Basket|Opening Hrs : 08:00 AM to 10:00 PM|2|\u09F3 100", text(detail, R.id.storeNameTextView)
                + "|" + text(detail, R.id.storeLocationtextView) + "|" + text(detail, R.id.reviewCountTextView)
                + "|" + text(detail, R.id.minimumOrderTextView));
        // The 4.5 rating is the average of the two reviews listed below, (5 + 4) / 2.
        assertEquals(4.5f, ((RatingBar) detail.findViewById(R.id.ratingBar)).getRating(), 0.01f);
        TextView about = detail.findViewById(R.id.restaurantDetailsTextView);
        assertEquals(5, about.getMaxLines());
        // View More toggles the description between 5 and 100 lines, and its label between View
        // Less and View More.
        click(detail, R.id.viewmoreButton);
        assertEquals("View Less 100", text(detail, R.id.viewmoreButton) + " " + about.getMaxLines());
        click(detail, R.id.viewmoreButton);
        assertEquals("View More 5", text(detail, R.id.viewmoreButton) + " " + about.getMaxLines());

        click(detail, R.id.gotoMenuButton);
        // Each button is checked by the intent it started, without running the target screen.
        assertEquals(StoreListDetailScreen.class.getName(), nextScreen(detail).getComponent().getClassName());
        click(detail, R.id.viewReviewButton);
        Intent reviews = nextScreen(detail);
        assertEquals(StoreReviewScreen.class.getName(), reviews.getComponent().getClassName());
        // The reviews intent is replayed into a real StoreReviewScreen so its rows can be read.
        Activity review = open(StoreReviewScreen.class, reviews);
        untilLoaded();
        // Each review row reads rating, customer name, date and text.
        assertEquals("5 Nadia K. 2024-05-02 Fresh fruit and quick delivery.|4 Omar F. 2024-05-09 Good prices, one item was missing.",
                rows(review, R.id.reviewListView, R.id.reviewCountTextView, R.id.customerNameTextView, R.id.dateTextView, R.id.reviewTextView));
    }

    @Test
    public void shortAboutHasNoViewMoreAndNoReviewsSaysSo() {
        Activity detail = chosen("2");
        assertEquals("Corner Pantry", text(detail, R.id.storeNameTextView));
        // A description short enough to fit gets no View More button at all.
        assertEquals(View.GONE, detail.findViewById(R.id.viewmoreButton).getVisibility());
        click(detail, R.id.viewReviewButton);
        open(StoreReviewScreen.class, nextScreen(detail));
        untilLoaded();
        // With no reviews, the screen shows a toast instead of rows.
        assertEquals("No reviews yet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuListsCategoriesAndOpensThemOrTheDeals() {
        Activity menu = menu("1");
        assertEquals("Fresh Basket", text(menu, R.id.actionBarTitle));
        // Each category row shows its name, then its subcategories joined by commas.
        assertEquals("Fruits & Vegetables Fresh Fruits, Fresh Vegetables|Dairy & Bakery Milk & Cheese, Bread & Eggs|Staples Rice & Pulses, Cooking Oil",
                rows(menu, R.id.listView, R.id.cateName, R.id.subCategoryName));
        ListView list = menu.findViewById(R.id.listView);
        // Tapping the second row, Dairy & Bakery, opens the product screen in noDeals mode and
        // saves that category's id 2 and name in the session.
        list.getAdapter().getView(1, null, list).performClick();
        Intent category = nextScreen(menu);
        assertEquals(SingleAddToCartScreen.class.getName() + " noDeals", category.getComponent().getClassName() + " " + category.getStringExtra("screenName"));
        Session session = Session.getInstance(menu);
        assertEquals("2 Dairy & Bakery", session.getMainCategoryId() + " " + session.getMainCategoryName());

        // City 1's store has deals, so the banner is visible and opens the same product screen in
        // deals mode.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.dealLayout).getVisibility());
        click(menu, R.id.dealLayout);
        Intent deals = nextScreen(menu);
        assertEquals(SingleAddToCartScreen.class.getName() + " deals", deals.getComponent().getClassName() + " " + deals.getStringExtra("screenName"));
    }

    @Test
    public void storeWithoutDealsHasNoDealBannerAndOnlyItsCategories() {
        Activity menu = menu("2");
        assertEquals(View.GONE, menu.findViewById(R.id.dealLayout).getVisibility());
        // Only categories holding this store's products are listed: Fruits & Vegetables is
        // missing, and Dairy & Bakery shows only Bread & Eggs.
        assertEquals("Dairy & Bakery Bread & Eggs|Staples Rice & Pulses, Cooking Oil",
                rows(menu, R.id.listView, R.id.cateName, R.id.subCategoryName));
    }

    /** StoreDetailScreen as StoreListScreen opens it: a tap on the first store of the city saved it. */
    private static Activity chosen(String cityId) {
        // pickStore returns the intent its tap started, which is fed straight into
        // StoreDetailScreen.
        return open(StoreDetailScreen.class, pickStore(storeList(cityId, "City " + cityId, null, "Select Area/Zipcode"), 0));
    }

    /**
     * Follows Go to Menu from the detail screen into StoreListDetailScreen and waits for it to
     * load before its rows are read.
     */
    private static Activity menu(String cityId) {
        Activity detail = chosen(cityId);
        click(detail, R.id.gotoMenuButton);
        Activity menu = open(StoreListDetailScreen.class, nextScreen(detail));
        untilLoaded();
        return menu;
    }

    /** The given texts of each row, joined by spaces, rows joined by "|". */
    private static String rows(Activity activity, int listId, int... textIds) {
        ListView list = activity.findViewById(listId);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            for (int j = 0; j < textIds.length; j++) {
                // The first field of row 0 gets no prefix, each later row starts with "|" and each
                // later field with a space; for example, two rows of two fields give "a b|c d".
                text.append(i > 0 && j == 0 ? "|" : j > 0 ? " " : "").append(((TextView) row.findViewById(textIds[j])).getText());
            }
        }
        return text.toString();
    }
}
