/*
 * Exercises the city and area pickers on the location search screen and the store list that Find
 * Store opens. Dialog helpers work on the latest dialog: search types into its filter field, rows
 * reads the names its list shows, and pick clicks a named row and lets the main looper run.
 * Picking a city triggers an area load, so each pick is followed by a wait. stores opens the store
 * list from the intent Find Store started and reads its names. A last test sends city and area
 * requests back to back to check that each answer reaches its own listener.
 */
package com.seldanor.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.seldanor.customer.base.Session;
import com.seldanor.customer.grocerylist.LocationSearchScreen;
import com.seldanor.customer.grocerylist.StoreListScreen;
import com.seldanor.customer.model.GetAreaNameList;
import com.seldanor.customer.model.GetCityList;
import com.seldanor.customer.service.RequestID;
import com.seldanor.customer.service.ServerListener;
import com.seldanor.customer.service.ServerRequest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** J2: city and area on LocationSearchScreen, and the mends of issue 5 point 2. */
public class LocationSearchTest extends AppHarness {

    @Test
    public void pickedCityAndAreaListOnlyTheAreasStores() {
        Activity home = open(LocationSearchScreen.class);
        untilLoaded();
        click(home, R.id.cityRelativeLayout);
        assertEquals("[Riverton, Hillford, Lakeside]", rows(R.id.cityListView).toString());
        // Upper-case letters and a trailing space still match one city, so the filter tolerates
        // both.
        search(R.id.searchCityEditText, "RIV ");
        assertEquals("[Riverton]", rows(R.id.cityListView).toString());
        pick(R.id.cityListView, "Riverton");
        // Picking a city loads that city's areas, so the wait must come before the area picker
        // opens.
        untilLoaded();
        click(home, R.id.areaRelativeLayout);
        assertEquals("[Old Town, Market Square, Riverside]", rows(R.id.areaListView).toString());
        search(R.id.searchAreaEditText, "old");
        pick(R.id.areaListView, "Old Town");
        assertEquals("Old Town", text(home, R.id.areaNameTextView));

        // Find Store saves both ids and names in the session and starts the store list, which
        // shows only the stores of the picked area.
        click(home, R.id.findStoreButton);
        Session session = Session.getInstance(home);
        assertEquals("1 Riverton 1 Old Town", session.getCityID() + " " + session.getCityName() + " "
                + session.getLocationID() + " " + session.getLocationName());
        assertEquals("[Fresh Basket]", stores(nextScreen(home)).toString());
    }

    @Test
    public void areaAndFindStoreAreRefusedBeforeACity() {
        Activity home = open(LocationSearchScreen.class);
        untilLoaded();
        // Without a city, both the area picker and Find Store stop at a toast, and no screen is
        // started.
        click(home, R.id.areaRelativeLayout);
        assertEquals("Please Enter Your City First!!", ShadowToast.getTextOfLatestToast());
        click(home, R.id.findStoreButton);
        assertEquals("Please Select City", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(home));
    }

    @Test
    public void anotherCityDropsTheOldArea() {
        Activity home = open(LocationSearchScreen.class);
        untilLoaded();
        click(home, R.id.cityRelativeLayout);
        pick(R.id.cityListView, "Riverton");
        untilLoaded();
        click(home, R.id.areaRelativeLayout);
        pick(R.id.areaListView, "Old Town");
        click(home, R.id.cityRelativeLayout);
        pick(R.id.cityListView, "Hillford");
        untilLoaded();
        // Picking a different city resets the area label to its placeholder.
        assertEquals("Select Area/Zipcode", text(home, R.id.areaNameTextView));

        click(home, R.id.findStoreButton);
        assertEquals("2", Session.getInstance(home).getCityID());
        // The old area id is cleared to an empty string, so the store list is searched by city
        // alone and shows the new city's store.
        assertEquals("", Session.getInstance(home).getLocationID());
        assertEquals("[Corner Pantry]", stores(nextScreen(home)).toString());
    }

