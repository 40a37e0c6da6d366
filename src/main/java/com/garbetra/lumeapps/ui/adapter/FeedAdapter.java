/*
 * ListView adapter that loads a feed from the given URL through the shared request queue of
 * AbstractFeedAdapter. The constructor sends the first request right away. Each response stops the
 * refresh state, appends the returned items and redraws the list. Pull to refresh empties the list
 * and requests the feed again. Rows are data-bound FeedItemView layouts, and the nested Bindings
 * class supplies the "feedInfo" attribute that builds a byline from author and date. As an Html
 * image getter it returns the launcher icon for every image source, and its tag handler does
 * nothing.
 */
package com.garbetra.lumeapps.ui.adapter;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.feed.FeedItem;
import com.garbetra.lumeapps.api.model.feed.FeedUrl;
import com.garbetra.lumeapps.api.request.FeedRequest;
import com.garbetra.lumeapps.api.response.FeedResponse;
import com.garbetra.lumeapps.databinding.FeedItemViewBinding;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.XMLReader;

public class FeedAdapter extends AbstractFeedAdapter<FeedItem> implements Response.Listener<FeedResponse>, Html.ImageGetter, Html.TagHandler {
    private final  Response.ErrorListener errorListener;
    private final FeedUrl mFeedUrl;

    private FeedRequest mRequest;

    public FeedAdapter(final ListView listView, final FeedUrl feedUrl, final Response.ErrorListener errorListener) {
        super(listView);
        mFeedUrl = feedUrl;
        this.errorListener = errorListener;

        // Loads at construction, so the list starts empty with the progress bar shown until the
        // response arrives.
        loadPagingFeed();
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        FeedItemViewBinding binding;
        if (convertView == null) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            binding = FeedItemViewBinding.inflate(inflater);
        } else {
            // A recycled row already carries its binding, so it is looked up rather than inflated
            // again.
            binding = DataBindingUtil.getBinding(convertView);
        }

        binding.setItem(getItem(position));
        binding.executePendingBindings();

        return binding.getRoot();
    }

    @Override
    public void onRefresh() {
        // Items are cleared and the list redrawn before the reload, so the progress bar shows
        // while the list is empty; if a request is still pending, isLoading is true and
        // loadPagingFeed sends nothing new.
        clean();
        notifyDataSetChanged();
        loadPagingFeed();
    }

    @Override
    public void onResponse(final FeedResponse response) {
        // Also clears the loading flag and hides the bar, which lets the next loadPagingFeed send
        // a request.
        setRefreshing(false);

        final List<FeedItem> feeds = response.getData();
        // A response without data leaves the items as they were but still redraws the list.
        if (feeds != null) {
            addAll(feeds);
        }

        notifyDataSetChanged();
    }

    public void loadPagingFeed() {
        // Only one request at a time: a call made while loading is ignored.
        if (!isLoading()) {
            mRequest = new FeedRequest(getContext(), mFeedUrl.getFeedUrl(), this, errorListener);
            add(mRequest);

            // Marked as loading after queuing; the bar becomes visible only if the list is
            // currently empty.
            setLoading(true);
        }
    }

    @Override
    public Drawable getDrawable(final String source) {
        return getContext().getResources().getDrawable(R.mipmap.ic_launcher);
    }

    @Override
    public void handleTag(final boolean opening, final String tag, final Editable output, final XMLReader xmlReader) {
    }

    public static class Bindings {
        @BindingAdapter("feedInfo")
        public static void feedInfo(final TextView view, final FeedItem item) {
            final Context ctx = view.getContext();

            final List<String> postInfos = new ArrayList<>();
            // Each part is added only when present: an author gives the by-author text and a
            // publish date gives the posted-on text.
            if (!TextUtils.isEmpty(item.getAuthor())) {
                postInfos.add(ctx.getString(R.string.by_author, item.getAuthor()));
            }

            if (item.getPubDate() != null) {
                // The date uses the default locale with a medium date style and a short time
                // style.
                postInfos.add(ctx.getString(R.string.posted_on,
                        DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(
                                item.getPubDate().getTime())));
            }

            // With both parts the text reads author part, then " | ", then date part; with neither
            // the view is hidden, so an empty byline takes no space.
            final String postInfo = TextUtils.join(" | ", postInfos);
            if (TextUtils.isEmpty(postInfo)) {
                view.setVisibility(View.GONE);
            } else {
                view.setText(postInfo);
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
