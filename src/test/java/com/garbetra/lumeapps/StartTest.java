/*
 * Tests the launch path, in which LoadingActivity fetches app.json and either opens
 * PrincipalActivity or shows an alert whose buttons retry or leave. Launch extras choose the app,
 * its key and the first page. Other tests cover the drawer's list and titles and leaving with two
 * Back presses. Servers started by a test are kept in fields so the @After method stops them even
 * when an assertion fails.
 */
package com.garbetra.lumeapps;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garbetra.lumeapps.api.model.menu.AbstractMenuItem;
import com.garbetra.lumeapps.ui.activity.LoadingActivity;
import com.garbetra.lumeapps.ui.activity.PrincipalActivity;
import com.garbetra.lumeapps.ui.fragment.MenuItemFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import platform.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 2: the launcher's start, the splash and its configuration, and the drawer. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
  /**
   * A fresh directory per test, used as the data directory of a second platform server.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  /**
   * The second platform server, started by splashWith.
   */
  private PlatformServer mOther;
  /**
   * The relay that makes a dead port reach the platform in the retry test.
   */
  private HttpServer mRelay;

  @After
  public void stopServers() {
    // Only some tests start these servers, so each is stopped only when set.
    if (mOther != null) {
      mOther.stop();
    }
    if (mRelay != null) {
      mRelay.stop(0);
    }
  }

  /** The splash against a platform whose app.json is that text; returns it once it shows a dialog. */
  private LoadingActivity splashWith(String appJson) throws Exception {
    File data = folder.newFolder();
    Files.write(new File(data, "app.json").toPath(), appJson.getBytes(StandardCharsets.UTF_8));
    // Kept in mOther so @After stops it; the app is pointed at it before the splash is built, so
    // the splash fetches this app.json.
    mOther = PlatformServer.start(data);
    TestApp.pointAt(mOther.getAuthority());
    LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
    TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    return loading;
  }

  private static String message(AlertDialog dialog) {
    return String.valueOf(shadowOf(dialog).getMessage());
  }

  /**
   * The resource id the drawable was created from, which lets tests compare it with R.drawable
   * ids.
   */
  private static int image(ImageView view) {
    return shadowOf(view.getDrawable()).getCreatedFromResId();
  }

  @Test
  public void launchExtrasNameTheAppAndThePageShownFirst() {
    // appId and hash reach the app.json request as appID and key; pageId is a long and selects
    // page 13, labeled Coupons, as the first screen.
    Intent extras = new Intent().putExtra("appId", "42").putExtra("hash", "k42").putExtra("pageId", 13L);
    PrincipalActivity activity = TestApp.start(extras);

    List<Map<String, String>> asked = TestApp.platform().requests("app.json");
    assertEquals("42", asked.get(asked.size() - 1).get("appID"));
    assertEquals("k42", asked.get(asked.size() - 1).get("key"));
    assertEquals("Coupons", ((MenuItemFragment<?>) TestApp.content(activity)).getShownMenuItem().getLabel());
  }

  @Test
  public void networkFailureOffersRetryThatLoadsTheConfig() throws Exception {
    PlatformServer platform = TestApp.platform();
    int port;
    // Binding port 0 and closing the socket at once yields a free port with nothing listening, so
    // the splash's request fails.
    try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      port = free.getLocalPort();
    }
    // Nothing listens there yet.
    TestApp.pointAt("localhost:" + port);
    LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
    TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(loading.getString(R.string.somethig_was_wrong_verify_internet_connection), message(dialog));
    // The failure dialog keeps the default splash image, because no configuration was loaded.
    assertEquals(R.drawable.splashscreen, image((ImageView) loading.findViewById(R.id.background)));

    // The network is back: that address now reaches the platform.
    mRelay = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    mRelay.createContext("/", ex -> {
      byte[] body;
      try (InputStream in = new URL(platform.getBaseUrl() + ex.getRequestURI()).openStream()) {
        body = in.readAllBytes();
      }
      ex.sendResponseHeaders(200, body.length);
      ex.getResponseBody().write(body);
      ex.close();
    });
    mRelay.start();
    // Exactly one more app.json request must follow the retry button.
    int before = platform.requests("app.json").size();
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

    TestApp.awaitNext(loading, PrincipalActivity.class);
    assertEquals(before + 1, platform.requests("app.json").size());
  }

  @Test
  public void unsuccessfulReplyShowsTheServersMessageAndCloseLeaves() throws Exception {
    // With success false, the dialog shows the server's message verbatim, and its negative button
    // finishes the splash.
    LoadingActivity loading = splashWith("{\"success\":false,\"message\":\"This app is not published\"}");
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("This app is not published", message(dialog));

    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    TestApp.waitFor(loading::isFinishing);
  }

  @Test
  public void emptyMenuShowsNoContentAndOkLeaves() throws Exception {
    // An empty menu leads to the no-content message, and the neutral button finishes the splash
    // without starting the main screen.
    LoadingActivity loading = splashWith("{\"success\":true,\"data\":{\"menu\":[]}}");
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(loading.getString(R.string.no_conent_app), message(dialog));

    dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
    TestApp.waitFor(loading::isFinishing);
    assertEquals(null, shadowOf(loading).getNextStartedActivity());
  }

  @Test
  public void brandedConfigShowsTheBrandedImageBeforeTheMainScreen() {
    TestApp.platform();
    // Waits until the splash has started its next activity; by then the default platform's
    // configuration has replaced the background with the branded image.
    LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
    TestApp.waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null);

    assertEquals(R.drawable.branded, image((ImageView) loading.findViewById(R.id.background)));
  }

  @Test
  public void leavingTheSplashStartsNothingAfterwards() {
    TestApp.platform();
    // Waits until the configuration is loaded, then leaves and destroys the splash; five seconds
    // of looper time let any delayed step run, and none may start an activity.
    ActivityController<LoadingActivity> splash = Robolectric.buildActivity(LoadingActivity.class).setup();
    TestApp.waitFor(() -> LumeAppsApplication.getInstance().getAppConf() != null);
    splash.get().onBackPressed();
    splash.pause().stop().destroy();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertNull(shadowOf(splash.get()).getNextStartedActivity());
  }

  @Test
  public void drawerListsTheMenuAndShowsTheChosenScreenWithItsTitle() {
    PrincipalActivity activity = TestApp.start();
    ListView list = TestApp.drawerList(activity);
    // The default configuration has 18 menu items; each row shows its item's label.
    assertEquals(18, list.getCount());
    for (int i = 0; i < list.getCount(); i++) {
      AbstractMenuItem<?> item = (AbstractMenuItem<?>) list.getItemAtPosition(i);
      TextView text = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.text);
      assertEquals(item.getLabel(), text.getText().toString());
      // Only "Our story" is a draft.
      assertEquals(item.getLabel(), item.getLabel().equals("Our story"),
          (text.getTypeface().getStyle() & Typeface.ITALIC) != 0);
    }

    // Choosing an item shows its fragment and puts its label in the action bar.
    Fragment shown = TestApp.choose(activity, "Shop");
    assertEquals("Shop", ((MenuItemFragment<?>) shown).getShownMenuItem().getLabel());
    assertEquals("Shop", String.valueOf(activity.getSupportActionBar().getTitle()));
    // Choosing the item shown again keeps its screen (Shop has no icon).
    assertSame(shown, TestApp.choose(activity, "Shop"));
  }

  @Test
  public void backLeavesOnlyWhenPressedTwice() throws Exception {
    PrincipalActivity activity = TestApp.start();

    // The first Back only shows the exit toast, and the second one finishes the activity.
    activity.onBackPressed();
    assertEquals(activity.getString(R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast());
    assertFalse(activity.isFinishing());
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
    // Nothing is left under it: the splash keeps no history.
    ActivityInfo splash = activity.getPackageManager().getActivityInfo(new ComponentName(activity, LoadingActivity.class), 0);
    // The splash declares no history in the manifest, so nothing remains under the finished main
    // screen.
    assertTrue((splash.flags & ActivityInfo.FLAG_NO_HISTORY) != 0);
  }
}
