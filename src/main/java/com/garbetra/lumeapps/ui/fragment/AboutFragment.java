/*
 * Shows a menu item's About content through data binding: a collapsing header with a map, contact
 * actions and a link to a locations screen. onCreate caches the About model, and onViewCreated
 * binds it and adjusts icon alignment. onResume requests the embedded map asynchronously, and
 * onMapReady draws a tinted pin and routes map and marker clicks to openMap. openMap runs the
 * fine-location permission flow, which loops back through onRequestPermissionsResult. Once
 * permission is granted, it starts the map activity with the last known location.
 */
package com.garbetra.lumeapps.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garbetra.lumeapps.LumeAppsApplication;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.AppConf;
import com.garbetra.lumeapps.api.model.menu.AbstractMenuItem;
import com.garbetra.lumeapps.api.model.menu.MenuItemAbout;
import com.garbetra.lumeapps.api.model.menu.MenuItemLocations;
import com.garbetra.lumeapps.api.model.type.About;
import com.garbetra.lumeapps.databinding.FragmentAboutBinding;
import com.garbetra.lumeapps.ui.activity.AboutMapActivity;
import com.garbetra.lumeapps.ui.activity.BaseActivity;
import com.garbetra.lumeapps.ui.activity.LocalActivity;
import com.garbetra.lumeapps.ui.activity.PrincipalActivity;
import com.garbetra.lumeapps.util.IntentUtil;
import com.garbetra.lumeapps.util.Util;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

/**
 * Typed on MenuItemAbout, so getShownMenuItem().getContent() yields an About.
 */
public class AboutFragment extends MenuItemFragment<MenuItemAbout> implements OnMapReadyCallback {

    /**
     * Cast once in onCreate; onMapReady reads its app configuration for the pin color.
     */
    private LumeAppsApplication         mApp;
    private FragmentAboutBinding        mBinding;
    /**
     * Captured in onCreate and used by the binding and every Handlers action, while onResume and
     * onMapReady read the menu item afresh.
     */
    private About                       mAbout;

    /**
     * Request code that links the requestPermissions calls to the check in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_LOCATION = 101;

    /**
     * Stores the menu item on the new fragment; onCreate, onResume and onMapReady all read it
     * back, so it must be set before the fragment is created.
     */
    public static AboutFragment newInstance(MenuItemAbout menuItem) {
        AboutFragment f = new AboutFragment();
        f.setShownMenuItem(menuItem);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity's application must be a LumeAppsApplication for this cast to succeed.
        mApp = (LumeAppsApplication)getActivity().getApplication();
        mAbout = getShownMenuItem().getContent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_about, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // When offline, an indefinite Snackbar warns that the shown content may be stale, and it
        // stays until dismissed.
        if (!Util.isNetworkAvailable()) {
            Snackbar.make(view, R.string.data_can_be_outdated, Snackbar.LENGTH_INDEFINITE).show();
        }

        Toolbar toolbar = (Toolbar)view.findViewById(R.id.toolbar);

        // Layouts without a toolbar skip this step; when there is one, the host must be a
        // PrincipalActivity, which takes it as the action bar and sets up navigation.
        if (toolbar != null) {
            PrincipalActivity activity = (PrincipalActivity) getActivity();
            activity.setSupportActionBar(toolbar);
            activity.setUpNavigation();
        }

        CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar);
        // The collapsed header is filled with the app's first color.
        collapsingToolbar.setContentScrimColor(Util.getAppColor(view.getContext()).getColor1());

        mBinding.setAbout(mAbout);
        // The layout's click bindings call into this Handlers instance.
        mBinding.setHandlers(new Handlers());

        View imagePhone = view.findViewById(R.id.ic_phone);
        // With no alternate phone, the phone icon is also aligned to the bottom of the main phone
        // view.
        if (TextUtils.isEmpty(mAbout.getPhoneAlt())) {
            ((RelativeLayout.LayoutParams)imagePhone.getLayoutParams())
                    .addRule(RelativeLayout.ALIGN_BOTTOM, R.id.phone);
        }

        View imageAddress = view.findViewById(R.id.ic_address);
        // A locations id of 0 is treated as none here, and the address icon is aligned to the
        // bottom of the address view.
        if (mAbout.getLocationsId() == 0) {
            ((RelativeLayout.LayoutParams)imageAddress.getLayoutParams())
                    .addRule(RelativeLayout.ALIGN_BOTTOM, R.id.address);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read fresh from the menu item; coordinates of exactly 0 on both axes count as none, and
        // the map is then not requested.
        About about = getShownMenuItem().getContent();

        if (about.getLatitude() != 0 || about.getLongitude() != 0) {
            SupportMapFragment mapFragment =
                    (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);

            if (mapFragment != null) {
                // The map arrives in onMapReady on this fragment; if the layout has no map
                // fragment, the request is skipped.
                mapFragment.getMapAsync(this);
            }
        }
    }

