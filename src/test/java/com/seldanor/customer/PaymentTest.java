/*
 * Drives the payment step end to end and checks what each way of paying leaves behind. payment
 * builds a logged-in cart, walks it through the cart, checkout and confirm screens, and returns
 * the open GroceryPayment. Each test then pays in one way (cash, a saved card or the wallet), and
 * placed checks the shared outcome: ThanksScreen started, the local cart and the session's cart
 * count emptied, and the newest order at 172.00 with the expected payment type. orders reads
 * customer 1's order list back from the backend.
 */
package com.seldanor.customer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.seldanor.customer.account.OrderHistoryScreen;
import com.seldanor.customer.base.Session;
import com.seldanor.customer.database.DatabaseManager;
import com.seldanor.customer.groceryorders.CartDetailScreen;
import com.seldanor.customer.groceryorders.CheckoutScreen;
import com.seldanor.customer.groceryorders.ConfirmOrderScreen;
import com.seldanor.customer.grocerylist.LocationSearchScreen;
import com.seldanor.customer.grocerypayment.GroceryPayment;
import com.seldanor.customer.grocerypayment.OyoPayWalletLogin;
import com.seldanor.customer.grocerypayment.ThanksScreen;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J12: GroceryPayment and OyoPayWalletLogin, reached from the cart through checkout and confirm. */
public class PaymentTest extends AppHarness {

    /** Fresh Basket: 2 x Bananas 60 + Tomatoes 40, tax 8, offer 16, delivery 20: total 172. */
    private static GroceryPayment payment() {
        // Adding menu id 11 twice gives a single line with quantity 2, as the OrderDetail check in
        // the cash test confirms.
        CheckoutTest.loggedInWithCart("11", "11", "13");
        open(CartDetailScreen.class);
        // Sets a date and time slot on the cart before CheckoutScreen loads it.
        DatabaseManager.databaseManager.updateOrderDateTime("15-6-2026", "09:00 AM - 11:00 AM", "20", 1);
        CheckoutScreen checkout = open(CheckoutScreen.class);
        untilLoaded();
        click(checkout, R.id.continueButton);
        ConfirmOrderScreen confirm = open(ConfirmOrderScreen.class, nextScreen(checkout));
        click(confirm, R.id.proceedPaymentButton);
        GroceryPayment payment = open(GroceryPayment.class, nextScreen(confirm));
        untilLoaded();
        return payment;
    }

    private static JsonArray orders() {
        // placed takes element 0 of this list as the order just made.
        return post("action", "MyAccount", "page", "OrderHistory", "customer_id", "1").getAsJsonArray("orderLists");
    }

    /** The order was placed, the cart emptied and ThanksScreen opened. */
    private static JsonObject placed(android.app.Activity screen, String paymentType) {
        untilLoaded();
        // The payment screen must have started ThanksScreen as its next screen.
        assertEquals(ThanksScreen.class.getName(), nextScreen(screen).getComponent().getClassName());
        // Once the order is placed, both the local cart table and the session's cart count must be
        // empty.
        assertEquals(0, DatabaseManager.databaseManager.getCount());
        assertEquals("0", Session.getInstance(screen).getCartCount());
        JsonObject order = orders().get(0).getAsJsonObject();
        assertEquals("172.00", order.get("order_grand_total").getAsString());
        assertEquals(paymentType, order.get("payment_type").getAsString());
        return order;
    }

    @Test
    public void cashOnDeliveryPlacesTheOrderAndThanksLeadsToHistoryOrHome() {
        GroceryPayment payment = payment();
        assertEquals("Total: \u09F3 172.00", ((TextView) payment.findViewById(R.id.totalTextView)).getText().toString());
        click(payment, R.id.cashOnDeliveryButton);
        JsonObject order = placed(payment, "Cash on delivery");
        assertEquals(1, orders().size());
        // Fetches the order's lines using the id from its history entry.
        JsonArray lines = post("action", "MyAccount", "page", "OrderDetail", "customer_id", "1", "orderId", order.get("id").getAsString())
                .getAsJsonObject("OrderDetail").getAsJsonArray("ShoppingCart");
        // Each line names its product by the cart row's menu id.
        assertEquals("11", lines.get(0).getAsJsonObject().get("product_id").getAsString());
        // The two Bananas rows arrive as one line with quantity 2.
        assertEquals("2", lines.get(0).getAsJsonObject().get("product_quantity").getAsString());
        assertEquals("13", lines.get(1).getAsJsonObject().get("product_id").getAsString());

        ThanksScreen thanks = open(ThanksScreen.class);
        // Back from ThanksScreen goes home, while its order button opens history tagged with
        // backScreen thanksScreen.
        thanks.onBackPressed();
        assertEquals(LocationSearchScreen.class.getName(), nextScreen(thanks).getComponent().getClassName());
        click(thanks, R.id.orderViewButton);
        Intent history = nextScreen(thanks);
        assertEquals(OrderHistoryScreen.class.getName(), history.getComponent().getClassName());
        assertEquals("thanksScreen", history.getStringExtra("backScreen"));
    }

    @Test
    public void cardPaymentNeedsAChosenCard() {
        // A card is saved first so that the payment screen's card list has a row to pick.
        post("action", "MyAccount", "page", "addCard", "customer_id", "1", "stripe_token", "tok_test", "card_number", "4242",
                "card_brand", "Visa", "stripe_expmonth", "12", "stripe_expyear", "2030", "cardHolderName", "Asha Rahman");
        GroceryPayment payment = payment();
        click(payment, R.id.payByCardButton);
        // With no card chosen, paying only shows a toast and starts nothing.
        assertEquals("Please select a card", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextScreen(payment));
        ListView cards = payment.findViewById(R.id.cardListView);
        // Clicking the first list child selects that card, so the second press pays.
        cards.performItemClick(cards.getChildAt(0), 0, 0);
        click(payment, R.id.payByCardButton);
        placed(payment, "Card");
    }

    @Test
    public void oyoPayRefusesAWrongPinThenPaysFromTheWallet() {
        GroceryPayment payment = payment();
        click(payment, R.id.oyoPayButton);
        OyoPayWalletLogin wallet = open(OyoPayWalletLogin.class, nextScreen(payment));
        ((EditText) wallet.findViewById(R.id.numberEditText)).setText("5550100200");
        ((EditText) wallet.findViewById(R.id.passwordEditText)).setText("wallet123");
        click(wallet, R.id.loginButton);
        untilLoaded();
        // A successful wallet login brings up the PIN keypad.
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.passCodeLayout).getVisibility());
        // PIN 9999 is refused, and the failed attempt creates no order.
        for (int i = 0; i < 4; i++) click(wallet, R.id.button9);
        untilToast("Wrong PIN");
        assertEquals(0, orders().size());
        for (int id : new int[]{R.id.button1, R.id.button2, R.id.button3, R.id.button4}) click(wallet, id);
        placed(wallet, "OyoPay");
        // The wallet reads 4828.00 after the 172.00 payment, and 4828.00 + 172.00 = 5000.00.
        assertEquals("4828.00", post("action", "OyoPay", "page", "WalletHistory", "customer_id", "1", "passcode", "1234")
                .getAsJsonObject("oyopayCustomer").get("customer_wallet").getAsString());
    }
}
