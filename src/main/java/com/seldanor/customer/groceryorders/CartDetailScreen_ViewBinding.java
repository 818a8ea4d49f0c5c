/*
 * Binds the six CartDetailScreen view fields from a view tree by resource id and clears them again
 * on unbind. The one-argument constructor uses the activity window's decor view as the tree.
 * findRequiredViewAsType fails when a view is missing or has another type, and names the field in
 * its message.
 */
package com.seldanor.customer.groceryorders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldanor.customer.R;

public class CartDetailScreen_ViewBinding implements Unbinder {
  private CartDetailScreen target;

  @UiThread
  public CartDetailScreen_ViewBinding(CartDetailScreen target) {
    // Searches the whole window, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CartDetailScreen_ViewBinding(CartDetailScreen target, View source) {
    this.target = target;

    target.backArrowImageView = Utils.findRequiredViewAsType(source, R.id.backArrowImageView, "field 'backArrowImageView'", ImageView.class);
    target.carttDetailsLayout = Utils.findRequiredViewAsType(source, R.id.carttDetailsLayout, "field 'carttDetailsLayout'", ScrollView.class);
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.continueButton, "field 'continueButton'", Button.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.emptyCart = Utils.findRequiredViewAsType(source, R.id.emptyCart, "field 'emptyCart'", TextView.class);
    target.getTotalValue = Utils.findRequiredViewAsType(source, R.id.getTotalValue, "field 'getTotalValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartDetailScreen target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to the bound views.
    target.backArrowImageView = null;
    target.carttDetailsLayout = null;
    target.continueButton = null;
    target.listview = null;
    target.emptyCart = null;
    target.getTotalValue = null;
  }
}
