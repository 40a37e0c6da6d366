// Stand-in for Google Play services' GoogleCloudMessaging: the host has no Play services app to
// register with Google. The registration token is kept in SharedPreferences until unregister drops
// it; like GCM, both calls fail on the main thread. The message type of a received intent is its
// "message_type" extra.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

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

    /** A new instance each time: its state is kept in the app's preferences, not in the instance. */
    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getApplicationContext());
    }

    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }

    /** The same token for every call until unregister; then a new one. */
    public synchronized String register(String... senderIds) throws IOException {
        checkNotMainThread();
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }

    /** Drops the token, so the next register gives a new one. */
    public void unregister() throws IOException {
        checkNotMainThread();
        mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_TOKEN).commit();
    }

    private static void checkNotMainThread() throws IOException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IOException("MAIN_THREAD");
        }
    }
}
