/*
 * Drives the account settings screen under Robolectric for a logged-in customer. It covers the
 * email change, the password change and their refusals, each checked through the toast, the field
 * errors and whether the screen finishes. After the changes, the test posts CustomerLogin directly
 * and reads its success flag to prove which email and password pairs are now accepted.
 */
package com.seldanor.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.seldanor.customer.account.SettingScreens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J17: SettingScreens as the drawer opens it, for the logged-in customer. */
public class SettingsTest extends AppHarness {

    private static SettingScreens settings() {
        logIn(Robolectric.buildActivity(Activity.class).create().get(), "asha@example.com", "secret12");
        return open(SettingScreens.class);
    }

    private static EditText field(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /**
     * Opens the password form with changePasswordButton and fills current, new and confirm in that
     * order before submitting, so a single call exercises the whole form.
     */
    private static void passwords(SettingScreens settings, String current, String fresh, String confirm) {
        click(settings, R.id.changePasswordButton);
        field(settings, R.id.currentPasswordET).setText(current);
        field(settings, R.id.newPasswordET).setText(fresh);
        field(settings, R.id.confirmPawwordET).setText(confirm);
        click(settings, R.id.updateButton);
    }

    /**
     * Bypasses the screens and reads only the success flag: 1 when the server accepts the pair, 0
     * when it does not.
     */
    private static int logInAt(String email, String password) {
        return post("action", "CustomerLogin", "customer_email", email, "password", password, "device_id", "test").get("success").getAsInt();
    }

    @Test
    public void changesEmailThenPassword() {
        SettingScreens email = settings();
        assertEquals("asha@example.com", field(email, R.id.currentEmialEditText).getText().toString());
        // The current email is shown but disabled, so only the new email field can be edited.
        assertFalse(field(email, R.id.currentEmialEditText).isEnabled());
        field(email, R.id.addressTitleEditText).setText("asha.rahman@example.com");
        click(email, R.id.updateButton);
        untilLoaded();
        assertEquals("Email updated successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(email.isFinishing());

        // A new instance is opened because the first one finished after its email update.
        SettingScreens password = open(SettingScreens.class);
        passwords(password, "secret12", "fresh3456", "fresh3456");
        untilLoaded();
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(password.isFinishing());
        // The new email with the new password logs in, while the old password and the old email
        // both fail, so both changes reached the server together.
        assertEquals(1, logInAt("asha.rahman@example.com", "fresh3456"));
        assertEquals(0, logInAt("asha.rahman@example.com", "secret12"));
        assertEquals(0, logInAt("asha@example.com", "fresh3456"));
    }

    @Test
    public void refusesABadEmailAMismatchAndAWrongCurrentPassword() {
        SettingScreens settings = settings();
        field(settings, R.id.addressTitleEditText).setText("asha.rahman@");
        click(settings, R.id.updateButton);
        assertEquals("Please enter the valid new email edit text", field(settings, R.id.addressTitleEditText).getError().toString());

        // The mismatch shows as a field error straight after the click, with no wait for loading,
        // unlike the wrong current password below.
        passwords(settings, "secret12", "fresh3456", "fresh3457");
        assertEquals("Password Mismatch", field(settings, R.id.confirmPawwordET).getError().toString());
        passwords(settings, "wrong123", "fresh3456", "fresh3456");
        untilLoaded();
        assertEquals("Current password is incorrect", ShadowToast.getTextOfLatestToast());
        // A wrong current password keeps the screen open, and the original password still logs in
        // afterwards.
        assertFalse(settings.isFinishing());
        assertEquals(1, logInAt("asha@example.com", "secret12"));
    }
}
