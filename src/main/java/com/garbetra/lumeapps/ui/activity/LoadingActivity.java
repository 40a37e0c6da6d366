/*
 * Splash screen that loads the app configuration and then opens PrincipalActivity. onCreate sends
 * the configuration request and shows the first splash. The response listener stores the
 * configuration in the application and calls setAppSplash again. Flags let setAppSplash and
 * setBrandedSplashIfNeeded be called from both paths and from timers without repeating an image.
 * openPrincipalActivity starts the next screen only once, and only after the configuration is
 * loaded. Failures show a retry-or-close dialog, and a configuration without menu items ends with
 * a message and finish.
 */
package com.garbetra.lumeapps.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garbetra.lumeapps.LumeAppsApplication;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.VolleySingleton;
import com.garbetra.lumeapps.api.model.AppConf;
import com.garbetra.lumeapps.api.request.AppConfRequest;
import com.garbetra.lumeapps.api.response.AppConfResponse;
import com.garbetra.lumeapps.gcm.GcmManager;
import com.garbetra.lumeapps.util.Util;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class LoadingActivity extends AppCompatActivity {
    /**
     * Both delays are in milliseconds, as passed to Handler.postDelayed.
     */
    private static final long SPLASH_IMAGE_TIME = 2000;
    private static final long BRAND_IMAGE_TIME = 2000;

    /**
     * Created on the main thread, so posted runnables run there.
     */
    private final Handler mHandler = new Handler();
    private Picasso picasso;
    private ImageView background;

    private RequestQueue mQueue;
    private TextView mAppName;
    private LumeAppsApplication mApp;
    private LoadAppConfigListener mAppConfigListener;
    private AppConfRequest mRequest;
    /**
     * These four flags are set once and never reset, which keeps each step from repeating.
     */
    private boolean mSplashShowed = false;
    private boolean mSplashTimeOver = false;
    private boolean mBrandShowed = false;
    private boolean principalActivityOpenned = false;

    private boolean isConfigLoaded() {
        return mApp != null && mApp.getAppConf() != null;
    }

    private boolean isBranded() {
        return isConfigLoaded() && mApp.getAppConf().isBranded();
    }

    /**
     * Without the config this does nothing. The response path reaches it again through
     * setAppSplash, so whichever of the timer and the response comes last opens the screen.
     */
    private void openPrincipalActivity() {
        if (!principalActivityOpenned && isConfigLoaded()) {
            Intent intent = new Intent(this, PrincipalActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            principalActivityOpenned = true;
        }
    }

    private boolean isPreview() {
        return getResources().getBoolean(R.bool.is_preview);
    }

    /**
     * Handles three cases. Preview with config: show the loading image, or the config's splash if
     * that URL isn't valid, wait SPLASH_IMAGE_TIME after it loads (no wait on error), then take
     * the branded step. Not preview: show the bundled splash at once and wait SPLASH_IMAGE_TIME,
     * whether or not the config has arrived. Splash time over and config now loaded: go straight
     * to the branded step. Preview without config does nothing until the response calls again.
     */
    private void setAppSplash() {
        if (!mSplashShowed && isPreview() && isConfigLoaded()) {
            mSplashShowed = true;

            String imageUrl = mApp.getLoadingImageUrl();

            if (!URLUtil.isValidUrl(imageUrl)) {
                imageUrl = mApp.getAppConf().getSplashscreen();
            }

            picasso.load(imageUrl)
                    .fit()
                    .into(background, new Callback() {
                        @Override
                        public void onSuccess() {
                            mHandler.postDelayed(new Runnable() {
                                                     @Override
                                                     public void run() {
                                                         setBrandedSplashIfNeeded();
                                                     }
                                                 }, SPLASH_IMAGE_TIME
                            );
                        }

                        @Override
                        public void onError() {
                            setBrandedSplashIfNeeded();
                        }
                    });
        } else if (!mSplashShowed && !isPreview()) {
            mSplashShowed = true;

            background.setImageResource(R.drawable.splashscreen);
            mHandler.postDelayed(new Runnable() {
                                     @Override
                                     public void run() {
                                         mSplashTimeOver = true;
                                         setBrandedSplashIfNeeded();
                                     }
                                 }, SPLASH_IMAGE_TIME
            );
        } else if (mSplashTimeOver && isConfigLoaded()) {
            setBrandedSplashIfNeeded();
        }
    }

    /**
     * When branded, shows the branded image once and opens after BRAND_IMAGE_TIME; otherwise, or
     * on a later call, opens at once. For example, a branded non-preview app shows 2000 ms of
     * splash, then 2000 ms of brand.
     */
    private void setBrandedSplashIfNeeded() {
        if (isBranded() && !mBrandShowed) {
            mBrandShowed = true;

            background.setImageResource(R.drawable.branded);
            mHandler.postDelayed(new Runnable() {
                                     @Override
                                     public void run() {
                                         openPrincipalActivity();
                                     }
                                 }, BRAND_IMAGE_TIME
            );
        } else {
            openPrincipalActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        picasso = VolleySingleton.getPicassoInstance();

        setContentView(R.layout.activity_loading);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApp = (LumeAppsApplication) getApplication();
        mAppConfigListener = new LoadAppConfigListener(this);

        // Sent before the views below are found. Volley delivers responses on the main thread, so
        // they arrive only after onCreate has set background.
        loadAppConfig();

        GcmManager gcm = GcmManager.getInstance(this);
        // Registration is dropped and done again on every launch.
        gcm.unregisterInBackground();
        gcm.registerInBackground();
        mAppName = (TextView) findViewById(R.id.app_name);
        background = (ImageView) findViewById(R.id.background);

        // In preview this call waits for the config; otherwise it starts the bundled splash.
        setAppSplash();
    }

    private void loadAppConfig() {
        VolleySingleton volleySingleton = VolleySingleton.getInstance();

        // The cache is cleared only when online, so a start without a network can still be served
        // a cached response.
        if (Util.isNetworkAvailable()) {
            volleySingleton.clearCache();
        }

        mQueue = volleySingleton.getRequestQueue();

        // The same listener handles both success and failure.
        mRequest = new AppConfRequest(this, mAppConfigListener, mAppConfigListener);

        mQueue.add(mRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);

        // Cancels by the request's tag; a request without a tag isn't cancelled.
        if (mRequest != null) {
            Object tag = mRequest.getTag();

            if (tag != null) {
                mQueue.cancelAll(tag);
            }
        }
    }

    private void showErrorDialog(String message) {
        // No error is shown once the next screen has been started.
        if (!principalActivityOpenned) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setMessage(message)
                    .setCancelable(false)
                    .setNegativeButton(R.string.close, new DialogClickListenerImpl())
                    .setPositiveButton(R.string.retry, new DialogClickListenerImpl())
                    .show();
        }
    }

    /**
     * Static, and holds the activity explicitly; it reaches the application through that activity.
     */
    private static class LoadAppConfigListener
            implements Response.Listener<AppConfResponse>, Response.ErrorListener {

        final LumeAppsApplication mApp;
        final LoadingActivity mActivity;

        public LoadAppConfigListener(LoadingActivity activity) {
            mApp = (LumeAppsApplication) activity.getApplication();
            mActivity = activity;
        }

        @Override
        public void onResponse(AppConfResponse appConfResponse) {
            if (appConfResponse.isSuccess()) {
                AppConf appConf = appConfResponse.getData();

                // A successful response whose config has a null or empty menu ends the activity
                // after the user confirms. Null data skips this check and is stored, which leaves
                // isConfigLoaded false.
                if (appConf != null && (appConf.getMenu() == null || appConf.getMenu().isEmpty())) {
                    new AlertDialog.Builder(mActivity)
                            .setTitle(R.string.app_name)
                            .setMessage(mActivity.getString(R.string.no_conent_app))
                            .setCancelable(false)
                            .setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    mActivity.finish();
                                }
                            })
                            .show();
                } else {
                    mApp.setAppConf(appConf);
                    mActivity.setAppSplash();
                }
            } else {
                // Unsuccessful responses show the server's message.
                mActivity.showErrorDialog(appConfResponse.getMessage());
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            Log.e("LoadingActivity", "Error to load app configuration", error);
            mActivity.showErrorDialog(mActivity.getString(R.string.somethig_was_wrong_verify_internet_connection));
        }
    }

    /**
     * Inner class, so it uses this activity's queue, request and finish.
     */
    private class DialogClickListenerImpl implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();

            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // Retry queues the same request object again, and its response goes to the
                    // same listener.
                    mQueue.add(mRequest);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    finish();
                    break;
            }
        }
    }
}
