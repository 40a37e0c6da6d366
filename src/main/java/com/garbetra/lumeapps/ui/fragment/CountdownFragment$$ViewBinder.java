/*
 * Binds the six views of CountdownFragment's layout to its package-visible fields by id, and
 * clears them again on unbind. ButterKnife.bind in the fragment runs bind with the inflated view
 * as the source.
 */
package com.garbetra.lumeapps.ui.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.android.volley.toolbox.NetworkImageView;
import com.garbetra.lumeapps.R;

public class CountdownFragment$$ViewBinder<T extends CountdownFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted field name
    // identifies it in that failure.
    view = finder.findRequiredView(source, R.id.countdown_timer, "field 'mTimerView'");
    // castView casts to the type of the target field, so a field type must match its view.
    target.mTimerView = finder.castView(view, R.id.countdown_timer, "field 'mTimerView'");
    view = finder.findRequiredView(source, R.id.countdown_title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.countdown_title, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.countdown_description, "field 'mDescriptionView'");
    target.mDescriptionView = finder.castView(view, R.id.countdown_description, "field 'mDescriptionView'");
    view = finder.findRequiredView(source, R.id.countdown_background, "field 'mBackgroundView'");
    target.mBackgroundView = finder.castView(view, R.id.countdown_background, "field 'mBackgroundView'");
    view = finder.findRequiredView(source, R.id.countdown_background_ended, "field 'mBackgroundViewEnded'");
    target.mBackgroundViewEnded = finder.castView(view, R.id.countdown_background_ended, "field 'mBackgroundViewEnded'");
    view = finder.findRequiredView(source, R.id.view_switcher, "field 'mViewSwitcher'");
    target.mViewSwitcher = finder.castView(view, R.id.view_switcher, "field 'mViewSwitcher'");
  }

  /**
   * Nulling the fields drops the fragment's references to views of a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.mTimerView = null;
    target.mTitleView = null;
    target.mDescriptionView = null;
    target.mBackgroundView = null;
    target.mBackgroundViewEnded = null;
    target.mViewSwitcher = null;
  }
}
