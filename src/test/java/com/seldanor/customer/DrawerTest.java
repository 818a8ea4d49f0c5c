/*
 * Checks the side drawer on both the location search and the store list screens, logged in and
 * logged out. Each test prepares a screen through start, which saves a city in the session and may
 * log in first. It reads the login, profile and logout row visibilities through rows. It taps
 * drawer rows through opened, which asserts the screen each row starts and its request code. The
 * session is shared across loop rounds, so each round ends logged out before the next screen is
 * started.
 */
package com.seldanor.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.seldanor.customer.account.AddressBookScreen;
import com.seldanor.customer.account.LoginScreen;
import com.seldanor.customer.account.OrderHistoryScreen;
import com.seldanor.customer.account.ProfileScreen;
import com.seldanor.customer.account.SavedCards;
import com.seldanor.customer.account.SettingScreens;
import com.seldanor.customer.account.WalletScreen;
import com.seldanor.customer.base.Session;
import com.seldanor.customer.groceryorders.CartDetailScreen;
import com.seldanor.customer.grocerylist.LocationSearchScreen;
import com.seldanor.customer.grocerylist.StoreListScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** J3: the drawer on LocationSearchScreen and StoreListScreen, logged in and out. */
public class DrawerTest extends AppHarness {

    /**
     * Both screens carry the same drawer, so each test runs its checks on one screen after the
     * other.
     */
    private static final List<Class<? extends Activity>> SCREENS = List.of(LocationSearchScreen.class, StoreListScreen.class);

    @Test
    public void rowsOpenTheirScreensAndLogoutShowsLoginAgain() {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity drawer = start(screen, true).get();
            assertEquals(screen.getSimpleName(), "GONE VISIBLE VISIBLE", rows(drawer));
            assertEquals("5550111222", ((TextView) drawer.findViewById(R.id.phoneNumberTV)).getText().toString());
            assertEquals(screen == StoreListScreen.class ? "Riverton" : "Location",
                    ((TextView) drawer.findViewById(R.id.locationTV)).getText().toString());
            // A request code of -1 is what Android records for a plain startActivity, so these
            // rows open their screens without waiting for a result.
            opened(drawer, R.id.profileLayout, -1, ProfileScreen.class);
            assertEquals("storelist", opened(drawer, R.id.addressBookLayout, -1, AddressBookScreen.class).getStringExtra("screen"));
            assertEquals("storelist", opened(drawer, R.id.walletLayout, -1, WalletScreen.class).getStringExtra("screen"));
            assertEquals("OrderHistoryScreen", opened(drawer, R.id.orderHistoryLayout, -1, OrderHistoryScreen.class).getStringExtra("backScreen"));
            opened(drawer, R.id.savedCardsLayout, -1, SavedCards.class);
            opened(drawer, R.id.settingLayout, -1, SettingScreens.class);
            opened(drawer, R.id.cartLayout, -1, CartDetailScreen.class);

            click(drawer, R.id.logoutLayout);
            // Logout asks for confirmation in a dialog, and only the OK button clears the session.
            ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
            assertEquals("VISIBLE GONE GONE", rows(drawer));
            assertFalse(Session.getInstance(drawer).isLoggedInSession());
            // The concatenation is empty only when both the customer id and the city id are empty
            // strings.
            assertEquals("", Session.getInstance(drawer).getCustomerId() + Session.getInstance(drawer).getCityID());
        }
    }

    @Test
    public void loggedOutRowsAskForLoginAndTheDrawerFollowsIt() {
        for (Class<? extends Activity> screen : SCREENS) {
            ActivityController<? extends Activity> controller = start(screen, false);
            Activity drawer = controller.get();
            assertEquals(screen.getSimpleName(), "VISIBLE GONE GONE", rows(drawer));
            for (int row : new int[]{R.id.addressBookLayout, R.id.walletLayout, R.id.orderHistoryLayout,
                    R.id.savedCardsLayout, R.id.settingLayout}) {
                // While logged out, each account row starts the login screen for a result with
                // request code 11 instead of its own screen.
                opened(drawer, row, 11, LoginScreen.class);
            }
            // The cart row opens directly even when logged out, and it records the name asserted
            // next as the session's address screen name.
            opened(drawer, R.id.cartLayout, -1, CartDetailScreen.class);
            assertEquals("Grocery", Session.getInstance(drawer).getAddressScreenName());

            Intent login = opened(drawer, R.id.loginLayout, 11, LoginScreen.class);
            // The login happens while the screen is paused, and the result is cancelled. Seeing
            // logged-in rows after resume shows the drawer refreshes from the session on resume,
            // not from the result code.
            controller.pause();
            logIn(drawer, "asha@example.com", "secret12");
            shadowOf(drawer).receiveResult(login, Activity.RESULT_CANCELED, null);
            controller.resume();
            assertEquals("GONE VISIBLE VISIBLE", rows(drawer));
            assertEquals("5550111222", ((TextView) drawer.findViewById(R.id.phoneNumberTV)).getText().toString());
            // This resets the session so the next screen in the loop also starts logged out.
            Session.getInstance(drawer).logout();
        }
    }

    /** The screen as its caller leaves it: location saved by LocationSearchScreen, login if asked. */
    private static ActivityController<? extends Activity> start(Class<? extends Activity> screen, boolean loggedIn) {
        // The location search screen is opened and loaded first so that login and the saved
        // location have a context to use.
        Activity caller = open(LocationSearchScreen.class);
        untilLoaded();
        if (loggedIn) {
            logIn(caller, "asha@example.com", "secret12");
        }
        // City id "1" and its name are saved with no area id and the placeholder area label; the
        // store list screen shows this city name in its location field.
        Session.getInstance(caller).saveFindStoreLocations("1", "Riverton", null, "Select Area/Zipcode");
        // The explicit class name targets the screen directly, and setup runs create, start and
        // resume before the wait for loading.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen,
                new Intent().setClassName("com.seldanor.customer", screen.getName())).setup();
        untilLoaded();
        return controller;
    }

    /** Visibility of the login, profile and logout rows. */
    private static String rows(Activity drawer) {
        StringBuilder text = new StringBuilder();
        for (int row : new int[]{R.id.loginLayout, R.id.profileLayout, R.id.logoutLayout}) {
            // Each row contributes one word, and words after the first are prefixed with a space,
            // giving for example "GONE VISIBLE VISIBLE".
            text.append(text.length() == 0 ? "" : " ").append(drawer.findViewById(row).getVisibility() == View.VISIBLE ? "VISIBLE" : "GONE");
        }
        return text.toString();
    }

    /** Taps a drawer row and returns the screen it started, checking its class and request code. */
    private static Intent opened(Activity drawer, int row, int requestCode, Class<? extends Activity> screen) {
        click(drawer, row);
        // The returned record also covers plain startActivity calls, which carry request code -1.
        IntentForResult started = shadowOf(drawer).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }
}
