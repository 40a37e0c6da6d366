/*
 * Pages through the coupons passed in the launching intent, opening at the requested position and
 * keeping the activity title set to the current page's title. A missing or empty list shows a
 * toast and closes the activity. Each resume while offline shows a snackbar that stays until
 * dismissed, warning that the data may be outdated.
 */
package com.garbetra.lumeapps.ui.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.coupon.Coupon;
import com.garbetra.lumeapps.ui.adapter.CouponPagerAdapter;
import com.garbetra.lumeapps.util.Util;

import java.util.ArrayList;

public class CouponActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    public static final String EXTRA_COUPONS = "coupons";
    public static final String EXTRA_POSITION = "position";

    private CouponPagerAdapter mAdapter;
    private ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_page_datail);

        setupBackButton();

        ArrayList<Coupon> coupons = getIntent().getParcelableArrayListExtra(EXTRA_COUPONS);
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);

        if (coupons != null && !coupons.isEmpty()) {
            mAdapter = new CouponPagerAdapter(getSupportFragmentManager(), coupons);

            mPager = (ViewPager) findViewById(R.id.pager);
            mPager.setId(R.id.pager);
            mPager.setOnPageChangeListener(this);
            mPager.setAdapter(this.mAdapter);
            // Passing false jumps straight to the start page without scroll animation; the
            // position defaults to 0.
            mPager.setCurrentItem(position, false);

            setTitle();
        } else {
            Toast.makeText(this, "No coupons", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!Util.isNetworkAvailable()) {
            Snackbar.make(findViewById(R.id.content), getString(R.string.data_can_be_outdated), Snackbar.LENGTH_INDEFINITE)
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
     * Reads the title from the adapter for the page the pager now shows.
     */
    private void setTitle() {
        setTitle(mAdapter.getPageTitle(mPager.getCurrentItem()));
    }
}
