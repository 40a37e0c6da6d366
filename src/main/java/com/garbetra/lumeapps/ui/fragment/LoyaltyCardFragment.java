/*
 * Shows a loyalty card menu item. onCreateView fills the header image, description and terms from
 * the item's LoyaltyCard content, and hides the image and the description when their data is
 * missing. onViewCreated installs the layout's toolbar on the hosting PrincipalActivity, colors
 * the collapsing toolbar scrim, and places a CardFragment child in the card container under a
 * fixed tag. Activity results and permission results that reach this fragment are passed on to
 * every child fragment, so the nested card can handle the requests it started.
 */
package com.garbetra.lumeapps.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.VolleySingleton;
import com.garbetra.lumeapps.api.model.loyalty.LoyaltyCard;
import com.garbetra.lumeapps.api.model.menu.MenuItemLoyaltyCard;
import com.garbetra.lumeapps.ui.activity.PrincipalActivity;
import com.garbetra.lumeapps.util.Util;

import java.util.List;

public class LoyaltyCardFragment extends MenuItemFragment<MenuItemLoyaltyCard> {

    /**
     * Tag for the child CardFragment in the child fragment manager; onViewCreated looks it up by
     * this tag so an existing instance is reused.
     */
    public static final String CARD_FRAGMENT = "card";

    /**
     * Stores the menu item in the fragment arguments through setShownMenuItem, so the item is
     * still there when the system re-creates the fragment.
     */
    public static LoyaltyCardFragment newInstance(MenuItemLoyaltyCard menuItem) {
        LoyaltyCardFragment f = new LoyaltyCardFragment();
        f.setShownMenuItem(menuItem);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_loyalty_card, container, false);

        // The content is used without a null check, so the menu item must carry a LoyaltyCard.
        LoyaltyCard lc = getShownMenuItem().getContent();

        ImageView imageView = (ImageView) rootView.findViewById(R.id.image);
        // Only a string that URLUtil accepts as a URL is loaded with Picasso, with a placeholder
        // shown until it arrives; otherwise the image view is removed from the layout.
        if (URLUtil.isValidUrl(lc.getImageURL())) {
            VolleySingleton.getPicassoInstance().load(lc.getImageURL())
                    .placeholder(R.drawable.placeholder_land)
                    .into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }

        TextView descriptionView = (TextView) rootView.findViewById(R.id.description);
        if (!TextUtils.isEmpty(lc.getDescription())) {
            descriptionView.setText(lc.getDescription());
        } else {
            descriptionView.setVisibility(View.GONE);
        }

        TextView termsView = (TextView) rootView.findViewById(R.id.terms);
        // The terms text is built in steps: first the card's own terms, then a blank line and one
        // validity sentence when either date exists.
        StringBuilder terms = new StringBuilder();
        if (!TextUtils.isEmpty(lc.getTerms())) {
            terms.append(lc.getTerms());
        }

        // Either formatted moment may be null, which means that bound is not set.
        String startMoment = lc.getStartMomentFormatted(getActivity());
        String endMoment = lc.getEndMomentFormatted(getActivity());

        // The separator is added whenever a date exists, even when the terms were empty, so the
        // text can then start with two newlines.
        if (startMoment != null || endMoment != null) {
            terms.append("\n\n");
        }

        // Example: with only an end date, the text is the terms, then "\n\n", then valid_until_
        // filled with the end date.
        if (startMoment != null && endMoment != null) {
            terms.append(getString(R.string.valid_from_until, startMoment, endMoment));
        } else if (startMoment != null) {
            terms.append(getString(R.string.valid_from_, startMoment));
        } else if (endMoment != null) {
            terms.append(getString(R.string.valid_until_, endMoment));
        }
        // The terms view stays visible even when the built text is empty.
        termsView.setText(terms.toString());

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            // The cast assumes the host is a PrincipalActivity, and the toolbar is only set up
            // when the layout contains one.
            PrincipalActivity activity = ((PrincipalActivity) getActivity());
            activity.setSupportActionBar(toolbar);
            activity.setUpNavigation();
        }

        CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar);
        // The scrim uses the app's first color from Util.getAppColor.
        collapsingToolbar.setContentScrimColor(Util.getAppColor(view.getContext()).getColor1());

        // After re-creation the tagged child already exists and is kept, so the card's state is
        // not lost; replace then attaches whichever instance was found.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(CARD_FRAGMENT);
        if (fragment == null) {
            fragment = CardFragment.newInstance(getShownMenuItem());
        }

        getChildFragmentManager().beginTransaction()
                .replace(R.id.card, fragment, CARD_FRAGMENT)
                .commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Propagar al fragmento hijo
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // getFragments may return null when no child was ever added, hence the check.
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Propagar al fragmento hijo
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
