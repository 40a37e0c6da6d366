/*
 * Shows the full details of one Event passed in its arguments, and lets the user share it as an
 * image or add it to a calendar. newInstance stores the event and an optional location in the
 * argument bundle, onAttach reads the app colors, and onCreateView fills the layout, wires the
 * buttons and keeps references to the header image and the shareable region. Sharing needs
 * write-storage permission: shareEvent asks for it first, and onRequestPermissionsResult calls it
 * again once it is granted, so shareEvent must only run after onCreateView has stored its views.
 * When several of these pages coexist, whichever one has a visible menu installs its own toolbar
 * as the action bar.
 */
package com.garbetra.lumeapps.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbetra.lumeapps.LumeAppsApplication;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.VolleySingleton;
import com.garbetra.lumeapps.api.model.AppColor;
import com.garbetra.lumeapps.api.model.AppConf;
import com.garbetra.lumeapps.api.model.Coordinate;
import com.garbetra.lumeapps.api.model.event.Event;
import com.garbetra.lumeapps.util.IntentUtil;
import com.garbetra.lumeapps.util.Util;

import java.util.ArrayList;
import java.util.List;

public class EventFragment extends Fragment {

    /**
     * Request code tying the storage permission request in shareEvent to its answer in
     * onRequestPermissionsResult.
     */
    private static final int RC_WRITE_STORAGE = 101;

    private View mRootView;
    /**
     * Region of the layout that shareEvent renders into a bitmap; it is set at the end of
     * onCreateView.
     */
    private View mShareableView;
    private AppColor mAppColor;
    /**
     * Header image; shareEvent reuses its loaded bitmap when it is shown.
     */
    private ImageView mImageView;

    /**
     * The location may be null, and getShownLocation then also returns null. The event must be
     * present, because onCreateView reads it without a null check.
     */
    public static EventFragment newInstance(@NonNull Event event,
                                            @Nullable Location location) {
        final EventFragment f = new EventFragment();
        final Bundle b = new Bundle();
        b.putParcelable("event", event);
        b.putParcelable("location", location);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Must run before onCreateView, which uses these colors for the toolbar scrim.
        mAppColor = Util.getAppColor(context);
        // Without this the fragment gets no onCreateOptionsMenu call, and the share action never
        // appears.
        setHasOptionsMenu(true);
    }

    public Event getShownEvent() {
        return getArguments() != null ?
                getArguments().<Event>getParcelable("event") : null;
    }

