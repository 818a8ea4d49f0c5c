/*
 * Checks the checkout screen against the backend with a cart written straight into the database.
 * loggedInWithCart logs the customer in and inserts one cart row per product from the STORES and
 * PRODUCTS tables; checkout then opens the screen and waits for its first answer. Tests work on
 * the screen's per-store rows through row, pickDate and applyVoucher, and read what the order will
 * carry back through order, which scans DatabaseManager's final order array. loggedInWithCart must
 * run before order or voucherAmount, since it is what creates the DatabaseManager instance they
 * read.
 */
package com.seldanor.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.seldanor.customer.account.AddAddressScreen;
import com.seldanor.customer.account.AddressBookScreen;
import com.seldanor.customer.common.Constants;
import com.seldanor.customer.database.DatabaseManager;
import com.seldanor.customer.groceryorders.CheckoutScreen;
import com.seldanor.customer.groceryorders.ConfirmOrderScreen;
import com.seldanor.customer.model.CartDetails;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Map;

/** J10: CheckoutScreen, started by the cart's Continue with the cart rows in the database. */
public class CheckoutTest extends AppHarness {

    // Store id -> name, delivery, collection, tax, offer %, offer cap, minimum order (seed).
    private static final Map<String, String[]> STORES = Map.of(
            "1", new String[]{"Fresh Basket", "yes", "yes", "5", "10", "50", "100"},
            "2", new String[]{"Daily Needs Mart", "yes", "no", "8", "5", "30", "150"},
            "3", new String[]{"Corner Pantry", "no", "yes", "4", "0", "0", "50"});
    // Single-option product id -> store, sub-category, name, size, price, stock (seed).
    private static final Map<String, String[]> PRODUCTS = Map.of(
            "11", new String[]{"1", "4", "Bananas", "1 dozen", "60", "50"},
            "13", new String[]{"1", "5", "Tomatoes", "1 kg", "40", "100"},
            "18", new String[]{"2", "4", "Oranges", "1 kg", "80", "40"},
            "23", new String[]{"3", "7", "Farm Eggs", "12 pcs", "110", "25"});

    /** Logs the seeded customer in and adds one unit of each product as SingleAddToCartScreen does. */
    static void loggedInWithCart(String... productIds) {
        // A bare activity is enough as the context for saving the session; the backend answers the
        // login directly.
        logIn(Robolectric.buildActivity(Activity.class).create().get(), "asha@example.com", "secret12");
        // This creates the shared instance that order later reads through
        // DatabaseManager.databaseManager.
        DatabaseManager databaseManager = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        for (String productId : productIds) {
            // p is the product's row and s the row of the store that sells it, looked up by the
            // product's store id.
            String[] p = PRODUCTS.get(productId), s = STORES.get(p[0]);
            String price = String.format("%2f", Double.parseDouble(p[4]));
            CartDetails c = new CartDetails();
            c.setResId(p[0]); c.setResName(s[0]); c.setMainCatId(productId); c.setMainCatName("Groceries");
            c.setSubCatId(p[1]); c.setSubCatName("Sub-category " + p[1]); c.setMenuId(productId); c.setMenuName(p[2]);
            c.setMenuType("single"); c.setMenuSize(p[3]); c.setMenuPrice(price); c.setMenuQuantity(p[5]);
            c.setQuantity("1"); c.setTotalPrice(price); c.setInstruction(p[2]); c.setMenuImage("");
            // A store that delivers starts in delivery mode, otherwise in collection; Corner
            // Pantry therefore starts in collection.
            c.setCollectionOption(s[2]); c.setDeliveryOption(s[1]); c.setOrderType(s[1].equals("yes") ? "delivery" : "collection");
            c.setOrdergrandtotal("0.00"); c.setOrdersubtotal("0.00"); c.setMinOrder(s[6]);
            // The date is today and the time is the placeholder the checkout row shows until a
            // slot is picked.
            c.setOrderDate(LocalDate.now().toString()); c.setOrderTime("Select Time");
            c.setVoucherType("no"); c.setVoucgerPrice("0"); c.setTaxType("no"); c.setTaxPercentage(s[3]); c.setTaxTotal("0");
            c.setOfferPercentage(s[4]); c.setOfferPrice(s[5]); c.setOfferTotal("0");
            c.setVouchercode("0"); c.setVoucheramt("0.00"); c.setDeliverycharge("0");
            // Each insert is bracketed by its own open and close of the database.
            databaseManager.openDatabase();
            databaseManager.insert(c);
            databaseManager.closeDatabase();
        }
    }

