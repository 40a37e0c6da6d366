/*
 * Shows one Facebook feed post with the company's image and name, the publication time, the
 * message, like and comment counts, and a share action. onCreate reads the post and company from
 * the intent and calls finish when either is missing. onPostCreate then binds every view from
 * those two fields. The post type picks an extra block: "photo" shows the picture, and "link"
 * shows a clickable link card with a name, a description and an optional picture.
 */
package com.garbetra.lumeapps.ui.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.VolleySingleton;
import com.garbetra.lumeapps.api.model.facebook.FbCompany;
import com.garbetra.lumeapps.api.model.facebook.FbFeedItem;
import com.garbetra.lumeapps.util.IntentUtil;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;

public class FacebookDetailActivity extends BaseActivity {

    public static final String EXTRA_COMPANY = "cia";
    public static final String EXTRA_FACEBOOK = "fb";
    public static final String EXTRA_TITLE = "title";

    private FbCompany mCompany;
    private FbFeedItem mFeed;
    private int mWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook_detail);

        mWidth = getResources().getDisplayMetrics().widthPixels;

        setupBackButton();

        // The title extra is optional; without it the default title stays.
        if (getIntent().hasExtra(EXTRA_TITLE)) {
            setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        }

        mFeed = getIntent().getParcelableExtra(EXTRA_FACEBOOK);
        mCompany = getIntent().getParcelableExtra(EXTRA_COMPANY);

        // finish only marks the activity to close; onCreate still returns normally.
        if (mFeed == null || mCompany == null) {
            finish();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        Picasso picasso = VolleySingleton.getPicassoInstance();

        ImageView iv = (ImageView) findViewById(R.id.fb_icon);
        picasso.load(mCompany.getImage())
                .fit()
                .placeholder(R.drawable.placeholder_square)
                .into(iv);

        TextView tv = (TextView) findViewById(R.id.fb_title);
        tv.setText(mCompany.getName());

        tv = (TextView) findViewById(R.id.fb_pub_info);
        // Uses the medium date style with the short time style, in the device's default locale.
        java.text.DateFormat fmt = DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM,
                java.text.DateFormat.SHORT);

        tv.setText(fmt.format(mFeed.getCreated().getTime()));

        tv = (TextView) findViewById(R.id.fb_text);
        tv.setText(mFeed.getMessage());
        // An empty or null message hides the text view rather than leaving a blank gap.
        tv.setVisibility((!TextUtils.isEmpty(mFeed.getMessage()) ? View.VISIBLE : View.GONE));

        if ("photo".equals(mFeed.getType())) {
            View place = findViewById(R.id.image_place);

            // The photo area keeps its layout visibility unless the picture is a valid URL.
            if (URLUtil.isValidUrl(mFeed.getPicture())) {
                place.setVisibility(View.VISIBLE);
                iv = (ImageView) findViewById(R.id.fb_image);
                picasso.load(mFeed.getPicture())
                        .placeholder(R.drawable.placeholder_square)
                        .into(iv);
            }
        } else if ("link".equals(mFeed.getType())) {
            View place = findViewById(R.id.fb_link_place);
            // The link card opens the post's link on tap and is shown whether or not a picture
            // exists.
            IntentUtil.bindLaunchUrlOnClick(this, place, mFeed.getLink());
            place.setVisibility(View.VISIBLE);

            iv = (ImageView) findViewById(R.id.fb_link_image);

            if (URLUtil.isValidUrl(mFeed.getPicture())) {
                picasso.load(mFeed.getPicture())
                        .placeholder(R.drawable.placeholder_square)
                        .into(iv);
                iv.setVisibility(View.VISIBLE);
            }

            tv = (TextView) findViewById(R.id.fb_link_name);
            tv.setText(mFeed.getName());

            tv = (TextView) findViewById(R.id.fb_link_description);
            tv.setText(mFeed.getDescription());
        }

        tv = (TextView) findViewById(R.id.fb_detail);
        Resources res = getResources();
        // Each count both picks the plural form and fills in the number. For example, 1 like and 3
        // comments select the singular and plural forms, joined with " - ".
        tv.setText(
                res.getQuantityString(R.plurals.like, mFeed.getLikes(), mFeed.getLikes())
                        + " - " +
                        res.getQuantityString(R.plurals.comment, mFeed.getComments(),
                                mFeed.getComments())
        );

        // Wires the share view to the post's permalink.
        IntentUtil.shareText(findViewById(R.id.fb_share), mFeed.getPermalink());
    }
}
