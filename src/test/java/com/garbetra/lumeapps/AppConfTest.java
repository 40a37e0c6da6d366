package com.garbetra.lumeapps;

import com.garbetra.lumeapps.api.model.menu.AbstractMenuItem;
import com.garbetra.lumeapps.api.model.menu.MenuItemAbout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import platform.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The configuration job's core: app.json through the app's request queue into its menu. */
@RunWith(RobolectricTestRunner.class)
public class AppConfTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void parsesOneMenuItemOfEachRegisteredType() {
    TestApp.platform();
    List<AbstractMenuItem<?>> menu = TestApp.fetchMenu();

    Set<String> classes = new HashSet<>();
    for (AbstractMenuItem<?> item : menu) {
      assertTrue(item.getLabel(), item.getContent() != null);
      classes.add(item.getClass().getSimpleName());
    }
    assertEquals(18, menu.size());
    // 18 keys share 15 classes: pdf, feed and albums are files; form and contactus are forms.
    assertEquals(15, classes.size());
  }

  @Test
  public void leavesOutExpiredLoyaltyCardsAndUnknownTypes() throws Exception {
    File data = folder.newFolder();
    Files.write(new File(data, "app.json").toPath(), ("{\"success\":true,\"data\":{\"menu\":["
        + "{\"id\":1,\"type\":\"loyaltyCard\",\"name\":\"Old card\",\"content\":"
        + "{\"number_stamps\":3,\"endMoment\":\"2020-01-01T00:00:00+0000\"}},"
        + "{\"id\":2,\"type\":\"poll\",\"name\":\"Poll\",\"content\":{}},"
        + "{\"id\":3,\"type\":\"aboutus\",\"name\":\"About us\",\"content\":{\"address\":\"Rua 1\"}}]}}")
        .getBytes(StandardCharsets.UTF_8));
    PlatformServer other = PlatformServer.start(data);
    try {
      TestApp.pointAt(other.getAuthority());
      List<AbstractMenuItem<?>> menu = TestApp.fetchMenu();
      assertEquals(1, menu.size());
      assertTrue(menu.get(0) instanceof MenuItemAbout);
    } finally {
      other.stop();
    }
  }
}
