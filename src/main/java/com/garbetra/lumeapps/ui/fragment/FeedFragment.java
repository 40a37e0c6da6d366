/*
 * Shows a feed menu item as a ListView whose adapter receives the list view, the item's content
 * and this fragment as its error listener. Loading and paging happen inside the adapter. A click
 * opens the detail screen with every loaded item and the clicked position. Errors show as a
 * snackbar when items are present and full screen otherwise, and retry asks the adapter to load
 * again.
 */
package com.garbetra.lumeapps.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.menu.MenuItemFeed;
import com.garbetra.lumeapps.ui.activity.FeedDetailActivity;
import com.garbetra.lumeapps.ui.adapter.FeedAdapter;
import com.garbetra.lumeapps.util.Util;
import com.google.common.collect.Lists;

public class FeedFragment extends MenuItemFragment<MenuItemFeed> implements AdapterView.OnItemClickListener, Response.ErrorListener {

    private FeedAdapter mAdapter;

    public FeedFragment() {
    }


    public static FeedFragment newInstance(MenuItemFeed menuItem) {
        FeedFragment feedFragment = new FeedFragment();
        feedFragment.setShownMenuItem(menuItem);
        return feedFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.list_view);

        int spacing = getResources().getDimensionPixelSize(R.dimen.content_padding);
        // Horizontal padding plus outside-inset scrollbars keep the cards inset while the
        // scrollbar stays at the edge, outside the padding.
        listView.setPadding(spacing, 0, spacing, 0);
        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);

        listView.setOnItemClickListener(this);

        MenuItemFeed menuItemFeed = getShownMenuItem();
        // The adapter is given the list view and this fragment as error listener, so load failures
        // reach onErrorResponse.
        mAdapter = new FeedAdapter(listView, menuItemFeed.getContent(), this);
        listView.setAdapter(mAdapter);

        ProgressBar progress = (ProgressBar) rootView.findViewById(android.R.id.progress);
        Util.setProgressSecondaryColor(progress);
        // The progress bar is the list's empty view, so it shows until the adapter has items.
        listView.setEmptyView(progress);

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        Intent intent = new Intent(getActivity(), FeedDetailActivity.class);
        intent.putExtra("position", position);
        // All items are copied into a new ArrayList so they can travel as a single extra; the
        // detail screen opens at the position given.
        intent.putExtra("feedItems", Lists.newArrayList(mAdapter.getItems()));
        intent.putExtra("title", getTitle());
        intent.putExtra("isDraft", getShownMenuItem().isDraft());
        startActivity(intent);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Stops the adapter's refreshing state before the error is shown.
        mAdapter.setRefreshing(false);
        if (mAdapter.getCount() > 0) {
            showErrorSnackbar(getString(R.string.verify_connection_and_try_again), true);
        } else {
            showError(getString(R.string.verify_connection_and_try_again), true);
        }
    }

    @Override
    public void onRetryClicked() {
        hideError();
        // Retry hands the reload to the adapter's own paging load.
        mAdapter.loadPagingFeed();
    }
}
