/*
 * Checks that the profile screen, opened from the home drawer after login, shows the logged-in
 * customer and saves edits. A good save must update both the session and the profile the backend
 * returns, while a refused save must leave both unchanged.
 */
package com.seldanor.customer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seldanor.customer.account.ProfileScreen;
import com.seldanor.customer.base.Session;
import com.seldanor.customer.grocerylist.LocationSearchScreen;

import org.junit.Test;

/** J15: the profile shows the customer and saves name and phone, at the stand-in and in the session. */
public class ProfileTest extends AppHarness {

    @Test
    public void profileShowsTheCustomerAndSavesNameAndPhone() {
        ProfileScreen profile = openProfile();
        // The fields read as email, first name, last name and phone.
        assertEquals("asha@example.com Asha Rahman 5550111222", fields(profile));

        type(profile, R.id.lastNameEditText, "Karim");
        type(profile, R.id.phoneEditText, "5550999888");
        click(profile, R.id.saveButton);
        // The session is checked only after the success toast, once the save has finished.
        untilToast("Profile updated successfully");
        Session session = Session.getInstance(profile);
        // The edited last name and phone are kept, and the untouched first name and email stay as
        // they were loaded.
        assertEquals("Asha Karim 5550999888 asha@example.com", session.getCustomerfirstName() + " " + session.getCustomerlastName()
                + " " + session.getCustomerPhone() + " " + session.getCustomerEmail());
        JsonObject stored = post("action", "MyAccount", "page", "Profile", "customer_id", "1");
        assertEquals("Karim 5550999888", stored.get("lastName").getAsString() + " " + stored.get("customerPhone").getAsString());
    }

    @Test
    public void saveRefusesAnEmptyNameOrASpacedPhone() {
        ProfileScreen profile = openProfile();
        type(profile, R.id.firstNameEditText, "");
        click(profile, R.id.saveButton);
        // An empty first name puts an error on that field instead of saving.
        assertEquals("Please enter first name", error(profile, R.id.firstNameEditText));
        type(profile, R.id.firstNameEditText, "Asha");
        // A leading space makes the phone invalid even though its digits match a valid number.
        type(profile, R.id.phoneEditText, " 5550999888");
        click(profile, R.id.saveButton);
        assertEquals("Please enter valid mobile number", error(profile, R.id.phoneEditText));
        // Neither the session nor the backend profile took the refused phone.
        assertEquals("5550111222", Session.getInstance(profile).getCustomerPhone());
        assertEquals("5550111222", post("action", "MyAccount", "page", "Profile", "customer_id", "1").get("customerPhone").getAsString());
    }

    private static ProfileScreen openProfile() {
        Activity home = open(LocationSearchScreen.class);
        untilLoaded();
        logIn(home, "asha@example.com", "secret12");
        click(home, R.id.profileLayout);
        ProfileScreen profile = open(ProfileScreen.class, nextScreen(home));
        untilLoaded();
        return profile;
    }

    /**
     * Reads email, first name, last name and phone as one space-joined string.
     */
    private static String fields(Activity activity) {
        StringBuilder text = new StringBuilder();
        for (int id : new int[]{R.id.emailTextView, R.id.firstNameEditText, R.id.lastNameEditText, R.id.phoneEditText}) {
            text.append(text.length() == 0 ? "" : " ").append(((TextView) activity.findViewById(id)).getText());
        }
        return text.toString();
    }
}
