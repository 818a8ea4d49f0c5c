/*
 * Stand-in for the app-store update checker, which no registry serves. The store cannot be asked
 * here, so a check always finds no update and shows nothing.
 */
package com.rampo.updatechecker;

import android.app.Activity;
import android.util.Log;

import com.rampo.updatechecker.notice.Notice;
import com.rampo.updatechecker.store.Store;

public class UpdateChecker {

    private static Activity activity;
    private static Notice notice;
    private static Store store;
    private static int successfulChecksRequired;

    public UpdateChecker(Activity activity) {
        UpdateChecker.activity = activity;
    }

    public static void setNotice(Notice notice) {
        UpdateChecker.notice = notice;
    }

    public static void setStore(Store store) {
        UpdateChecker.store = store;
    }

    public static void setSuccessfulChecksRequired(int checks) {
        successfulChecksRequired = checks;
    }

    /** Checks the store for a newer version: the stand-in finds none, so no notice is shown. */
    public static void start() {
        Log.i("UpdateChecker", "no update for " + (activity == null ? "" : activity.getPackageName())
                + " on " + store + " (" + notice + ", " + successfulChecksRequired + " checks)");
    }
}
