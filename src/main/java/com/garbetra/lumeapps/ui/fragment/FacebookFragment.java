/*
 * Shows a paged feed in a RecyclerView and fetches each page with a tagged Volley request whose
 * success and error results come back to this fragment. The first page comes from the menu item's
 * content. Each response stores the paging value for the next page, and scrolling to the last
 * visible item requests that page. Scrolling also fades the toolbar in, based on the scroll
 * offset. The request is cancelled on pause and sent again on resume. Errors fill the screen while
 * the list is empty and show as a snackbar once it has items.
 */
package com.garbetra.lumeapps.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.VolleySingleton;
import com.garbetra.lumeapps.api.model.facebook.FbFeed;
import com.garbetra.lumeapps.api.model.facebook.FbFeedItem;
import com.garbetra.lumeapps.api.model.facebook.FbPaging;
import com.garbetra.lumeapps.api.model.menu.MenuItemFbFeed;
import com.garbetra.lumeapps.api.request.FacebookRequest;
import com.garbetra.lumeapps.api.response.FacebookResponse;
import com.garbetra.lumeapps.ui.activity.FacebookDetailActivity;
import com.garbetra.lumeapps.ui.adapter.FacebookAdapter2;
import com.garbetra.lumeapps.util.Util;

public class FacebookFragment extends MenuItemFragment<MenuItemFbFeed> implements
        FacebookAdapter2.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
        Response.ErrorListener, Response.Listener<FacebookResponse> {

    private static final String TAG = "FacebookFragment";

    private RequestQueue mRequestQueue;
    private FacebookRequest mRequest;
    private FacebookAdapter2 mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ProgressBar mLoadingView;
    private LinearLayoutManager mLayoutManager;

    /**
     * mNextPage is the paging value from the last response, mCurrentPage is the page last
     * requested, and mFirstPage is the menu item's starting page, which is used on the first load
     * and on refresh.
     */
    private FbPaging mNextPage;
    private FbPaging mCurrentPage;
    private FbPaging mFirstPage;

    /**
     * Scroll offset in pixels at which the toolbar becomes fully opaque; onAttach sets it from the
     * header height dimension.
     */
    private int maxDist = 0;
    /**
     * Every request carries this tag, so one cancelAll call in onPause removes whatever is in
     * flight.
     */
    private String mRequestTag = "FbRequest";

    /**
     * Gate for scroll-triggered loads: it is cleared when a load starts and set again by both
     * response callbacks, so only one scroll-triggered request runs at a time.
     */
    private boolean loading = true;


    public FacebookFragment() {
    }

    public static FacebookFragment newInstance(MenuItemFbFeed menuItem) {
        FacebookFragment fragment = new FacebookFragment();
        // The menu item must be set here, before onCreate reads its content.
        fragment.setShownMenuItem(menuItem);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestQueue = VolleySingleton.getInstance().getRequestQueue();
        MenuItemFbFeed fbFeed = getShownMenuItem();
        // The starting page is read once; refresh always goes back to it.
        mFirstPage = fbFeed.getContent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Resources resources = context.getResources();
        maxDist = resources.getDimensionPixelSize(R.dimen.fb_head_height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fb_feed, container, false);

        mLoadingView = (ProgressBar) rootView.findViewById(R.id.progressBar);
        Util.setProgressSecondaryColor(mLoadingView);

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.addOnScrollListener(mScrollListener);

        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mAdapter = new FacebookAdapter2();
        mAdapter.setOnItemClickListener(this);
        // Hides the swipe layout while the adapter is empty; this observer reacts only to
        // whole-data change notifications, not to item range changes.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mSwipeRefreshLayout.setVisibility(mAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        recyclerView.setAdapter(mAdapter);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On the first view mNextPage is null, so this loads mFirstPage; if the view is created
        // again, it instead asks for the stored next page, if there is one.
        loadFbPagingIfNeed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The cancelled request stays in mRequest with isCanceled set, which is what onResume
        // checks.
        mRequestQueue.cancelAll(mRequestTag);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request that onPause cancelled is sent again
        if (mRequest != null && mRequest.isCanceled()) {
            // mCurrentPage was set when that request was sent, so the same page is fetched again.
            loadFbPaging(mCurrentPage);
        }
    }

    @Override
    public void onItemClicked(View view, FbFeedItem item) {
        Intent intent = new Intent(getActivity(), FacebookDetailActivity.class);
        // The detail screen gets the adapter's company value, the clicked item, the title and the
        // draft flag.
        intent.putExtra("cia", mAdapter.getFbCompany());
        intent.putExtra("fb", item);
        intent.putExtra("title", getTitle());
        intent.putExtra("isDraft", getShownMenuItem().isDraft());

        View pictureView = view.findViewById(R.id.fb_picture);
        // The clicked row's picture is the shared element, so it animates into the detail screen
        // under the transition name from resources.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                pictureView,
                getString(R.string.transition_fb_header));
        ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
    }


    /**
     * @param y - position
     * @return alpha for ActionBar
     */
    private int getAlphaforActionBar(int y) {
        // Maps the offset linearly from 0..maxDist to 0..255; for example, with maxDist 200 and y
        // 100, (255.0/200)*100 = 127.5, which casts to 127, and any y above 200 gives 255.
        int dist = 0;

        if (y > maxDist) {
            dist = 255;
        } else if (y < dist) {
            dist = 0;
        } else {
            dist = (int) ((255.0 / maxDist) * y);
        }
        return dist;
    }

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {

        private int visibleItemCount;
        private int totalItemCount;
        private int pastVisibleItems;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int scrollY = recyclerView.computeVerticalScrollOffset();
            int alpha = getAlphaforActionBar(scrollY);
            setToolbarColorAlpha(alpha);

            // Only downward scrolls can start a page load; upward scrolls only update the toolbar
            // alpha.
            if (dy > 0) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();

                if (loading) {
                    // Counts partly visible rows as well; for example, 5 children on screen, first
                    // visible position 15 and 20 items gives 5+15 >= 20, so the next page is
                    // requested.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        // Cleared before loading so that later scroll events do not send duplicate
                        // requests before this one answers.
                        loading = false;
                        loadFbPagingIfNeed();
                    }
                }
            }
        }
    };

    private void setLoadingVisibility(boolean visible) {
        // The full-screen spinner appears only while the list is empty; otherwise the adapter's
        // own loading indicator is toggled.
        mLoadingView.setVisibility(visible && mAdapter.getItemCount() == 0 ?
                View.VISIBLE : View.GONE);
        if (mAdapter.getItemCount() > 0) {
            mAdapter.setShowLoading(visible);
        }
    }

    private boolean hasNextPage() {
        // The next page must exist and must differ, by FbPaging.equals, from the page just
        // requested; this stops a response that points back at its own page from looping.
        return mNextPage != null && !mNextPage.equals(mCurrentPage);
    }

    private void loadFbPaging(FbPaging page) {
        hideError();
        mRequest = new FacebookRequest(getContext(), page, this, this);
        mRequest.setTag(mRequestTag);
        mRequestQueue.add(mRequest);
        // mCurrentPage is set at send time, so it always names the page that is in flight.
        mCurrentPage = page;

        setLoadingVisibility(true);
    }

    private void loadFbPagingIfNeed() {
        // On the first call only the first page is requested, because hasNextPage is also false
        // while mNextPage is null.
        if (mNextPage == null) {
            loadFbPaging(mFirstPage);
        }

        if (hasNextPage()) {
            loadFbPaging(mNextPage);
        }
    }

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        // Clears the company value and the items, and resets both paging values so that paging
        // starts again from the first page.
        mAdapter.setFbCompany(null);
        mAdapter.clear();
        mNextPage = null;
        mCurrentPage = null;
        loadFbPaging(mFirstPage);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Log.e(TAG, "onErrorResponse: ", volleyError);
        setLoadingVisibility(false);
        // Re-enables scroll-triggered loads, so that scrolling to the end can try again.
        loading = true;
        mSwipeRefreshLayout.setRefreshing(false);

        // Try-again is offered only when there is a request for onRetryClicked to resend.
        displayError(getString(R.string.verify_connection_and_try_again), mRequest != null);
    }

    @Override
    public void onResponse(FacebookResponse facebookResponse) {
        setLoadingVisibility(false);
        loading = true;
        mSwipeRefreshLayout.setRefreshing(false);

        if (facebookResponse.isSuccess()) {
            FbFeed content = facebookResponse.getData();

            if (content != null) {
                // The paging value is stored before the items are added, so the next
                // scroll-triggered load uses this response's next page.
                mNextPage = content.getPaging();
                mAdapter.setFbCompany(content.getCompany());
                mAdapter.addAll(content.getContent());
            } else {
                // A success with no data shows a message with no try-again option.
                displayError(getString(R.string.no_data_to_be_shown), false);
            }
        } else {
            // A response the server marks as unsuccessful goes through the same error path and UI
            // as a network failure.
            onErrorResponse(new VolleyError(facebookResponse.getMessage()));
        }
    }

    private void displayError(String msg, boolean showTryAgain) {
        // With no items, the list is hidden and a full-screen error is shown; with items, the list
        // stays and a snackbar appears instead.
        if (mAdapter.getItemCount() == 0) {
            mSwipeRefreshLayout.setVisibility(View.GONE);
        }

        if (mAdapter.getItemCount() == 0) {
            showError(msg, showTryAgain);
        } else {
            showErrorSnackbar(msg, showTryAgain);
        }
    }

    @Override
    public void onRetryClicked() {
        super.onRetryClicked();
        if (mRequest != null) {
            hideError();
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            setLoadingVisibility(true);
            // Adds the same request object to the queue again, so the same page is asked for.
            mRequestQueue.add(mRequest);
        }
    }
}
