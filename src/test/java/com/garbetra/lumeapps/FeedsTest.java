/*
 * Exercises the blog, Facebook and Twitter feed screens against the test platform server. Each
 * test starts the main activity, picks a drawer entry, waits for the list, and reads the requests
 * the server recorded to check the parameters sent. Paging tests scroll until a new request
 * appears, then check each page parameter and that scrolling past the end sends no more. Error
 * tests change the account in the loaded configuration before the screen opens. refresh calls the
 * SwipeRefreshLayout listener directly, and last picks the latest recorded request.
 */
package com.garbetra.lumeapps;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.garbetra.lumeapps.api.model.facebook.FbFeedItem;
import com.garbetra.lumeapps.api.model.menu.AbstractMenuItem;
import com.garbetra.lumeapps.api.model.menu.MenuItemFbFeed;
import com.garbetra.lumeapps.api.model.menu.MenuItemTwFeed;
import com.garbetra.lumeapps.api.model.twitter.TwTweet;
import com.garbetra.lumeapps.databinding.FbPhotoViewBinding;
import com.garbetra.lumeapps.ui.activity.FacebookDetailActivity;
import com.garbetra.lumeapps.ui.activity.FeedDetailActivity;
import com.garbetra.lumeapps.ui.activity.PrincipalActivity;
import com.garbetra.lumeapps.ui.activity.TwitterDetailActivity;
import com.garbetra.lumeapps.ui.adapter.AbstractFeedAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import platform.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9-11: the blog, Facebook and Twitter feeds from the drawer, their paging and their errors. */
@RunWith(RobolectricTestRunner.class)
public class FeedsTest {

