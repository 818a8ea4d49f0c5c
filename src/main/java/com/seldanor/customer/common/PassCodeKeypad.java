package com.seldanor.customer.common;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.seldanor.customer.R;

/**
 * The 4-digit PIN keypad of layout passcode_keypad, shared by WalletScreen and OyoPayWalletLogin:
 * digits fill the boxes, delete takes the last one back, and the fourth digit hands the PIN on.
 */
public class PassCodeKeypad {

    public interface Listener {
        void onPassCode(String passcode);
    }

    String passcode = "";
    ImageView[] codeImageViews;

    public PassCodeKeypad(Button[] digitButtons, ImageView buttonDelete, ImageView[] codeImageViews, final Listener listener) {
        this.codeImageViews = codeImageViews;
        View.OnClickListener digitListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passcode.length() < 4) {
                    passcode = passcode + ((Button) v).getText().toString();
                    showPasscode();
                    if (passcode.length() == 4) {
                        listener.onPassCode(passcode);
                    }
                }
            }
        };
        for (Button button : digitButtons) {
            button.setOnClickListener(digitListener);
        }
        buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passcode.length() > 0 && passcode.length() < 4) {
                    passcode = passcode.substring(0, passcode.length() - 1);
                    showPasscode();
                }
            }
        });
    }

    public void clear() {
        passcode = "";
        showPasscode();
    }

    // A filled box for each digit typed so far.
    private void showPasscode() {
        for (int i = 0; i < codeImageViews.length; i++) {
            codeImageViews[i].setBackgroundResource(i < passcode.length() ? R.color.colorPrimary : android.R.color.darker_gray);
        }
    }
}
