/*
 * Pages through feed items passed in the intent, starting at a given position, and offers menu
 * actions on the item currently shown. onCreate finishes when the list is missing. Otherwise it
 * builds the pager over the same list that onOptionsItemSelected later indexes by the pager's
 * current item. "View in browser" opens the item's link with ACTION_VIEW, and "share" sends it as
 * plain text.
 */
package com.garbetra.lumeapps.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.feed.FeedItem;
import com.garbetra.lumeapps.ui.adapter.FeedViewAdapter;

import java.util.ArrayList;

public class FeedDetailActivity extends BaseActivity {

    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_FEED_ITEMS = "feedItems";

    private FeedViewAdapter mAdapter;
    private ArrayList<FeedItem> mFeedItems;
    private ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_detail);
        setupBackButton();

        if (getIntent().hasExtra(EXTRA_TITLE)) {
            setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        }

        mFeedItems = getIntent().getParcelableArrayListExtra(EXTRA_FEED_ITEMS);

        // Defaults to 0 when no position is given.
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);

        if (mFeedItems == null) {
            finish();
        } else {
            mPager = (ViewPager) findViewById(R.id.pager);
            mAdapter = new FeedViewAdapter(mFeedItems);
            mPager.setAdapter(mAdapter);
            mPager.setCurrentItem(position);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.feed_detail, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;

        // The pager's current item indexes mFeedItems, the list the adapter was built from, so the
        // page and the item match.
        int position = mPager.getCurrentItem();
        FeedItem feedItem = mFeedItems.get(position);

        switch (item.getItemId()) {
            case R.id.action_view_in_browser:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(feedItem.getLink()));
                startActivity(intent);
                break;
            case R.id.action_share:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, feedItem.getLink());
                startActivity(shareIntent);
                break;
            default:
                // Other items, such as the back button, go to the base class, and its result is
                // returned.
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }
}
