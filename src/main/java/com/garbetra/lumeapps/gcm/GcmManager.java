/*
 * Wraps GoogleCloudMessaging registration and unregistration, and reports each token change to the
 * server with EnablePushRequest or DisablePushRequest queued on Volley. One process-wide instance
 * holds the application context, its executor and the "gcm" preferences file. It also listens to
 * both requests, and its callbacks only log the outcome.
 */
package com.garbetra.lumeapps.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garbetra.lumeapps.VolleySingleton;
import com.garbetra.lumeapps.api.request.DisablePushRequest;
import com.garbetra.lumeapps.api.request.EnablePushRequest;
import com.garbetra.lumeapps.api.response.GenericResponse;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Registers this device for push messages and tells the platform its token. The work runs on one
 * background thread, so calls run in the order they are made. The last token is kept in the
 * preferences, so the next unregistration can name it.
 */
public class GcmManager implements Response.Listener<GenericResponse>, Response.ErrorListener {

    private static final String TAG = "GcmManager";
    /** The GCM sender id (project number): a placeholder until the app has a project of its own. */
    private static final String SENDER_ID = "000000000000";
    private static final String PREFS = "gcm";
    private static final String PROPERTY_REG_ID = "registrationId";

    private static GcmManager sInstance;

    private final Context mContext;
    private final Executor mExecutor = Executors.newSingleThreadExecutor();

    private GcmManager(Context context) {
        // The application context is kept so the singleton does not hold on to whichever Activity
        // first asks for it.
        mContext = context.getApplicationContext();
    }

    /**
     * synchronized so that two threads asking at once cannot build two instances with separate
     * executors, which would lose the ordering of their work.
     */
    public static synchronized GcmManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GcmManager(context);
        }
        return sInstance;
    }

    private SharedPreferences getPreferences() {
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void unregisterInBackground() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The stored token is read before unregistering, because the server request below
                // still needs it after GCM has dropped it.
                final String regId = getPreferences().getString(PROPERTY_REG_ID, null);
                try {
                    GoogleCloudMessaging.getInstance(mContext).unregister();
                } catch (IOException e) {
                    // On failure the token stays stored and the server is not told, so a later
                    // call can try again with the same token.
                    Log.w(TAG, "unregister failed", e);
                    return;
                }
                // With no stored token there is nothing to name, so only the GCM unregistration
                // happens.
                if (regId != null) {
                    getPreferences().edit().remove(PROPERTY_REG_ID).apply();
                    VolleySingleton.getInstance().addToRequestQueue(
                            new DisablePushRequest(mContext, regId, GcmManager.this, GcmManager.this));
                }
            }
        });
    }

    public void registerInBackground() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String regId;
                try {
                    regId = GoogleCloudMessaging.getInstance(mContext).register(SENDER_ID);
                } catch (IOException e) {
                    Log.w(TAG, "register failed", e);
                    return;
                }
                // The token is stored before the server hears of it, so unregisterInBackground can
                // find it even if EnablePushRequest fails.
                getPreferences().edit().putString(PROPERTY_REG_ID, regId).apply();
                VolleySingleton.getInstance().addToRequestQueue(
                        new EnablePushRequest(mContext, regId, GcmManager.this, GcmManager.this));
            }
        });
    }

    @Override
    public void onResponse(GenericResponse response) {
        // A null response is logged as false, the same as an unsuccessful one.
        Log.d(TAG, "push registration answered: " + (response != null && response.isSuccess()));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w(TAG, "push registration request failed", error);
    }
}
