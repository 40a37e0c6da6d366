/*
 * Pages through a list of products passed in the intent, one ProductFragment per page, starting at
 * the given index. ProductPager builds the fragments on demand from the shared list, and each page
 * change copies the current product's title into the action bar. On resume, a lasting notice warns
 * when no network is available.
 */
package com.garbetra.lumeapps.ui.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.catalog.Product;
import com.garbetra.lumeapps.ui.fragment.ProductFragment;
import com.garbetra.lumeapps.util.Util;

import java.util.List;

public class ProductActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    public static final String EXTRA_PRODUCTS = "products";
    public static final String EXTRA_INDEX = "index";

    private ViewPager mPager;
    private ProductPager mAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupBackButton();
        setContentView(R.layout.activity_view_pager);

        // The list may be absent, and the adapter then reports zero pages; the start index
        // defaults to 0.
        final List<Product> products = getIntent().getParcelableArrayListExtra(EXTRA_PRODUCTS);
        final int index = getIntent().getIntExtra(EXTRA_INDEX, 0);

        mPager = (ViewPager) findViewById(R.id.pager);
        mAdapter = new ProductPager(getSupportFragmentManager(), products);
        mPager.setAdapter(mAdapter);
        mPager.setCurrentItem(index);
        // The listener is registered after the starting page is set, so setTitle is also called
        // directly to give the first page its title.
        mPager.setOnPageChangeListener(this);
        setTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When offline, the snackbar stays until dismissed (LENGTH_INDEFINITE) and tells the user
        // the data shown may be outdated.
        if (!Util.isNetworkAvailable()) {
            Snackbar.make(findViewById(R.id.content),
                    getString(R.string.data_can_be_outdated),
                    Snackbar.LENGTH_INDEFINITE).show();
        }
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
        setTitle();
    }

    @Override
    public void onPageScrollStateChanged(final int state) {

    }

    private void setTitle() {
        // Titles come from the adapter, so the action bar title matches the product at the pager's
        // current position.
        setTitle(mAdapter.getPageTitle(mPager.getCurrentItem()));
    }

    private static final class ProductPager extends FragmentStatePagerAdapter {

        /**
         * The list from the intent, held by reference; pages are created from it in position
         * order.
         */
        private final List<Product> mProducts;

        public ProductPager(final FragmentManager fm, final List<Product> products) {
            super(fm);
            mProducts = products;
        }

        @Override
        public Fragment getItem(final int position) {
            final Product product = mProducts.get(position);
            return ProductFragment.newInstance(product);
        }

        @Override
        public int getCount() {
            return mProducts != null ? mProducts.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            return position < getCount() ? mProducts.get(position).getTitle() : null;
        }
    }
}
