/*
 * Stand-in for the Stripe payment SDK, a payment service that is not rebuilt here. It reaches no
 * network: a valid card with a publishable key ("pk_...") gets a new token, answered on the main
 * thread as the SDK does; anything else gets an error.
 */
package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.UUID;

public class Stripe {

    public Stripe(Context context) {
    }

    public void createToken(final Card card, final String publishableKey, final TokenCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (publishableKey == null || !publishableKey.startsWith("pk_")) {
                    callback.onError(new IllegalArgumentException("Invalid publishable key"));
                } else if (!card.validateCard()) {
                    callback.onError(new IllegalArgumentException("Invalid card"));
                } else {
                    callback.onSuccess(new Token("tok_" + UUID.randomUUID().toString().replace("-", ""), card));
                }
            }
        });
    }
}
