/*
 * Drives the About us screen, its full-screen map and the Locations list and detail through a
 * started main activity, checking the text shown and the intents each tap fires. Each test starts
 * with TestApp.start and opens menu entries with TestApp.choose. Captured intents are read with
 * Robolectric's getNextStartedActivity, which returns them one at a time in start order. Map
 * fragments are reached through the map helper, and place cards through cards, which waits until
 * the RecyclerView has a child. The first test grants fine location before the map tap; the third
 * grants it only after the rationale dialog and the permission request.
 */
package com.garbetra.lumeapps;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbetra.lumeapps.api.model.menu.AbstractMenuItem;
import com.garbetra.lumeapps.api.model.menu.MenuItemAbout;
import com.garbetra.lumeapps.ui.activity.AboutMapActivity;
import com.garbetra.lumeapps.ui.activity.LocalActivity;
import com.garbetra.lumeapps.ui.activity.LocalDetailActivity;
import com.garbetra.lumeapps.ui.activity.PrincipalActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About us (its fields, actions, small map and AboutMapActivity) and the Locations cards and detail. */
@RunWith(RobolectricTestRunner.class)
public class AboutLocationsTest {

  /**
   * The place's pin. The About marker, the map screen's pin and the first place card all sit here,
   * and each map tap passes it as the tapped point.
   */
  private static final LatLng CAFE = new LatLng(41.14069, -8.61307);

  @Test
  public void aboutShowsItsFieldsAndItsMapTapOpensTheMapWithThePinAndTheDistance() {
    // Granted before the activity starts, so the small-map tap below opens the map screen
    // directly, with no rationale dialog as in the third test.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    Location here = new Location(LocationManager.GPS_PROVIDER);
    here.setLatitude(41.14861);  // about 2.5 km east of the café
    here.setLongitude(-8.58562);
    here.setTime(System.currentTimeMillis());
    // The map screen measures from this simulated fix: its info window shows 2.47 km, and its
    // directions link uses these coordinates as the start.
    shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
        .simulateLocation(here);

    PrincipalActivity activity = TestApp.start();
    Fragment about = TestApp.choose(activity, "About us");
    List<String> texts = TestApp.texts(about.getView());
    assertTrue(texts.toString(), texts.contains("Cais da Ribeira 21, 4050-509 Porto, Portugal"));
    assertTrue(texts.contains("Mon-Fri 7:30-19:00\nSat-Sun 9:00-20:00"));
    assertTrue(texts.contains("+351 220 000 101"));

    tap(about.getView(), "E-mail");
    Intent mail = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND, mail.getAction());
    assertEquals("hello@harbourbean.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    // The phone row is clicked by id rather than by label, and the dial intent keeps the number as
    // shown, spaces included.
    about.getView().findViewById(R.id.phone).performClick();
    assertEquals("tel:+351 220 000 101", shadowOf(activity).getNextStartedActivity().getDataString());
    tap(about.getView(), "Facebook");
    assertEquals("https://www.facebook.com/harbourbean", shadowOf(activity).getNextStartedActivity().getDataString());
    tap(about.getView(), "Twitter");
    assertEquals("https://twitter.com/harbourbean", shadowOf(activity).getNextStartedActivity().getDataString());

    final GoogleMap small = map(about.getChildFragmentManager().findFragmentById(R.id.map));
    // The marker may not exist yet when the fragment is found, so the test waits for it before
    // reading its position.
    TestApp.waitFor(() -> !small.getMarkers().isEmpty());
    assertEquals(CAFE, small.getMarkers().get(0).getPosition());
    // Simulates a tap on the small map; with the permission already granted, this opens
    // AboutMapActivity.
    small.getOnMapClickListener().onMapClick(CAFE);

    AboutMapActivity mapActivity = TestApp.next(activity, AboutMapActivity.class);
    assertTrue(TestApp.texts(mapActivity.getWindow().getDecorView()).contains("+351 220 000 101"));
    GoogleMap big = map(mapActivity.getSupportFragmentManager().findFragmentById(R.id.about_map));
    Marker pin = big.getMarkers().get(0);
    assertEquals(CAFE, pin.getPosition());
    assertEquals("Cais da Ribeira 21, 4050-509 Porto, Portugal", pin.getTitle());
    // The big map opens with the pin's info window already showing; it holds the distance and its
    // unit as two text views.
    assertTrue(pin.isInfoWindowShown());
    assertEquals("[2.47, km]", TestApp.texts(pin.getInfoWindow()).toString());

    // Tapping the info window asks for directions from the simulated fix to the pin, with each
    // coordinate written to nine decimals.
    big.getOnInfoWindowClickListener().onInfoWindowClick(pin);
    assertEquals("http://maps.google.com/maps?saddr=41.148610000,-8.585620000&daddr=41.140690000,-8.613070000",
        shadowOf(mapActivity).getNextStartedActivity().getDataString());

    // Recreated after the process was gone, without the configuration: the map screen leaves.
    LumeAppsApplication.getInstance().setAppConf(null);
    // setup runs create, start and resume before isFinishing is read.
    assertTrue(Robolectric.buildActivity(AboutMapActivity.class, mapActivity.getIntent()).setup().get().isFinishing());
  }

