/*
 * Base class for fragments that show one menu item. The item is kept as a Parcelable in the
 * argument bundle under "menuItem" and read back with its type. On attach the fragment caches the
 * app's first color. On view creation it binds an ErrorHelper to the view, installs the layout's
 * toolbar as the activity's action bar painted with that color, and colors any collapsing toolbar
 * scrim. On resume the activity title becomes the item label. The error helpers work only after
 * onViewCreated has run, and subclasses override onRetryClicked and onBackPressed.
 */
package com.garbetra.lumeapps.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.AppColor;
import com.garbetra.lumeapps.api.model.menu.AbstractMenuItem;
import com.garbetra.lumeapps.ui.activity.PrincipalActivity;
import com.garbetra.lumeapps.util.ErrorHelper;
import com.garbetra.lumeapps.util.Util;

public abstract class MenuItemFragment<T extends AbstractMenuItem> extends Fragment
        implements ErrorHelper.OnRetryClickListener {

    /**
     * Action bar background made from mColor1 in onAttach; stays null when no AppColor is
     * available.
     */
    private ColorDrawable mActionBarColor;
    /**
     * Stays 0 when no AppColor is available, so the scrim is then set to a fully transparent
     * color.
     */
    private int mColor1;
    private Toolbar mToolbar;
    private ErrorHelper mErrorHelper;

    /**
     * Each call replaces the arguments with a new bundle, so it belongs before the fragment is
     * added, as the newInstance factories do.
     */
    protected void setShownMenuItem(T menuItem) {
        Bundle args = new Bundle();
        args.putParcelable("menuItem", menuItem);
        setArguments(args);
    }

    public final T getShownMenuItem() {
        // The cast is unchecked; the result is null when no arguments were ever set.
        return getArguments() != null ? (T) getArguments().getParcelable("menuItem") : null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        AppColor appColor = Util.getAppColor(context);
        if (appColor != null) {
            mColor1 = appColor.getColor1();
            mActionBarColor = new ColorDrawable(mColor1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title is restored whenever this fragment comes back to the
        // front.
        setTitle(getTitle());
    }

    public CharSequence getTitle() {
        AbstractMenuItem<?> menuItem = getShownMenuItem();
        // Falls back to an empty label, which setTitle still applies, because only null is
        // skipped.
        return menuItem != null ? menuItem.getLabel() : "";
    }

    public void setTitle(CharSequence title) {
        // Does nothing while the fragment is detached from its activity.
        if (title != null && getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (view != null) {
            // Runs before the toolbar setup, so the ErrorHelper exists as soon as the view is
            // created.
            bindViews(view);

            // configura la toolbar de la actividad
            mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
            if (mToolbar != null) {
                AppCompatActivity activity = (AppCompatActivity) getActivity();
                activity.setSupportActionBar(mToolbar);
                // After setSupportActionBar the support action bar wraps mToolbar, which is why it
                // can be painted straight away.
                activity.getSupportActionBar()
                        .setBackgroundDrawable(mActionBarColor);

                if (activity instanceof PrincipalActivity) {
                    ((PrincipalActivity) activity).setUpNavigation();
                }
            }

            CollapsingToolbarLayout collapsingToolbar =
                    (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar);
            if (collapsingToolbar != null) {
                collapsingToolbar.setContentScrimColor(mColor1);
            }
        }
    }

    /**
     * Obtiene la toolbar definida en el layout
     *
     * @return La toolbar del layout. Retorna null si no existe en el layout.
     */
    @Nullable
    public Toolbar getToolbar() {
        return mToolbar;
    }

    protected void setToolbarColorAlpha(int alpha) {
        if (mToolbar != null) {
            // The alpha runs from 0 to 255, and the background and the white title fade together;
            // for example, 128 gives a half-transparent bar and title.
            mToolbar.getBackground().setAlpha(alpha);
            mToolbar.setTitleTextColor(Color.argb(alpha, 255, 255, 255));
        }
    }

    protected void bindViews(View view) {
        if (view == null) {
            throw new IllegalArgumentException("View can not be null");
        }

        // Retry clicks from the helper come back to this fragment's onRetryClicked.
        mErrorHelper = ErrorHelper.get(view).setOnRetryClickListener(this);
    }

    protected void hideError() {
        // Like the two methods below, this needs bindViews to have run; before that mErrorHelper
        // is null.
        mErrorHelper.hideError();
    }

    protected void showErrorSnackbar(String errorMessage, boolean retry) {
        mErrorHelper.showErrorSnackbar(errorMessage, retry);
    }

    protected void showError(String errorMessage, boolean retry) {
        mErrorHelper.showError(errorMessage, retry);
    }

    @Override
    public void onRetryClicked() {}

    /**
     * Retorna true si se ha manejado onBackPressed() sino retorna false.
     */
    public boolean onBackPressed() {
        return false;
    }

}
