package com.seldanor.customer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seldanor.customer.base.Session;
import com.seldanor.customer.database.DatabaseManager;
import com.seldanor.customer.grocerylist.StoreListScreen;
import com.seldanor.customer.service.ServerRequest;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.StandInBackend;

/**
 * Runs the app's screens under Robolectric against the stand-in backend, started once on a free
 * loopback port; the common.url setting points the app at it before the app's classes load.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    protected static final StandInBackend backend = StandInBackend.start(0);

    static {
        System.setProperty("common.url", backend.url());
    }

    @Before
    public void freshApp() {
        backend.reset();
        Session.loginSession = null;
        ServerRequest.serverRequest = null;
        DatabaseManager.databaseManager = null;
        // An installed app is signed; Robolectric's package has no signature until given one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.seldanor.customer").signatures = new Signature[]{new Signature("0123abcd")};
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        intent.setClassName("com.seldanor.customer", screen.getName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until the condition holds: Volley answers on its own threads. */
    protected static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper until the screen's progress dialog has gone: its answer has come. */
    protected static void untilLoaded() {
        until(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    protected static void untilToast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** StoreListScreen as Find Store leaves it: the location saved as LocationSearchScreen saves it. */
    protected static Activity storeList(String cityId, String cityName, String areaId, String areaName) {
        Session.getInstance(Robolectric.buildActivity(Activity.class).get()).saveFindStoreLocations(cityId, cityName, areaId, areaName);
        Activity stores = open(StoreListScreen.class);
        untilLoaded();
        return stores;
    }

    /** A tap on a store of the list, which saves it as the chosen store; the screen it starts. */
    protected static Intent pickStore(Activity stores, int row) {
        ListView list = stores.findViewById(R.id.groceryList);
        list.getAdapter().getView(row, null, list).performClick();
        return nextScreen(stores);
    }

    /** Logs the seeded customer in at the stand-in and keeps the session as LoginScreen does. */
    protected static void logIn(Activity activity, String email, String password) {
        JsonObject login = post("action", "CustomerLogin", "customer_email", email, "password", password, "device_id", "test");
        Session.getInstance(activity).saveLoginDetails(true, login.get("customerId").getAsString(),
                login.get("firstName").getAsString(), login.get("lastName").getAsString(),
                login.get("email").getAsString(), login.get("customerPhone").getAsString(),
                login.get("image").getAsString(), login.get("publishKey").getAsString());
    }

    /** A form post to the stand-in, as the app's ServerRequest sends it. */
    protected static JsonObject post(String... keysAndValues) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(URLEncoder.encode(keysAndValues[i], "UTF-8"))
                        .append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(backend.url()).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(answer);
            }
            return JsonParser.parseString(answer.toString("UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String error(Activity activity, int id) {
        return String.valueOf(((EditText) activity.findViewById(id)).getError());
    }
}
