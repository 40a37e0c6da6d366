/*
 * Pages through the photos of an album from the tapped one: a pager of zoomable photos over the
 * album's data source, which asks for the next page when the user reaches the last loaded photo.
 * The data source arrives parcelled, without its context, queue and listener, so they are given
 * back here.
 */
package com.garbetra.lumeapps.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.VolleySingleton;
import com.garbetra.lumeapps.datasource.AlbumDataSource;
import com.garbetra.lumeapps.datasource.DataSourceListener;
import com.garbetra.lumeapps.ui.adapter.AlbumPagerAdapter;

public class AlbumDetailActivity extends BaseActivity
        implements DataSourceListener, ViewPager.OnPageChangeListener {

    public static final String EXTRA_DATA_SOURCE = "DATA_SOURCE";
    public static final String EXTRA_POSITION = "POSITION";

    private AlbumDataSource mDataSource;
    private AlbumPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);

        final int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        mDataSource = getIntent().getParcelableExtra(EXTRA_DATA_SOURCE);
        mDataSource.setContext(this);
        mDataSource.setRequestQueue(VolleySingleton.getInstance().getRequestQueue());
        mDataSource.setDataSourceListener(this);

        mAdapter = new AlbumPagerAdapter(mDataSource, position);
        final ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(mAdapter);
        pager.setCurrentItem(position);
        pager.addOnPageChangeListener(this);
        onPageSelected(position);
    }

    @Override
    public void onChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable error) {
        Toast.makeText(this, R.string.verify_connection_and_try_again, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position >= mDataSource.size() - 1 && mDataSource.hasMoreResult()) {
            mDataSource.requestNextResult();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