    /**
     * Called from map and marker clicks; the map activity opens only once fine-location permission
     * is held, and otherwise a request, possibly preceded by a rationale dialog, is made first.
     */
    private void openMap() {
        BaseActivity a = (BaseActivity)getActivity();

        if (ActivityCompat.checkSelfPermission(a, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {

                // No explanation needed, we can request the permission; the answer comes to this fragment.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_LOCATION);
            } else {
                // Denied before: the explanation, whose OK requests the permission again.
                new AlertDialog.Builder(a)
                        .setMessage(R.string.about_request_location_permission_rationale)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        REQUEST_LOCATION);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
        } else {
            // Permission is held here, so the last known fix from the activity's Google API client
            // is passed on as the user's position.
            Location myLocation = LocationServices.FusedLocationApi.getLastLocation(a.getGoogleApiClient());
            openMap(myLocation);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for this request code re-enters openMap(), which now finds the permission
        // and proceeds; a denial or an empty result does nothing.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openMap();
        }
    }

    /**
     * Starts AboutMapActivity from this fragment with the About content, the given location and
     * the menu item's draft flag.
     */
    private void openMap(Location myLocation) {

        new AboutMapActivity.Builder(getShownMenuItem().getContent(),
                myLocation,
                getShownMenuItem().isDraft()).createAndStart(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {

        About about = getShownMenuItem().getContent();

        // The pin drawable is decoded on every call; without an app configuration, nothing is
        // drawn.
        Bitmap source = BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_pin);
        AppConf appConf = mApp.getAppConf();

        if (appConf != null) {
            // A resume asks for the map again: one pin
            map.clear();

            int color = appConf.getColors().getColor2();
            // The pin bitmap is tinted with the configuration's second color.
            Bitmap bitmap = Util.tintBitmap(source, color);

            LatLng position = new LatLng(about.getLatitude(), about.getLongitude());

            map.addMarker(new MarkerOptions()
                    .position(position)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));

            // Centers on the pin at zoom level 15.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15));

            map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    openMap();
                }
            });

            map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    openMap();

                    // Returning false lets the map's default marker handling run as well, after
                    // the map activity has been started.
                    return false;
                }
            });

            map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
        }
    }

    /**
     * Click targets bound from the layout; each reads the mAbout captured in onCreate.
     */
    public class Handlers {
        public void onClickSendMessage(View view) {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            // The rfc822 type limits the chooser to mail apps, and EXTRA_EMAIL takes an array of
            // recipient addresses.
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] { mAbout.getEmail() });
            startActivity(intent);
        }

        public void onClickLikeFacebook(View view) {
            IntentUtil.launchUrl(getActivity(), Uri.parse(mAbout.getFacebookURL()));
        }

        public void onClickFollowTwitter(View view) {
            String url;

            // A full URL is used as it is; anything else is treated as a handle and appended to
            // the site's base address, so a value like lume becomes the profile page for lume.
            if (URLUtil.isValidUrl(mAbout.getTwitterURL())) {
                url = mAbout.getTwitterURL();
            } else {
                url = "https://twitter.com/" + mAbout.getTwitterURL();
            }

            IntentUtil.launchUrl(getActivity(), Uri.parse(url));
        }

        public void onClickPhone(View view) {
            // ACTION_DIAL only fills in the dialer with the number and the user places the call,
            // so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + mAbout.getPhone()));
            startActivity(intent);
        }

        public void onClickPhoneAlt(View view) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + mAbout.getPhoneAlt()));
            startActivity(intent);
        }
    }

    /**
     * Binding adapter for the locationLabel attribute: it finds the configured menu item whose id
     * equals the bound id and turns the view into a link that opens LocalActivity for that item.
     */
    @BindingAdapter("locationLabel")
    public static void locationLabel(final TextView view, long id) {
        LumeAppsApplication app = LumeAppsApplication.getInstance();
        // The app configuration must already be loaded; a null configuration or a null menu throws
        // here.
        AppConf conf = app.getAppConf();

        List<AbstractMenuItem<?>> menu = conf.getMenu();

        for (AbstractMenuItem<?> item : menu) {
            // Ids are compared as longs; break stops at the first match, and with no match the
            // view is left unchanged.
            if (item.getId() == id) {

                final Context context = view.getContext();
                final Intent localIntent = new Intent(context, LocalActivity.class);
                // The matched item must be a MenuItemLocations for this cast to succeed, and it is
                // passed to LocalActivity as an extra.
                localIntent.putExtra("menu_locations", (MenuItemLocations) item);

                // The label becomes an HTML anchor that carries the id, cast to int, as a query
                // value, so id 7 with label Stores shows the link text Stores; taps go to the
                // listener below, which starts the prepared intent.
                view.setText( Html.fromHtml(String.format("<a href=\"lume-x-http://lume/local?locationsId=%d\">%s</a>", (int)item.getId(), item.getLabel())) );
                view.setClickable(true);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(localIntent);
                    }
                });
                break;
            }
        }
    }
}
