/*
 * Builds one ViewPager page per feed item in the list given to the constructor. instantiateItem
 * inflates a new page, adds it to the pager and returns the page view itself as the page's key;
 * destroyItem removes that same view. Each page shows the item's title and a date/author line. It
 * also shows an image loaded through the shared Volley image loader when the item has a valid URL.
 * Last comes the item's full description, rendered in a WebView inside a fixed HTML template.
 */
package com.garbetra.lumeapps.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.VolleySingleton;
import com.garbetra.lumeapps.api.model.feed.FeedItem;
import com.garbetra.lumeapps.ui.widget.ScaleImageView;

import java.text.DateFormat;
import java.util.List;

public class FeedViewAdapter extends PagerAdapter {

    // HTML Tags for WebView
    private static final String HTML_TAGS = "<!DOCTYPE html><html><head><title></title><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />"
            + (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
            ? "<meta name=\"viewport\" content=\"width=device-width, target-densityDpi=device-dpi\">"
            : "<meta name=\"viewport\" content=\"width=device-width, user-scalable=1\">")
            + "<link href='http://fonts.googleapis.com/css?family=Roboto:300' rel='stylesheet' type='text/css'>"
            + "<style>"
            + "body {margin: 0; font-size: 11pt; font-family: 'Roboto', sans-serif; }"
            + "</style></head>"
            + "<body>"
            + "{tags}"
            + "</body></html>";

    /**
     * The caller's list reference is kept as is, and pager positions index straight into it.
     */
    private List<FeedItem> mItems;

    public FeedViewAdapter(List<FeedItem> feedItems) {
        mItems = feedItems;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast assumes this adapter is only ever attached to a ViewPager.
        ViewPager pager = (ViewPager) container;
        View view = getView(position, pager);
        pager.addView(view);

        // The view doubles as the page key object, so isViewFromObject can match it by identity.
        return view;
    }

    private View getView(int position, ViewGroup container) {
        Context context = container.getContext();

        // attachToRoot is false because instantiateItem adds the view itself; attaching here as
        // well would give the view a parent before addView runs.
        View view = LayoutInflater.from(context).inflate(R.layout.feed_detail_view, container, false);
        FeedItem feedItem = mItems.get(position);

        //Title
        TextView titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText(feedItem.getTitle());

        //Date and author
        TextView pubDateView = (TextView) view.findViewById(R.id.info);
        // Four cases: author and date give the combined string, author alone gives "by author",
        // date alone gives "posted on", and neither hides the line. Dates use a medium date and
        // short time in the default locale.
        if (!TextUtils.isEmpty(feedItem.getAuthor()) && feedItem.getPubDate() != null) {
            pubDateView.setText(context.getString(R.string.posted_on_date_by_author
                    , DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(feedItem.getPubDate().getTime())
                    , feedItem.getAuthor()));
            pubDateView.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(feedItem.getAuthor())) {
            pubDateView.setText(context.getString(R.string.by_author, feedItem.getAuthor()));
            pubDateView.setVisibility(View.VISIBLE);
        } else if (feedItem.getPubDate() != null) {
            pubDateView.setText(context.getString(R.string.posted_on, DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(feedItem.getPubDate().getTime())));
            pubDateView.setVisibility(View.VISIBLE);
        } else {
            pubDateView.setVisibility(View.GONE);
        }


        //Image
        ScaleImageView imageView = (ScaleImageView) view.findViewById(R.id.tw_feed_image);
        // Only a valid URL starts a load. The placeholder shows while loading, and an error
        // resource of 0 leaves the view as it is on failure.
        if (URLUtil.isValidUrl(feedItem.getImage())) {
            ImageLoader imageLoader = VolleySingleton.getInstance().getImageLoader();
            imageLoader.get(feedItem.getImage(), ImageLoader.getImageListener(imageView, R.drawable.placeholder_land, 0));
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        //Webview with HTML
        WebView webView = (WebView) view.findViewById(R.id.webView);
        // Wide viewport mode lets the template's viewport meta tag take effect.
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebChromeClient(new WebChromeClient());
        if (TextUtils.isEmpty(feedItem.getFullDescription())) {
            webView.setVisibility(View.GONE);
        } else {
            // The description goes into the template as raw HTML, with no base URL.
            webView.loadDataWithBaseURL(null, html(feedItem.getFullDescription()), "text/html", "UTF-8", null);
            webView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mItems.get(position).getTitle();
    }

    private String html(String tags) {
        // String.replace is literal, not a regex, so characters in the description are inserted
        // unchanged.
        return HTML_TAGS.replace("{tags}", tags);
    }

}
