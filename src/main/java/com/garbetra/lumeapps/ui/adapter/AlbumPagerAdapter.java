/*
 * Pager adapter that shows full-size album images from the same paging DataSource as the grid.
 * Each page is a FrameLayout with a centred progress bar under a zoomable PhotoView, and the
 * Picasso load fills the PhotoView. Pages created past the items loaded so far, such as the extra
 * loading page, are recorded in mFutureLoad. The next notifyDataSetChanged loads their images. The
 * page at the starting position gets the transition name "image" on Lollipop and later, so it can
 * take part in a shared element transition.
 */
package com.garbetra.lumeapps.ui.adapter;

import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.album.AlbumItem;
import com.garbetra.lumeapps.datasource.DataSource;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;

public class AlbumPagerAdapter extends PagerAdapter {
    private final DataSource<AlbumItem> mDataSource;
    /**
     * Pending pages: each frame view created before its item existed, mapped to the position it
     * must show.
     */
    private final Map<View, Integer>    mFutureLoad = new HashMap<>();
    /**
     * Position the pager was opened at; only that page receives the transition name.
     */
    private final int                   mPosition;

    public AlbumPagerAdapter(final DataSource<AlbumItem> dataSource, final int position) {
        mDataSource = dataSource;
        mPosition = position;
    }

    @Override
    public int getCount() {
        // Same rule as the grid: one extra page while more results can be fetched and at least one
        // item exists.
        return mDataSource.size() + (mDataSource.hasMoreResult() && mDataSource.size() > 0 ? 1 : 0);
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // instantiateItem returns the frame itself, so the page key and the page view are the same
        // object.
        return object.equals(view);
    }

    @Override
    public View instantiateItem(final ViewGroup container, final int position) {
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;

        final ProgressBar progressBar = new ProgressBar(container.getContext());
        final PhotoView photoView = new PhotoView(container.getContext());
        // The id lets loadImage find the PhotoView inside the frame later, including for deferred
        // pages.
        photoView.setId(R.id.image);

        if (mPosition == position && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            photoView.setTransitionName("image");
        }

        // add progress bar and photo view to a frame
        final FrameLayout view = new FrameLayout(container.getContext());
        // The spinner is added first, so the PhotoView draws above it.
        view.addView(progressBar, lp);
        view.addView(photoView);

        // add this view to the container
        container.addView(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // load the image if possible
        if (position < mDataSource.size()) {
            loadImage(view, position);
        } else {
            // If the item position is beyond the end add it to the futureLoad, when #notifyDataSetChanged is called the
            // view will be updated on that map.
            mFutureLoad.put(view, position);
        }

        return view;
    }

    private void loadImage(final View view, final int position) {
        // Rechecks the bound because deferred entries may still lie past the data; an index error
        // during lookup is swallowed and the page keeps its spinner.
        if (view != null && position < mDataSource.size()) {
            try {
                final AlbumItem item = mDataSource.get(position);
                final String normalUrl = item.getNormalUrl();

                final PhotoView photoView = (PhotoView) view.findViewById(R.id.image);
                Picasso.with(view.getContext()).load(normalUrl).into(photoView);
            } catch (IndexOutOfBoundsException ignored) {
            }
        }
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returns the index of the first item equal to the given page object, otherwise
        // POSITION_UNCHANGED so the pager keeps existing pages in place.
        if (object != null) {
            for (int i = 0; i < mDataSource.size(); i++) {
                if (object.equals(mDataSource.get(i)))
                    return i;
            }
        }

        return POSITION_UNCHANGED;
    }

    @Override
    public void notifyDataSetChanged() {
        // The pager is updated first, then every deferred page is loaded and the map is emptied,
        // so each entry is tried once.
        super.notifyDataSetChanged();
        if (!mFutureLoad.isEmpty()) {
            for (Map.Entry<View, Integer> entry : mFutureLoad.entrySet()) {
                loadImage(entry.getKey(), entry.getValue());
            }

            mFutureLoad.clear();
        }
    }
}
