/*
 * Starts the app on its main screen, prints the drawer's labels and the title, and saves a PNG of
 * the whole window to target/start.png. It then checks that the first menu item is shown and
 * titles the action bar. Native graphics mode makes the drawn bitmap hold real pixels.
 */
package com.garbetra.lumeapps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.garbetra.lumeapps.api.model.menu.AbstractMenuItem;
import com.garbetra.lumeapps.ui.activity.PrincipalActivity;
import com.garbetra.lumeapps.ui.fragment.MenuItemFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

/** The start, as the README runs it: launcher to the main screen, its drawer and title, and a picture of it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

  @Test
  public void startsOnTheFirstMenuItem() throws Exception {
    PrincipalActivity activity = TestApp.start();

    ListView drawer = TestApp.drawerList(activity);
    StringBuilder labels = new StringBuilder();
    for (int i = 0; i < drawer.getCount(); i++) {
      labels.append(((AbstractMenuItem<?>) drawer.getItemAtPosition(i)).getLabel()).append('\n');
    }
    AbstractMenuItem<?> first = LumeAppsApplication.getInstance().getAppConf().getMenu().get(0);
    MenuItemFragment<?> shown = (MenuItemFragment<?>) TestApp.content(activity);
    CharSequence title = activity.getSupportActionBar().getTitle();
    System.out.println("Drawer:\n" + labels + "Title shown: " + title);

    View screen = activity.getWindow().getDecorView();
    // The bitmap takes the decor view's laid-out size; a zero width or height would make
    // createBitmap throw.
    Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream("target/start.png")) {
      // PNG is lossless, so quality 100 has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }

    // The fragment reports the item it shows, compared with the first item of the loaded
    // configuration.
    assertEquals(first, shown.getShownMenuItem());
    assertEquals(first.getLabel(), String.valueOf(title));
  }
}
