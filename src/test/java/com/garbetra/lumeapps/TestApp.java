package com.garbetra.lumeapps;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentController;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garbetra.lumeapps.api.model.menu.AbstractMenuItem;
import com.garbetra.lumeapps.api.request.AppConfRequest;
import com.garbetra.lumeapps.api.response.AppConfResponse;
import com.garbetra.lumeapps.ui.activity.InitActivity;
import com.garbetra.lumeapps.ui.activity.LoadingActivity;
import com.garbetra.lumeapps.ui.activity.PrincipalActivity;
import com.garbetra.lumeapps.ui.fragment.MenuItemFragment;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import platform.PlatformServer;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app as a user does: the launcher's start against the platform stand-in, and the waits between. */
public final class TestApp {
  private static PlatformServer sServer;

  private TestApp() {
  }

  /** The platform stand-in (started once per test JVM), with the app pointed at it. */
  public static PlatformServer platform() {
    if (sServer == null) {
      try {
        sServer = PlatformServer.start(new File("stubs/platform/data"));
      } catch (java.io.IOException e) {
        throw new AssertionError(e);
      }
      sServer.useAsHttpProxy();
    }
    pointAt(sServer.getAuthority());
    return sServer;
  }

  /** Points the app at the platform at that authority, as Trick's preferences do. */
  public static void pointAt(String authority) {
    // Each test has a new application: drop the singletons that hold the previous one.
    ReflectionHelpers.setStaticField(Trick.class, "mInstance", null);
    ReflectionHelpers.setStaticField(VolleySingleton.class, "mInstance", null);
    ReflectionHelpers.setStaticField(VolleySingleton.class, "mPicasso", null);
    PreferenceManager.getDefaultSharedPreferences(LumeAppsApplication.getInstance()).edit()
        .putString("SCHEME", "http").putString("AUTHORITY", authority).commit();
  }

  /** Runs the main looper (advancing its clock) until the condition holds; fails after 15 s. */
  public static void waitFor(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 15000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out waiting");
      }
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Starts the activity that {@code from} started last, as the system would. */
  public static <T extends Activity> T next(Activity from, Class<T> type) {
    Intent intent = shadowOf(from).getNextStartedActivity();
    if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
      throw new AssertionError("expected " + type.getSimpleName() + " but was " + intent);
    }
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  /** Waits until {@code from} starts an activity, then starts it. */
  public static <T extends Activity> T awaitNext(final Activity from, Class<T> type) {
    waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
    return next(from, type);
  }

  /** The launcher's start with the given extras: InitActivity, the splash, then the main screen. */
  public static PrincipalActivity start(Intent extras) {
    platform();
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    if (extras != null) {
      launch.putExtras(extras);
    }
    InitActivity init = Robolectric.buildActivity(InitActivity.class, launch).setup().get();
    Activity loading = next(init, LoadingActivity.class);
    PrincipalActivity principal = awaitNext(loading, PrincipalActivity.class);
    waitFor(() -> content(principal) != null);
    return principal;
  }

  public static PrincipalActivity start() {
    return start(null);
  }

  /** The content fragment shown in the main screen's container. */
  public static Fragment content(PrincipalActivity activity) {
    return activity.getSupportFragmentManager().findFragmentById(R.id.container);
  }

  /** Taps the drawer row with that label and waits for its screen. */
  public static Fragment choose(final PrincipalActivity activity, String label) {
    ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
    ListView list = drawerList(activity);
    for (int i = 0; i < list.getCount(); i++) {
      if (label.equals(((AbstractMenuItem<?>) list.getItemAtPosition(i)).getLabel())) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
        waitFor(() -> content(activity) instanceof MenuItemFragment && content(activity).getView() != null
            && label.equals(((MenuItemFragment<?>) content(activity)).getShownMenuItem().getLabel()));
        return content(activity);
      }
    }
    throw new AssertionError("no drawer item " + label);
  }

  /** The drawer's list of menu rows. */
  public static ListView drawerList(PrincipalActivity activity) {
    return (ListView) activity.findViewById(R.id.navigation_drawer_list);
  }

  /** The menu of app.json, fetched as LoadingActivity fetches it. */
  public static List<AbstractMenuItem<?>> fetchMenu() {
    final AppConfResponse[] reply = new AppConfResponse[1];
    final VolleyError[] error = new VolleyError[1];
    VolleySingleton.getInstance().getRequestQueue().add(new AppConfRequest(
        LumeAppsApplication.getInstance(), r -> reply[0] = r, e -> error[0] = e));
    waitFor(() -> reply[0] != null || error[0] != null);
    if (reply[0] == null || !reply[0].isSuccess()) {
      throw new AssertionError(String.valueOf(error[0]));
    }
    return reply[0].getData().getMenu();
  }

  /** Pauses (resume false) or resumes the screen's fragments, as a call or another app on top does. */
  public static void pause(FragmentActivity activity, boolean resume) {
    FragmentController fragments = ReflectionHelpers.getField(activity, "mFragments");
    if (resume) {
      fragments.dispatchResume();
    } else {
      fragments.dispatchPause();
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The text of every TextView under the view, in order. */
  public static List<String> texts(View view) {
    List<String> texts = new ArrayList<>();
    if (view instanceof TextView) {
      texts.add(((TextView) view).getText().toString());
    } else if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        texts.addAll(texts(group.getChildAt(i)));
      }
    }
    return texts;
  }
}