    public Location getShownLocation() {
        return getArguments() != null ?
                getArguments().<Location>getParcelable("location") : null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.share, menu);
    }

    // Hides the action labels while the shareable view is captured as an image
    private void setLabelVisibility(boolean showSaveLabel) {
        mShareableView.findViewById(R.id.addToCalendar)
                .setVisibility(showSaveLabel ? View.VISIBLE : View.GONE);
        mShareableView.findViewById(R.id.traceRoute)
                .setVisibility(showSaveLabel ? View.VISIBLE : View.GONE);
        mShareableView.requestLayout();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // Returning true marks the share action as handled; every other item goes to the
            // default handling.
            case R.id.action_share:
                shareEvent();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_event, container, false);
        Toolbar toolbar = (Toolbar) mRootView.findViewById(R.id.toolbar);
        AppCompatActivity activity = (AppCompatActivity)getActivity();
        // Only the page that the pager shows (its menu visible) holds the action bar
        if (activity != null && isMenuVisible()) {
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) mRootView.findViewById(R.id.collapsing_toolbar);
        // The scrim color is what the collapsed toolbar shows once the header image scrolls away.
        if (collapsingToolbar != null) collapsingToolbar.setContentScrimColor(mAppColor.getColor1());

        Event event = getShownEvent();
        ImageView image = (ImageView)mRootView.findViewById(R.id.image);
        mImageView = image;
        // Without a valid image URL the header is hidden, which also makes shareEvent leave it out
        // of the shared image.
        if (URLUtil.isValidUrl(event.getImageURL())) {
            VolleySingleton.getPicassoInstance()
                    .load(event.getImageURL())
                    .placeholder(R.drawable.placeholder_land)
                    .error(R.drawable.placeholder_land)
                    .into(image);
        } else {
            image.setVisibility(View.GONE);
        }

        // The date line shows the date and year only. It is empty, and so hidden by setText, when
        // there is no start date.
        String date = event.getStartDate() != null
                ? DateUtils.formatDateTime(getActivity(),
                        event.getStartDate().getTimeInMillis(),
                        DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_SHOW_YEAR)
                : "";

        String hours = "";
        // Picks a pattern from whichever ends are known: both dates give from_to with the start
        // time and the end date-time, and only one gives from or to. With neither, the line stays
        // empty and is hidden.
        if(event.getStartDate() != null && event.getEndDate() != null){
            hours = getString(R.string.from_to,event.getStartTimeFormatted(getActivity()),
                    event.getEndDateTimeFormatted(getActivity()));
        }else if(event.getStartDate() != null){
            hours = getString(R.string.from,event.getStartTimeFormatted(getActivity()));
        }else if(event.getEndDate() != null){
            hours = getString(R.string.to,event.getEndDateTimeFormatted(getActivity()));
        }

        // An empty value hides its view instead of leaving a blank row.
        setText(R.id.title, event.getTitle());
        setText(R.id.date, date);
        setText(R.id.hours, hours);
        setText(R.id.local, event.getLocation());
        setText(R.id.address, event.getAddress());
        setText(R.id.description, event.getDescription());

        mRootView.findViewById(R.id.addCalendar)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAddToCalendar();
                    }
                });

        Button openUrlView = (Button)mRootView.findViewById(R.id.openUrl);
        // The website button is shown only for a valid URL; otherwise it is hidden.
        if (URLUtil.isValidUrl(event.getWebsite())) {
            IntentUtil.bindLaunchUrlOnClick(getActivity(), openUrlView, event.getWebsite());
        } else {
            openUrlView.setVisibility(View.GONE);
        }

        Coordinate coordinate = event.getCoordinate();
        View getDirectionsView = mRootView.findViewById(R.id.getDirections);
        // True when the event has a place name or an address. Coordinates are used for directions
        // only when such readable text exists.
        boolean hasLocation = !(TextUtils.isEmpty(event.getLocation()) &&
                TextUtils.isEmpty(event.getAddress()));
        // Preference order is coordinates with place text, then the address, then the place name;
        // with none of these the button is hidden. For example, an event with coordinates but no
        // place name or address falls through to the hidden case.
        if (coordinate != null && hasLocation) {
            IntentUtil.openGetDirections(getDirectionsView,
                    coordinate.getLatitude(),
                    coordinate.getLongitude());
        } else if (!TextUtils.isEmpty(event.getAddress())) {
            IntentUtil.openGetDirections(getDirectionsView, event.getAddress());
        } else if (!TextUtils.isEmpty(event.getLocation())) {
            IntentUtil.openGetDirections(getDirectionsView, event.getLocation());
        } else {
            getDirectionsView.setVisibility(View.GONE);
        }

        setTint(R.id.ic_calendar);
        setTint(R.id.ic_map);

        // Kept for shareEvent, which renders this region; it is looked up last, after all content
        // has been filled in.
        mShareableView = mRootView.findViewById(R.id.shareable);
        return mRootView;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // The pager shows this page now: its toolbar takes over the action bar
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // mRootView is null before onCreateView runs; onCreateView then does the same setup itself
        // through isMenuVisible.
        if (menuVisible && activity != null && mRootView != null) {
            activity.setSupportActionBar((Toolbar) mRootView.findViewById(R.id.toolbar));
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Tints an icon with the second color of the application's configuration, reached through
     * getActivity, so it needs an attached activity. A missing view is skipped.
     */
    private void setTint(final int imageViewId){
        final ImageView iconView = (ImageView) mRootView.findViewById(imageViewId);

        if (iconView != null) {
            final LumeAppsApplication app = (LumeAppsApplication) getActivity().getApplication();
            final AppConf cnf = app.getAppConf();
            final AppColor colors = cnf.getColors();
            iconView.setColorFilter(colors.getColor2());
        }
    }

    /**
     * Null and empty strings both hide the view. The TextView is returned for callers that need
     * it.
     */
    private View setText(int id, @Nullable String val) {
        TextView text = (TextView)mRootView.findViewById(id);
        if (!TextUtils.isEmpty(val)) {
            text.setText(val);
        } else {
            text.setVisibility(View.GONE);
        }

        return text;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == RC_WRITE_STORAGE) {
            // Only one permission is requested, so its result is at index 0. An empty result array
            // or a denial does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                shareEvent();
            }
        }
    }

    private void shareEvent() {
        // Without permission the share stops here and resumes through onRequestPermissionsResult
        // only if the permission is granted.
        if (PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    RC_WRITE_STORAGE);
        } else {
            // The labels stay hidden from here until one of the two restore calls below.
            setLabelVisibility(false);

            Bitmap iBitmap = null;
            Drawable drawable = mImageView.getDrawable();
            // Only a visible header showing a BitmapDrawable is added; any other drawable is left
            // out.
            if (drawable instanceof BitmapDrawable && mImageView.getVisibility() == View.VISIBLE) {
                iBitmap = ((BitmapDrawable) drawable).getBitmap();
            }
            // The rendered copy has the view's current size, so the view must already be laid out,
            // since Bitmap.createBitmap rejects a zero width or height.
            Bitmap tBitmap = Bitmap.createBitmap(mShareableView.getWidth(), mShareableView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(tBitmap);
            mShareableView.draw(canvas);

            // Stack the header image above the rendered content
            Bitmap bitmap;
            if (iBitmap != null) {
                // The height is the sum of both parts and the width is the content's. For example,
                // a 400-pixel header above 1200 pixels of content gives 1600 pixels, with the
                // content drawn from y = 400. A header wider than the content is cut off at the
                // right.
                bitmap = Bitmap.createBitmap(tBitmap.getWidth(), tBitmap.getHeight() + iBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bitmap);
                c.drawBitmap(iBitmap, 0f, 0f, null);
                c.drawBitmap(tBitmap, 0f, iBitmap.getHeight(), null);
            } else {
                bitmap = tBitmap;
            }

            // insertImage writes the bitmap to the shared image store and returns its content URI
            // as a string, or null when the insert fails.
            String url = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap, "title", null);
            if (url == null) {
                // The media store kept no image: there is nothing to share
                setLabelVisibility(true);
                return;
            }
            Uri uri = Uri.parse(url);

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/png");
            share.putExtra(Intent.EXTRA_STREAM, uri);

            // The event's website, if it has one, travels as text beside the image.
            String webSite = getShownEvent().getWebsite();
            if (!TextUtils.isEmpty(webSite)) {
                share.putExtra(Intent.EXTRA_TEXT, webSite);
            }

            startActivity(share);

            // Restores the labels that were hidden before the capture.
            setLabelVisibility(true);
        }
    }

    /**
     * Opens the calendar app's edit screen prefilled with whatever fields the event has; absent
     * fields are left out of the intent.
     */
    private void onAddToCalendar() {
        Event event = getShownEvent();

        // The place name and address go on separate lines, so "Hall A" and "1 Main St" become
        // "Hall A\n1 Main St".
        List<String> addr = new ArrayList<>();
        if (!TextUtils.isEmpty(event.getLocation())) {
            addr.add(event.getLocation());
        }
        if (!TextUtils.isEmpty(event.getAddress())) {
            addr.add(event.getAddress());
        }

        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setType("vnd.android.cursor.item/event");
        if (!TextUtils.isEmpty(event.getTitle())) {
            intent.putExtra("title", event.getTitle());
        }
        if (!TextUtils.isEmpty(event.getDescription())) {
            intent.putExtra("description", event.getDescription());
        }
        if (!addr.isEmpty()) {
            intent.putExtra("eventLocation", TextUtils.join("\n", addr));
        }
        // Times are passed as epoch milliseconds under the beginTime and endTime keys used by the
        // calendar insert screen.
        if (event.getStartDate() != null) {
            intent.putExtra("beginTime",
                    event.getStartDate().getTimeInMillis());
        }
        if (event.getEndDate() != null) {
            intent.putExtra("endTime",
                    event.getEndDate().getTimeInMillis());
        }
        startActivity(intent);
    }
}
