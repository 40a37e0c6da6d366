// Stand-in for Google Play services' GoogleCloudMessaging: the host has no Play services app to
// register with Google. The registration token is made once per app install and kept in
// SharedPreferences; the message type of a received intent is its "message_type" extra.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";

    private static final String PREFS = "gcm_stand_in";
    private static final String KEY_TOKEN = "registration_token";

    private final Context mContext;

    private GoogleCloudMessaging(Context context) {
        mContext = context;
    }

    /** A new instance each time: its state is in SharedPreferences, so none is kept across apps. */
    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getApplicationContext());
    }

    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }

    /** The same token for every call and sender of this install. */
    public synchronized String register(String... senderIds) throws IOException {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }

    /** Nothing to tell Google; the token stays that of this install. */
    public void unregister() throws IOException {
    }
}
