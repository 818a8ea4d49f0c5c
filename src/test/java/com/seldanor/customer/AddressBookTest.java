/*
 * Tests the address screens from end to end under Robolectric, using the helpers it inherits:
 * logIn, open, post, untilLoaded, click, type, text, error and untilToast. Each test logs in,
 * drives a screen through its views, and then checks two things: what the screen shows, and what
 * the backend's stored list returns through addresses(). The tests cover listing, adding through
 * the state, city and area pickers, editing, deleting with confirmation, and field validation. A
 * form that saves sets result code 12, and the tests feed that back to AddressBookScreen with
 * receiveResult to make it reload.
 */
package com.seldanor.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.seldanor.customer.account.AddAddressScreen;
import com.seldanor.customer.account.AddEditAddressScreen;
import com.seldanor.customer.account.AddressBookScreen;
import com.seldanor.customer.base.Session;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** J16: AddressBookScreen as the drawer opens it, with AddAddressScreen and AddEditAddressScreen. */
public class AddressBookTest extends AppHarness {

    private static AddressBookScreen addressBook() {
        // Logs in through a bare Activity, which serves only as the Context for the session. The
        // address book is then opened as the store list would open it.
        logIn(Robolectric.buildActivity(Activity.class).create().get(), "asha@example.com", "secret12");
        AddressBookScreen addressBook = open(AddressBookScreen.class, new Intent().putExtra("screen", "storelist"));
        // Waits for the address list request to finish, so the rows exist before any test reads
        // them.
        untilLoaded();
        return addressBook;
    }

    private static View row(AddressBookScreen addressBook, int position) {
        // getChildAt counts from the first row laid out. With these short lists that is row 0 of
        // the data.
        return ((ListView) addressBook.findViewById(R.id.listview)).getChildAt(position);
    }

    private static JsonArray addresses() {
        // Reads the stored list straight from the backend for customer 1. Assertions can then
        // check what was saved, not only what a screen drew.
        return post("action", "MyAccount", "page", "AddressBookList", "customer_id", "1").getAsJsonArray("addressBook");
    }

