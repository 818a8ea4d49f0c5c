/*
 * Checks the customer's order history list, one order's detail and the wallet screen, each against
 * orders that placeOrder posts straight to the backend instead of going through the payment
 * screens. placeOrder puts cart rows into the local DatabaseManager, turns them into the order
 * text with getFinalOrderPlacement and posts that text. The tests then open the screens and read
 * their views back as space-joined strings with texts and rows. What back does on the history
 * screen depends on how it was opened: from ThanksScreen it goes home in a new, cleared task, and
 * from the drawer it only finishes.
 */
package com.seldanor.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.seldanor.customer.account.OrderHistoryScreen;
import com.seldanor.customer.account.OrderViewScreen;
import com.seldanor.customer.account.WalletScreen;
import com.seldanor.customer.database.DatabaseManager;
import com.seldanor.customer.grocerylist.LocationSearchScreen;
import com.seldanor.customer.grocerypayment.ThanksScreen;
import com.seldanor.customer.model.CartDetails;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** J19 order history and order view, J20 the OyoPay wallet, of orders placed as J12 places them. */
public class OrderHistoryWalletTest extends AppHarness {

    @Test
    public void placedOrdersAreListedAndOneOpensItsDetail() {
        ThanksScreen thanks = open(ThanksScreen.class);
        logIn(thanks, "asha@example.com", "secret12");
        // Cash on delivery is posted as action CheckOut with page CashOnDelivery, and both stores'
        // orders go in one post.
        placeOrder(thanks, "CheckOut", "CashOnDelivery");
        click(thanks, R.id.orderViewButton);
        // History opens with the very intent ThanksScreen started, so that intent's extras decide
        // the back behaviour checked at the end of this test.
        OrderHistoryScreen history = open(OrderHistoryScreen.class, nextScreen(thanks));
        untilLoaded();
        // Each store's cart rows come back as a separate order, Corner Pantry as ORD100 and Fresh
        // Basket as ORD101, each with the grand total its rows carry.
        assertEquals("[Order ORD100 Corner Pantry ৳ 114.40, Order ORD101 Fresh Basket ৳ 172.00]",
                rows(history, R.id.listview, R.id.refNumberTextView, R.id.storeNameTextView, R.id.totalTextView));

        ListView list = history.findViewById(R.id.listview);
        // Position 1 is the Fresh Basket order; the extra handed to OrderViewScreen is the bare id
        // 101, not the ORD reference shown in the row.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent view = nextScreen(history);
        assertEquals("101 OrderHistoryScreen", view.getStringExtra("orderid") + " " + view.getStringExtra("actionBarTitle"));
        OrderViewScreen order = open(OrderViewScreen.class, view);
        untilLoaded();
        // The detail totals trace the cart row: subtotal 160.00, 5 % tax 8.00, delivery 20.00 and
        // offer 16.00, so 160 + 8 + 20 - 16 = 172.00.
        assertEquals("Order View ORD101 Fresh Basket ৳ 160.00 Tax ( 5 % ) ৳ 8.00 ৳ 20.00 ৳ 16.00 ৳ 172.00 CASH ON DELIVERY",
                texts(order, R.id.actionBarTitle, R.id.orderID, R.id.storeNameTextView, R.id.subtotal, R.id.tax_percent,
                        R.id.tax_value, R.id.delivery_charge, R.id.offer, R.id.grand_total, R.id.PaymentType));
        // Line amounts are unit price times quantity, as row computes them: 2 x 60 = 120.00 and 1
        // x 40 = 40.00.
        assertEquals("[2 Bananas ৳ 120.00, 1 Brown Bread ৳ 40.00]",
                rows(order, R.id.menuList, R.id.qtyTextview, R.id.menuNameTextview, R.id.amtTextview));

        // When history was opened from ThanksScreen, back starts LocationSearchScreen with
        // NEW_TASK and CLEAR_TOP and also finishes the history screen.
        history.onBackPressed();
        Intent home = nextScreen(history);
        assertEquals(LocationSearchScreen.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertTrue(history.isFinishing());
    }

    /**
     * Opened from the drawer with no orders placed, the list is empty and back only finishes the
     * screen, starting nothing.
     */
    @Test
    public void drawerHistoryGoesPlainlyBackAndAnUnknownOrderIsRefused() {
        Activity home = open(LocationSearchScreen.class);
        untilLoaded();
        logIn(home, "asha@example.com", "secret12");
        click(home, R.id.orderHistoryLayout);
        OrderHistoryScreen history = open(OrderHistoryScreen.class, nextScreen(home));
        untilLoaded();
        assertEquals(0, ((ListView) history.findViewById(R.id.listview)).getAdapter().getCount());
        history.onBackPressed();
        assertNull(nextScreen(history));
        assertTrue(history.isFinishing());

        // An id with no order behind it still opens the screen, but a toast is shown instead of
        // the details.
        open(OrderViewScreen.class, new Intent().putExtra("orderid", "999").putExtra("actionBarTitle", "OrderHistoryScreen"));
        untilToast("Order not found");
    }

    @Test
    public void pinShowsTheLinkedWalletsBalanceAndPayments() {
        Activity home = open(LocationSearchScreen.class);
        untilLoaded();
        logIn(home, "asha@example.com", "secret12");
        // Logs customer 1 into a wallet with the same phone number and password that PaymentTest
        // types into OyoPayWalletLogin, so both orders can be paid from it.
        post("action", "OyoPay", "page", "Login", "customer_id", "1", "phone_number", "5550100200", "password", "wallet123");
        // Both orders are paid from the wallet with PIN 1234, 286.40 in all.
        placeOrder(home, "OyoPay", "Pay", "passcode", "1234");
        click(home, R.id.walletLayout);
        WalletScreen wallet = open(WalletScreen.class, nextScreen(home));
        // The keys 1, 2, 9, delete, 3, 4 enter 1234 because delete drops the 9, so this also
        // checks the delete key.
        for (int id : new int[]{R.id.button1, R.id.button2, R.id.button9, R.id.buttonDelete, R.id.button3, R.id.button4}) {
            click(wallet, id);
        }
        untilLoaded();
        assertEquals(View.GONE, wallet.findViewById(R.id.passCodeLayout).getVisibility());
        // The balance 4713.60 is 286.40 below 5000.00, which is the same starting figure that
        // PaymentTest's 4828.00 after a 172.00 payment implies.
        assertEquals("Asha Rahman Balance: ৳ 4713.60", texts(wallet, R.id.walletNameTextView, R.id.walletBalanceTextView));
        assertEquals("[Order ORD100 ৳ 114.40, Order ORD101 ৳ 172.00]",
                rows(wallet, R.id.walletListView, R.id.refNumberTextView, R.id.totalTextView));
    }

    @Test
    public void wrongPinIsRefused() {
        Activity home = open(LocationSearchScreen.class);
        untilLoaded();
        logIn(home, "asha@example.com", "secret12");
        post("action", "OyoPay", "page", "Login", "customer_id", "1", "phone_number", "5550100200", "password", "wallet123");
        WalletScreen wallet = open(WalletScreen.class);
        // Four presses of 1 give 1111, a full-length PIN other than 1234.
        for (int i = 0; i < 4; i++) {
            click(wallet, R.id.button1);
        }
        untilToast("Wrong PIN");
        // After a refusal the keypad stays visible and the wallet details stay hidden.
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.passCodeLayout).getVisibility());
        assertEquals(View.GONE, wallet.findViewById(R.id.walletLayout).getVisibility());
    }

    /** Cart rows of two stores, made into the order text as GroceryPayment sends it, posted to the stand-in. */
    private static void placeOrder(Activity activity, String action, String page, String... more) {
        // The rows go into the app's local cart, which getFinalOrderPlacement then reads to build
        // the text posted as order.
        DatabaseManager cart = DatabaseManager.getInstance(activity);
        // store id, name, order type, tax %, tax, delivery, offer %, offer, subtotal, grand total | product, name, size, price, quantity
        cart.insert(row("1,Fresh Basket,delivery,5,8.00,20,10,16.00,160.00,172.00", "11,Bananas,31,60,2"));
        cart.insert(row("1,Fresh Basket,delivery,5,8.00,20,10,16.00,160.00,172.00", "15,Brown Bread,37,40,1"));
        // The second store is a collection order with no delivery charge or offer: 110.00 + 4.40
        // tax = 114.40, and adding 172.00 gives the posted amount of 286.40.
        cart.insert(row("3,Corner Pantry,collection,4,4.40,0,0,0.00,110.00,114.40", "23,Farm Eggs,48,110,1"));
        List<String> params = new ArrayList<>(List.of("action", action, "page", page, "customer_id", "1", "addressBookId", "1",
                "amount", "286.40", "order", cart.getFinalOrderPlacement().toString()));
        // Extra pairs such as the passcode are appended last; every entry in params alternates
        // between a name and its value.
        params.addAll(List.of(more));
        // A success value other than 1 fails the test here, before any screen is opened.
        assertEquals(1, post(params.toArray(new String[0])).get("success").getAsInt());
    }

    /**
     * Fills each CartDetails field from the two comma lists, with the same fixed values for every
     * row. The total is unit price times quantity, for example 60 x 2 = 120; parseInt means both
     * must be whole numbers.
     */
    private static CartDetails row(String store, String line) {
        String[] s = store.split(","), l = line.split(",");
        CartDetails c = new CartDetails();
        c.setResId(s[0]); c.setResName(s[1]); c.setOrderType(s[2]); c.setDeliveryOption("yes"); c.setCollectionOption("yes");
        c.setTaxType("no"); c.setTaxPercentage(s[3]); c.setTaxTotal(s[4]); c.setDeliverycharge(s[5]);
        c.setOfferPercentage(s[6]); c.setOfferPrice("50"); c.setOfferTotal(s[7]); c.setOrdersubtotal(s[8]); c.setOrdergrandtotal(s[9]);
        c.setVoucherType("no"); c.setVoucgerPrice("0"); c.setVouchercode("0"); c.setVoucheramt("0.00");
        c.setOrderDate("6/15/2026"); c.setOrderTime("10:00 AM - 12:00 PM(Morning)"); c.setMinOrder("50");
        c.setMainCatId("1"); c.setMainCatName("Groceries"); c.setSubCatId(l[0]); c.setSubCatName(l[1]);
        c.setMenuId(l[0]); c.setMenuName(l[1]); c.setMenuType("single"); c.setMenuSize(l[2]); c.setMenuPrice(l[3]);
        c.setMenuQuantity("20"); c.setQuantity(l[4]); c.setTotalPrice(String.valueOf(Integer.parseInt(l[3]) * Integer.parseInt(l[4])));
        c.setMenuImage(""); c.setInstruction("");
        return c;
    }

    /**
     * Joins the text of the views in ids, in the order given, with single spaces.
     */
    private static String texts(Activity activity, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(text.length() == 0 ? "" : " ").append(((TextView) activity.findViewById(id)).getText());
        }
        return text.toString();
    }

    /**
     * Builds every adapter row with getView and no recycled view, then joins the chosen TextViews
     * of each row by spaces. The rows are returned in List.toString form.
     */
    private static String rows(Activity activity, int listId, int... ids) {
        ListView list = activity.findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder text = new StringBuilder();
            for (int id : ids) {
                text.append(text.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
            }
            rows.add(text.toString());
        }
        return rows.toString();
    }
}
