/*
 * Shows a swipeable pager of events, with one EventFragment per page. The pages are built from an
 * event list, a start index and a location taken from the launching intent. The adapter holds the
 * list and location and creates each page's fragment on demand. The activity title follows the
 * selected page by reading that page's event title through the adapter. On every resume, an
 * indefinite snackbar warns that data can be outdated when no network is available.
 */
package com.garbetra.lumeapps.ui.activity;

import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.event.Event;
import com.garbetra.lumeapps.ui.fragment.EventFragment;
import com.garbetra.lumeapps.util.Util;

import java.util.ArrayList;
import java.util.List;

public class EventActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    public static final String EXTRA_EVENTS = "events";
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_LOCATION = "locatiion";

    private EventAdapter mAdapter;
    private ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_datail);

        // A missing list leaves events null, and the adapter then reports zero pages.
        ArrayList<Event> events = getIntent().getParcelableArrayListExtra(EXTRA_EVENTS);
        // The index defaults to 0 when the extra is absent.
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        Location location = getIntent().getParcelableExtra(EXTRA_LOCATION);

        mAdapter = new EventAdapter(getSupportFragmentManager(), events, location);
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);
        mPager.setOnPageChangeListener(this);
        mPager.setCurrentItem(index);

        // Runs after setCurrentItem so the title matches the initial page; onPageSelected keeps it
        // in step afterwards.
        setTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!Util.isNetworkAvailable()) {
            Snackbar.make(findViewById(R.id.content),
                    R.string.data_can_be_outdated, Snackbar.LENGTH_INDEFINITE)
                    .show();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setTitle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Overload with no argument that looks up the current page's title and passes it to the
     * Activity's setTitle(CharSequence).
     */
    private void setTitle() {
        this.setTitle(mAdapter.getPageTitle(mPager.getCurrentItem()));
    }

    private static class EventAdapter extends FragmentStatePagerAdapter {

        /**
         * Stored by reference; pager positions index straight into this list.
         */
        private final List<Event> mEvents;
        private final Location mLocation;

        public EventAdapter(FragmentManager fm, List<Event> events, Location location) {
            super(fm);

            mEvents = events;
            mLocation = location;
        }

        @Override
        public Fragment getItem(int position) {
            Event e = mEvents.get(position);

            // Every page gets the same location.
            return EventFragment.newInstance(e, mLocation);
        }

        @Override
        public int getCount() {
            return (mEvents != null) ? mEvents.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position >= getCount()) {
                return null;
            }
            Event e = mEvents.get(position);
            return e.getTitle();
        }
    }
}
