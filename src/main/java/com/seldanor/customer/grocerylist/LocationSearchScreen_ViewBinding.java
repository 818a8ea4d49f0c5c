/*
 * Connects five views of the LocationSearchScreen layout to the activity's fields on construction,
 * and clears those fields again on unbind.
 */
package com.seldanor.customer.grocerylist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldanor.customer.R;

public class LocationSearchScreen_ViewBinding implements Unbinder
{
  private LocationSearchScreen target;

  @UiThread
  public LocationSearchScreen_ViewBinding(LocationSearchScreen target)
  {
    // The single-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationSearchScreen_ViewBinding(LocationSearchScreen target, View source)
  {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested type,
    // naming the field in the message, so a layout change fails at bind time.
    target.cityRelativeLayout = Utils.findRequiredViewAsType(source, R.id.cityRelativeLayout, "field 'cityRelativeLayout'", RelativeLayout.class);
    target.areaRelativeLayout = Utils.findRequiredViewAsType(source, R.id.areaRelativeLayout, "field 'areaRelativeLayout'", RelativeLayout.class);
    target.cityNameTextView = Utils.findRequiredViewAsType(source, R.id.cityNameTextView, "field 'cityNameTextView'", TextView.class);
    target.areaNameTextView = Utils.findRequiredViewAsType(source, R.id.areaNameTextView, "field 'areaNameTextView'", TextView.class);
    target.findStoreButton = Utils.findRequiredViewAsType(source, R.id.findStoreButton, "field 'findStoreButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    LocationSearchScreen target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating; afterwards the
    // activity's view fields are null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityRelativeLayout = null;
    target.areaRelativeLayout = null;
    target.cityNameTextView = null;
    target.areaNameTextView = null;
    target.findStoreButton = null;
  }
}
