/*
 * Fragment pager with one CouponFragment per coupon in the given list, titled by the coupon's
 * title.
 */
package com.garbetra.lumeapps.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garbetra.lumeapps.api.model.coupon.Coupon;
import com.garbetra.lumeapps.ui.fragment.CouponFragment;

import java.util.ArrayList;

public class CouponPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Coupon> mCoupons;

    public CouponPagerAdapter(final FragmentManager fm, final ArrayList<Coupon> coupons) {
        super(fm);
        mCoupons = coupons;
    }

    @Override
    public Fragment getItem(final int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
        // each page fragment is built once and then reused.
        return CouponFragment.newInstance(getCoupon(position));
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return getCoupon(position).getTitle();
    }

    public Coupon getCoupon(final int position) {
        return mCoupons.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields no pages instead of failing.
        return mCoupons != null ? mCoupons.size() : 0;
    }
}
