package com.seldanor.customer.common;

import android.content.Context;

/**
 * App-wide flags shared between screens. addressAddFirstTime is set when a new address has been
 * added, so CheckoutScreen loads the address list again when it comes back.
 */
public class Utility {

    public static boolean addressAddFirstTime;

    private static Utility utility = null;

    public static Utility getInstance(Context context) {
        if (utility == null) {
            utility = new Utility();
        }
        return utility;
    }
}
