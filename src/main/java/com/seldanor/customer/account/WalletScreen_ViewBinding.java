/*
 * Binds the wallet screen's passcode views to fields of WalletScreen and clears them again, in
 * Butter Knife's view-binding style. The one-argument constructor uses the activity's window decor
 * view as the search root and delegates to the two-argument one. That constructor assigns the home
 * label, four code image slots, the passcode layout, ten digit buttons and a delete image. unbind
 * nulls the same fields and succeeds only once per binding.
 */
package com.seldanor.customer.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldanor.customer.R;

public class WalletScreen_ViewBinding implements Unbinder {
  private WalletScreen target;

  @UiThread
  public WalletScreen_ViewBinding(WalletScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletScreen_ViewBinding(WalletScreen target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from source or the view is not of
    // the given class. A layout change therefore fails at bind time instead of leaving a null
    // field.
    target.homeTextView = Utils.findRequiredViewAsType(source, R.id.homeTextView, "field 'homeTextView'", TextView.class);
    target.codeImageView1 = Utils.findRequiredViewAsType(source, R.id.codeImageView1, "field 'codeImageView1'", ImageView.class);
    target.codeImageView2 = Utils.findRequiredViewAsType(source, R.id.codeImageView2, "field 'codeImageView2'", ImageView.class);
    target.codeImageView3 = Utils.findRequiredViewAsType(source, R.id.codeImageView3, "field 'codeImageView3'", ImageView.class);
    target.codeImageView4 = Utils.findRequiredViewAsType(source, R.id.codeImageView4, "field 'codeImageView4'", ImageView.class);
    target.passCodeLayout = Utils.findRequiredViewAsType(source, R.id.passCodeLayout, "field 'passCodeLayout'", RelativeLayout.class);
    target.button0 = Utils.findRequiredViewAsType(source, R.id.button0, "field 'button0'", Button.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", Button.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", Button.class);
    target.button3 = Utils.findRequiredViewAsType(source, R.id.button3, "field 'button3'", Button.class);
    target.button4 = Utils.findRequiredViewAsType(source, R.id.button4, "field 'button4'", Button.class);
    target.button5 = Utils.findRequiredViewAsType(source, R.id.button5, "field 'button5'", Button.class);
    target.button6 = Utils.findRequiredViewAsType(source, R.id.button6, "field 'button6'", Button.class);
    target.button7 = Utils.findRequiredViewAsType(source, R.id.button7, "field 'button7'", Button.class);
    target.button8 = Utils.findRequiredViewAsType(source, R.id.button8, "field 'button8'", Button.class);
    target.button9 = Utils.findRequiredViewAsType(source, R.id.button9, "field 'button9'", Button.class);
    // The delete control is looked up as an ImageView, so in the layout it must be an ImageView or
    // a subclass, unlike the Button digits.
    target.buttonDelete = Utils.findRequiredViewAsType(source, R.id.buttonDelete, "field 'buttonDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletScreen target = this.target;
    // Clearing target before the fields makes a second call throw instead of repeating the work.
    // The local copy keeps the activity reachable for the assignments below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity holds no references to these views
    // after unbinding.
    target.homeTextView = null;
    target.codeImageView1 = null;
    target.codeImageView2 = null;
    target.codeImageView3 = null;
    target.codeImageView4 = null;
    target.passCodeLayout = null;
    target.button0 = null;
    target.button1 = null;
    target.button2 = null;
    target.button3 = null;
    target.button4 = null;
    target.button5 = null;
    target.button6 = null;
    target.button7 = null;
    target.button8 = null;
    target.button9 = null;
    target.buttonDelete = null;
  }
}
