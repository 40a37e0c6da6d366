/*
 * Fills a vertical RecyclerView with the places of the shown locations menu item. The fragment
 * passes itself to the adapter as click listener, so each tap comes back to onLocalClicked with
 * the place and its card view.
 */
package com.garbetra.lumeapps.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.local.Local;
import com.garbetra.lumeapps.api.model.local.Locations;
import com.garbetra.lumeapps.api.model.menu.MenuItemLocations;
import com.garbetra.lumeapps.ui.activity.BaseActivity;
import com.garbetra.lumeapps.ui.activity.LocalDetailActivity;

/**
 * The places of a locations menu item as cards; a tap opens LocalDetailActivity on that place.
 */
public class LocalFragment extends MenuItemFragment<MenuItemLocations> implements OnLocalClickListener {

    public static LocalFragment newInstance(MenuItemLocations menuItem) {
        final LocalFragment f = new LocalFragment();
        f.setShownMenuItem(menuItem);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        final Locations locations = getShownMenuItem().getContent();
        // A menu item without content gives the adapter a null list.
        recyclerView.setAdapter(new LocationAdapter(locations != null ? locations.getLocations() : null, this));
    }

    @Override
    public void onLocalClicked(Local local, View view) {
        final Intent intent = new Intent(getActivity(), LocalDetailActivity.class);
        intent.putExtra(LocalDetailActivity.EXTRA_LOCAL, local);
        // The menu item's draft flag travels with the place to the detail screen.
        intent.putExtra(BaseActivity.EXTRA_IS_DRAFT, getShownMenuItem().isDraft());
        // The detail screen grows out of the tapped card: the animation starts at offset 0,0 of
        // that view and spans its full width and height.
        final ActivityOptionsCompat opts = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0,
                view.getWidth(), view.getHeight());
        // ActivityCompat applies the options where the platform supports them and otherwise starts
        // the activity without them.
        ActivityCompat.startActivity(getActivity(), intent, opts.toBundle());
    }
}
