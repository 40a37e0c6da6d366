/*
 * Entry step that locks portrait, checks Google Play services, stores the launch extras in the
 * application, then routes onward and closes itself. When services are unavailable it shows the
 * recovery dialog or finishes, and nothing is routed. When the mobild_user_hash string resource is
 * "preview" and the hash or app id extra is empty, it opens PreviewActivity by class name.
 * Otherwise it opens LoadingActivity.
 */
package com.garbetra.lumeapps.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.garbetra.lumeapps.LumeAppsApplication;
import com.garbetra.lumeapps.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class InitActivity extends AppCompatActivity {

    private static final String TAG = "InitActivity";

    public static final String EXTRA_APP_ID = "appId";
    public static final String EXTRA_APP_NAME = "appName";
    public static final String EXTRA_HASH = "hash";
    public static final String EXTRA_PAGE_ID = "pageId";

    /**
     * Request code handed to the error dialog for its result.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (checkPlayServices()) {
            LumeAppsApplication app = (LumeAppsApplication) getApplicationContext();

            Intent startIntent = getIntent();
            String appId = startIntent.getStringExtra(EXTRA_APP_ID);
            String appName = startIntent.getStringExtra(EXTRA_APP_NAME);
            String hash = startIntent.getStringExtra(EXTRA_HASH);
            // A missing page id becomes -1.
            long pageId = startIntent.getLongExtra(EXTRA_PAGE_ID, -1);

            // Stored even when the extras are null, before the next screen is chosen.
            app.setBuiltApp(appId, appName, hash, pageId);

            Intent intent;
            String applicationId = this.getPackageName();

            if ("preview".equals(getString(R.string.mobild_user_hash)) &&
                    (TextUtils.isEmpty(hash) || TextUtils.isEmpty(appId))) {
                intent = new Intent();
                // Named by string, so this class needs no compile-time reference to it.
                intent.setClassName(applicationId,
                        "com.garbetra.lumeapps.preview.ui.activity.PreviewActivity");
            } else {
                intent = new Intent(this, LoadingActivity.class);
            }

            startActivity(intent);
            // Zero resources turn off the transition animation, and finish removes this screen
            // from the back stack.
            overridePendingTransition(0, 0);
            finish();
        }
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        boolean ret = true;

        if (resultCode != ConnectionResult.SUCCESS) {
            // Recoverable errors get the Play services dialog and the activity stays open; other
            // errors finish at once. Both paths return false.
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
                finish();
            }
            ret = false;
        }

        return ret;
    }

}
