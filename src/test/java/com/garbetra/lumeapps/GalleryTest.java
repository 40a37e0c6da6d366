/*
 * Robolectric tests drive the album screens against the platform server that TestApp provides,
 * then read back the query parameters that server recorded to check each page request. One test
 * goes from the drawer to the photo grid, taps a photo and follows the detail pager to the end of
 * the album. Another calls AlbumDataSource directly for two album types. A third checks the error
 * view and its retry. The helpers turn views and recorded requests into plain values that the
 * asserts compare.
 */
package com.garbetra.lumeapps;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.garbetra.lumeapps.api.model.album.AlbumItem;
import com.garbetra.lumeapps.api.model.album.AlbumMenu;
import com.garbetra.lumeapps.datasource.AlbumDataSource;
import com.garbetra.lumeapps.datasource.DataSourceListener;
import com.garbetra.lumeapps.ui.activity.AlbumDetailActivity;
import com.garbetra.lumeapps.ui.activity.PrincipalActivity;
import com.garbetra.lumeapps.ui.fragment.AlbumFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 12: the photo gallery, its paging by album type, the detail pager and the error reply. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

  @Test
  public void photosFromTheDrawerOpenAtTheTappedPhotoAndLoadFurtherPages() {
    // TestApp.start gives the running main activity, and choose opens the drawer row with that
    // label.
    PrincipalActivity activity = TestApp.start();
    TestApp.choose(activity, "Photos");
    // The grid belongs to a fragment that appears only after the choice, so the test waits for it
    // before reading it.
    TestApp.waitFor(() -> activity.findViewById(R.id.grid_view) != null);
    // The count of 11 awaited below is two pages of five photos plus one loading cell.
    RecyclerView grid = activity.findViewById(R.id.grid_view);
    // 15 photos, 5 a page: the grid asks for the second page near its end, then a loading cell.
    TestApp.waitFor(() -> grid.getAdapter().getItemCount() == 11);
    // The cell at position 1 holds the second photo. The test waits until its bitmap is in place
    // and taller than it is wide, so the tap below acts on a loaded cell.
    TestApp.waitFor(() -> isPortrait(grid.findViewHolderForAdapterPosition(1).itemView
        .findViewById(R.id.network_image_view)));

    // Tapping the cell starts AlbumDetailActivity, and TestApp.next hands back that started
    // activity.
    grid.findViewHolderForAdapterPosition(1).itemView.performClick();
    AlbumDetailActivity detail = TestApp.next(activity, AlbumDetailActivity.class);
    ViewPager pager = detail.findViewById(R.id.pager);
    // The pager opens on the same index as the tapped cell.
    assertEquals(1, pager.getCurrentItem());
    // the page shown holds the tapped photo (photo2.png, 240x320)
    TestApp.waitFor(() -> shownPhoto(pager) != null);
    // Both sizes go into one list compare, so a failure shows width and height together.
    assertEquals(Arrays.asList(240, 320),
        Arrays.asList(shownPhoto(pager).getWidth(), shownPhoto(pager).getHeight()));

    // Index 9 is the last photo of the two loaded pages. Reaching it makes the pager fetch the
    // third page, so its count reaches 15, which is three pages of five.
    pager.setCurrentItem(9);
    TestApp.waitFor(() -> pager.getAdapter().getCount() == 15);
    // In the last three photo requests, the first page parameter is empty and the next two are "2"
    // and "3".
    assertEquals(Arrays.asList("", "2", "3"), last(3, "flickrPhotos.json", "page"));
  }

  @Test
  public void facebookPagesAfterAndInstagramBelowTheLastPhoto() {
    TestApp.platform();
    // Each album yields three ids per page, listed from the first page through the second.
    assertEquals(Arrays.asList("10154000", "10154011", "10154022", "10154033", "10154044", "10154055"),
        twoPages(AlbumMenu.Type.facebook, "team-day"));
    // The first request has no after parameter, so the map gives null; only the second one carries
    // it.
    assertEquals(Arrays.asList(null, "10154044"), last(2, "facebookPhotos.json", "after"));

    assertEquals(Arrays.asList("2961", "2958", "2955", "2952", "2949", "2946"),
        twoPages(AlbumMenu.Type.instagram, "market"));
    // Instagram pages with max_id in the same way: absent on the first request, set on the second.
    assertEquals(Arrays.asList(null, "2949"), last(2, "instagramPhotos.json", "max_id"));
  }

  @Test
  public void anUnknownAlbumShowsTheErrorAndRetries() {
    TestApp.platform();
    // The album id "lost" is one the platform cannot find, so the load fails.
    AlbumMenu menu = new AlbumMenu();
    menu.setType(AlbumMenu.Type.instagram);
    menu.setId("lost");
    FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
    // commitNow attaches the fragment at once, so its error and progress views can be looked up on
    // the next line.
    activity.getSupportFragmentManager().beginTransaction()
        .add(android.R.id.content, AlbumFragment.newInstance(menu)).commitNow();
    View error = activity.findViewById(R.id.errorView);
    // The failure arrives asynchronously, so the test waits for the error view instead of
    // asserting straight away.
    TestApp.waitFor(() -> error.getVisibility() == View.VISIBLE);
    assertEquals("Check your connection and try again.",
        ((TextView) activity.findViewById(R.id.errorMessageView)).getText().toString());
    assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());

    // Retry switches back at once, before any reply: the progress bar shows and the error view
    // hides.
    activity.findViewById(R.id.retry).performClick();
    assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
    assertEquals(View.GONE, error.getVisibility());
    TestApp.waitFor(() -> error.getVisibility() == View.VISIBLE);
    // Both the first request and the retry asked for album "lost", so retry repeats the same
    // album.
    assertEquals(Arrays.asList("lost", "lost"), last(2, "instagramPhotos.json", "album_id"));
  }

  /** The ids of the album's first two pages, as its data source loads them. */
  private static List<String> twoPages(AlbumMenu.Type type, String album) {
    AlbumMenu menu = new AlbumMenu();
    menu.setType(type);
    menu.setId(album);
    // A one-element array lets the anonymous listener count changes, because it cannot assign a
    // local int.
    final int[] changes = {0};
    // First on a queue that is not running: that request is cancelled before it is sent.
    AlbumDataSource source = new AlbumDataSource(LumeAppsApplication.getInstance(),
        new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack())), menu, new DataSourceListener() {
          @Override
          public void onChanged() {
            changes[0]++;
          }

          @Override
          public void onError(Throwable error) {
            // Throwing here turns any load error into a test failure instead of a silent wait.
            throw new AssertionError(error);
          }
        });
    source.requestNextResult();
    source.cancelRequest();
    // Before the real first load, the source is moved onto the app's shared queue.
    source.setRequestQueue(VolleySingleton.getInstance().getRequestQueue());
    source.requestNextResult();
    // Each requestNextResult loads one page, and onChanged reaching 1 and then 2 shows that both
    // pages arrived in turn.
    TestApp.waitFor(() -> changes[0] == 1);
    source.requestNextResult();
    TestApp.waitFor(() -> changes[0] == 2);
    // After two pages the source reports nothing more, so the six ids below are the whole album.
    assertFalse(source.hasMoreResult());
    List<String> ids = new ArrayList<>();
    // The source is iterated directly, giving its items in load order.
    for (AlbumItem item : source) {
      ids.add(item.getId());
    }
    return ids;
  }

  /** That parameter of the last n requests the platform received at that path. */
  private static List<String> last(int n, String path, String name) {
    // requests gives the recorded parameter maps for that path in arrival order. subList keeps the
    // last n and throws IndexOutOfBoundsException if fewer than n were recorded.
    List<Map<String, String>> requests = TestApp.platform().requests(path);
    List<String> values = new ArrayList<>();
    for (Map<String, String> request : requests.subList(requests.size() - n, requests.size())) {
      // A parameter the request did not carry comes back as null.
      values.add(request.get(name));
    }
    return values;
  }

  private static boolean isPortrait(ImageView view) {
    // The image must be a BitmapDrawable, or the cast throws.
    Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
    return bitmap.getHeight() > bitmap.getWidth();
  }

  /** The bitmap of the pager's page on screen, once loaded. */
  private static Bitmap shownPhoto(ViewPager pager) {
    for (int i = 0; i < pager.getChildCount(); i++) {
      View page = pager.getChildAt(i);
      // The page whose left edge equals the pager's scroll offset is the one on screen. For
      // example, with pages 480 wide and item 1 shown, scrollX is 480 and only that page's left is
      // 480.
      if (page.getLeft() == pager.getScrollX()) {
        ImageView photo = page.findViewById(R.id.image);
        // The result is null until the page's image has been set, which is what the caller waits
        // on.
        return photo.getDrawable() == null ? null : ((BitmapDrawable) photo.getDrawable()).getBitmap();
      }
    }
    // If no page lines up with the scroll offset, for instance mid-swipe, the result is null.
    return null;
  }
}
