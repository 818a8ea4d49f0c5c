/*
 * Butter Knife binding that wires OyoPayWalletLogin's view fields to views in a layout, and later
 * releases them. The constructor looks up each view by resource id under a root view and writes it
 * into the activity's package-visible fields. unbind() nulls those same fields. The layout must
 * already be inflated before construction, and unbind may run only once per instance.
 */
package com.seldanor.customer.grocerypayment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldanor.customer.R;

public class OyoPayWalletLogin_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; it stays set until unbind, and null afterwards marks
   * the bindings as cleared.
   */
  private OyoPayWalletLogin target;

  @UiThread
  public OyoPayWalletLogin_ViewBinding(OyoPayWalletLogin target) {
    // Uses the window's decor view as the search root, so a view anywhere in the activity's
    // content is found; setContentView must already have run or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OyoPayWalletLogin_ViewBinding(OyoPayWalletLogin target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view is not of the given
    // class; the quoted field text names the field in that error. So a layout change that drops or
    // retypes any of these ids breaks construction.
    target.passCodeLayout = Utils.findRequiredViewAsType(source, R.id.passCodeLayout, "field 'passCodeLayout'", RelativeLayout.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.loginLayout, "field 'loginLayout'", RelativeLayout.class);
    target.button0 = Utils.findRequiredViewAsType(source, R.id.button0, "field 'button0'", Button.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", Button.class);
    target.numberEditText = Utils.findRequiredViewAsType(source, R.id.numberEditText, "field 'numberEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", Button.class);
    target.button3 = Utils.findRequiredViewAsType(source, R.id.button3, "field 'button3'", Button.class);
    target.button4 = Utils.findRequiredViewAsType(source, R.id.button4, "field 'button4'", Button.class);
    target.button5 = Utils.findRequiredViewAsType(source, R.id.button5, "field 'button5'", Button.class);
    target.button6 = Utils.findRequiredViewAsType(source, R.id.button6, "field 'button6'", Button.class);
    target.button7 = Utils.findRequiredViewAsType(source, R.id.button7, "field 'button7'", Button.class);
    target.button8 = Utils.findRequiredViewAsType(source, R.id.button8, "field 'button8'", Button.class);
    target.button9 = Utils.findRequiredViewAsType(source, R.id.button9, "field 'button9'", Button.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.loginButton, "field 'loginButton'", Button.class);
    target.buttonDelete = Utils.findRequiredViewAsType(source, R.id.buttonDelete, "field 'buttonDelete'", ImageView.class);
    target.codeImageView1 = Utils.findRequiredViewAsType(source, R.id.codeImageView1, "field 'codeImageView1'", ImageView.class);
    target.codeImageView2 = Utils.findRequiredViewAsType(source, R.id.codeImageView2, "field 'codeImageView2'", ImageView.class);
    target.codeImageView3 = Utils.findRequiredViewAsType(source, R.id.codeImageView3, "field 'codeImageView3'", ImageView.class);
    target.codeImageView4 = Utils.findRequiredViewAsType(source, R.id.codeImageView4, "field 'codeImageView4'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OyoPayWalletLogin target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any repeated call hits the check above.
    this.target = null;

    // Nulling every field drops the activity's references to its views; code in the activity that
    // runs after unbind will see null in each of these fields.
    target.passCodeLayout = null;
    target.loginLayout = null;
    target.button0 = null;
    target.button1 = null;
    target.numberEditText = null;
    target.passwordEditText = null;
    target.button2 = null;
    target.button3 = null;
    target.button4 = null;
    target.button5 = null;
    target.button6 = null;
    target.button7 = null;
    target.button8 = null;
    target.button9 = null;
    target.loginButton = null;
    target.buttonDelete = null;
    target.codeImageView1 = null;
    target.codeImageView2 = null;
    target.codeImageView3 = null;
    target.codeImageView4 = null;
  }
}
