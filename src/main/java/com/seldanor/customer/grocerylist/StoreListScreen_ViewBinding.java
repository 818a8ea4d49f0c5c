/*
 * Assigns the six view fields of a StoreListScreen from views looked up by id under a root view,
 * and nulls them again on unbind. The one-argument constructor uses the activity window's decor
 * view as that root. Unbind may run once: a second call throws because the target reference was
 * already cleared.
 */
package com.seldanor.customer.grocerylist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldanor.customer.R;

public class StoreListScreen_ViewBinding implements Unbinder {
    private StoreListScreen target;

    @UiThread
    public StoreListScreen_ViewBinding(StoreListScreen storeListScreen) {
        // Delegates to the two-argument constructor, so the window must already hold a layout
        // containing these ids when this runs.
        this(storeListScreen, storeListScreen.getWindow().getDecorView());
    }

    @UiThread
    public StoreListScreen_ViewBinding(StoreListScreen storeListScreen, View view) {
        this.target = storeListScreen;
        // Each lookup throws an exception carrying the quoted field description if the id is
        // absent from the tree or the view found is not of the given type.
        storeListScreen.menuImageView = Utils.findRequiredViewAsType(view, R.id.menuImageView, "field 'menuImageView'", ImageView.class);
        storeListScreen.searchLayout = Utils.findRequiredViewAsType(view, R.id.searchLayout, "field 'searchLayout'", RelativeLayout.class);
        storeListScreen.searchGrocery = Utils.findRequiredViewAsType(view, R.id.searchGrocery, "field 'searchGrocery'", EditText.class);
        storeListScreen.searchImageView = Utils.findRequiredViewAsType(view, R.id.searchImageView, "field 'searchImageView'", ImageView.class);
        storeListScreen.searchImageViewClose = Utils.findRequiredViewAsType(view, R.id.searchImageViewClose, "field 'searchImageViewClose'", ImageView.class);
        storeListScreen.groceryList = Utils.findRequiredViewAsType(view, R.id.groceryList, "field 'groceryList'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreListScreen storeListScreen = this.target;
        if (storeListScreen != null) {
            // Nulling target first is what the already-cleared check relies on for any later call.
            this.target = null;
            storeListScreen.menuImageView = null;
            storeListScreen.searchLayout = null;
            storeListScreen.searchGrocery = null;
            storeListScreen.searchImageView = null;
            storeListScreen.searchImageViewClose = null;
            storeListScreen.groceryList = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
