/*
 * Shows one About entry on a map, with its address and phone above the map and a pin tinted with
 * the app's second configured colour, and the camera centred on the pin. When the caller also
 * passed the user's location, the pin's info window shows the distance to the pin, and tapping the
 * window opens maps directions from the user to the pin. The nested Builder packs the About, the
 * location and the draft flag into the launching intent; BaseActivity reads the draft flag back.
 */
package com.garbetra.lumeapps.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garbetra.lumeapps.LumeAppsApplication;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.type.About;
import com.garbetra.lumeapps.util.Util;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Locale;

public class AboutMapActivity extends BaseActivity implements GoogleMap.OnInfoWindowClickListener {

    public static final String EXTRA_ABOUT = "about";
    public static final String EXTRA_LOCATION = "location";
    private About mAbout;
    private Location mMyLocation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAbout = getIntent().getParcelableExtra(EXTRA_ABOUT);

        // BaseActivity.onCreate may already have called finish when no app configuration is
        // loaded, so isFinishing stops the setup here too.
        if (mAbout == null || isFinishing()){
            finish();
            return;
        }

        mMyLocation = getIntent().getParcelableExtra(EXTRA_LOCATION);

        setupBackButton();

        setContentView(R.layout.activity_about_map);

        TextView address = (TextView) findViewById(R.id.address);
        address.setText(mAbout.getAddress());

        TextView phone = (TextView) findViewById(R.id.phone);
        phone.setText(mAbout.getPhone());

        // Without the map fragment, the address and phone still show but no map is set up.
        SupportMapFragment frag = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.about_map);
        if (frag == null) {
            return;
        }

        LumeAppsApplication app = (LumeAppsApplication) getApplication();

        LatLng position = new LatLng(mAbout.getLatitude(), mAbout.getLongitude());

        Bitmap marker = BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_pin);
        // The pin bitmap is tinted with color2 from the loaded app configuration.
        int color = app.getAppConf().getColors().getColor2();

        Bitmap markerFilled = Util.tintBitmap(marker, color);

        GoogleMap googleMap = frag.getMap();

        Marker m = googleMap.addMarker(new MarkerOptions()
                .title(mAbout.getAddress())
                .position(position)
                .icon(BitmapDescriptorFactory.fromBitmap(markerFilled)));

        // The custom window and click handler need a start point; without one, the marker keeps
        // its plain title window and it is not opened automatically.
        if (hasMyLocation()) {
            googleMap.setInfoWindowAdapter(new MyInfoWindowAdapter(this, mMyLocation));
            googleMap.setOnInfoWindowClickListener(this);
            m.showInfoWindow();
        }

        // Jumps to the pin at zoom 15 without animation.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15));

    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        if (mMyLocation != null) {
            LatLng dest = marker.getPosition();

            // Locale.US keeps the decimal separator a dot, so a device that uses commas cannot
            // break the lat,lng pairs in the query string.
            String saddr = String.format(Locale.US, "%1$.9f,%2$.9f",
                    mMyLocation.getLatitude(), mMyLocation.getLongitude());

            String daddr = String.format(Locale.US, "%1$.9f,%2$.9f",
                    dest.latitude, dest.longitude);

            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?saddr="
                    + saddr + "&daddr="
                    +  daddr));
            startActivity(intent);
        }
    }

    private boolean hasMyLocation() {
        return mMyLocation != null;
    }

    public class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        final Context mContext;
        final Location mLocation;
        final LayoutInflater mInflater;

        MyInfoWindowAdapter(Context c, Location l) {
            mContext = c;
            mInflater = LayoutInflater.from(c);
            mLocation = l;

        }

        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            View view = mInflater.inflate(R.layout.info_content_view, null);

            TextView distanceText = (TextView) view.findViewById(R.id.distance);
            TextView unitText = (TextView) view.findViewById(R.id.unit);

            if (mLocation != null) {
                Location toLoc = new Location("passive");
                toLoc.setLatitude(marker.getPosition().latitude);
                toLoc.setLongitude(marker.getPosition().longitude);

                // distanceTo gives metres, which are converted to miles or kilometres; for
                // example, 2500 m becomes about 1.55 miles or 2.50 km.
                float distance = mLocation.distanceTo(toLoc);

                String unit;

                if (Util.shouldUseMile(mContext)) {
                    distance = (float) (distance * 0.000621371);
                    // The plural form is chosen from the truncated whole number, so 1.55 miles
                    // picks the quantity-1 form and 0.8 miles the quantity-0 form.
                    unit = mContext.getResources().getQuantityString(R.plurals.mile, (int) distance);
                } else {
                    distance = (float) (distance * 0.001);
                    unit = "km";
                }

                // Formatted with the device's default locale, so the separator here may be a
                // comma.
                String distanceStr = String.format("%.2f", distance);

                distanceText.setText(distanceStr);
                unitText.setText(unit);

                distanceText.setVisibility(View.VISIBLE);
                unitText.setVisibility(View.VISIBLE);
            } else {
                distanceText.setVisibility(View.GONE);
                unitText.setVisibility(View.GONE);
            }

            return view;
        }

    }

    public static class Builder {

        private final About mAbout;
        private final Location mMyLocation;
        private final boolean mIsDraft;

        public Builder(About about, Location myLocation, boolean isDraft) {
            mAbout = about;
            mMyLocation = myLocation;
            mIsDraft = isDraft;
        }

        /**
         * These extra keys must match what onCreate and BaseActivity.onPostCreate read.
         */
        public Intent create(Context context) {
            Intent intent = new Intent(context, AboutMapActivity.class);
            intent.putExtra(EXTRA_ABOUT, mAbout);
            intent.putExtra(EXTRA_LOCATION, mMyLocation);
            intent.putExtra(EXTRA_IS_DRAFT, mIsDraft);

            return intent;
        }

        public void createAndStart(Fragment fragment){
            fragment.startActivity(create(fragment.getActivity()));
        }

    }
}
