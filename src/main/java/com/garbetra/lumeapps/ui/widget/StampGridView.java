/*
 * Shows a loyalty card's stamps as centred rows of up to three, each row a horizontal LinearLayout
 * inside this vertical one. setLoyaltyCard stores the stamp counts and the image URL, then
 * rebuilds every child. Each stamp is a RoundedImageView loading the same URL. Stamps before the
 * stamped count are tinted with the app's second colour, and the rest are greyed and faded.
 */
package com.garbetra.lumeapps.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.toolbox.ImageLoader;
import com.garbetra.lumeapps.LumeAppsApplication;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.VolleySingleton;
import com.garbetra.lumeapps.api.model.loyalty.Card;

public class StampGridView extends LinearLayout {

    private int mStampCount = 0;
    private int mStampsSelected = 0;
    private final ImageLoader mImageLoader;
    private String mStammImageURL;
    private int mColor;

    public StampGridView(Context context) {
        this(context, null);
    }

    public StampGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The image loader comes from the shared Volley singleton, so stamp images go through its
        // cache.
        mImageLoader = VolleySingleton.getInstance().getImageLoader();

        LumeAppsApplication app = (LumeAppsApplication) context.getApplicationContext();
        // The colour is read once here, so a later configuration change does not reach an existing
        // grid.
        mColor = app.getAppConf().getColors().getColor2();
    }

    public void setLoyaltyCard(final Card card, final String stampImageURL) {
        mStampCount = card.getNumberOfStamps();
        mStampsSelected = card.getNumberOfStampeds();
        mStammImageURL = stampImageURL;
        setGravity(Gravity.CENTER);
        // Every call rebuilds the grid from scratch.
        buildLayout();
    }

    private void buildLayout() {

        // Clears the rows from any earlier call, so repeated calls don't stack grids.
        removeAllViews();

        // Example: 7 stamps give 3 columns and rows of 3, 3 and 1 (rows = ceil(7/3) = 3); 2 stamps
        // give one row of 2; 0 stamps give no rows and the loop never runs.
        final int cols = mStampCount > 2 ? 3 : mStampCount;
        final int rows = cols > 0 ? (int) Math.ceil(mStampCount / (double) cols) : 0;

        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout rowView = null;

        for (int i = 0; i < mStampCount; i++) {
            // cols is at least 1 whenever the loop runs, so the modulo never divides by zero; a
            // new row starts at indexes 0, 3, 6 and so on.
            if (i == 0 || i % cols == 0) {
                rowView = new LinearLayout(getContext());
                rowView.setOrientation(LinearLayout.HORIZONTAL);
                rowView.setGravity(Gravity.CENTER);

                addView(rowView);
            }
            // Inflated against the current row for its layout params and attached by the addView
            // below.
            View item = inflater.inflate(R.layout.stamp_item_view, rowView, false);
            RoundedImageView imageView = (RoundedImageView) item.findViewById(R.id.stamp);
            setupImageView(imageView, i);
            rowView.addView(item);
        }

        requestLayout();
    }

    private void setupImageView(RoundedImageView imageView, final int position) {
        imageView.setImageUrl(mStammImageURL, mImageLoader);

        // Example: with 4 stamped out of 7, indexes 0 to 3 are tinted and 4 to 6 are grey.
        if (position < mStampsSelected) {
            imageView.setColorFilter(mColor);
            imageView.setBorderAlpha(150);
        } else {
            imageView.setColorFilter(Color.GRAY);
            // setImageAlpha exists only from Jelly Bean; older versions use the int setAlpha,
            // which ImageView also applies to the image.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                imageView.setImageAlpha(60);
            } else {
                imageView.setAlpha(60);
            }
            // Unstamped borders use alpha 60 against 150 for stamped ones, and the fill keeps the
            // alpha set in XML.
            imageView.setBorderAlpha(60);
            imageView.setBorderColor(Color.GRAY);
            imageView.setFillColor(Color.GRAY);
        }
    }
}
