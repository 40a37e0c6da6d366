/*
 * Checks how the configuration is parsed into menu items, fetched through TestApp.fetchMenu after
 * TestApp.platform or TestApp.pointAt picks the server. The first test expects one item per
 * registered type from the test platform. The second parses dates on two threads at once. The
 * third serves a hand-written app.json from a second PlatformServer to check which entries and
 * custom blocks are dropped or kept.
 */
package com.garbetra.lumeapps;

import com.garbetra.lumeapps.api.deserializer.CalendarDeserializer;
import com.garbetra.lumeapps.api.model.menu.AbstractMenuItem;
import com.garbetra.lumeapps.api.model.menu.MenuItemAbout;
import com.garbetra.lumeapps.api.model.menu.MenuItemCustom;
import com.garbetra.lumeapps.api.model.type.custom.AbstractType;
import com.garbetra.lumeapps.api.model.type.custom.HeadingType;
import com.garbetra.lumeapps.api.model.type.custom.VideoType;
import com.google.gson.JsonPrimitive;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import platform.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The configuration job's core: app.json through the app's request queue into its menu. */
@RunWith(RobolectricTestRunner.class)
public class AppConfTest {
  /**
   * Holds the hand-written app.json for the third test and is deleted after each test.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void parsesOneMenuItemOfEachRegisteredType() {
    TestApp.platform();
    List<AbstractMenuItem<?>> menu = TestApp.fetchMenu();

    Set<String> classes = new HashSet<>();
    for (AbstractMenuItem<?> item : menu) {
      // Every item must carry content, and the label names the failing item.
      assertTrue(item.getLabel(), item.getContent() != null);
      classes.add(item.getClass().getSimpleName());
    }
    assertEquals(18, menu.size());
    // 18 keys share 15 classes: pdf, feed and albums are files; form and contactus are forms.
    assertEquals(15, classes.size());
  }

  @Test
  public void datesParseAlikeOnTwoThreadsAtOnce() throws Exception {
    CalendarDeserializer dates = new CalendarDeserializer();
    List<Callable<Boolean>> parses = new ArrayList<>();
    // The same instant in two formats, one per thread. Each thread parses its text 2000 times and
    // returns false at the first null or differing result.
    for (String text : Arrays.asList("2026-03-14T19:30:00+0000", "Sat, 14 Mar 2026 19:30:00 +0000")) {
      parses.add(() -> {
        for (int i = 0; i < 2000; i++) {
          Calendar date = dates.deserialize(new JsonPrimitive(text), Calendar.class, null);
          if (date == null || date.getTimeInMillis() != 1773516600000L) { // 2026-03-14 19:30 UTC
            return false;
          }
        }
        return true;
      });
    }
    // invokeAll returns only when both tasks are done, so get never blocks here.
    for (Future<Boolean> alike : Executors.newFixedThreadPool(2).invokeAll(parses)) {
      assertTrue(alike.get());
    }
  }

  @Test
  public void leavesOutExpiredLoyaltyCardsAndUnknownTypes() throws Exception {
    File data = folder.newFolder();
    // The loyalty card's end moment is in the past and poll is not a known type, so only the about
    // and custom items are expected to remain.
    Files.write(new File(data, "app.json").toPath(), ("{\"success\":true,\"data\":{\"menu\":["
        + "{\"id\":1,\"type\":\"loyaltyCard\",\"name\":\"Old card\",\"content\":"
        + "{\"number_stamps\":3,\"endMoment\":\"2020-01-01T00:00:00+0000\"}},"
        + "{\"id\":2,\"type\":\"poll\",\"name\":\"Poll\",\"content\":{}},"
        + "{\"id\":3,\"type\":\"aboutus\",\"name\":\"About us\",\"content\":{\"address\":\"Rua 1\"}},"
        + "{\"id\":4,\"type\":\"custom\",\"name\":\"Our coffee\",\"content\":{\"data\":[{\"type\":\"poll\",\"data\":{}},"
        + "{\"type\":\"video\",\"data\":{\"source\":\"dailymotion\",\"remote_id\":\"x8\"}},"
        + "{\"type\":\"heading\",\"data\":{\"text\":\"Welcome\"}}]}}]}}")
        .getBytes(StandardCharsets.UTF_8));
    // A second server reads the temporary folder and is stopped in finally, so it is closed even
    // when an assertion fails.
    PlatformServer other = PlatformServer.start(data);
    try {
      TestApp.pointAt(other.getAuthority());
      List<AbstractMenuItem<?>> menu = TestApp.fetchMenu();
      assertEquals(2, menu.size());
      assertTrue(menu.get(0) instanceof MenuItemAbout);
      // The custom page keeps its blocks: none for an unknown type, a video of another source without info.
      List<AbstractType<?>> blocks = ((MenuItemCustom) menu.get(1)).getContent().getData();
      // The unknown block stays as a null entry, so later blocks keep their indices.
      assertNull(blocks.get(0));
      assertEquals("dailymotion", ((VideoType) blocks.get(1)).getData().getSource());
      assertTrue(blocks.get(2) instanceof HeadingType);
    } finally {
      other.stop();
    }
  }
}
