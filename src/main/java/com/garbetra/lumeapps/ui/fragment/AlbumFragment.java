/*
 * Shows an album's images in a two-column staggered grid that is fed by an AlbumDataSource.
 * onCreate creates the data source and requests the first results before any view exists, and the
 * grid adapter reads items straight from it. Data source callbacks drive the screen: onChanged
 * refreshes the adapter, which fires an observer that swaps between the grid and a progress bar.
 * onError shows a snackbar or a full error, and retry requests again. Tapping a thumbnail starts
 * the detail activity with the data source and the position, using a thumbnail scale-up animation.
 */
package com.garbetra.lumeapps.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.RequestQueue;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.VolleySingleton;
import com.garbetra.lumeapps.api.model.album.AlbumMenu;
import com.garbetra.lumeapps.datasource.AlbumDataSource;
import com.garbetra.lumeapps.datasource.DataSourceListener;
import com.garbetra.lumeapps.ui.activity.AlbumDetailActivity;
import com.garbetra.lumeapps.ui.adapter.AlbumGridAdapter;
import com.garbetra.lumeapps.util.ErrorHelper;
import com.garbetra.lumeapps.util.Util;

public class AlbumFragment extends Fragment implements
        AlbumGridAdapter.OnItemClickListener,
        FragmentManager.OnBackStackChangedListener,
        DataSourceListener,
        ErrorHelper.OnRetryClickListener {

    private AlbumGridAdapter mGridAdapter;
    private AlbumDataSource mDataSource;
    private ErrorHelper mErrorHelper;
    /**
     * This is the progress bar, shown while the grid has nothing to list.
     */
    private View mEmptyView;
    private RecyclerView mGridView;

    /**
     * Swaps the grid and the progress view whenever the adapter reports a change; it is registered
     * only between onResume and onPause.
     */
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            handleEmptyView();
        }
    };

    public static AlbumFragment newInstance(AlbumMenu albumMenu) {

        Bundle args = new Bundle();
        args.putParcelable("albumMenu", albumMenu);
        AlbumFragment f = new AlbumFragment();
        f.setArguments(args);
        return f;
    }

    public AlbumMenu getShownAlbum() {
        // Returns null when the fragment has no arguments.
        return getArguments() != null ? (AlbumMenu) getArguments().getParcelable("albumMenu") : null;
    }

    /**
     * The grid is visible when it has at least one item; otherwise it is hidden and the progress
     * bar is shown.
     */
    private void handleEmptyView() {
        if (mGridAdapter.getItemCount() > 0) {
            mGridView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        } else {
            mGridView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        VolleySingleton volleyInstance = VolleySingleton.getInstance();
        RequestQueue requestQueue = volleyInstance.getRequestQueue();

        mDataSource = new AlbumDataSource(getActivity(), requestQueue, getShownAlbum(), this);
        // The first request goes out before any view exists, and its results come back through
        // onChanged or onError.
        mDataSource.requestNextResult();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so the observer only reacts while the fragment is
        // resumed.
        mGridAdapter.registerAdapterDataObserver(mObserver);
    }

    @Override
    public void onPause() {
        super.onPause();
        mGridAdapter.unregisterAdapterDataObserver(mObserver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_stagered_grid_view, container, false);

        mEmptyView = rootView.findViewById(R.id.progressBar);
        Util.setProgressSecondaryColor((ProgressBar) mEmptyView);
        mGridView = (RecyclerView) rootView.findViewById(R.id.grid_view);

        // Set the number of columns
        StaggeredGridLayoutManager layout =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mGridView.setLayoutManager(layout);
        // The adapter takes its items straight from the data source and also receives the layout
        // manager.
        mGridAdapter = new AlbumGridAdapter(mDataSource, layout);
        mGridAdapter.setOnItemClickListener(this);
        mGridView.setAdapter(mGridAdapter);
        // Called directly because the observer is not registered until onResume.
        handleEmptyView();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The error helper attaches to this view, and its retry action calls onRetryClicked.
        mErrorHelper = ErrorHelper.get(view).setOnRetryClickListener(this);
    }

    @Override
    public void onBackStackChanged() {

    }


    @Override
    public void onChanged() {
        // A full refresh, which also fires the observer above.
        mGridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable throwable) {
        // The progress bar is hidden first; when items are already shown, only a snackbar appears,
        // and otherwise the full error view is shown.
        mEmptyView.setVisibility(View.GONE);
        if (mGridAdapter.getItemCount() > 0) {
            mErrorHelper.showErrorSnackbar(getString(R.string.verify_connection_and_try_again), true);
        } else {
            mErrorHelper.showError(getString(R.string.verify_connection_and_try_again), true);
        }
    }

    @Override
    public void onItemClicked(ImageView view, int position) {
        // The clicked thumbnail must hold a BitmapDrawable, which means its image must already be
        // set.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();

        int[] pos = new int[2];

        // The thumbnail's screen coordinates are the start point of the scale-up animation.
        view.getLocationOnScreen(pos);

        ActivityOptionsCompat opts = ActivityOptionsCompat.makeThumbnailScaleUpAnimation(view, bitmap, pos[0], pos[1]);

        Intent intent = new Intent(getContext(), AlbumDetailActivity.class);
        // The cast requires AlbumDataSource to be Parcelable, because the data source itself
        // travels in the intent.
        intent.putExtra("DATA_SOURCE", (Parcelable) mDataSource);
        intent.putExtra("POSITION", position);

        ActivityCompat.startActivity(getActivity(), intent, opts.toBundle());
    }

    @Override
    public void onRetryClicked() {
        // Hides the error and requests again; if nothing has loaded yet, the progress bar is shown
        // again, since onError hid it.
        mErrorHelper.hideError();
        mDataSource.requestNextResult();
        if (mDataSource.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }
}
