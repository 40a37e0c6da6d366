/*
 * Shows album images full screen in a swipeable pager, starting at a chosen image. newInstance
 * packs the items, the start position and the thumbnail geometry into arguments, and onCreate
 * unpacks them and builds the adapter with the shared Volley ImageLoader. onCreateView sizes a
 * standalone ImageView to fit the selected image on the display and loads it, then opens the pager
 * at the same position. Page selections keep an "n/total" counter current. Each pager page is a
 * FrameLayout with a centered progress bar beneath a zoomable PhotoView.
 */
package com.garbetra.lumeapps.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.VolleySingleton;
import com.garbetra.lumeapps.api.model.album.AlbumItem;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class AlbumDetailFragment extends Fragment implements ViewPager.OnPageChangeListener {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String ARG_RESPONSE    = "RESPONSE";
    public static final String ARG_POSITION    = "POSITION";
    public static final String ARG_TOP         = "TOP";
    public static final String ARG_LEFT        = "LEFT";
    public static final String ARG_WIDTH       = "WIDTH";
    public static final String ARG_HEIGHT      = "HEIGHT";
    public static final String ARG_ORIENTATION = "ORIENTATION";
    public static final String ARG_BITMAP      = "BITMAP";


    private static final int ANIM_DURATION = 2000;
    private static final Interpolator sDecelerator = new DecelerateInterpolator();

    private int mLeftDelta;
    private int mTopDelta;
    private float mWidthScale;
    private float mHeightScale;

    private ImageView mImageView;
    private ViewPager mPager;
    private ColorDrawable mBackground;
    private int mOriginalOrientation;
    private int mThumbnailTop;
    private int mThumbnailLeft;
    private int mThumbnailWidth;
    private int mThumbnailHeight;

    /**
     * Album images from the arguments; mPosition must be a valid index into this list, because
     * onCreateView reads that entry directly.
     */
    private ArrayList<AlbumItem> mItems;
    private AlbumAdapter mAdapter;
    private int mPosition;

    /**
     * Counter label showing the current page and the total.
     */
    private TextView mContView;

    private ImageLoader mImageLoader;

    /**
     * Stores everything in arguments, which the framework keeps when it recreates the fragment.
     */
    public static AlbumDetailFragment newInstance(ArrayList<AlbumItem> response,
                                                  int position, int left, int top, int width,
                                                  int height, int orientation) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_RESPONSE, response);
        args.putInt(ARG_POSITION, position);
        args.putInt(ARG_TOP, top);
        args.putInt(ARG_LEFT, left);
        args.putInt(ARG_WIDTH, width);
        args.putInt(ARG_HEIGHT, height);
        args.putInt(ARG_ORIENTATION, orientation);

        AlbumDetailFragment f = new AlbumDetailFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared Volley image loader, used here for the first image and by every pager page.
        mImageLoader = VolleySingleton.getInstance().getImageLoader();

        Bundle args = getArguments();
        mItems = args.getParcelableArrayList(ARG_RESPONSE);
        mPosition = args.getInt(ARG_POSITION);
        mOriginalOrientation = args.getInt(ARG_ORIENTATION);
        mThumbnailLeft = args.getInt(ARG_LEFT);
        mThumbnailTop = args.getInt(ARG_TOP);
        mThumbnailWidth = args.getInt(ARG_WIDTH);
        mThumbnailHeight = args.getInt(ARG_HEIGHT);
        mAdapter = new AlbumAdapter(mItems, mImageLoader);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_album_detail, container, false);

        mContView = (TextView) rootView.findViewById(R.id.count);

        mImageView = (ImageView) rootView.findViewById(R.id.image_view);
        AlbumItem image = mItems.get(mPosition);

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        int displayWidth = metrics.widthPixels;
        int displayHeight = metrics.heightPixels;
        int imageWidth = image.getNormalWidth();
        int imageHeight = image.getNormalHeight();

        float width, height;
        // Square images take the display width on both sides; on a 1080x1920 display, a landscape
        // 800x600 image becomes 1080 wide and 1080/800*600 = 810 tall.
        if (imageWidth == imageHeight) {
            width = displayWidth;
            height = displayWidth;
        } else if (imageWidth > imageHeight) {
            width = displayWidth;
            // width is a float, so this division keeps its fraction instead of truncating.
            height = (width / imageWidth) * imageHeight;
        } else {
            // As tall as the screen, unless that makes it wider than the screen
            height = Math.min(displayHeight, (float) displayWidth / imageWidth * imageHeight);
            // On a 1080x1920 display, a 600x800 image gives min(1920, 1440) = 1440 tall and 1080
            // wide, and a 400x1600 image is capped at 1920 tall and 480 wide.
            width = (height / imageHeight) * imageWidth;
        }

        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();

        // Rounded up so the view is never smaller than the computed size.
        lp.height = (int) Math.ceil(height);
        lp.width = (int) Math.ceil(width);

        mImageView.setLayoutParams(lp);

        // Loads the full-size image into the view sized above; onResponse sets whatever bitmap the
        // container holds at that moment.
        mImageLoader.get(image.getNormalUrl(), new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                mImageView.setImageBitmap(response.getBitmap());
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Opaque black background behind the pager.
        mBackground = new ColorDrawable(Color.BLACK);

        rootView.setBackgroundDrawable(mBackground);

        mPager = (ViewPager) rootView.findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);
        // The start position is set before the listener is attached, so the counter is filled by
        // the explicit call below rather than by onPageSelected.
        mPager.setCurrentItem(mPosition);
        mPager.setOnPageChangeListener(this);

        updateCounterText();

        return rootView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the counter in step with swipes.
        updateCounterText();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void updateCounterText() {
        // Shows a one-based index over the adapter count, so the third of ten images reads 3/10.
        mContView.setText(String.format("%1$d/%2$d", mPager.getCurrentItem() + 1, mAdapter.getCount()));
    }

    /**
     * Builds the pager pages; being static, it holds only the list and the loader handed to it.
     */
    private static class AlbumAdapter extends PagerAdapter {

        private final List<AlbumItem> mImages;
        private final ImageLoader mImageLoader;

        private AlbumAdapter(List<AlbumItem> images, ImageLoader imageLoader) {
            mImages = images;
            mImageLoader = imageLoader;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // The PhotoView is added after the progress bar and so is drawn over it, which leaves
            // the spinner visible while the photo view is still empty.
            final PhotoView photoView = new PhotoView(container.getContext());
            final ProgressBar progressBar = new ProgressBar(container.getContext());

            mImageLoader.get(mImages.get(position).getNormalUrl(), new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    photoView.setImageBitmap(response.getBitmap());
                }

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            lp.gravity = Gravity.CENTER;

            FrameLayout view = new FrameLayout(container.getContext());
            view.addView(progressBar, lp);
            view.addView(photoView);

            // The page fills the pager, and the same FrameLayout is returned as the page key that
            // isViewFromObject and destroyItem rely on.
            container.addView(view, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);

            return view;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return mImages == null ? 0 : mImages.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return object.equals(view);
        }
    }
}