  @Test
  public void anAboutWithoutAnEmailHidesTheEmailAction() {
    PrincipalActivity activity = TestApp.start();
    TestApp.choose(activity, "Our cafés");
    // The email is cleared after the first choose has loaded the menu and before About is built,
    // so the About fragment binds the item without an email.
    for (AbstractMenuItem<?> item : LumeAppsApplication.getInstance().getAppConf().getMenu()) {
      if (item instanceof MenuItemAbout) {
        ((MenuItemAbout) item).getContent().setEmail(null);
      }
    }
    View about = TestApp.choose(activity, "About us").getView();
    TestApp.waitFor(() -> true);
    // The first child of the action row is the email action; GONE, not INVISIBLE, is expected.
    assertEquals(View.GONE, ((ViewGroup) about.findViewById(R.id.action)).getChildAt(0).getVisibility());
  }

  @Test
  public void aboutMapTapAfterADenialExplainsAsksAndOpensOnceGranted() {
    PrincipalActivity activity = TestApp.start();
    Fragment about = TestApp.choose(activity, "About us");
    final GoogleMap small = map(about.getChildFragmentManager().findFragmentById(R.id.map));
    TestApp.waitFor(() -> !small.getMarkers().isEmpty());
    // With the rationale flagged as needed, the tap must show the explanation dialog instead of
    // opening the map.
    shadowOf(activity.getPackageManager())
        .setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
    small.getOnMapClickListener().onMapClick(CAFE);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("Your location shows how far you are from us.",
        ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    // The positive button leads to the permission request, which is waited for because it may come
    // only after the dialog closes.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    TestApp.waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);

    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    // The grant goes onto the shadow application first. The result is then delivered by hand with
    // the request's own code, as after the user accepts, and the map screen must open.
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        new int[] {PackageManager.PERMISSION_GRANTED});
    TestApp.next(activity, AboutMapActivity.class);
  }

