/*
 * Drives the order confirmation screen with a two-store cart and checks each store's row of
 * figures, the combined amount handed to payment, that redrawing rows leaves the stored grand
 * totals unchanged, and that an empty cart is refused. The private builder must run before each
 * filled case. It logs in with a cart and opens the cart screen so each store's sub total, tax and
 * offer are stored. It then writes delivery slots and a voucher before the confirm screen opens.
 */
package com.seldanor.customer;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.seldanor.customer.base.Session;
import com.seldanor.customer.database.DatabaseManager;
import com.seldanor.customer.groceryorders.CartDetailScreen;
import com.seldanor.customer.groceryorders.ConfirmOrderScreen;
import com.seldanor.customer.grocerypayment.GroceryPayment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J11: ConfirmOrderScreen after the cart and the checkout have stored each store's values. */
public class ConfirmOrderTest extends AppHarness {

    /** Two stores: the cart screen works out sub total, tax and offer; checkout adds slots and a voucher. */
    private static ConfirmOrderScreen confirm() {
        CheckoutTest.loggedInWithCart("11", "11", "13", "18", "18");
        open(CartDetailScreen.class);
        DatabaseManager databaseManager = DatabaseManager.databaseManager;
        // The third value pairs with the delivery charge each row shows: store 1 gets 20 and store
        // 2 gets 30, as the grand totals below bear out.
        databaseManager.updateOrderDateTime("15-6-2026", "09:00 AM - 11:00 AM", "20", 1);
        databaseManager.updateOrderDateTime("15-6-2026", "10:00 AM - 12:00 PM", "30", 2);
        // The last argument selects store 1, so only that store's row shows a voucher line.
        databaseManager.updateApplyVoucher("50.000000", "price", "50", "FRESH50", "1");
        return open(ConfirmOrderScreen.class);
    }

    @Test
    public void showsEachStoresTotalsAndProceedsWithTheirSum() {
        ConfirmOrderScreen confirm = confirm();
        ListView list = confirm.findViewById(R.id.listview);
        // Child 0 is store 2 and child 1 is store 1, matching the grand totals the second test
        // reads back by order id.
        View daily = list.getChildAt(0), basket = list.getChildAt(1);
        assertEquals("Daily needs mart", text(daily, R.id.storeNameTV));
        assertEquals("\u09F3 160.00", text(daily, R.id.displaySubtotalTV));
        assertEquals("Tax ( 8 % )", text(daily, R.id.taxTV));
        assertEquals("\u09F3 12.80", text(daily, R.id.displayTaxTV));
        assertEquals("\u09F3 30.00", text(daily, R.id.displayDeliveryTV));
        assertEquals(View.GONE, daily.findViewById(R.id.voucherLayout).getVisibility());
        assertEquals("- \u09F3 8.00", text(daily, R.id.displayofferTV));
        // 160.00 + 12.80 tax + 30.00 delivery − 8.00 offer = 194.80.
        assertEquals(" \u09F3 194.80", text(daily, R.id.displaygrandTotalTV));
        assertEquals("Fresh basket", text(basket, R.id.storeNameTV));
        assertEquals("\u09F3 8.00", text(basket, R.id.displayTaxTV));
        assertEquals("Voucher (\u09F3 50.00 (Price)", text(basket, R.id.voucherTV));
        assertEquals("- \u09F3 50.00", text(basket, R.id.displayvoucherTV));
        assertEquals("Offer ( 10% )", text(basket, R.id.offerTV));
        assertEquals("- \u09F3 16.00", text(basket, R.id.displayofferTV));
        // With 20.00 delivery, 122.00 = sub total + 8.00 tax + 20.00 − 50.00 voucher − 16.00
        // offer, which puts this store's sub total at 160.00; 10% of that is the 16.00 offer.
        assertEquals(" \u09F3 122.00", text(basket, R.id.displaygrandTotalTV));

        click(confirm, R.id.proceedPaymentButton);
        // 194.80 + 122.00 = 316.80, the sum of both grand totals, which is stored in the session
        // before the payment screen starts.
        assertEquals(316.8f, Session.getInstance(confirm).getTotalAmt(), 0.001f);
        assertEquals(GroceryPayment.class.getName(), nextScreen(confirm).getComponent().getClassName());
    }

    @Test
    public void drawingTheRowsAgainKeepsEachStoresGrandTotal() throws Exception {
        ConfirmOrderScreen confirm = confirm();
        ListView list = confirm.findViewById(R.id.listview);
        for (int round = 0; round < 2; round++) {
            // Passing null makes the adapter build fresh row views each time; two rounds would
            // expose totals that grow on every redraw.
            for (int i = 0; i < list.getAdapter().getCount(); i++) list.getAdapter().getView(i, null, list);
        }
        assertEquals("Proceed to payment ( \u09F3 316.80 )", text(confirm.getWindow().getDecorView(), R.id.proceedPaymentButton));
        assertEquals("122.0", CheckoutTest.order("1").getString("grand_total"));
        assertEquals("194.8", CheckoutTest.order("2").getString("grand_total"));
    }

    @Test
    public void anEmptyOrderIsRefused() {
        // With no product ids the cart is empty, so the button must show a toast and start no
        // screen.
        CheckoutTest.loggedInWithCart();
        ConfirmOrderScreen confirm = open(ConfirmOrderScreen.class);
        click(confirm, R.id.proceedPaymentButton);
        assertEquals("Please add some product, grandtotal value is less for placing an order", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextScreen(confirm));
    }
}
