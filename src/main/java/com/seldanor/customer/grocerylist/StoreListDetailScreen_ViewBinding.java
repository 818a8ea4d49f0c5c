/*
 * Connects StoreListDetailScreen's six view fields to their layout views and later releases them.
 * The one-argument constructor searches the activity's decor view. In the other constructor, each
 * lookup fails through Utils when an id is absent or names another view type. unbind clears target
 * before it nulls the fields, so a second call throws IllegalStateException.
 */
package com.seldanor.customer.grocerylist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldanor.customer.R;

public class StoreListDetailScreen_ViewBinding implements Unbinder {
  private StoreListDetailScreen target;

  @UiThread
  public StoreListDetailScreen_ViewBinding(StoreListDetailScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreListDetailScreen_ViewBinding(StoreListDetailScreen target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.backArrowImageView = Utils.findRequiredViewAsType(source, R.id.backArrowImageView, "field 'backArrowImageView'", ImageView.class);
    target.actionBarTitle = Utils.findRequiredViewAsType(source, R.id.actionBarTitle, "field 'actionBarTitle'", TextView.class);
    target.changeStore = Utils.findRequiredViewAsType(source, R.id.changeStore, "field 'changeStore'", TextView.class);
    // dealLayout is bound as a RelativeLayout, the view that onSuccess switches between VISIBLE
    // and GONE.
    target.dealLayout = Utils.findRequiredViewAsType(source, R.id.dealLayout, "field 'dealLayout'", RelativeLayout.class);
    target.groceryImageViewDeal = Utils.findRequiredViewAsType(source, R.id.groceryImageViewDeal, "field 'groceryImageViewDeal'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreListDetailScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.backArrowImageView = null;
    target.actionBarTitle = null;
    target.changeStore = null;
    target.dealLayout = null;
    target.groceryImageViewDeal = null;
  }
}
