/*
 * Lists the tweets of a Twitter feed menu item. A TwitterAdapter receives the list view, the feed
 * content and this fragment as its error listener, and this fragment starts no request of its own
 * except through the adapter. The progress bar is the list's empty view, so it shows until rows
 * exist. Tapping a row opens TwitterDetailActivity with the tweet and the item's draft flag. On a
 * load error refreshing stops and the user can retry, which asks the adapter for the paging feed
 * again.
 */
package com.garbetra.lumeapps.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.menu.MenuItemTwFeed;
import com.garbetra.lumeapps.api.model.twitter.TwTweet;
import com.garbetra.lumeapps.ui.activity.BaseActivity;
import com.garbetra.lumeapps.ui.activity.TwitterDetailActivity;
import com.garbetra.lumeapps.ui.adapter.TwitterAdapter;
import com.garbetra.lumeapps.util.Util;

public class TwitterFragment extends MenuItemFragment<MenuItemTwFeed>
        implements Response.ErrorListener, AdapterView.OnItemClickListener {

    private static final String TAG = "TwitterFragment";

    private TwitterAdapter mAdapter;
    private ListView mListView;
    private ProgressBar mProgressBar;

    public static TwitterFragment newInstance(MenuItemTwFeed menuItem) {
        TwitterFragment f = new TwitterFragment();
        f.setShownMenuItem(menuItem);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        mListView = (ListView) rootView.findViewById(R.id.list_view);
        mListView.setHeaderDividersEnabled(true);
        mListView.setDrawSelectorOnTop(true);
        mListView.setOnItemClickListener(this);

        MenuItemTwFeed menuItemFeed = getShownMenuItem();
        // Passing this as the error listener routes failed feed loads to onErrorResponse.
        mAdapter = new TwitterAdapter(mListView, menuItemFeed.getContent(), this);

        mProgressBar = (ProgressBar)rootView.findViewById(android.R.id.progress);
        Util.setProgressSecondaryColor(mProgressBar);
        // As the empty view, the progress bar is visible whenever the adapter has no rows.
        mListView.setEmptyView(mProgressBar);

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = new Intent(getActivity(), TwitterDetailActivity.class);
        // getItemAtPosition resolves the raw list position through the list's own adapter, and the
        // item must be a TwTweet.
        intent.putExtra(TwitterDetailActivity.EXTRA_TWEET, (TwTweet) adapterView.getItemAtPosition(position));
        // The draft flag travels with the intent so the detail screen knows whether the item is a
        // draft.
        intent.putExtra(BaseActivity.EXTRA_IS_DRAFT, getShownMenuItem().isDraft());
        startActivity(intent);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(TAG, "onErrorResponse: " + error.getMessage(), error);
        // Refreshing is stopped first so the loading indicator does not stay on after a failure.
        mAdapter.setRefreshing(false);

        // Example: with 20 tweets already shown, a snackbar keeps them visible; with none, the
        // full error view replaces the list.
        if (mAdapter.getCount() > 0) {
            showErrorSnackbar(getString(R.string.verify_connection_and_try_again), true);
        } else {
            showError(getString(R.string.verify_connection_and_try_again), true);
        }
    }

    @Override
    public void onRetryClicked() {
        hideError();
        // Hides the error before reloading, so a second failure shows a new error.
        mAdapter.loadPagingFeed();
    }
}
