/*
 * Base class for the app's activities. It locks portrait orientation, builds a location-services
 * GoogleApiClient that stays connected between onStart and onStop, registers the window with the
 * debug ViewServer, and tints the action bar from the loaded app configuration. When no
 * configuration is loaded, setup opens InitActivity and finishes, so subclasses must check
 * isFinishing after super.onCreate. It also shows the draft state on a visible preview toolbar,
 * makes Home finish the activity except in PrincipalActivity, and asks for a second back press
 * before leaving PrincipalActivity.
 */
package com.garbetra.lumeapps.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.android.debug.hv.ViewServer;
import com.garbetra.lumeapps.LumeAppsApplication;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.AppConf;
import com.garbetra.lumeapps.ui.widget.PreviewToolbarBottom;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.util.Calendar;

public abstract class BaseActivity extends AppCompatActivity {

    public static final String EXTRA_IS_DRAFT = "isDraft";
    /**
     * Seconds allowed between the two back presses that leave PrincipalActivity.
     */
    private int mDelayToExit = 2;
    private GoogleApiClient mGoogleApiClient;
    private ExitInTwoSteps mExitInTwoSteps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .build();

        mExitInTwoSteps = new ExitInTwoSteps(mDelayToExit);

        ViewServer.get(this).addWindow(this);
        setup();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Runs after the subclass has set its layout, so the preview toolbar can be found.
        boolean isDraft = getIntent().getBooleanExtra(EXTRA_IS_DRAFT, false);

        PreviewToolbarBottom toolbar = (PreviewToolbarBottom) findViewById(R.id.preview_toolbar_bottom);

        if (toolbar != null && toolbar.getVisibility() == View.VISIBLE) {
            toolbar.setDraft(isDraft);
        }
    }

    public GoogleApiClient getGoogleApiClient() {
        return mGoogleApiClient;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Checks the configuration again and tints the action bar again whenever the activity is
        // reused with a new intent.
        setup();
    }

    private void setup() {

        LumeAppsApplication app = (LumeAppsApplication) getApplication();

        if (app.getAppConf() == null) {
            Intent i = new Intent(this, InitActivity.class);
            startActivity(i);
            overridePendingTransition(0,0);
            finish();
        } else {
            AppConf appConf = app.getAppConf();

            if (appConf != null) {
                int color1 = appConf.getColors().getColor1();
                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setBackgroundDrawable(new ColorDrawable(color1));
                }

            } else {
                Intent i = new Intent(this, LoadingActivity.class);
                startActivity(i);
                overridePendingTransition(0,0);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ViewServer.get(this).removeWindow(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewServer.get(this).setFocusedWindow(this);
    }

    public void setupBackButton() {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // In PrincipalActivity, Home falls through to the default handling instead of
            // finishing.
            case android.R.id.home:
                if (!(this instanceof PrincipalActivity)) {
                    finish();
                    result = true;
                    break;
                }
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        // The double press applies only outside preview builds, in PrincipalActivity, with no
        // fragments on the back stack; in every other case back works as usual.
        if (!getResources().getBoolean(R.bool.is_preview) && this instanceof PrincipalActivity && backStackCount <= 0) {

            if (mExitInTwoSteps.isPreparedToExit()) {
                super.onBackPressed();
            } else {
                mExitInTwoSteps.prepareToExit();
                Toast.makeText(this, R.string.press_back_again_to_exit, Toast.LENGTH_SHORT).show();
            }

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Class that meets the functionality of exiting the application with
     * two steps for a given count of secs
     *
     */
    class ExitInTwoSteps {

        private final int delayInSecs;
        private Calendar mCal = null;

        ExitInTwoSteps(int delayInSecs) {
            this.delayInSecs = delayInSecs;
        }

        void prepareToExit() {
            mCal = Calendar.getInstance();
        }

        /**
         * Elapsed time is cut to whole seconds. With a 2 s delay, a first press at 0 ms and a
         * second at 1500 ms gives 1 and exits, while a second at 2300 ms gives 2, so the timer
         * restarts and the toast shows again.
         */
        boolean isPreparedToExit() {
            return elapsedInSecs() > -1 && elapsedInSecs() < delayInSecs;
        }

        long elapsedInSecs() {
            long elapsedInSecs;

            // -1 marks that back has not been pressed yet.
            if (mCal == null) {
                elapsedInSecs = -1;
            } else {
                Calendar now = Calendar.getInstance();
                elapsedInSecs = (now.getTimeInMillis() - mCal.getTimeInMillis()) / 1000;
            }

            return elapsedInSecs;
        }

    }

}
