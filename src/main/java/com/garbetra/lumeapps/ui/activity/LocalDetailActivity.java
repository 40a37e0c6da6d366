/*
 * Shows one place passed in the launching intent: data binding fills the layout from the Local,
 * and a map fragment shows a pin at its coordinate. onCreate reads the app colours and the Local,
 * stores the map centre and requests the map asynchronously. onMapReady then adds the pin and
 * positions the camera, and onClick later re-centres on the same point. mCenter is set before
 * getMapAsync is called, while mMap is only set once the map is ready, and the callbacks rely on
 * that order.
 */
package com.garbetra.lumeapps.ui.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.AppColor;
import com.garbetra.lumeapps.api.model.Coordinate;
import com.garbetra.lumeapps.api.model.local.Local;
import com.garbetra.lumeapps.databinding.ActivityLocalDetailBinding;
import com.garbetra.lumeapps.util.Util;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class LocalDetailActivity extends BaseActivity implements OnMapReadyCallback, View.OnClickListener {

    public static final String EXTRA_LOCAL = "local";
    private Local mLocal;
    private int mColor1;
    private int mColor2;
    private GoogleMap mMap;
    private LatLng mCenter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        final ActivityLocalDetailBinding binding = DataBindingUtil.setContentView(this,
                R.layout.activity_local_detail);
        setupBackButton();
        final View gotoPlace = findViewById(R.id.goto_place);
        gotoPlace.setOnClickListener(this);
        AppColor appColor = Util.getAppColor(this);
        final View subheadView = findViewById(R.id.subhead);
        mColor1 = appColor.getColor1();
        mColor2 = appColor.getColor2();
        // mColor1 colours the subhead here; mColor2 is kept for tinting the map pin in onMapReady.
        subheadView.setBackgroundColor(mColor1);

        mLocal = getIntent().getParcelableExtra(EXTRA_LOCAL);
        if (mLocal != null) {
            binding.setLocal(mLocal);
            Coordinate coord = mLocal.getCoordinate();
            mCenter = new LatLng(coord.getLatitude(), coord.getLongitude());
            final SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        } else {
            // Without a Local there is nothing to show or centre on, so the activity closes and no
            // map is requested.
            finish();
        }
    }

    @Override
    public void onMapReady(final GoogleMap map) {
        if (mLocal != null) {
            mMap = map;
            // The pin drawable is decoded and tinted with the second app colour before it becomes
            // the marker icon.
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_pin);
            icon = Util.tintBitmap(icon, mColor2);
            map.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(icon))
                    .title(mLocal.getName())
                    .position(mCenter));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(mCenter, 16));
        }
    }

    @Override
    public void onClick(final View v) {
        // A click before onMapReady finds mMap still null and does nothing; after that, the camera
        // animates back to the place at the same zoom level 16 used at first.
        if(mMap != null && mCenter != null) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mCenter, 16));
        }
    }
}
