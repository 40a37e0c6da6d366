/*
 * A bottom toolbar that only exists in builds where R.bool.is_preview is true; in other builds the
 * frame stays empty and show and hide do nothing. The three-argument constructor, which the other
 * two reach by chaining, inflates the toolbar, wires its switch-apps and refresh buttons to
 * onClick, and hides switch-apps when the device has no account of the given type. setDraft
 * toggles a draft marker. Switch-apps opens a preview activity named by class string with a slide
 * animation. Refresh clears the stored configuration and the Volley cache, then returns to
 * LoadingActivity.
 */
package com.garbetra.lumeapps.ui.widget;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garbetra.lumeapps.LumeAppsApplication;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.VolleySingleton;
import com.garbetra.lumeapps.ui.activity.LoadingActivity;

public class PreviewToolbarBottom extends FrameLayout implements View.OnClickListener {

    /**
     * Null outside preview builds, because the toolbar is never inflated there.
     */
    private View mDraftPageView;

    private boolean mIsDraft = false;

    private View switchAppsBtn;

    public PreviewToolbarBottom(Context context) {
        this(context, null);
    }

    public PreviewToolbarBottom(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewToolbarBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (context.getResources().getBoolean(R.bool.is_preview)) {
            AccountManager am = AccountManager.get(context);
            // Only the array's length is used, to decide whether the switch-apps button is shown.
            final Account[] accounts = am.getAccountsByType("com.lumeapps");
            // This frame is passed as the parent so the layout params resolve correctly, but
            // attachToRoot is false, so addView below does the actual attach.
            View toolBar = LayoutInflater.from(context).inflate(R.layout.preview_toolbar_view, this, false);
            mDraftPageView = toolBar.findViewById(R.id.draft_page);
            switchAppsBtn = toolBar.findViewById(R.id.action_switch_apps);
            switchAppsBtn.setOnClickListener(this);
            // A null or empty array hides the button; one account or more shows it.
            switchAppsBtn.setVisibility(null == accounts || accounts.length <= 0 ? View.GONE : View.VISIBLE);
            toolBar.findViewById(R.id.action_refresh).setOnClickListener(this);
            addView(toolBar);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the two buttons wired in the constructor reach here; any other id does nothing.
        switch (view.getId()) {
            case R.id.action_switch_apps:
                onActionBack();
                break;
            case R.id.action_refresh:
                onActionRefresh();
                break;
        }
    }

    public boolean isDraft() {
        return mIsDraft;
    }

    /**
     * The flag is stored even when mDraftPageView is null, so isDraft still returns the last value
     * set.
     */
    public void setDraft(final boolean isDraft) {
        mIsDraft = isDraft;
        if (null != mDraftPageView) {
            mDraftPageView.setVisibility(mIsDraft ? View.VISIBLE : View.GONE);
        }
    }

    private void onActionBack() {
        // The action needs an Activity to start from; with any other context the click does
        // nothing.
        if (getContext() instanceof Activity) {
            Activity a = (Activity) getContext();

            Intent intent = new Intent();
            // The target activity is named by string and resolved at runtime inside this package.
            intent.setComponent(new ComponentName(a.getPackageName(),
                    "com.garbetra.lumeapps.preview.ui.activity.PreviewActivity"));
            intent.putExtra("SHOW_BACK", true);

            // The custom animation slides the new screen in from the left and the current one out
            // to the right.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(a,
                    R.anim.slide_from_left, R.anim.slide_to_right);

            ActivityCompat.startActivity(a, intent, options.toBundle());

        }
    }

    private void onActionRefresh() {
        if (getContext() instanceof Activity) {
            Activity a = (Activity) getContext();
            // The stored configuration and the Volley cache are cleared before LoadingActivity
            // starts, so neither keeps data from the previous load.
            LumeAppsApplication.getInstance().setAppConf(null);
            VolleySingleton.getInstance().clearCache();

            Intent intent = new Intent(a, LoadingActivity.class);
            // If LoadingActivity is already in the task, CLEAR_TOP finishes the activities above
            // it, and SINGLE_TOP hands the intent to that instance instead of creating a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            a.startActivity(intent);
        }
    }

    public void hide() {
        setVisible(false);
    }

    public void show() {
        setVisible(true);
    }

    private void setVisible(boolean visible) {
        // Outside preview builds, show and hide never change visibility.
        if(getResources().getBoolean(R.bool.is_preview)) {
            setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
