/*
 * Shows one tweet passed in the intent. onCreate loads the tweet and closes the activity if it is
 * missing, and onPostCreate fills the layout with the author's picture, name, screen name with
 * creation time, the text and a share action for its permalink.
 */
package com.garbetra.lumeapps.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.VolleySingleton;
import com.garbetra.lumeapps.api.model.twitter.TwTweet;
import com.garbetra.lumeapps.util.IntentUtil;

import java.text.DateFormat;

public class TwitterDetailActivity extends BaseActivity {

    private static final String DATE_FORMAT = "LLL dd";
    public static final String EXTRA_TWEET = "tweet";
    private TwTweet mTweet;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twitter_detail);
        setupBackButton();

        mTweet = getIntent().getParcelableExtra(EXTRA_TWEET);

        if (mTweet == null) {
            finish();
        }
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The activity is already finishing when no tweet was passed
        if (mTweet == null) {
            return;
        }

        // The profile image is fetched through the shared Volley image loader.
        final ImageLoader imageLoader = VolleySingleton.getInstance().getImageLoader();

        final NetworkImageView imageView = (NetworkImageView) findViewById(R.id.tw_feed_image);
        imageView.setImageUrl(mTweet.getProfileImage(), imageLoader);

        final TextView titleView = (TextView) findViewById(R.id.tw_feed_title);
        titleView.setText(mTweet.getName());

        final TextView pubInfoView = (TextView) findViewById(R.id.tw_feed_pub_info);
        // The creation time is formatted in the default locale with a medium date and short time
        // style, then inserted with the screen name into the username_date string.
        pubInfoView.setText(getString(R.string.username_date,
                mTweet.getScreenName(),
                DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(mTweet.getCreated().getTime())));

        final TextView textView = (TextView) findViewById(R.id.tw_feed_text);
        textView.setText(mTweet.getText());

        // The share view and the tweet's permalink are handed to IntentUtil.shareText.
        IntentUtil.shareText(findViewById(R.id.tw_feed_share), mTweet.getPermalink());
    }
}