    @Test
    public void dialogSearchLeavesTheFullListForTheNextOpening() {
        Activity home = open(LocationSearchScreen.class);
        untilLoaded();
        click(home, R.id.cityRelativeLayout);
        // A filter with no match shows a toast and leaves the list empty.
        search(R.id.searchCityEditText, "zzz");
        assertEquals("No Cities found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(R.id.cityListView).size());
        ShadowDialog.getLatestDialog().dismiss();
        click(home, R.id.cityRelativeLayout);
        // Reopening shows the full list, so a filter typed in one opening does not carry over to
        // the next.
        assertEquals("[Riverton, Hillford, Lakeside]", rows(R.id.cityListView).toString());

        pick(R.id.cityListView, "Riverton");
        untilLoaded();
        click(home, R.id.areaRelativeLayout);
        search(R.id.searchAreaEditText, "market");
        assertEquals("[Market Square]", rows(R.id.areaListView).toString());
        ShadowDialog.getLatestDialog().dismiss();
        click(home, R.id.areaRelativeLayout);
        assertEquals("[Old Town, Market Square, Riverside]", rows(R.id.areaListView).toString());
    }

    @Test
    public void anAreaListAskedForBeforeTheCitiesCameEachReachTheirOwnListener() {
        List<String> cities = new ArrayList<>(), areas = new ArrayList<>();
        ServerRequest request = ServerRequest.getInstance(RuntimeEnvironment.getApplication());
        // Both requests are sent before either answer arrives, and each has its own listener and
        // request id.
        request.createRequest(answers(cities), Collections.singletonMap("action", "HomePage"), RequestID.REQ_CITYLIST);
        Map<String, String> param = new HashMap<>();
        param.put("action", "HomePageLocation");
        param.put("city_id", "2");
        request.createRequest(answers(areas), param, RequestID.REQ_AREALIST);
        // This waits until two answers in total have arrived, one per listener.
        until(() -> cities.size() + areas.size() == 2);
        assertEquals("[REQ_CITYLIST Riverton]", cities.toString());
        // The area answer must belong to city "2" even though it was asked for right after the
        // city list.
        assertEquals("[REQ_AREALIST Hill Top]", areas.toString());
    }

    /** A listener that notes each answer's request id and first name. */
    private static ServerListener answers(List<String> notes) {
        return new ServerListener() {
            @Override
            public void onSuccess(Object result, RequestID requestID) {
                // It records the first city or area name when the result has that type, and
                // otherwise the result itself.
                notes.add(requestID + " " + (result instanceof GetCityList ? ((GetCityList) result).cities.get(0).city_name
                        : result instanceof GetAreaNameList ? ((GetAreaNameList) result).locations.get(0).location_name : result));
            }

            @Override
            public void onFailure(String message, RequestID requestID) {
                notes.add(requestID + " failed " + message);
            }
        };
    }

    private static void search(int editTextId, String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(editTextId)).setText(text);
    }

    /** The names the latest dialog's list shows. */
    private static List<String> rows(int listId) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(listId);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textView)).getText().toString());
        }
        return names;
    }

    private static void pick(int listId, String name) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(listId);
        // The name must be among the latest dialog's rows; its index picks the row view to click.
        // Idling the main looper runs the work the click posts.
        list.getAdapter().getView(rows(listId).indexOf(name), null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the StoreListScreen that Find Store started and returns the store names it lists. */
    private static List<String> stores(Intent next) {
        assertEquals(StoreListScreen.class.getName(), next.getComponent().getClassName());
        Activity storeList = open(StoreListScreen.class, next);
        untilLoaded();
        ListView list = storeList.findViewById(R.id.groceryList);
        List<String> names = new ArrayList<>();
        // The null-adapter check lets a store list with no adapter set yield an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.storeName)).getText().toString());
        }
        return names;
    }
}
