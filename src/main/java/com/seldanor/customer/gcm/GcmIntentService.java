/*
 * Handles each incoming push intent on the IntentService worker thread. It reads the stored
 * customerId and the extras, asks GoogleCloudMessaging for the message type, and posts a
 * notification describing the extras for send-error and deleted types. For a regular message it
 * waits about 2.5 seconds, then posts the message text as a notification and broadcasts it locally
 * so listening screens can refresh. SendNotification and Update_UI depend on userid and
 * localBroadcastManager, which onHandleIntent sets first on each call.
 */
package com.seldanor.customer.gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.seldanor.customer.R;
import com.seldanor.customer.account.OrderHistoryScreen;
import com.seldanor.customer.grocerylist.LocationSearchScreen;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmIntentService extends IntentService
{
    NotificationCompat.Builder builder;
    NotificationManager notificationManager;
    /**
     * Every notification uses this one id, so each new notification replaces the previous one
     * instead of stacking.
     */
    int NOTIFICATION_ID = 9944;
    LocalBroadcastManager localBroadcastManager;
    String order = "";
    SharedPreferences preferences;
    String userid = "";
    SharedPreferences.Editor editor;
    Bundle extras;


    public GcmIntentService()
    {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        // Read again for each intent, so the customerId saved at that moment decides which screen
        // the notification opens.
        preferences=getSharedPreferences("LOGIN",MODE_PRIVATE);
        editor=preferences.edit();
        userid = preferences.getString("customerId", "");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        extras = intent.getExtras();
        String message = intent.getStringExtra("message");
        Log.e("Message", "" + message);
        order = intent.getStringExtra("OrderDetails");
        Log.e("Order Details gcm", "Order Details gcm"+order);
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messagetype = gcm.getMessageType(intent);
        // Intents without extras skip every branch and go straight to releasing the wake lock; a
        // message type other than the three checked is ignored the same way.
        if (extras != null && !extras.isEmpty())
        { // has effect of unparcelling Bundle
            /**
             * Filter messages based on message type. Since it is likely that
             * GCM will be extended in the future with new message types, just
             * ignore any message types you're not interested in, or that you don't
             * recognize.
             */
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messagetype))
            {
                SendNotification("Send error :" + extras.toString());
            }
            else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messagetype))
            {
                SendNotification("Deleted messages on server :" + extras.toString());
                // If it's a regular GCM message, do some work.
            }
            else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messagetype))
            {
                // This loop represents the service doing some work.


                for (int i = 0; i < 5; i++)
                {
                    // Five passes of 500 ms hold the worker for roughly 2.5 seconds before
                    // notifying; an interrupt only cuts one sleep short and the loop carries on.
                    Log.d("GCM", "message came" + SystemClock.elapsedRealtime());

                    try
                    {
                        Thread.sleep(500);

                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }

                }
                // The notification is posted before the broadcast; message is the raw "message"
                // extra, which is null when the push did not carry one.
                SendNotification(message);
                Update_UI(message);



            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    public void SendNotification(String message)
    {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        PendingIntent pendingIntent = null;
        // An empty customerId sends the tap to LocationSearchScreen; any other value opens
        // OrderHistoryScreen.
        if (userid.isEmpty())
        {
            Intent intent = new Intent(this, LocationSearchScreen.class);
            // NEW_TASK is required to start an activity from a service context, and CLEAR_TOP
            // removes activities above an existing instance of the screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        }
        else
        {
            Intent intent = new Intent(this, OrderHistoryScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        builder = new NotificationCompat.Builder(this);
        builder.setContentTitle("ShopApp")
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message).setContentIntent(pendingIntent);
        // Both branches set the same icon; only Lollipop and later also get the primary color as
        // the notification accent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setColor(getResources().getColor(R.color.colorPrimary));
        }
        else
        {
            builder.setSmallIcon(R.mipmap.ic_launcher);
        }
        // Builds an android.resource URI from the package name and the raw resource id so the
        // notification plays the bundled notify sound.
        Uri path = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notify);
        builder.setSound(path);


        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    public void Update_UI(String message)
    {
        // Only receivers registered with this app's LocalBroadcastManager for the action
        // com.update.ui get the update flag and message.
        Intent intent = new Intent("com.update.ui");
        intent.putExtra("update", true);
        intent.putExtra("message", message);
        localBroadcastManager.sendBroadcast(intent);

    }

}
