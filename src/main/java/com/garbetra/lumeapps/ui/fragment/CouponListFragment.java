/*
 * Lists the coupons of a coupon menu item. onCreate copies the item's coupons into mCoupons, which
 * backs CouponAdapter, and onCreateView then chooses by count: two or more coupons fill the
 * ListView and handle taps, exactly one puts a CouponFragment for it into the main container, and
 * none leaves the list empty. A tap opens CouponActivity with the whole coupon list and the tapped
 * position. Each row is a data-bound item view whose expiry line is set by the couponExpires
 * binding adapter.
 */
package com.garbetra.lumeapps.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.coupon.Coupon;
import com.garbetra.lumeapps.api.model.menu.MenuItemCoupon;
import com.garbetra.lumeapps.databinding.CouponListItemViewBinding;
import com.garbetra.lumeapps.ui.activity.CouponActivity;
import com.garbetra.lumeapps.util.Util;

import java.util.ArrayList;
import java.util.List;

public class CouponListFragment extends MenuItemFragment<MenuItemCoupon> implements AdapterView.OnItemClickListener {

    /**
     * Filled once in onCreate and shared by reference with mAdapter, so the adapter sees whatever
     * this list holds.
     */
    private final List<Coupon> mCoupons = new ArrayList<>();
    private CouponAdapter mAdapter;

    public static CouponListFragment newInstance(MenuItemCoupon menuItemCoupon) {
        CouponListFragment f = new CouponListFragment();
        f.setShownMenuItem(menuItemCoupon);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter keeps this same list object, so filling the list afterwards needs no change
        // notification; no ListView is attached to it yet.
        mAdapter = new CouponAdapter(mCoupons);
        MenuItemCoupon menuItem = getShownMenuItem();
        if (menuItem != null) {
            // A null coupon list leaves mCoupons empty, which onCreateView treats as nothing to
            // show.
            ArrayList<Coupon> coupons = menuItem.getContent().getCoupons();
            if (coupons != null) {
                mCoupons.addAll(coupons);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_list_coupon, container, false);

        ListView listView = (ListView) rootView.findViewById(R.id.list_view);

        // Example: three coupons give a clickable list, one coupon skips the list and shows its
        // detail fragment in main_container, and zero coupons set no adapter at all.
        if (mAdapter.getCount() > 1) {
            listView.setAdapter(mAdapter);
            listView.setOnItemClickListener(this);
        } else if (mAdapter.getCount() == 1) {
            Fragment f = CouponFragment.newInstance(mAdapter.getItem(0));
            getFragmentManager().beginTransaction()
                    .replace(R.id.main_container, f)
                    .commit();
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!Util.isNetworkAvailable()) {
            Snackbar.make(view, R.string.data_can_be_outdated, Snackbar.LENGTH_INDEFINITE).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), CouponActivity.class);
        // The position indexes the menu item's own coupon list, the list mCoupons was copied from
        // in the same order, so it matches the tapped row.
        intent.putExtra("coupons", getShownMenuItem().getContent().getCoupons());
        intent.putExtra("position", position);
        intent.putExtra("isDraft", getShownMenuItem().isDraft());
        startActivity(intent);
    }

    private static class CouponAdapter extends BaseAdapter {
        /**
         * The list instance passed in, not a copy.
         */
        final List<Coupon> mItems;

        public CouponAdapter(List<Coupon> objects) {
            mItems = objects;
        }

        @Override
        public int getCount() {
            return mItems != null ? mItems.size() : 0;
        }

        @Override
        public Coupon getItem(int i) {
            return mItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; onItemClick works from the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CouponListItemViewBinding binding;
            // A recycled row already carries its binding, so it is fetched back rather than
            // inflated again.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                binding = CouponListItemViewBinding.inflate(inflater);
            } else {
                binding = DataBindingUtil.getBinding(convertView);
            }

            binding.setItem(getItem(position));
            // Bindings are applied now rather than on the next frame, so a recycled row is
            // returned already showing the new coupon.
            binding.executePendingBindings();
            return binding.getRoot();
        }
    }

    /**
     * Binding adapter for the couponExpires attribute: with an end date the view shows the
     * valid_until_dt string filled with the date in the device's medium format and is made
     * visible; with no coupon or no end date it is hidden, which also resets a recycled row that
     * was visible.
     */
    @BindingAdapter("couponExpires")
    public static void couponExpires(TextView view, Coupon coupon) {
        if (coupon != null && coupon.getEndDate() != null) {
            Context ctx = view.getContext();
            view.setText(ctx.getString(R.string.valid_until_dt,
                    DateFormat.getMediumDateFormat(ctx).format(coupon.getEndDate())));
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

}
