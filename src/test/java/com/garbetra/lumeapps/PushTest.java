/*
 * Tests push handling. They check the token that each launch sends to register.json, with the
 * previous token unregistered. A GCM delivery is simulated by an ordered broadcast followed by
 * running GcmIntentService by hand, and the tests check the resulting notification. A
 * notification's tap intent must lead through InitActivity to the named page. The platform's
 * request log is shared across tests, so checks compare against counts taken before the action.
 */
package com.garbetra.lumeapps;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import androidx.test.platform.app.InstrumentationRegistry;

import com.garbetra.lumeapps.gcm.GcmIntentService;
import com.garbetra.lumeapps.ui.activity.InitActivity;
import com.garbetra.lumeapps.ui.activity.LoadingActivity;
import com.garbetra.lumeapps.ui.activity.PrincipalActivity;
import com.garbetra.lumeapps.ui.fragment.MenuItemFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.List;
import java.util.Map;

import platform.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push: the token registered at each launch, a push shown as a notification, its tap. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

  /**
   * Waits until there are more than after register requests and reads the one at index after;
   * passing the count taken before a launch yields that launch's request.
   */
  private static String registeredToken(PlatformServer platform, int after) {
    TestApp.waitFor(() -> platform.requests("register.json").size() > after);
    List<Map<String, String>> requests = platform.requests("register.json");
    assertEquals("android", requests.get(after).get("platform"));
    return requests.get(after).get("token");
  }

  /**
   * The shadow of this manager records the notifications that are posted, so tests can read them
   * by id.
   */
  private static NotificationManager notifications() {
    return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
  }

  /** Delivers a push as GCM does: the ordered c2dm broadcast, then the service the receiver starts. */
  private static Notification push(String... extras) {
    Application app = RuntimeEnvironment.getApplication();
    Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.geracaovida");
    // The extras come as alternating key and value; an odd count makes extras[i + 1] throw
    // ArrayIndexOutOfBoundsException.
    for (int i = 0; i < extras.length; i += 2) {
      intent.putExtra(extras[i], extras[i + 1]);
    }
    app.sendOrderedBroadcast(intent, null);
    // Idling the main looper lets the receiver run and start the service; the shadow records that
    // intent, and the service is then built and its handleIntent run on the test thread.
    shadowOf(Looper.getMainLooper()).idle();
    Intent started = shadowOf(app).getNextStartedService();
    Robolectric.buildIntentService(GcmIntentService.class, started).create().handleIntent();
    return shadowOf(notifications()).getNotification(GcmIntentService.NOTIFICATION_ID);
  }

  @Test
  public void eachLaunchUnregistersThenRegistersItsToken() {
    PlatformServer platform = TestApp.platform();
    // The baseline count, because earlier tests in the same run may already have registered
    // tokens.
    int registered = platform.requests("register.json").size();

    TestApp.start();
    String first = registeredToken(platform, registered);
    // A launch counts as registered only once the platform lists its token for app 1001.
    TestApp.waitFor(() -> platform.tokens("1001").contains(first));

    TestApp.start();
    String second = registeredToken(platform, registered + 1);
    // The second launch must unregister the first token, register a different one, and leave only
    // the new one listed.
    TestApp.waitFor(() -> platform.requests("unregister.json").stream().anyMatch(r -> first.equals(r.get("token"))));
    TestApp.waitFor(() -> platform.tokens("1001").contains(second));
    assertNotEquals(first, second);
    assertFalse(platform.tokens("1001").contains(first));
  }

  @Test
  public void aMessagePushShowsAtOnceAndItsTapOpensTheNamedPage() {
    TestApp.platform();
    // A push that carries its text as msg is shown at once: the title is the app's name and the
    // text is msg itself.
    Notification notification = push("msg", "Terrace open tonight", "pageId", "13");
    assertEquals("Harbour Bean Café", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals("Terrace open tonight", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

    // The tap's saved intent targets InitActivity; starting the app with it opens page 13, whose
    // title is Coupons.
    Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
    assertEquals(InitActivity.class.getName(), tap.getComponent().getClassName());
    PrincipalActivity activity = TestApp.start(tap);
    assertEquals(13, ((MenuItemFragment<?>) TestApp.content(activity)).getShownMenuItem().getId());
    assertEquals("Coupons", String.valueOf(activity.getSupportActionBar().getTitle()));

    // A push for the page on screen: the running main screen gets the tap and shows that page again.
    tap = shadowOf(push("msg", "Terrace open tonight", "pageId", "13").contentIntent).getSavedIntent();
    // The second tap goes through InitActivity to LoadingActivity; the test waits until the splash
    // starts its next activity and hands that intent to the running main screen through
    // onNewIntent.
    Activity loading = TestApp.next(Robolectric.buildActivity(InitActivity.class, tap).setup().get(), LoadingActivity.class);
    TestApp.waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null);
    Fragment shown = TestApp.content(activity);
    InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, shadowOf(loading).getNextStartedActivity());
    // A new fragment with a view must replace the one shown before, even though it displays the
    // same page 13.
    TestApp.waitFor(() -> TestApp.content(activity) != shown && TestApp.content(activity) != null
        && TestApp.content(activity).getView() != null);
    assertEquals(13, ((MenuItemFragment<?>) TestApp.content(activity)).getShownMenuItem().getId());
    assertEquals("Coupons", String.valueOf(activity.getSupportActionBar().getTitle()));
  }

  @Test
  public void aMessageIdPushShowsTheFetchedTextUnderItsAppName() {
    PlatformServer platform = TestApp.platform();
    push("messageId", "101", "appName", "Harbour Bean Porto");
    // The receiver's wake lock is held until message.json's reply arrives.
    assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    TestApp.waitFor(() -> shadowOf(notifications()).size() > 0);
    assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    Notification notification = shadowOf(notifications()).getNotification(GcmIntentService.NOTIFICATION_ID);
    // The title comes from the appName extra, while the text is fetched from message.json by
    // messageId; the last such request must carry 101.
    assertEquals("Harbour Bean Porto", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals("Jazz night this Friday from 8 pm: free entry!",
        notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    List<Map<String, String>> requests = platform.requests("message.json");
    assertEquals("101", requests.get(requests.size() - 1).get("messageId"));
  }
}
