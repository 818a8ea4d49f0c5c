/*
 * Exercises push handling as the platform would deliver a message. push sends the message as an
 * ordered broadcast, lets the main looper deliver it, then runs the GcmIntentService that the
 * receiver started. The service posts one notification whose tap target differs between a
 * logged-in and a logged-out customer. For a logged-in customer it also sends a local
 * com.update.ui broadcast, which the updates list records.
 */
package com.seldanor.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.seldanor.customer.account.OrderHistoryScreen;
import com.seldanor.customer.gcm.GcmIntentService;
import com.seldanor.customer.grocerylist.LocationSearchScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** J21: a push message reaches GcmBroadcastReceiver, whose service notifies and tells the open screens. */
public class PushMessageTest extends AppHarness {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds every local com.update.ui intent received during the test; JUnit makes a fresh
     * instance for each test, so the list starts empty.
     */
    private final List<Intent> updates = new ArrayList<>();

    @Test
    public void loggedInCustomersMessageOpensOrderHistoryAndUpdatesTheScreens() {
        Activity home = open(LocationSearchScreen.class);
        logIn(home, "asha@example.com", "secret12");
        // A plain message extra becomes the notification text.
        Notification notification = push(new Intent().putExtra("message", "Your order ORD100 is on the way"));
        assertEquals("Your order ORD100 is on the way", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // For a logged-in customer, the notification opens OrderHistoryScreen.
        assertEquals(OrderHistoryScreen.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Exactly one update broadcast goes out, carrying update true and the same message text.
        assertEquals(1, updates.size());
        assertTrue(updates.get(0).getBooleanExtra("update", false));
        assertEquals("Your order ORD100 is on the way", updates.get(0).getStringExtra("message"));
    }

    @Test
    public void loggedOutDeletedMessagesNoticeOpensLocationSearchWithoutUpdate() {
        // A deleted_messages type produces a service notice instead of an order message.
        Notification notification = push(new Intent().putExtra("message_type", "deleted_messages"));
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Deleted messages on server :"));
        assertEquals(LocationSearchScreen.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // With nobody logged in, no update broadcast is sent.
        assertEquals(0, updates.size());
    }

    @Test
    public void anIntentWithoutExtrasPostsNothing() {
        // Run directly with no extras, the service posts no notification.
        Robolectric.buildIntentService(GcmIntentService.class, new Intent()).create().handleIntent();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());
    }

    /** Sends the GCM broadcast, runs the service the receiver started and returns its notification. */
    private Notification push(Intent message) {
        // The receiver is registered before sending so that any update broadcast from the service
        // is caught.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updates.add(intent);
            }
        }, new IntentFilter("com.update.ui"));
        // The action and the app's package category mark the broadcast as a GCM message for this
        // app.
        app.sendOrderedBroadcast(message.setAction("com.google.android.c2dm.intent.RECEIVE").addCategory("com.seldanor.customer"), null);
        // Broadcasts are delivered on the main looper, so the looper is idled before looking for
        // the started service.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the started service, so the test builds and runs it with the
        // intent the receiver sent.
        Robolectric.buildIntentService(GcmIntentService.class, started).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        // Exactly one notification must exist, and it is read back by id 9944.
        return shadowOf(notifications).getNotification(9944);
    }
}
