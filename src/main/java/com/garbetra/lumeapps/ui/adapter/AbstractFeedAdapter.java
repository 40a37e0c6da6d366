/*
 * Base ListView adapter that keeps an in-memory item list and handles the loading and refreshing
 * UI around the list. The constructor finds the list's parent. If that parent is a
 * SwipeRefreshLayout, the adapter registers itself as its refresh listener and takes the next
 * parent up as the container. It then looks up the framework progress view in that container and
 * makes it the list's empty view. Subclasses supply getView and onRefresh. They change the list
 * through add, remove, addAll and clean, which do not notify, so subclasses call
 * notifyDataSetChanged themselves. They mark requests with setLoading and setRefreshing.
 */
package com.garbetra.lumeapps.ui.adapter;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.garbetra.lumeapps.LumeAppsApplication;
import com.garbetra.lumeapps.VolleySingleton;
import com.garbetra.lumeapps.api.model.AppColor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This abstract class provides what needs to setup the adapter internal behavior such as showing loading indicator,
 * set refresh listeners and so on.
 */
public abstract class AbstractFeedAdapter<T> extends BaseAdapter implements SwipeRefreshLayout.OnRefreshListener {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final List<T> mItems = new ArrayList<T>();
    private final RequestQueue mRequestQueue;
    private final ListView mListView;
    private final SwipeRefreshLayout mRefreshLayout;
    /**
     * Mirrors the swipe indicator state; kept even when the list has no SwipeRefreshLayout parent.
     */
    private       boolean            mRefreshing = false;
    /**
     * Lets subclasses such as FeedAdapter skip sending a new request while one is pending.
     */
    private       boolean            mLoading    = false;
    /**
     * Ensures only the first addHeaderView call attaches this adapter to the list; later headers
     * are only added.
     */
    private       boolean            isAdapterSet = false;

    private final ViewGroup    mParentView;
    private       ProgressBar mProgressBar;

    public AbstractFeedAdapter(final ListView listView) {
        mListView = listView;
        mContext = mListView.getContext();
        mInflater = LayoutInflater.from(mContext);
        final VolleySingleton singleton = VolleySingleton.getInstance();
        mRequestQueue = singleton.getRequestQueue();

        final ViewParent parent = mListView.getParent();
        mRefreshLayout = parent instanceof SwipeRefreshLayout ? (SwipeRefreshLayout) parent : null;
        // With a SwipeRefreshLayout the progress bar is searched one level higher, so the layout
        // must place it beside the refresh layout rather than inside it.
        mParentView = (ViewGroup) (mRefreshLayout != null ? mRefreshLayout.getParent() : parent);
        mProgressBar = (ProgressBar) mParentView.findViewById(android.R.id.progress);

        // The list shows this progress view whenever it has no items; setLoading then shows or
        // hides the bar itself.
        mListView.setEmptyView(mProgressBar);
        mParentView.invalidate();

        setupSwipeRefreshLayout();
    }

    private void setupSwipeRefreshLayout() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(this);

            // The cast requires the application class to be LumeAppsApplication; without an app
            // configuration the refresh spinner keeps its default colours.
            final LumeAppsApplication app = (LumeAppsApplication) mContext.getApplicationContext();
            if (app.getAppConf() != null) {
                final AppColor colors = app.getAppConf().getColors();
                mRefreshLayout.setColorSchemeColors(colors.getColor2(), colors.getColor1(), colors.getColor2(),
                        colors.getColor1());
            }
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    public void addHeaderView(View view) {
        // Headers are added as non-selectable and carry no data object.
        mListView.addHeaderView(view, null, false);
        if (!isAdapterSet) {
            mListView.setAdapter(this);
            isAdapterSet = true;
        }
    }

    public Context getContext() {
        return mContext;
    }

    public LayoutInflater getLayoutInflater() {
        return mInflater;
    }

    public void add(final Request<?> request) {
        mRequestQueue.add(request);
    }

    /**
     * None of the list mutators notify the list; callers must call notifyDataSetChanged
     * afterwards.
     */
    public void add(final T object) {
        mItems.add(object);
    }

    public void remove(final int position) {
        mItems.remove(position);
    }

    public void remove(final T object) {
        mItems.remove(object);
    }

    public void remove(final Collection<T> objects) {
        mItems.removeAll(objects);
    }

    public void clean() {
        mItems.clear();
    }

    public void addAll(final Collection<T> objects) {
        mItems.addAll(objects);
    }

    public boolean isNearEnd(int position) {
        // Example: with 20 items nearestEnd is 15, so positions 16 to 19 count as near the end;
        // with 5 or fewer items this always returns false.
        final int nearestEnd = getCount() - 5;
        return nearestEnd > 0 && position > nearestEnd;
    }

    public T getLastItem() {
        return mItems != null && !mItems.isEmpty() ? mItems.get(getCount() - 1) : null;
    }

    public List<T> getItems() {
        return mItems;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;

        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(mRefreshing);
        }

        // A refresh counts as a load too, so setRefreshing(false) also clears the loading flag and
        // hides the bar.
        setLoading(refreshing);
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
        // The bar appears only for a load into an empty list; a paging load with items already
        // shown leaves it hidden.
        mProgressBar.setVisibility(loading && getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isLoading() {
        return mLoading;
    }

}