    /** Taps a name in the picker's drop-down and waits for the next list. */
    private static ListAdapter pick(AddAddressScreen screen, int id, String name) {
        AutoCompleteTextView field = screen.findViewById(id);
        ListAdapter names = field.getAdapter();
        // Finds the name's position in the adapter. If the name is missing, the loop runs past the
        // end and the test fails.
        int position = 0;
        while (!names.getItem(position).equals(name)) position++;
        field.requestFocus();
        // The drop-down opens in its own popup window. Idling the main looper lets that window
        // attach before the search below.
        field.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        // Searches every window the shadow window manager holds for the ListView that uses the
        // same adapter. It then clicks the row at the name's position, just as a tap would.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews()) {
            ListView dropDown = dropDown(window, names);
            if (dropDown != null) dropDown.performItemClick(dropDown.getChildAt(position), position, position);
        }
        // Picking a state or city starts a request for the next list. This wait lets the next pick
        // see the loaded names.
        untilLoaded();
        return names;
    }

    private static ListView dropDown(View view, ListAdapter names) {
        // Matches on the adapter instance, so the list found belongs to this field's drop-down and
        // not to another list on screen.
        if (view instanceof ListView && ((ListView) view).getAdapter() == names) return (ListView) view;
        // Searches child views depth first. The loop condition also stops at views that have no
        // children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = dropDown(((ViewGroup) view).getChildAt(i), names);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void listsAndAddsThroughTheStateCityAndAreaPickers() {
        AddressBookScreen addressBook = addressBook();
        assertEquals("Home", text(row(addressBook, 0), R.id.addressTitle));
        assertEquals("12 Mill Lane, Riverton, North Province", text(row(addressBook, 0), R.id.address));
        click(addressBook, R.id.addAddress);
        ShadowActivity.IntentForResult add = shadowOf(addressBook).getNextStartedActivityForResult();
        assertEquals(AddAddressScreen.class.getName(), add.intent.getComponent().getClassName());
        AddAddressScreen form = open(AddAddressScreen.class, add.intent);
        untilLoaded();
        click(form, R.id.submitButton);
        // An empty form fails on the title first, so only that field shows an error and nothing is
        // sent.
        assertEquals("Please enter tittle", error(form, R.id.addressTitleEditText));

        type(form, R.id.addressTitleEditText, "Office");
        type(form, R.id.streetAddressEditText, "4 Market Row");
        type(form, R.id.addressPhoneEditText, "5550111333");
        type(form, R.id.buildingEditText, "Bank corner");
        pick(form, R.id.stateEditText, "North Province");
        // The city field becomes visible only after a state has been picked.
        assertEquals(View.VISIBLE, form.findViewById(R.id.cityNameEditText).getVisibility());
        // The returned counts show that each list was reloaded for the name just picked: two
        // cities for North Province, then three areas for Riverton.
        assertEquals(2, pick(form, R.id.cityNameEditText, "Riverton").getCount());
        assertEquals(3, pick(form, R.id.areaNameEditText, "Market Square").getCount());
        click(form, R.id.submitButton);
        untilLoaded();
        assertEquals("Your address added successfully", ShadowToast.getTextOfLatestToast());
        // Result code 12 is what tells the address book to reload.
        assertEquals(12, shadowOf(form).getResultCode());
        // The new address becomes the second entry in the stored list, after the existing Home
        // entry.
        JsonObject office = addresses().get(1).getAsJsonObject();
        assertEquals("Office", office.get("address_title").getAsString());
        assertEquals("Market Square", office.get("location_name").getAsString());

        // Delivers the form's result to the address book by hand, and then waits for the reload it
        // starts.
        shadowOf(addressBook).receiveResult(add.intent, 12, null);
        untilLoaded();
        assertEquals("4 Market Row, Riverton, North Province", text(row(addressBook, 1), R.id.address));
    }

    @Test
    public void editOpensTheAddressPrefilledAndChangesIt() {
        AddressBookScreen addressBook = addressBook();
        // The store search chose another city; the edit shows the address's own.
        Session.getInstance(addressBook).saveFindStoreLocations("2", "Hillford", "4", "Hill Top");
        row(addressBook, 0).findViewById(R.id.editAddressImageView).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(addressBook).getNextStartedActivityForResult();
        assertEquals(AddEditAddressScreen.class.getName(), edit.intent.getComponent().getClassName());
        AddEditAddressScreen form = open(AddEditAddressScreen.class, edit.intent);
        // The edit form is filled from the tapped address, not from the session's store-search
        // choice saved just above.
        assertEquals("Home", ((EditText) form.findViewById(R.id.addressTitleEditText)).getText().toString());
        assertEquals("North Province", ((EditText) form.findViewById(R.id.stateEditText)).getText().toString());
        assertEquals("Riverton", ((EditText) form.findViewById(R.id.cityNameEditText)).getText().toString());
        assertEquals("Old Town", ((EditText) form.findViewById(R.id.areaNameEditText)).getText().toString());
        type(form, R.id.streetAddressEditText, "14 Mill Lane");
        click(form, R.id.submitButton);
        untilLoaded();
        assertEquals("Address updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(12, shadowOf(form).getResultCode());
        // Editing changes the existing entry in place. The stored list still holds one address.
        assertEquals(1, addresses().size());
        assertEquals("14 Mill Lane", addresses().get(0).getAsJsonObject().get("address").getAsString());
    }

    @Test
    public void deletesAfterConfirmingAndRowsPickNothingOutsideCheckout() {
        // Stores a second address before the screen opens, so the list starts with two rows.
        post("action", "MyAccount", "page", "AddressBookAdd", "customer_id", "1", "address_title", "Office", "address", "4 Market Row",
                "address_phone", "5550111333", "landmark", "Bank corner", "state_id", "1", "city_id", "1", "location_id", "2");
        AddressBookScreen addressBook = addressBook();
        row(addressBook, 0).findViewById(R.id.addressDetailedlayout).performClick();
        // Outside checkout, tapping a row chooses nothing, and the screen stays open.
        assertFalse(addressBook.isFinishing());
        // Deleting needs the dialog's positive button. Only then is the request sent, after which
        // the list reloads to one row.
        row(addressBook, 1).findViewById(R.id.deleteAddressImageView).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        untilToast("Address deleted successfully");
        untilLoaded();
        assertEquals(1, ((ListView) addressBook.findViewById(R.id.listview)).getAdapter().getCount());
        assertEquals("Home", addresses().get(0).getAsJsonObject().get("address_title").getAsString());
        assertEquals(1, addresses().size());

        // Deleted meanwhile elsewhere: the refusal shows and the dialog goes.
        post("action", "MyAccount", "page", "AddressBook", "customer_id", "1", "addressAction", "AddressBookDelete", "addressBookId", "1");
        row(addressBook, 0).findViewById(R.id.deleteAddressImageView).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The second delete targets an address that is already gone, so the backend's refusal is
        // shown as a toast.
        untilToast("Address not found");
        untilLoaded();
    }

    private static AddAddressScreen addressForm(String mode) {
        Activity app = Robolectric.buildActivity(Activity.class).create().get();
        logIn(app, "asha@example.com", "secret12");
        Session session = Session.getInstance(app);
        // Stores a complete address in the session. The form in edit mode reads its values from
        // there.
        session.saveGroceryAddressBook("Home", "12 Mill Lane", "5550111222", "Old Town", "North Province", "Riverton", "1", "1", "1", "1", "Near the clock tower");
        session.saveAddressScreenName("addressbookscreen");
        // The mode string given here decides whether the form adds a new address or edits the one
        // saved in the session.
        AddAddressScreen form = open(AddAddressScreen.class, new Intent().putExtra("addAddressScreen", mode));
        untilLoaded();
        return form;
    }

    @Test
    public void addAddressScreenEditsTheSavedAddressInPlace() {
        AddAddressScreen form = addressForm("AddressBookScreenEDIT");
        type(form, R.id.streetAddressEditText, "14 Mill Lane");
        click(form, R.id.submitButton);
        untilLoaded();
        assertEquals(12, shadowOf(form).getResultCode());
        assertEquals(1, addresses().size());
        assertEquals("14 Mill Lane", addresses().get(0).getAsJsonObject().get("address").getAsString());
        // Only the street was retyped, so the saved area from the session is sent unchanged.
        assertEquals("Old Town", addresses().get(0).getAsJsonObject().get("location_name").getAsString());
    }

    @Test
    public void sendsOnlyAnAreaPickedForThePickedCity() {
        AddAddressScreen form = addressForm("AddressBookScreen");
        type(form, R.id.addressTitleEditText, "Office");
        type(form, R.id.streetAddressEditText, "4 Market Row");
        type(form, R.id.addressPhoneEditText, "5550111333");
        type(form, R.id.buildingEditText, "Bank corner");
        pick(form, R.id.stateEditText, "North Province");
        pick(form, R.id.cityNameEditText, "Riverton");
        // Typing an area's name without picking it from the list leaves no area id, so submitting
        // reports the area as missing.
        type(form, R.id.areaNameEditText, "Market Square");
        click(form, R.id.submitButton);
        assertEquals("Please enter area", error(form, R.id.areaNameEditText));

        pick(form, R.id.areaNameEditText, "Market Square");
        // Picking a different state and city clears the area picked earlier. This stops an area
        // from the old city from being sent with the new one.
        pick(form, R.id.stateEditText, "South Province");
        pick(form, R.id.cityNameEditText, "Lakeside");
        assertEquals("", ((EditText) form.findViewById(R.id.areaNameEditText)).getText().toString());
        click(form, R.id.submitButton);
        // With the area empty, submitting shows no toast and sends nothing, so the stored list
        // still has one address.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(1, addresses().size());
    }

    @Test
    public void addEditAddressScreenSendsNoTypedStateWithoutItsId() {
        logIn(Robolectric.buildActivity(Activity.class).create().get(), "asha@example.com", "secret12");
        AddEditAddressScreen form = open(AddEditAddressScreen.class);
        int[] fields = {R.id.addressTitleEditText, R.id.streetAddressEditText, R.id.addressPhoneEditText, R.id.buildingEditText,
                R.id.stateEditText, R.id.cityNameEditText, R.id.areaNameEditText};
        // Every field is typed by hand and none is picked from a list. The form therefore has no
        // state id and stops at the state field without saving.
        for (int field : fields) type(form, field, "Office");
        click(form, R.id.submitButton);
        assertEquals("Please enter the state", error(form, R.id.stateEditText));
        assertEquals(1, addresses().size());
    }
}