    /** The store objects the order will carry, by store id. */
    static JSONObject order(String storeId) throws Exception {
        // The array has one object per store in the cart, built from the rows in the database.
        JSONArray stores = DatabaseManager.databaseManager.getFinalOrderPlacement();
        for (int i = 0; i < stores.length(); i++) {
            if (stores.getJSONObject(i).getString("store_id").equals(storeId)) return stores.getJSONObject(i);
        }
        // Null when no cart row belongs to that store.
        return null;
    }

    private static CheckoutScreen checkout() {
        CheckoutScreen checkout = open(CheckoutScreen.class);
        untilLoaded();
        return checkout;
    }

    private static View row(CheckoutScreen checkout, int position) {
        ListView list = checkout.findViewById(R.id.listView);
        // Position counts only rows laid out as children of the list.
        return list.getChildAt(position);
    }

    /** Picks a date in the row's date picker, as its OK button does. */
    private static void pickDate(CheckoutScreen checkout, int position, LocalDate date) {
        row(checkout, position).findViewById(R.id.editImageView).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // LocalDate months run from 1 to 12, while the picker takes them from 0, hence the minus
        // one.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The slot dialog opens over the progress dialog, or a toast says the day is closed.
        until(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
    }

    private static LocalDate next(DayOfWeek day) {
        // TemporalAdjusters.next always moves strictly forward, so a Monday today still yields the
        // Monday a week later and the date is never today.
        return LocalDate.now().with(TemporalAdjusters.next(day));
    }

    @Test
    public void firstAddressShownSlotPickedThenConfirmOpens() throws Exception {
        // Bananas and Tomatoes are both Fresh Basket products, so the screen has one store row.
        loggedInWithCart("11", "13");
        CheckoutScreen checkout = checkout();
        assertEquals("Home", text(checkout.getWindow().getDecorView(), R.id.detailedAddress));
        assertEquals("Fresh Basket", text(row(checkout, 0), R.id.storeNameTV));
        assertEquals("Select Time", text(row(checkout, 0), R.id.timeTextView));
        click(checkout, R.id.continueButton);
        assertEquals("Please select the Date and Time", ShadowToast.getTextOfLatestToast());
        // The refused Continue starts no screen.
        assertEquals(null, nextScreen(checkout));

        LocalDate monday = next(DayOfWeek.MONDAY);
        pickDate(checkout, 0, monday);
        Dialog slots = ShadowDialog.getLatestDialog();
        ListView slotList = slots.findViewById(R.id.listview);
        // Fresh Basket offers three delivery slots on a Monday; the second is picked.
        assertEquals(3, slotList.getAdapter().getCount());
        View slot = slotList.getAdapter().getView(1, null, slotList);
        assertEquals("12:00 PM - 02:00 PM: Del.20", text(slot, R.id.timeTextview));
        slot.performClick();
        untilLoaded();
        assertEquals("12:00 PM - 02:00 PM\nDelivery Charge :\u09F3 20", text(row(checkout, 0), R.id.timeTextView));
        JSONObject store = order("1");
        // The delivery date is stored as day-month-year with no zero padding, for example 7-4-2025
        // for the 7th of April.
        assertEquals(monday.getDayOfMonth() + "-" + monday.getMonthValue() + "-" + monday.getYear(), store.getString("delivery_date"));
        assertEquals("12:00 PM - 02:00 PM", store.getString("delivery_time"));
        assertEquals("20", store.getString("delivery_charge"));

        click(checkout, R.id.continueButton);
        assertEquals(ConfirmOrderScreen.class.getName(), nextScreen(checkout).getComponent().getClassName());
    }

    @Test
    public void withoutAddressContinueIsRefusedAndAddAddressOpens() {
        // Deleting address 1 of customer 1 before login leaves checkout with no address to show.
        post("action", "MyAccount", "page", "AddressBook", "customer_id", "1", "addressAction", "AddressBookDelete", "addressBookId", "1");
        loggedInWithCart("11", "13");
        CheckoutScreen checkout = checkout();
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.addAddressLayout).getVisibility());
        assertEquals("Fresh Basket", text(row(checkout, 0), R.id.storeNameTV));
        click(checkout, R.id.continueButton);
        assertEquals("Please add Address", ShadowToast.getTextOfLatestToast());
        click(checkout, R.id.addAddressLayout);
        Intent add = nextScreen(checkout);
        assertEquals(AddAddressScreen.class.getName(), add.getComponent().getClassName());
        // The extra tells AddAddressScreen which screen opened it.
        assertEquals("CheckoutScreen", add.getStringExtra("addAddressScreen"));
    }

    @Test
    public void addressChangedThroughAddressBookPassesTheDeliveryAreaCheck() {
        // The Office address is in city 1, location 2, the same Market Square area the store list
        // uses.
        post("action", "MyAccount", "page", "AddressBookAdd", "customer_id", "1", "address_title", "Office", "address", "4 Market Row",
                "address_phone", "5550111333", "landmark", "Bank corner", "state_id", "1", "city_id", "1", "location_id", "2");
        // Oranges are sold by Daily Needs Mart, which only delivers.
        loggedInWithCart("18");
        CheckoutScreen checkout = checkout();
        pickDate(checkout, 0, next(DayOfWeek.MONDAY));
        ListView slots = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        slots.getAdapter().getView(0, null, slots).performClick();
        untilLoaded();
        click(checkout, R.id.continueButton);
        // Daily Needs Mart does not deliver to Old Town, the first address's area.
        assertEquals("Delivery Area Not Available", ShadowToast.getTextOfLatestToast());

        click(checkout, R.id.editAddressIcon);
        ShadowActivity.IntentForResult book = shadowOf(checkout).getNextStartedActivityForResult();
        // 55 is the request code the address book is started with, and it comes back as the result
        // code too.
        assertEquals(55, book.requestCode);
        AddressBookScreen addressBook = open(AddressBookScreen.class, book.intent);
        untilLoaded();
        ListView addresses = addressBook.findViewById(R.id.listview);
        // Row 0 is the first address, Home, so Office is the second child.
        View office = addresses.getChildAt(1);
        assertEquals("Office", text(office, R.id.addressTitle));
        office.findViewById(R.id.addressDetailedlayout).performClick();
        // Choosing an address sets result code 55 and finishes the address book.
        assertEquals(55, shadowOf(addressBook).getResultCode());
        assertTrue(addressBook.isFinishing());
        // The two activities were built apart, so the test hands the result to checkout itself,
        // with no data.
        shadowOf(checkout).receiveResult(book.intent, 55, null);
        untilLoaded();
        assertEquals("Office", text(checkout.getWindow().getDecorView(), R.id.detailedAddress));
        click(checkout, R.id.continueButton);
        assertEquals(ConfirmOrderScreen.class.getName(), nextScreen(checkout).getComponent().getClassName());
    }

    @Test
    public void aSlotRequestThatCannotReachTheServerClosesItsProgressDialog() {
        loggedInWithCart("11");
        CheckoutScreen checkout = checkout();
        // Constants.COMMON_URL is static and shared by every later test, so the old value is kept
        // to put back.
        String url = Constants.COMMON_URL;
        // Port 1 on loopback has nothing listening, so the slot request fails to connect.
        Constants.COMMON_URL = "http://127.0.0.1:1/CustomerApi/request";
        try {
            pickDate(checkout, 0, next(DayOfWeek.MONDAY));
        } finally {
            // Restored in finally so a failing pickDate cannot leave later requests pointed at the
            // dead port.
            Constants.COMMON_URL = url;
        }
        // The toast shows the Volley error's text, which starts with its class name; pickDate has
        // already shown that the progress dialog closed, or it would have failed after 15 seconds.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("com.android.volley.NoConnectionError"));
    }

    private static String voucherAmount() {
        try {
            // Wraps checked exceptions so the call fits inside until's condition.
            return order("1").getString("voucher_amount");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static Dialog applyVoucher(CheckoutScreen checkout, String code) {
        row(checkout, 0).findViewById(R.id.voucherLayout).performClick();
        // The voucher dialog is the latest one once the row's voucher layout is clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.applyVoucher)).setText(code);
        dialog.findViewById(R.id.voucherButton).performClick();
        return dialog;
    }

    @Test
    public void voucherWrongCodeRefusedThenAppliedAndRemoved() {
        loggedInWithCart("11", "13");
        CheckoutScreen checkout = checkout();
        // An empty code is refused on the field itself, with no request sent.
        Dialog dialog = applyVoucher(checkout, "");
        assertEquals("Please apply the vocher code", ((EditText) dialog.findViewById(R.id.applyVoucher)).getError().toString());
        // DAILY30 is refused by the backend for this Fresh Basket row; the answer arrives on
        // another thread, so the toast is awaited.
        applyVoucher(checkout, "DAILY30");
        untilToast("Invalid voucher code");
        // The dialog stays open after a refused code, and no amount is saved.
        assertTrue(dialog.isShowing());
        assertEquals("0.00", voucherAmount());

        // A percentage voucher takes its share of the store's sub total (100).
        applyVoucher(checkout, "fresh10");
        // The amount is polled from the database because the answer is handled after a network
        // round trip; the lower-case code is accepted.
        until(() -> voucherAmount().equals("10.00"));
        untilLoaded();
        assertEquals("Voucher ( 10 % ) : \u09F3 10.00", text(row(checkout, 0), R.id.voucherDisplayLayout));

        // Removing asks for confirmation in a second dialog, whose remove button does the work.
        row(checkout, 0).findViewById(R.id.removeVoucher).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.removeButton).performClick();
        untilLoaded();
        assertEquals("0.00", voucherAmount());
        assertEquals(View.VISIBLE, row(checkout, 0).findViewById(R.id.voucherLayout).getVisibility());

        // A fixed-price voucher of 50 against the same sub total of 100 gives 50.00.
        applyVoucher(checkout, "FRESH50");
        until(() -> voucherAmount().equals("50.00"));
        untilLoaded();
        // A percentage voucher shows its percent, a fixed one its price followed by (Price).
        assertEquals("Voucher ( \u09F3 50(Price) ) : \u09F3 50.00", text(row(checkout, 0), R.id.voucherDisplayLayout));
    }

    @Test
    public void collectionStoreAsksCollectionSlotsAndAClosedDaySaysSo() throws Exception {
        loggedInWithCart("23", "11");
        CheckoutScreen checkout = checkout();
        // Corner Pantry's row comes first, ahead of Fresh Basket's.
        View pantry = row(checkout, 0), basket = row(checkout, 1);
        assertEquals("Corner Pantry", text(pantry, R.id.storeNameTV));
        assertEquals(View.GONE, pantry.findViewById(R.id.deliveryButton).getVisibility());
        assertEquals(View.VISIBLE, pantry.findViewById(R.id.collectionButton).getVisibility());
        assertEquals(View.VISIBLE, basket.findViewById(R.id.deliveryButton).getVisibility());
        // Switching Fresh Basket to collection is saved to its order at once, after a server
        // answer.
        basket.findViewById(R.id.collectionButton).performClick();
        untilLoaded();
        assertEquals("collection", order("1").getString("order_type"));

        // On a closed day no slot dialog opens, only a toast.
        pickDate(checkout, 1, next(DayOfWeek.SUNDAY));
        assertEquals("Delivery closed.Try for another day", ShadowToast.getTextOfLatestToast());
        pickDate(checkout, 1, next(DayOfWeek.MONDAY));
        ListView slots = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // Collection slots carry no delivery charge; Fresh Basket's delivery slots cost 20.
        assertEquals("09:00 AM - 11:00 AM: Del.0", text(slots.getAdapter().getView(0, null, slots), R.id.timeTextview));
    }
}