  @Test
  public void aPlaceCardOpensItsDetailWithItsPin() {
    PrincipalActivity activity = TestApp.start();
    RecyclerView list = cards(TestApp.choose(activity, "Our cafés").getView());
    // The first card is the first place, and its texts are its name and address.
    View card = list.getChildAt(0);
    assertEquals("[Harbour Bean Ribeira, Cais da Ribeira 21, 4050-509 Porto]", TestApp.texts(card).toString());
    // The card's first child holds its buttons: index 1 dials and index 2 asks for directions.
    ViewGroup buttons = (ViewGroup) ((ViewGroup) card).getChildAt(0);
    buttons.getChildAt(1).performClick();
    assertEquals("tel:+351 220 000 101", shadowOf(activity).getNextStartedActivity().getDataString());
    buttons.getChildAt(2).performClick();
    // The directions use the place's coordinates in plain decimal form, unlike the nine-decimal
    // link from the About map.
    assertEquals("https://maps.google.com/maps?daddr=41.14069,-8.61307",
        shadowOf(activity).getNextStartedActivity().getDataString());

    card.performClick();
    LocalDetailActivity detail = TestApp.next(activity, LocalDetailActivity.class);
    List<String> texts = TestApp.texts(detail.getWindow().getDecorView());
    assertTrue(texts.toString(), texts.contains("The original café, with a terrace on the river."));
    assertTrue(texts.contains("Every day 7:30-20:00"));
    final GoogleMap map = map(detail.getSupportFragmentManager().findFragmentById(R.id.map));
    TestApp.waitFor(() -> !map.getMarkers().isEmpty());
    assertEquals(CAFE, map.getMarkers().get(0).getPosition());
    assertEquals("Harbour Bean Ribeira", map.getMarkers().get(0).getTitle());

    // The camera is moved far away first, so goto_place is seen to bring it back to the pin at
    // zoom 16.
    map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(0, 0), 3));
    detail.findViewById(R.id.goto_place).performClick();
    assertEquals(CAFE, map.getCameraPosition().target);
    assertEquals(16, map.getCameraPosition().zoom, 0);

    // Recreated without the configuration, the detail leaves too.
    LumeAppsApplication.getInstance().setAppConf(null);
    assertTrue(Robolectric.buildActivity(LocalDetailActivity.class, detail.getIntent()).setup().get().isFinishing());
  }

  @Test
  public void aboutsLocationsLinkOpensLocalActivityOnThatItem() {
    PrincipalActivity activity = TestApp.start();
    View about = TestApp.choose(activity, "About us").getView();
    TextView link = about.findViewById(R.id.local);
    assertEquals("Our cafés", link.getText().toString());
    link.performClick();

    LocalActivity local = TestApp.next(activity, LocalActivity.class);
    RecyclerView list = cards(local.findViewById(R.id.content));
    // The list holds both places; the second card must open the second place's detail.
    assertEquals(2, list.getAdapter().getItemCount());
    assertEquals("Harbour Bean Ribeira", TestApp.texts(list.getChildAt(0)).get(0));
    list.getChildAt(1).performClick();
    LocalDetailActivity detail = TestApp.next(local, LocalDetailActivity.class);
    assertEquals("Harbour Bean Matosinhos", TestApp.texts(detail.findViewById(R.id.subhead)).get(0));
  }

  @Test
  public void aPlaceWithoutAPhoneHidesItsCallButton() {
    PrincipalActivity activity = TestApp.start();
    RecyclerView list = cards(TestApp.choose(activity, "Our cafés").getView());
    View card = list.getChildAt(1);
    // Same button row as in aPlaceCardOpensItsDetailWithItsPin. Index 1 is the call button, which
    // is INVISIBLE here, while the detail's phone row below is GONE.
    View call = ((ViewGroup) ((ViewGroup) card).getChildAt(0)).getChildAt(1);
    assertEquals(View.INVISIBLE, call.getVisibility());

    card.performClick();
    LocalDetailActivity detail = TestApp.next(activity, LocalDetailActivity.class);
    ViewGroup subhead = detail.findViewById(R.id.subhead);
    assertEquals("Harbour Bean Matosinhos", TestApp.texts(subhead).get(0));
    // The subhead's second child is hidden for this place.
    assertEquals(View.GONE, subhead.getChildAt(1).getVisibility());
  }

  private static GoogleMap map(Fragment fragment) {
    return ((SupportMapFragment) fragment).getMap();
  }

  private static RecyclerView cards(View screen) {
    final RecyclerView list = screen.findViewById(R.id.recyclerView);
    // Cards appear only once the data has arrived, so callers always get a list with at least one
    // child.
    TestApp.waitFor(() -> list.getChildCount() > 0);
    return list;
  }

  /** Taps the view that holds the label. */
  private static void tap(View root, String label) {
    // Recurses through every view: each TextView whose whole text equals the label has its parent
    // clicked, so a label that appears twice causes two clicks.
    if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
      ((View) root.getParent()).performClick();
    } else if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        tap(((ViewGroup) root).getChildAt(i), label);
      }
    }
  }
}
