/*
 * Assigns a StoreReviewScreen's review list and menu icon from views found by id under a root
 * view, which by default is the activity window's decor view. Unbind nulls both fields, and a
 * second unbind throws because the target has already been cleared.
 */
package com.seldanor.customer.grocerylist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldanor.customer.R;

public class StoreReviewScreen_ViewBinding implements Unbinder {
    private StoreReviewScreen target;

    @UiThread
    public StoreReviewScreen_ViewBinding(StoreReviewScreen storeReviewScreen) {
        this(storeReviewScreen, storeReviewScreen.getWindow().getDecorView());
    }

    @UiThread
    public StoreReviewScreen_ViewBinding(StoreReviewScreen storeReviewScreen, View view) {
        this.target = storeReviewScreen;
        // A missing id or a view of another type raises an exception that names the field.
        storeReviewScreen.reviewListView = Utils.findRequiredViewAsType(view, R.id.reviewListView, "field 'reviewListView'", ListView.class);
        storeReviewScreen.menuImageView = Utils.findRequiredViewAsType(view, R.id.menuImageView, "field 'menuImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreReviewScreen storeReviewScreen = this.target;
        if (storeReviewScreen != null) {
            // Clearing target marks this binding as spent, which the check guarding repeat calls
            // depends on.
            this.target = null;
            storeReviewScreen.reviewListView = null;
            storeReviewScreen.menuImageView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
