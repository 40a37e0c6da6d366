/*
 * Robolectric tests cover the countdown, coupons, catalog and events screens, each opened from the
 * drawer. The countdown tests move the platform clock to a set distance before the countdown end,
 * which beforeEnd reads from the app.json under stubs. Every test runs in UTC: @Before sets the
 * zone, and @After restores it and rewinds the clock by mShift. The list tests tap an item, then
 * use page to read the current pager page of the activity that opened. The event tests also check
 * the intents that page starts.
 */
package com.garbetra.lumeapps;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DecorToolbar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.garbetra.lumeapps.api.model.coupon.Coupons;
import com.garbetra.lumeapps.api.model.menu.AbstractMenuItem;
import com.garbetra.lumeapps.ui.activity.CouponActivity;
import com.garbetra.lumeapps.ui.activity.EventActivity;
import com.garbetra.lumeapps.ui.activity.PrincipalActivity;
import com.garbetra.lumeapps.ui.activity.ProductActivity;
import com.garbetra.lumeapps.ui.fragment.CouponFragment;
import com.garbetra.lumeapps.ui.fragment.MenuItemFragment;
import com.garbetra.lumeapps.ui.widget.TintedTextView;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import platform.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13-16: countdown, coupons, catalog and events, from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class OffersEventsTest {
  /**
   * The folder gives the second platform server its own data and is removed after each test.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  /**
   * This field holds the seconds the platform clock was moved by beforeEnd, wound back in restore.
   */
  private long mShift;
  private TimeZone mZone;

  @Before
  public void utc() {
    mZone = TimeZone.getDefault();
    // UTC makes the formatted dates and times on screen the same on any machine.
    TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
  }

  @After
  public void restore() {
    TimeZone.setDefault(mZone);
    TestApp.platform().advanceClock(-mShift);
  }

  /** Sets the platform's clock that many seconds before the end of app.json's countdown. */
  private void beforeEnd(long seconds) throws Exception {
    // The file is read relative to the working directory.
    JsonElement conf = JsonParser.parseString(new String(
        Files.readAllBytes(new File("stubs/platform/data/app.json").toPath()), StandardCharsets.UTF_8));
    for (JsonElement item : conf.getAsJsonObject().getAsJsonObject("data").getAsJsonArray("menu")) {
      if (item.getAsJsonObject().get("type").getAsString().equals("countdown")) {
        // endMoment is in milliseconds.
        long end = item.getAsJsonObject().getAsJsonObject("content").get("endMoment").getAsLong();
        // The shift in seconds is (end − seconds × 1000 − now) / 1000, with now in milliseconds.
        // For example, end 10,000,000, seconds 60 and now 4,000,000 give 5,940. Advancing by that
        // leaves 60 s to go. The division drops any part of a second.
        long shift = (end - seconds * 1000 - TestApp.platform().now()) / 1000;
        TestApp.platform().advanceClock(shift);
        mShift += shift;
      }
    }
  }

  @Test
  public void countdownShowsTitleDescriptionAndDaysRoundedUp() throws Exception {
    // 47 hours before the end is about 1.96 days, which shows as "2 days", so days round up.
    beforeEnd((24 + 23) * 3600);
    View view = TestApp.choose(TestApp.start(), "Summer terrace").getView();
    assertEquals(Arrays.asList("Summer terrace", "The terrace opens in", "2 days",
        "Sunset drinks on the river front, every day from 4 pm."), TestApp.texts(view));
  }

  @Test
  public void countdownTicksToTheEndedState() throws Exception {
    beforeEnd(60);
    View view = TestApp.choose(TestApp.start(), "Summer terrace").getView();
    TextView timer = (TextView) view.findViewById(R.id.countdown_timer);
    // Under a day the timer shows the time left, second by second.
    String before = timer.getText().toString();
    // Advancing the main looper one second lets one tick run.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertTrue(before, before.matches("\\d\\d:\\d\\d") && !before.equals(timer.getText().toString()));
    // With 60 s left, up to 120 one-second steps are allowed, and the loop stops as soon as the
    // timer hides.
    for (int i = 0; i < 120 && timer.getVisibility() == View.VISIBLE; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
    assertEquals(View.GONE, timer.getVisibility());
    assertEquals("The terrace is open: see you there!",
        ((TextView) view.findViewById(R.id.countdown_description)).getText().toString());
    assertEquals(R.id.countdown_background_ended,
        ((ViewSwitcher) view.findViewById(R.id.view_switcher)).getCurrentView().getId());
  }

  @Test
  public void countdownArrivingAtItsEndShowsTheEndedBackground() throws Exception {
    // At zero seconds before the end, three seconds of looper time are enough for the switcher to
    // show the ended background.
    beforeEnd(0);
    View view = TestApp.choose(TestApp.start(), "Summer terrace").getView();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    assertEquals(R.id.countdown_background_ended,
        ((ViewSwitcher) view.findViewById(R.id.view_switcher)).getCurrentView().getId());
  }

  @Test
  public void countdownTicksOnceASecondAfterItsViewIsRebuiltAndStopsWhenLeft() throws Exception {
    // 600 s is under a day, so the timer shows mm:ss.
    beforeEnd(600);
    PrincipalActivity activity = TestApp.start();
    Fragment countdown = TestApp.choose(activity, "Summer terrace");
    // Detaching and re-attaching rebuilds the fragment's view. A drop of exactly one second in one
    // second shows that a single tick is running, not two.
    activity.getSupportFragmentManager().beginTransaction().detach(countdown).commitNow();
    activity.getSupportFragmentManager().beginTransaction().attach(countdown).commitNow();
    shadowOf(Looper.getMainLooper()).idle();
    TextView timer = (TextView) countdown.getView().findViewById(R.id.countdown_timer);
    int before = seconds(timer);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(before - 1, seconds(timer));

    TestApp.choose(activity, "Shop");
    // secondsRemain is read by reflection. It staying the same through three seconds after leaving
    // the screen shows the ticking stopped.
    long left = ReflectionHelpers.<Long>getField(countdown, "secondsRemain");
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    assertEquals(left, (long) ReflectionHelpers.<Long>getField(countdown, "secondsRemain"));
  }

  /** The seconds that a timer of mm:ss shows. */
  private static int seconds(TextView timer) {
    String[] parts = timer.getText().toString().split(":");
    // For example, "09:59" gives 9 × 60 + 59 = 599.
    return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
  }

  @Test
  public void countdownIsLeftOutOfTheMenuBeforeItsStart() throws Exception {
    // The start times are based on the system clock, not the platform clock.
    long now = System.currentTimeMillis();
    File data = folder.newFolder();
    // The data holds two countdowns ending in a day: one started a minute ago, one starting in a
    // minute.
    Files.write(new File(data, "app.json").toPath(), ("{\"success\":true,\"data\":{\"menu\":["
        + "{\"id\":1,\"type\":\"countdown\",\"name\":\"Started\",\"content\":{\"startMoment\":" + (now - 60000)
        + ",\"endMoment\":" + (now + 86400000) + "}},"
        + "{\"id\":2,\"type\":\"countdown\",\"name\":\"Not yet\",\"content\":{\"startMoment\":" + (now + 60000)
        + ",\"endMoment\":" + (now + 86400000) + "}}]}}").getBytes(StandardCharsets.UTF_8));
    // A separate server runs on that folder, and the app is pointed at it before the menu is
    // fetched.
    PlatformServer other = PlatformServer.start(data);
    try {
      TestApp.pointAt(other.getAuthority());
      List<String> labels = new ArrayList<>();
      for (AbstractMenuItem<?> item : TestApp.fetchMenu()) {
        labels.add(item.getLabel());
      }
      assertEquals(Arrays.asList("Started"), labels);
    } finally {
      // Stopping in finally ends the server even when the assert fails.
      other.stop();
    }
  }

  @Test
  public void couponsListOpensThePagerAtTheTappedCouponAndOneCouponIsShownDirectly() {
    PrincipalActivity activity = TestApp.start();
    Fragment list = TestApp.choose(activity, "Coupons");
    // The first text is skipped, and the next six are the two coupons' title, validity and
    // description.
    assertEquals(Arrays.asList("Second coffee free", "Valid until Mar 31, 2027",
        "Buy an espresso and get the second one on us.", "10% off cakes", "Valid until Jun 30, 2027",
        "Any whole cake to take away."), TestApp.texts(list.getView()).subList(1, 7));

    ListView listView = (ListView) list.getView().findViewById(R.id.list_view);
    // Position 1 is the second coupon, so the pager must open on it.
    listView.performItemClick(listView.getChildAt(1), 1, 0);
    CouponActivity coupon = TestApp.next(activity, CouponActivity.class);
    assertEquals("10% off cakes", coupon.getTitle().toString());
    assertEquals(Arrays.asList("10% off cakes", "Any whole cake to take away.", "Code", "HBCAKE10",
        "Valid from", "Nov 15, 2026", "Valid until", "Jun 30, 2027", "Terms", "Order 24 hours in advance."),
        TestApp.texts(page(coupon).getView()));

    // With one coupon, the list shows it directly.
    Coupons coupons = (Coupons) ((MenuItemFragment<?>) list).getShownMenuItem().getContent();
    // The edit keeps only the first coupon, in a new list, on the content the screen shows.
    coupons.setCoupons(new ArrayList<>(coupons.getCoupons().subList(0, 1)));
    // Its stored image, with no image address, is shown.
    coupons.getCoupons().get(0).setBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
    coupons.getCoupons().get(0).setImageUrl(null);
    // Choosing another row and then Coupons again rebuilds the screen from the edited content.
    TestApp.choose(activity, "Shop");
    TestApp.choose(activity, "Coupons");
    TestApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_container) != null);
    Fragment one = activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    // With one coupon, the screen is a CouponFragment, not the list.
    assertTrue(one instanceof CouponFragment);
    assertEquals("HB2FOR1", ((TextView) one.getView().findViewById(R.id.code)).getText().toString());
    assertEquals(View.VISIBLE, one.getView().findViewById(R.id.image).getVisibility());
  }

  @Test
  public void catalogOpensThePagerAtTheTappedProduct() {
    PrincipalActivity activity = TestApp.start();
    Fragment catalog = TestApp.choose(activity, "Shop");
    assertEquals(Arrays.asList("House blend, 250 g", "€ 7,50", "Chocolate and hazelnut notes, roasted for espresso.",
        "Ethiopia Yirgacheffe, 250 g"), TestApp.texts(catalog.getView()).subList(1, 5));

    ListView listView = (ListView) catalog.getView().findViewById(R.id.list_view);
    // Position 1 opens the second product.
    listView.performItemClick(listView.getChildAt(1), 1, 1);
    ProductActivity product = TestApp.next(activity, ProductActivity.class);
    assertEquals("Ethiopia Yirgacheffe, 250 g", product.getTitle().toString());
    assertEquals(Arrays.asList("Ethiopia Yirgacheffe, 250 g", "€ 9,90", "Floral and bright, best as filter coffee."),
        TestApp.texts(page(product).getView()));

    // An empty list opens an empty pager.
    Intent empty = new Intent(activity, ProductActivity.class)
        .putParcelableArrayListExtra(ProductActivity.EXTRA_PRODUCTS, new ArrayList<>());
    // setup runs the activity through its lifecycle, so the pager and adapter exist even with an
    // empty product list.
    ProductActivity none = Robolectric.buildActivity(ProductActivity.class, empty).setup().get();
    assertEquals(0, ((ViewPager) none.findViewById(R.id.pager)).getAdapter().getCount());

    // Before the configuration has loaded, a price takes the default colour.
    LumeAppsApplication.getInstance().setAppConf(null);
    assertEquals(activity.getResources().getColor(R.color.default_color2), new TintedTextView(activity).getCurrentTextColor());
  }

  @Test
  public void eventOpensCalendarDirectionsAndWebsite() {
    PrincipalActivity activity = TestApp.start();
    Fragment events = TestApp.choose(activity, "Events");
    assertEquals(Arrays.asList("15 Jan", "Jazz night", "Cais da Ribeira 21, 4050-509 Porto",
        "From 8:00\u202fPM to 1/15/2027, 11:00\u202fPM"), TestApp.texts(events.getView()).subList(1, 5));

    EventActivity event = openEvent(activity, events);
    assertEquals("Latte art workshop", event.getTitle().toString());
    View page = page(event).getView();
    ShadowActivity shadow = shadowOf(event);

    // Add to calendar starts an ACTION_EDIT intent with the event's title, location and times.
    page.findViewById(R.id.addCalendar).performClick();
    Intent calendar = shadow.getNextStartedActivity();
    assertEquals(Intent.ACTION_EDIT, calendar.getAction());
    assertEquals("Latte art workshop", calendar.getStringExtra("title"));
    assertEquals("Harbour Bean Matosinhos\nRua Roberto Ivens 300, 4450-250 Matosinhos",
        calendar.getStringExtra("eventLocation"));
    assertEquals(1801908000000L, calendar.getLongExtra("beginTime", 0));
    // endTime − beginTime = 7,200,000 ms, which is two hours.
    assertEquals(1801915200000L, calendar.getLongExtra("endTime", 0));

    page.findViewById(R.id.getDirections).performClick();
    assertEquals("https://maps.google.com/maps?daddr=41.18412,-8.68745",
        shadow.getNextStartedActivity().getDataString());

    page.findViewById(R.id.openUrl).performClick();
    // The website link is built on the platform's base URL.
    assertEquals(TestApp.platform().getBaseUrl() + "/files/page2.html", shadow.getNextStartedActivity().getDataString());

    // The shown page, between two others, holds the action bar; after a swipe the next one does.
    assertHoldsActionBar(event, "Latte art workshop");
    ((ViewPager) event.findViewById(R.id.pager)).setCurrentItem(2);
    assertHoldsActionBar(event, "Cupping session");

    // Started without its list, the pager is empty.
    EventActivity none = Robolectric.buildActivity(EventActivity.class, new Intent(activity, EventActivity.class)).setup().get();
    assertEquals(0, ((ViewPager) none.findViewById(R.id.pager)).getAdapter().getCount());
  }

  /** The shown page's toolbar is the action bar, with its up arrow, Share and the event's title in its header. */
  private static void assertHoldsActionBar(EventActivity event, String title) {
    // A second of looper time lets the page swap settle before its views are read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    View page = page(event).getView();
    Toolbar toolbar = (Toolbar) page.findViewById(R.id.toolbar);
    // mDecorToolbar is appcompat's internal field, read by reflection. assertSame shows that the
    // page's own toolbar is the one serving as the action bar.
    DecorToolbar actionBar = ReflectionHelpers.getField(event.getSupportActionBar(), "mDecorToolbar");
    assertSame(toolbar, actionBar.getViewGroup());
    assertNotNull(toolbar.getNavigationIcon());
    assertNotNull(toolbar.getMenu().findItem(R.id.action_share));
    assertEquals(title, event.getTitle().toString());
    assertEquals(title, ((CollapsingToolbarLayout) page.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
  }

  @Test
  public void eventShareContinuesOnceStorageIsGranted() {
    PrincipalActivity activity = TestApp.start();
    EventActivity event = openEvent(activity, TestApp.choose(activity, "Events"));
    ShadowActivity shadow = shadowOf(event);

    // The first Share asks for storage permission before anything is shared.
    shadow.clickMenuItem(R.id.action_share);
    ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
    assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
    // Clearing the started activities makes the next one read below the share intent.
    shadow.clearNextStartedActivities();

    // The media store keeps the image in this stream.
    ByteArrayOutputStream image = new ByteArrayOutputStream();
    Uri stored = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
    // The id for the next insert is fixed so the stored image lands at the URI whose stream is
    // registered next.
    shadowOf(event.getContentResolver()).setNextDatabaseIdForInserts(0);
    shadowOf(event.getContentResolver()).registerOutputStream(stored, image);
    shadowOf(event.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // The permission is granted, and the result is then delivered as the system would after the
    // user's choice.
    event.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        new int[] {PackageManager.PERMISSION_GRANTED});
    Intent share = shadow.getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals("image/png", share.getType());
    assertEquals(stored, share.getParcelableExtra(Intent.EXTRA_STREAM));
    // The PNG was written through the registered stream, so the stream is not empty.
    assertTrue(image.size() > 0);
    assertEquals(TestApp.platform().getBaseUrl() + "/files/page2.html", share.getStringExtra(Intent.EXTRA_TEXT));
  }

  /** Taps the second event and starts EventActivity. */
  private static EventActivity openEvent(PrincipalActivity activity, Fragment events) {
    // The events list is looked up by android.R.id.list, and position 1 is the second event.
    ListView listView = (ListView) events.getView().findViewById(android.R.id.list);
    listView.performItemClick(listView.getChildAt(1), 1, 0);
    EventActivity event = TestApp.next(activity, EventActivity.class);
    // The page fragment's view may come later than the activity, so the test waits for it.
    TestApp.waitFor(() -> page(event).getView() != null);
    return event;
  }

  /** The fragment of the pager's current page. */
  private static Fragment page(Activity activity) {
    ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
    // The adapter is asked for the current position's item, and the cast needs it to be a
    // fragment.
    return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
  }
}
