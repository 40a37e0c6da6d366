/*
 * Shows a countdown menu item with a timer that ticks once a second. onCreate reads the remaining
 * seconds from the item's content, and onViewCreated starts a Handler loop that refreshes the
 * views and decrements secondsRemain. The loop stops after showing zero, and at that point the
 * ViewSwitcher flips to the ended background when one is set. onDestroy removes the pending tick.
 * Views are bound through ButterKnife in onCreateView.
 */
package com.garbetra.lumeapps.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.VolleySingleton;
import com.garbetra.lumeapps.api.model.countdown.Countdown;
import com.garbetra.lumeapps.api.model.menu.MenuItemCountdown;
import com.garbetra.lumeapps.ui.activity.PrincipalActivity;

public class CountdownFragment extends MenuItemFragment<MenuItemCountdown> {

  // Starts fields -------------------------------------------------------------------------- //
  private boolean mIsAttached = false;
  /**
   * Set after the first full update; together with a value below -1 it makes updateUI return
   * early.
   */
  private boolean mIsDataSet = false;
  /**
   * Counted in seconds, since each tick subtracts one and re-posts after 1000 ms.
   */
  private long secondsRemain = 0;
  private Countdown mCountdown;
  /**
   * Created with the fragment, so ticks run on the thread that built it.
   */
  private final Handler mTimerHandler = new Handler();
  private final ImageLoader imageLoader = VolleySingleton.getInstance().getImageLoader();

  private Animation fadeInAnimation, fadeOutAnimation;

  @Bind(R.id.countdown_timer)
  TextView mTimerView;

  @Bind(R.id.countdown_title)
  TextView mTitleView;

  @Bind(R.id.countdown_description)
  TextView mDescriptionView;

  @Bind(R.id.countdown_background)
  NetworkImageView mBackgroundView;

  @Bind(R.id.countdown_background_ended)
  NetworkImageView mBackgroundViewEnded;

  @Bind(R.id.view_switcher)
  ViewSwitcher mViewSwitcher;

  // Ends fields ---------------------------------------------------------------------------- //

  // Starts Fragment basics ----------------------------------------------------------------- //
  public static CountdownFragment newInstance(final MenuItemCountdown menuItem) {
    CountdownFragment f = new CountdownFragment();
    f.setShownMenuItem(menuItem);
    return f;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    mIsAttached = true;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    mIsAttached = false;
    // Stops the pending tick so the loop ends with the fragment.
    mTimerHandler.removeCallbacks(mTimerRunnable);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getShownMenuItem() != null) {
      mCountdown = getShownMenuItem().getContent();
      // Without a menu item, mCountdown stays null while secondsRemain stays 0.
      secondsRemain = mCountdown.getRemaining();
    }

    fadeInAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
    fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_countdown, container, false);
    ButterKnife.bind(this, view);

    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
    if (toolbar != null) {
      PrincipalActivity activity = (PrincipalActivity) getActivity();
      activity.setSupportActionBar(toolbar);

      activity.setUpNavigation();
    }

    // One timer chain, also when the view is created again
    mTimerHandler.removeCallbacks(mTimerRunnable);
    mTimerHandler.post(mTimerRunnable);
  }
  // Ends Fragment basics ----------------------------------------------------------------- //

  // Starts private methods ----------------------------------------------------------------- //
  private final Runnable mTimerRunnable = new Runnable() {

    @Override
    public void run() {
      // Views are only touched while the fragment is attached.
      if(mIsAttached) updateUI();

      if (secondsRemain > 0) {
        secondsRemain--;
        // The decrement happens after the update, so with 2 seconds left the views show 2, 1 and
        // then 0, and no tick follows 0.
        mTimerHandler.postDelayed(mTimerRunnable, 1000);
      }
    }
  };

  private void updateUI() {
    if ((secondsRemain < -1) && mIsDataSet) {
      return;
    }

    // Countdown's common fields
    mTitleView.setText(mCountdown.getTitle());
    mTimerView.setText(getRemainTimeFormatted(secondsRemain));
    // The timer is hidden once nothing is left.
    mTimerView.setVisibility(secondsRemain > 0 ? View.VISIBLE : View.GONE);

    // The ended description replaces the normal one at zero.
    mDescriptionView.setText(secondsRemain > 0 ? mCountdown.getDescription() : mCountdown.getDescriptionEnded());
    mBackgroundView.setImageUrl(mCountdown.getBackground(), imageLoader);
    mBackgroundViewEnded.setImageUrl(mCountdown.getBackgroundEnded(), imageLoader);

    // Switch to the ending image
    if ((secondsRemain == 0 || mCountdown.getRemaining() < 1) && mCountdown.getBackgroundEnded() != null) {
      mViewSwitcher.showNext();
    }
    mIsDataSet = true;
  }

  private CharSequence getRemainTimeFormatted(long seconds) {
    if (seconds < 0) {
      // Negative input is clamped so it is shown as zero elapsed time.
      seconds = 0;
    }

    // From one day up, days round up: 90000 seconds is 1.04 days and shows 2, while 604800 is
    // exactly 7 and shows one week.
    int days = seconds < 24 * 60 * 60 ? 0 : (int) Math.ceil(seconds / (24.0 * 60 * 60));
    // Only exactly 365, 30 or 7 days get the named periods; 31 days uses the plural days text.
    // Under one day the time is formatted by formatElapsedTime, so 3725 seconds reads 1:02:05.
    return days == 365 ? getString(R.string.one_year) :
        days == 30 ? getString(R.string.one_month) :
            days == 7 ? getString(R.string.one_week) :
                days >= 1 ? getResources().getQuantityString(R.plurals.days, days, days) :
                    DateUtils.formatElapsedTime(seconds);
  }
  // Ends private methods ----------------------------------------------------------------- //
}
