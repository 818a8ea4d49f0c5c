/*
 * Resets some state on each launch, logs the app's signing key hashes, then moves on to the
 * location search screen. It calls clearTable on the DatabaseManager, sets the stored cart count
 * to zero, logs a Base64 SHA digest for each signature, and posts a one-second task that opens
 * LocationSearchScreen and finishes this screen.
 */
package com.seldanor.customer.base;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;

import com.seldanor.customer.R;
import com.seldanor.customer.database.DatabaseManager;
import com.seldanor.customer.grocerylist.LocationSearchScreen;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SplashScreen extends BaseActivity {

    Session session;
    DatabaseManager databaseManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_screen);

        hideActionBar();

        // If no Session exists yet, this activity becomes the one whose preferences back the
        // shared instance.
        session = Session.getInstance(SplashScreen.this);
        databaseManager = DatabaseManager.getInstance(SplashScreen.this);
        databaseManager.clearTable();
        // Stored as the string "0", so cart-count readers see zero rather than the empty default.
        session.saveCardCount(0);

        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Each signature is hashed separately, so several signers log several lines.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }

        // Opens the location search screen after one second
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashScreen.this, LocationSearchScreen.class);
                startActivity(intent);
                // Finishing removes the splash from the back stack, so Back cannot return here.
                finish();
            }
        }, 1000);

        // The delayed task runs only after onCreate returns, so the ID is saved before the
        // hand-off.
        String deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        session.saveDeviceId(deviceId);
    }
}
