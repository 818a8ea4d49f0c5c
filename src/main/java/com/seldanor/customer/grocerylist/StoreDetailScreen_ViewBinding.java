/*
 * Connects StoreDetailScreen's view fields to the views in its layout and later releases them. The
 * one-argument constructor passes the activity window's decor view as the root to search. The
 * two-argument constructor looks up each id under that root, checks it against the field's
 * declared type and assigns it straight into the activity's package-visible field. unbind nulls
 * those same fields and clears target, so a second call throws IllegalStateException.
 */
package com.seldanor.customer.grocerylist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldanor.customer.R;

public class StoreDetailScreen_ViewBinding implements Unbinder {
  private StoreDetailScreen target;

  @UiThread
  public StoreDetailScreen_ViewBinding(StoreDetailScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreDetailScreen_ViewBinding(StoreDetailScreen target, View source) {
    this.target = target;

    // The quoted field description goes into the exception ButterKnife raises when the id is
    // missing from the layout or the view has another type.
    target.storeLogoImageView = Utils.findRequiredViewAsType(source, R.id.storeLogoImageView, "field 'storeLogoImageView'", ImageView.class);
    target.backIconImageView = Utils.findRequiredViewAsType(source, R.id.backIconImageView, "field 'backIconImageView'", ImageView.class);
    target.storeNameTextView = Utils.findRequiredViewAsType(source, R.id.storeNameTextView, "field 'storeNameTextView'", TextView.class);
    target.storeLocationtextView = Utils.findRequiredViewAsType(source, R.id.storeLocationtextView, "field 'storeLocationtextView'", TextView.class);
    target.reviewCountTextView = Utils.findRequiredViewAsType(source, R.id.reviewCountTextView, "field 'reviewCountTextView'", TextView.class);
    target.restaurantDetailsTextView = Utils.findRequiredViewAsType(source, R.id.restaurantDetailsTextView, "field 'restaurantDetailsTextView'", TextView.class);
    target.minimumOrderTextView = Utils.findRequiredViewAsType(source, R.id.minimumOrderTextView, "field 'minimumOrderTextView'", TextView.class);
    // viewmoreButton is looked up as a TextView, which matches its declared field type.
    target.viewmoreButton = Utils.findRequiredViewAsType(source, R.id.viewmoreButton, "field 'viewmoreButton'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.gotoMenuButton = Utils.findRequiredViewAsType(source, R.id.gotoMenuButton, "field 'gotoMenuButton'", Button.class);
    target.viewReviewButton = Utils.findRequiredViewAsType(source, R.id.viewReviewButton, "field 'viewReviewButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreDetailScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so the check above rejects any repeat call.
    this.target = null;

    target.storeLogoImageView = null;
    target.backIconImageView = null;
    target.storeNameTextView = null;
    target.storeLocationtextView = null;
    target.reviewCountTextView = null;
    target.restaurantDetailsTextView = null;
    target.minimumOrderTextView = null;
    target.viewmoreButton = null;
    target.ratingBar = null;
    target.gotoMenuButton = null;
    target.viewReviewButton = null;
  }
}
