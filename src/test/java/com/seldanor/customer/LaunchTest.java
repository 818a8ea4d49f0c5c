/*
 * Follows the app's real launch path. It resolves the package's launch intent and runs that
 * activity, then advances the main looper until the launcher hands off to the location search
 * screen. It opens that screen with the handed-over intent and reads the city names from the city
 * picker dialog. The names are printed, then compared with the three expected cities.
 */
package com.seldanor.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.seldanor.customer.grocerylist.LocationSearchScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * J1: the manifest's launcher, after its second, opens LocationSearchScreen, which loads the
 * cities. Also the README's start command: it prints the screen reached and the cities.
 */
public class LaunchTest extends AppHarness {

    @Test
    public void launcherOpensLocationSearchWithTheCities() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.seldanor.customer");
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // Right after setup the launcher has started nothing; the hand-off is posted to the main
        // looper with a delay that one second of idle time covers.
        assertEquals(null, nextScreen(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = nextScreen(splash);
        assertEquals(LocationSearchScreen.class.getName(), next.getComponent().getClassName());

        // The search screen is built from the exact intent the launcher sent, so any extras it
        // carries are kept.
        Activity home = Robolectric.buildActivity(LocationSearchScreen.class, next).setup().get();
        untilLoaded();
        click(home, R.id.cityRelativeLayout);
        Dialog cities = ShadowDialog.getLatestDialog();
        ListView list = cities.findViewById(R.id.cityListView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built with a null recycled view, and its text view gives the city name
            // shown.
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textView)).getText().toString());
        }
        System.out.println("Reached " + home.getClass().getSimpleName() + " with the cities " + names);
        assertEquals("[Riverton, Hillford, Lakeside]", names.toString());
    }
}