  @Test
  public void blogListsTheFeedRefreshesAndOpensAnItem() {
    PrincipalActivity activity = TestApp.start();
    TestApp.choose(activity, "Blog");
    ListView list = activity.findViewById(R.id.list_view);
    TestApp.waitFor(() -> list.getCount() == 3);
    List<String> texts = TestApp.texts(list);
    assertEquals(Arrays.asList("Spring menu is here",
        "Strawberry tart, cold brew tonic & a new lemon cake. Available until the end of June."), texts.subList(0, 2));
    // The third row holds the author line, whose date part varies, so only its start is checked.
    assertTrue(texts.get(2), texts.get(2).startsWith("by Marta Silva | Posted on May"));
    String base = TestApp.platform().getBaseUrl();
    // The blog feed is asked for by passing the RSS file's address as feed_url.
    assertEquals(base + "/files/blog.rss", last(TestApp.platform().requests("feed.json")).get("feed_url"));

    int asked = TestApp.platform().requests("feed.json").size();
    refresh(list);
    // A refresh must send exactly one more feed request and end with the same three rows.
    TestApp.waitFor(() -> TestApp.platform().requests("feed.json").size() == asked + 1 && list.getCount() == 3);

    // Clicking row 1 must open the detail pager on that same position.
    list.performItemClick(list.getChildAt(1), 1, 0);
    FeedDetailActivity detail = TestApp.next(activity, FeedDetailActivity.class);
    ViewPager pager = detail.findViewById(R.id.pager);
    assertEquals(1, pager.getCurrentItem());
    assertEquals("Where our coffee comes from", pager.getAdapter().getPageTitle(1));
    WebView body = ((View) pager.getAdapter().instantiateItem(pager, 1)).findViewById(R.id.webView);
    // The post body is loaded as data with a base URL; the check finds its link to the photos
    // anchor.
    assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("/files/page2.html#photos\">See the photos</a>"));
    shadowOf(detail).clickMenuItem(R.id.action_view_in_browser);
    Intent view = shadowOf(detail).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    // The browser action and the share action both use the post's own page, not the feed file.
    assertEquals(base + "/files/page.html?post=origins", view.getDataString());
    shadowOf(detail).clickMenuItem(R.id.action_share);
    assertEquals(base + "/files/page.html?post=origins",
        shadowOf(detail).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  public void facebookShowsTheCompanyAndPostsAndOpensAPost() {
    PrincipalActivity activity = TestApp.start();
    TestApp.choose(activity, "Facebook");
    RecyclerView list = activity.findViewById(R.id.recyclerView);
    // The first item is the page header with its name and likes, then posts, each starting with
    // the page name; more than one laid-out child is also awaited, so the post texts can be read.
    TestApp.waitFor(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() > 1);
    List<String> texts = TestApp.texts(list);
    assertEquals(Arrays.asList("Harbour Bean Café", "1523 likes", "Harbour Bean Café"), texts.subList(0, 3));
    assertTrue(texts.toString(), texts.contains("Our new terrace is open! Come and enjoy the sunset with us."));
    // The feed type is sent as facebook_feed_type.
    assertEquals("posts", last(TestApp.platform().requests("facebookFeed.json")).get("facebook_feed_type"));

    // Positions 2 and 3 are scrolled into view so their holders exist: 3 is a photo post and 2 a
    // link post.
    list.scrollToPosition(3);
    TestApp.waitFor(() -> list.findViewHolderForAdapterPosition(2) != null && list.findViewHolderForAdapterPosition(3) != null);
    list.findViewHolderForAdapterPosition(3).itemView.performClick();
    FacebookDetailActivity photo = TestApp.next(activity, FacebookDetailActivity.class);
    assertEquals(View.VISIBLE, photo.findViewById(R.id.image_place).getVisibility());
    assertEquals("35 likes - 4 comments", TestApp.texts(photo.findViewById(R.id.fb_detail)).get(0));

    list.findViewHolderForAdapterPosition(2).itemView.performClick();
    FacebookDetailActivity detail = TestApp.next(activity, FacebookDetailActivity.class);
    assertEquals(View.VISIBLE, detail.findViewById(R.id.fb_link_place).getVisibility());
    assertEquals(Arrays.asList("Where our coffee comes from", "A visit to the farms that grow our beans."),
        TestApp.texts(detail.findViewById(R.id.fb_link_place)));
    detail.findViewById(R.id.fb_share).performClick();
    // Sharing goes through a chooser, so the share intent itself is read from its EXTRA_INTENT.
    Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(TestApp.platform().getBaseUrl() + "/files/page.html?post=2", share.getStringExtra(Intent.EXTRA_TEXT));

    // A post without its creation time shows no date.
    FbPhotoViewBinding post = FbPhotoViewBinding.inflate(LayoutInflater.from(activity), list, false);
    // An empty item is bound straight through the data binding without the adapter;
    // executePendingBindings applies it at once, so the date view can be read.
    post.setItem(new FbFeedItem());
    post.executePendingBindings();
    assertEquals("", post.fbCreated.getText().toString());
  }

  @Test
  public void twitterShowsTheAccountAndTweetsSharesAndOpensATweet() {
    PrincipalActivity activity = TestApp.start();
    TestApp.choose(activity, "Twitter");
    ListView list = activity.findViewById(R.id.list_view);
    // Row 0 is the account header with its counts, and tweets start at row 1.
    TestApp.waitFor(() -> list.getCount() > 1 && list.getChildCount() > 1);
    List<String> texts = TestApp.texts(list);
    assertEquals(Arrays.asList("Harbour Bean Café", "@harbourbean", "10", "Tweets", "1012", "Followers", "87", "Following"),
        texts.subList(0, 8));
    assertTrue(texts.toString(), texts.contains("Cold brew is back on the menu."));

    // The share button on row 1 shares the tweet's permalink, not its text.
    list.getChildAt(1).findViewById(R.id.tw_feed_share).performClick();
    Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    String permalink = TestApp.platform().getBaseUrl() + "/files/page.html?tweet=1790000000000000100";
    assertEquals(permalink, share.getStringExtra(Intent.EXTRA_TEXT));

    list.performItemClick(list.getChildAt(1), 1, 0);
    TwitterDetailActivity detail = TestApp.next(activity, TwitterDetailActivity.class);
    assertEquals("Cold brew is back on the menu.", TestApp.texts(detail.findViewById(R.id.tw_feed_text)).get(0));
    assertTrue(TestApp.texts(detail.findViewById(R.id.tw_feed_pub_info)).get(0).startsWith("@harbourbean · "));
  }

  @Test
  public void facebookAsksEachNextPageByUntilUntilTheEndAndRefreshes() {
    PrincipalActivity activity = TestApp.start();
    TestApp.choose(activity, "Facebook");
    RecyclerView list = activity.findViewById(R.id.recyclerView);
    PlatformServer platform = TestApp.platform();
    TestApp.waitFor(() -> list.getAdapter().getItemCount() == 4);
    // Index of the first-page request in the recorded list, taken after the first page has
    // arrived.
    int before = platform.requests("facebookFeed.json").size() - 1;
    for (int i = 1; i <= 3; i++) {
      int asked = before + i;
      // Each round scrolls far down until one more request is recorded, so three rounds ask for
      // three further pages.
      TestApp.waitFor(() -> {
        list.scrollBy(0, 5000);
        return platform.requests("facebookFeed.json").size() > asked;
      });
    }
    TestApp.waitFor(() -> list.getAdapter().getItemCount() == 9);
    // Five more scrolls down after the last page must send no further request, which the count
    // check below confirms.
    for (int i = 0; i < 5; i++) {
      list.scrollBy(0, -5000);
      list.scrollBy(0, 5000);
      TestApp.waitFor(() -> true);
    }
    List<String> untils = new ArrayList<>();
    // The four requests from the first page on: the first sends no until, and each later one
    // carries an until value.
    for (Map<String, String> r : platform.requests("facebookFeed.json").subList(before, before + 4)) {
      untils.add(r.get("until"));
    }
    assertEquals(Arrays.asList(null, "1715516100", "1714332000", "1713166200"), untils);
    assertEquals(before + 4, platform.requests("facebookFeed.json").size());
    assertEquals(9, list.getAdapter().getItemCount());

    // The first page again (from Volley's 3-minute cache).
    refresh(list);
    // The list goes back to the four first-page items, dropping the loaded pages.
    TestApp.waitFor(() -> list.getAdapter().getItemCount() == 4);
  }

  @Test
  public void twitterAsksEachNextPageByMaxIdUntilTheEndAndRefreshes() {
    PrincipalActivity activity = TestApp.start();
    TestApp.choose(activity, "Twitter");
    ListView list = activity.findViewById(R.id.list_view);
    PlatformServer platform = TestApp.platform();
    TestApp.waitFor(() -> list.getCount() > 1);
    int before = platform.requests("twitterFeed.json").size() - 1;
    for (int i = 1; i <= 2; i++) {
      int asked = before + i;
      TestApp.waitFor(() -> {
        // Selecting the last row reaches the end of the list, which must ask for the next page.
        list.setSelection(list.getCount() - 1);
        return platform.requests("twitterFeed.json").size() > asked;
      });
    }
    AbstractFeedAdapter<?> adapter = (AbstractFeedAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    TestApp.waitFor(() -> !adapter.isLoading());
    // No further page after the end.
    list.setSelection(list.getCount() - 1);
    // After the last page, one more selection and two seconds of main-looper time must not bring a
    // fourth request.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    TestApp.waitFor(() -> !adapter.isLoading());
    List<String> maxIds = new ArrayList<>();
    for (Map<String, String> r : platform.requests("twitterFeed.json").subList(before, before + 3)) {
      maxIds.add(r.get("max_id"));
    }
    assertEquals(Arrays.asList(null, "1790000000000000065", "1790000000000000037"), maxIds);
    List<String> ids = new ArrayList<>();
    // Row 0 is the header, so tweets are read from row 1; ten tweets that are all distinct show
    // that no two pages overlapped.
    for (int i = 1; i < list.getCount(); i++) {
      ids.add(((TwTweet) list.getItemAtPosition(i)).getId());
    }
    assertEquals(before + 3, platform.requests("twitterFeed.json").size());
    assertEquals(10, ids.size());
    assertEquals(10, ids.stream().distinct().count());

    // A refresh after the end loads the first page again (from Volley's 3-minute cache).
    refresh(list);
    // Seven rows: row 0 plus the first page's tweets.
    TestApp.waitFor(() -> list.getCount() == 7);
  }

  @Test
  public void twitterUnknownAccountShowsTheError() {
    PrincipalActivity activity = TestApp.start();
    for (AbstractMenuItem<?> item : LumeAppsApplication.getInstance().getAppConf().getMenu()) {
      // The username is changed in the loaded configuration before the screen is chosen, so the
      // first request already uses it.
      if (item instanceof MenuItemTwFeed) {
        ((MenuItemTwFeed) item).getContent().setUsername("nobody");
      }
    }
    TestApp.choose(activity, "Twitter");
    View error = activity.findViewById(R.id.errorView);
    TestApp.waitFor(() -> error.getVisibility() == View.VISIBLE);
    assertEquals(activity.getString(R.string.verify_connection_and_try_again),
        TestApp.texts(activity.findViewById(R.id.errorMessageView)).get(0));
    // The list stays empty, with getCount counting no rows at all.
    assertEquals(0, ((ListView) activity.findViewById(R.id.list_view)).getCount());
  }

  @Test
  public void facebookUnknownAccountShowsTheError() {
    PrincipalActivity activity = TestApp.start();
    for (AbstractMenuItem<?> item : LumeAppsApplication.getInstance().getAppConf().getMenu()) {
      if (item instanceof MenuItemFbFeed) {
        ((MenuItemFbFeed) item).getContent().setAccount("nobody");
      }
    }
    TestApp.choose(activity, "Facebook");
    View error = activity.findViewById(R.id.errorView);
    TestApp.waitFor(() -> error.getVisibility() == View.VISIBLE);
    assertEquals(activity.getString(R.string.verify_connection_and_try_again),
        TestApp.texts(activity.findViewById(R.id.errorMessageView)).get(0));
  }

  @Test
  public void facebookPausedBeforeItsReplyAsksAgainOnResume() throws Exception {
    PrincipalActivity activity = TestApp.start();
    // A loopback socket that accepts connections but never answers keeps the first Facebook
    // request waiting for a reply.
    try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
      TestApp.pointAt("localhost:" + silent.getLocalPort());
      TestApp.choose(activity, "Facebook");
      // accept returns once the app has connected, so the pause happens while the reply is still
      // outstanding.
      try (Socket asked = silent.accept()) {
        TestApp.pause(activity, false);
        TestApp.platform();
        // On resume the request must be sent again and answered: the list fills with the four
        // first-page items.
        TestApp.pause(activity, true);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 4);
      }
    }
  }

  /** Pulls the list down, as the user does to refresh. */
  private static void refresh(View list) {
    SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
    // The listener is read from SwipeRefreshLayout's private mListener field and called directly,
    // as a pull would, without touch events.
    ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
  }

  private static <T> T last(List<T> list) {
    // Throws on an empty list; both callers use it only after the feed request has been recorded.
    return list.get(list.size() - 1);
  }
}
