/*
 * Lists one screen name's tweets in a ListView and pages through them. The constructor sends the
 * first TwitterRequest, getView requests another page when a row near the end is bound, and
 * onResponse appends each page. Each request is keyed by the id of the last loaded tweet, and a
 * repeated copy of that tweet is dropped from the reply. A new request goes out only when
 * isLoading() is false and mHasMoreResults is true. The first successful response that carries an
 * account also adds a profile header. onRefresh empties the list and starts over.
 */
package com.garbetra.lumeapps.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.VolleySingleton;
import com.garbetra.lumeapps.api.model.twitter.TwAccount;
import com.garbetra.lumeapps.api.model.twitter.TwFeed;
import com.garbetra.lumeapps.api.model.twitter.TwTweet;
import com.garbetra.lumeapps.api.model.twitter.TwUsername;
import com.garbetra.lumeapps.api.request.TwitterRequest;
import com.garbetra.lumeapps.api.response.TwitterResponse;
import com.garbetra.lumeapps.util.IntentUtil;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

public class TwitterAdapter extends AbstractFeedAdapter<TwTweet> implements Response.Listener<TwitterResponse> {

    /**
     * Starts true so the first request can go out; it turns false once a page comes back empty.
     */
    private boolean mHasMoreResults = true;

    /**
     * Set when each request is sent; onResponse compares against it to drop the repeated tweet.
     */
    private String mLastTweetId;
    private final TwUsername mScreenName;
    private TwAccount mAccount;
    private View mAccoutView;
    private ImageLoader mImageLoader;
    private final Response.ErrorListener errorListener;

    private TwitterRequest mRequest;

    public TwitterAdapter(ListView listView, TwUsername screenName, Response.ErrorListener errorListener) {
        super(listView);
        this.mImageLoader = VolleySingleton.getInstance().getImageLoader();
        this.errorListener = errorListener;
        mScreenName = screenName;

        // Runs last because the request uses errorListener and mScreenName, which must be set
        // first.
        loadPagingFeed();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Child views are looked up once per inflated row and kept in a Holder tag.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.tw_feed_item_view, parent, false);

            Holder holder = new Holder();
            holder.picture = (ImageView) convertView.findViewById(R.id.tw_feed_image);
            holder.feedTitle = (TextView) convertView.findViewById(R.id.tw_feed_title);
            holder.feedPubDate = (TextView) convertView.findViewById(R.id.tw_feed_pubdate);
            holder.feedShare = (TextView) convertView.findViewById(R.id.tw_feed_share);
            holder.feedPost = (TextView) convertView.findViewById(R.id.tw_feed_text);
            holder.feedUsername = (TextView) convertView.findViewById(R.id.tw_feed_username);
            holder.feedRetweet = (TextView) convertView.findViewById(R.id.tw_feed_retweet);

            convertView.setTag(holder);
        }

        Holder holder = (Holder) convertView.getTag();
        TwTweet item = getItem(position);

        // The retweet line appears only when the tweet has a by-name.
        if (TextUtils.isEmpty(item.getByName())) {
            holder.feedRetweet.setVisibility(View.GONE);
        } else {
            holder.feedRetweet.setText(getContext().getString(R.string.retweet_username, item.getByName()));
            holder.feedRetweet.setVisibility(View.VISIBLE);
        }

        //Image
        mImageLoader.get(item.getProfileImage(), ImageLoader.getImageListener(holder.picture, R.drawable.placeholder_square, 0));
        holder.feedTitle.setText(item.getName());

        //Date
        String pubDate = DateFormat.getDateTimeInstance(
                DateFormat.MEDIUM, DateFormat.SHORT).format(item.getCreated().getTime());
        holder.feedPubDate.setText(pubDate);
        holder.feedPost.setText(item.getText());
        holder.feedPost.setLinksClickable(false);
        holder.feedUsername.setText("@" + item.getScreenName());
        IntentUtil.shareText(holder.feedShare, item.getPermalink());

        // Binding a row near the end asks for the next page; loadPagingFeed's own checks skip it
        // while isLoading() is true or paging has stopped.
        if (isNearEnd(position)) loadPagingFeed();

        return convertView;
    }

    @Override
    public void onRefresh() {
        // Re-enabled before the reload so loadPagingFeed does not stop on an earlier empty page.
        mHasMoreResults = true;
        clean();
        notifyDataSetChanged();
        loadPagingFeed();
    }

    public void loadPagingFeed() {
        if (!isLoading() && mHasMoreResults) {
            TwTweet lastTweet = getLastItem();
            // null when the list is empty, which happens on the first load or after a refresh.
            mLastTweetId = lastTweet != null ? lastTweet.getId() : null;

            mRequest = new TwitterRequest(getContext(), mScreenName, mLastTweetId, this, errorListener);
            add(mRequest);

            setLoading(true);
        }
    }

    private void setupAccountView(TwAccount account) {
        // The header is built only once, from the first non-null account; later responses don't
        // update it.
        if (mAccoutView == null && account != null) {
            mAccount = account;
            mAccoutView = getLayoutInflater().inflate(R.layout.tw_header, null);
            ImageView imageView = (ImageView) mAccoutView.findViewById(R.id.tw_picture);
            mImageLoader.get(mAccount.getProfileImage(), ImageLoader.getImageListener(imageView, R.drawable.placeholder_square, 0));

            ((TextView)mAccoutView.findViewById(R.id.tw_name)).setText(mAccount.getName());
            ((TextView)mAccoutView.findViewById(R.id.tw_username)).setText("@" + mAccount.getScreenName());
            ((TextView)mAccoutView.findViewById(R.id.tw_tweets)).setText(""+ mAccount.getTweets());
            ((TextView)mAccoutView.findViewById(R.id.tw_followers)).setText(""+ mAccount.getFollowers());
            ((TextView)mAccoutView.findViewById(R.id.tw_following)).setText(""+ mAccount.getFollowing());

            addHeaderView(mAccoutView);
        }
    }

    @Override
    public void onResponse(TwitterResponse response) {
        // Runs for every response, successful or not.
        setRefreshing(false);

        if (!response.isSuccess()) {
            // A failed reply goes to the same listener as network errors, with its message wrapped
            // in a VolleyError. Nothing is appended and paging state stays as it was.
            errorListener.onErrorResponse(new VolleyError(response.getMessage()));
        } else {
            TwFeed feed = response.getData();
            setupAccountView(feed.getAccount());

            List<TwTweet> feeds = feed.getTweets();
            if (feeds == null) {
                feeds = new ArrayList<>();
            } else if (mLastTweetId != null) {
                int posLastItemId = -1;

                for (int i = 0; i < feeds.size(); i++) {
                    if (mLastTweetId.equals(feeds.get(i).getId())) {
                        posLastItemId = i;
                        break;
                    }
                }

                if (posLastItemId != -1) {
                    feeds.remove(posLastItemId);
                }
            }

            // A page holding only the repeated tweet ends up empty here, which ends paging.
            if (!feeds.isEmpty()) {
                addAll(feeds);
                mHasMoreResults = true;
            } else {
                mHasMoreResults = false;
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Caches one row's child views so getView skips findViewById on recycled rows.
     */
    static class Holder {
        ImageView picture;
        TextView feedTitle;
        TextView feedUsername;
        TextView feedPost;
        TextView feedPubDate;
        TextView feedShare;
        TextView feedRetweet;
    }

}
