/*
 * Handles cloud messages delivered through a wakeful broadcast receiver and turns them into a
 * status bar notification. A message carrying a messageId is first fetched from the server through
 * the Volley queue, and its text is stored in the extras as msg before notifying; a message with a
 * non-empty msg is shown directly. Send-error and deleted messages are dropped. Each path releases
 * the receiver's wake lock once: at once when nothing is pending, and otherwise from the request's
 * success or error callback.
 */
package com.garbetra.lumeapps.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.VolleySingleton;
import com.garbetra.lumeapps.api.model.message.Message;
import com.garbetra.lumeapps.api.request.MessageRequest;
import com.garbetra.lumeapps.api.response.MessageResponse;
import com.garbetra.lumeapps.ui.activity.InitActivity;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.HashMap;
import java.util.Map;

public class GcmIntentService extends IntentService {

    /**
     * A single id is shared by all notifications, so each new message replaces the one already
     * shown.
     */
    public static final int NOTIFICATION_ID = 1;
    private static final String TAG = "GcmIntentService";
    /**
     * Rebuilt on every sendNotification call.
     */
    NotificationCompat.Builder mBuilder;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final Bundle extras = intent.getExtras();

        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

        String messageType = gcm.getMessageType(intent);

        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                // Ignore

            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                // Ignore

            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {

                if (extras.containsKey("messageId")) {
                    requestMessage(intent, extras);
                    return; // the reply, or its error, releases the wake lock
                } else if (!TextUtils.isEmpty(extras.getString("msg"))) {
                    sendNotification(extras);
                }

            }
        }
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * The incoming extras are reused as the notification data, so any pageId, appId, hash, appName
     * or color sent with the push still reaches sendNotification along with the fetched text.
     */
    private void requestMessage(final Intent intent, final Bundle extras) {
        final String messageId = extras.getString("messageId");

        if (!TextUtils.isEmpty(messageId)) {
            Map<String, String> params = new HashMap<>();
            params.put("messageId", messageId);

            MessageRequest request = new MessageRequest(this, params, new Response.Listener<MessageResponse>() {
                @Override
                public void onResponse(MessageResponse response) {
                    GcmBroadcastReceiver.completeWakefulIntent(intent);
                    Message message = response.getData();

                    extras.putString("msg", message.getMessage());

                    sendNotification(extras);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    GcmBroadcastReceiver.completeWakefulIntent(intent);
                    Log.e(TAG, "Error requesting message " + messageId, error);
                }
            });

            VolleySingleton.getInstance().addToRequestQueue(request);
        } else {
            GcmBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    private void sendNotification(final Bundle extras) {
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent resultIntent = new Intent(this, InitActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // pageId arrives as a string and is forwarded as a long, so it must be a decimal number or
        // Long.parseLong throws.
        if (extras.containsKey("pageId"))
            resultIntent.putExtra("pageId", Long.parseLong(extras.getString("pageId")));

        if (extras.containsKey("appId"))
            resultIntent.putExtra("appId", extras.getString("appId"));

        if (extras.containsKey("hash"))
            resultIntent.putExtra("hash", extras.getString("hash"));

        if (extras.containsKey("appName"))
            resultIntent.putExtra("appName", extras.getString("appName"));

        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                resultIntent, Intent.FLAG_ACTIVITY_NEW_TASK);

        int color = Color.WHITE;

        // The colour string must be in a form Color.parseColor accepts, such as #RRGGBB; it sets
        // the notification light, which defaults to white.
        if (extras.containsKey("color")) {
            color = Color.parseColor(extras.getString("color"));
        }

        // Falls back to the app's own name when the push has no appName.
        String title = extras.containsKey("appName") ? extras.getString("appName") : this.getString(R.string.app_name);
        String message = extras.getString("msg");

        // The light blinks 1700 ms on and 3000 ms off, and the big-text style lets long messages
        // expand beyond one line.
        mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setLights(color, 1700, 3000);

        mBuilder.setContentIntent(contentIntent);

        Notification notification = mBuilder.build();
        // Auto-cancel removes the notification once the user taps it and InitActivity opens with
        // the forwarded extras.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

}
