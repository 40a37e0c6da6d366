/*
 * Robolectric tests that start the main screen through TestApp, pick drawer items by their label
 * and check each page against the local platform server. The pages covered are a custom page with
 * text, image and video, a PDF that is downloaded and then cached, and a form with date and time
 * pickers, sending and failed sends. A web page's Back is checked too. Some tests point the app at
 * a second server or a raw socket to control the replies. The helpers at the end walk view trees
 * to find text inputs and the newest snackbar's views.
 */
package com.garbetra.lumeapps;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.garbetra.lumeapps.api.model.menu.AbstractMenuItem;
import com.garbetra.lumeapps.api.model.menu.MenuItemFile;
import com.garbetra.lumeapps.ui.activity.ImageViewActivity;
import com.garbetra.lumeapps.ui.activity.PrincipalActivity;
import com.joanzapata.pdfview.PDFView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import platform.PlatformServer;
import uk.co.senab.photoview.PhotoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pages from the configuration: custom page, PDF, form and web page, from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
  /**
   * JUnit gives each test a fresh directory and deletes it afterwards; the failed-send test uses
   * it as the data directory of a second platform server.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void customPageShowsItsBlocksImageAndVideo() {
    PrincipalActivity activity = TestApp.start();
    View page = TestApp.choose(activity, "Our coffee").getView();

    // Block texts are collected from the container in layout order; the trailing spaces in the
    // first and fourth expected strings are part of the rendered text.
    List<String> texts = TestApp.texts(page.findViewById(R.id.container));
    assertEquals(Arrays.asList("From the farm to your cup ",
        "We buy green beans directly from small farms and roast them twice a week.\n\n"
            + "Ask the barista which origin is on the grinder today.",
        "\u2022 Espresso and filter coffee\n\u2022 Sourdough and pastries\n\u2022 Live jazz on Fridays",
        "The best flat white by the river. ", "Porto Food Guide"), texts);
    // Child index 1 is the second block, the paragraph; its first StyleSpan must be bold and must
    // cover exactly the two words checked below.
    Spanned text = (Spanned) ((TextView) ((ViewGroup) page.findViewById(R.id.container)).getChildAt(1)).getText();
    StyleSpan bold = text.getSpans(0, text.length(), StyleSpan.class)[0];
    assertEquals(Typeface.BOLD, bold.getStyle());
    assertEquals("green beans", text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString());

    // The image, once loaded, opens full screen in the zoomable view.
    ImageView image = (ImageView) page.findViewById(R.id.image_view);
    // Polls until a decoded bitmap 320 pixels wide is in place, so the click below opens the
    // loaded image instead of racing the download.
    TestApp.waitFor(() -> image.getDrawable() instanceof BitmapDrawable
        && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 320);
    ((View) image.getParent()).performClick();
    // The click goes to the image's parent, which owns the listener; the test then expects
    // ImageViewActivity as the next activity started.
    ImageViewActivity viewer = TestApp.next(activity, ImageViewActivity.class);
    // The viewer's content frame holds the PhotoView as its first child; a bitmap of the same 320
    // width shows that the loaded image was passed on.
    ViewGroup frame = (ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
    PhotoView photo = (PhotoView) frame.getChildAt(0);
    assertEquals(320, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

    // The video: the oEmbed iframe (answered by the platform for the video id) in the web view.
    WebView video = (WebView) page.findViewById(R.id.webView);
    // (Each Robolectric sandbox has its own platform stand-in; the JVM's proxy is the last one started.)
    String iframe = shadowOf(video).getLastLoadDataWithBaseURL().data;
    // (?s) lets . match newlines so the iframe markup may span lines; the port is matched as \d+
    // because the server's port changes per run.
    assertTrue(iframe, iframe.matches("(?s).*src=\"http://localhost:\\d+/files/video\\.html\\?v=abc123XYZ_0\".*"));
    // Its fullscreen button: landscape without the action bar, and back.
    WebChromeClient chrome = shadowOf(video).getWebChromeClient();
    // Calling onShowCustomView with a bare view and an empty callback acts as the player asking
    // for fullscreen; the activity must switch to landscape and hide its action bar.
    chrome.onShowCustomView(new View(activity), () -> { });
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    assertFalse(activity.getSupportActionBar().isShowing());
    // Leaving fullscreen must restore both portrait orientation and the action bar.
    chrome.onHideCustomView();
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    assertTrue(activity.getSupportActionBar().isShowing());

    // After a pause the video is shown again.
    TestApp.pause(activity, false);
    TestApp.pause(activity, true);
    // After the pause round trip, the web view found again must have loaded exactly the same
    // iframe markup as before.
    WebView again = (WebView) page.findViewById(R.id.webView);
    assertEquals(iframe, shadowOf(again).getLastLoadDataWithBaseURL().data);
  }

  @Test
  public void pdfIsDownloadedShownWithPageToastsAndReusedFromTheCache() throws Exception {
    PrincipalActivity activity = TestApp.start();
    View page = TestApp.choose(activity, "Menu (PDF)").getView();
    PDFView pdf = (PDFView) page.findViewById(R.id.pdfview);
    // The PDF view becomes visible only after the download and the render; the toast text is
    // current page over page count, so a three-page file shows 1/3.
    TestApp.waitFor(() -> pdf.getVisibility() == View.VISIBLE);
    assertEquals("1/3", ShadowToast.getTextOfLatestToast());
    // jumpTo(2) moves to the second page and produces a new toast, which proves the toast follows
    // page changes.
    pdf.jumpTo(2);
    assertEquals("2/3", ShadowToast.getTextOfLatestToast());

    String url = TestApp.platform().getBaseUrl() + "/files/sample.pdf";
    // The cache key is the decimal hashCode of the full URL, stored in the activity's cache
    // directory; a length equal to the source file shows the whole file was stored.
    File cached = new File(activity.getCacheDir(), Integer.toString(url.hashCode()));
    assertEquals(new File("stubs/platform/data/files/sample.pdf").length(), cached.length());

    // "Price list" has the same URL: the cached file is shown (here changed to one page), not fetched again.
    Files.write(cached.toPath(), "%PDF-1.4 1 0 obj << /Type /Page >> endobj".getBytes(StandardCharsets.ISO_8859_1));
    // This item uses the same URL and therefore the same cache file, which now holds one page; a
    // 1/1 toast proves the file came from the cache and not the network.
    View other = TestApp.choose(activity, "Price list").getView();
    assertEquals(View.VISIBLE, other.findViewById(R.id.pdfview).getVisibility());
    assertEquals("1/1", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void pdfDownloadGoesOnAfterAPauseAndIsDroppedWhenLeft() throws Exception {
    PrincipalActivity activity = TestApp.start();
    // The Volley dispatcher threads running before the test, compared at the end to show that no
    // extra dispatchers are left behind.
    long dispatchers = networkDispatchers();
    // A loopback socket on a free port with a backlog of 5 accepts the app's connections but
    // replies only when the test writes, so each download stays pending as long as needed.
    try (ServerSocket slow = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
      // Every file menu item is pointed at this socket with its own id as the path, so different
      // items get different URLs and cache keys.
      for (AbstractMenuItem<?> item : LumeAppsApplication.getInstance().getAppConf().getMenu()) {
        if (item instanceof MenuItemFile) {
          ((MenuItemFile) item).getContent().setUrl("http://localhost:" + slow.getLocalPort() + "/" + item.getId());
        }
      }
      View page = TestApp.choose(activity, "Price list").getView();
      // accept blocks until the app's download connects; the pause round trip happens while that
      // request is still open.
      try (Socket download = slow.accept()) {
        TestApp.pause(activity, false);
        TestApp.pause(activity, true);
        byte[] pdf = Files.readAllBytes(new File("stubs/platform/data/files/sample.pdf").toPath());
        // A minimal HTTP/1.1 reply whose Content-Length matches the PDF bytes; the page must still
        // show the PDF after the pause.
        download.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + pdf.length + "\r\n\r\n").getBytes());
        download.getOutputStream().write(pdf);
        TestApp.waitFor(() -> page.findViewById(R.id.pdfview).getVisibility() == View.VISIBLE);
      }
      // Left while its download runs, the page gets no late answer.
      TestApp.choose(activity, "Wine list");
      try (Socket download = slow.accept()) {
        TestApp.choose(activity, "Our story");
      }
    }
    // Waits two seconds of wall-clock time through waitFor so that pending work can run before the
    // dispatcher count is compared.
    long until = System.currentTimeMillis() + 2000;
    TestApp.waitFor(() -> System.currentTimeMillis() > until);
    assertEquals(dispatchers, networkDispatchers());
  }

  /**
   * Counts every live JVM thread that is a NetworkDispatcher, whichever sandbox started it.
   */
  private static long networkDispatchers() {
    return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
  }

  @Test
  public void formIsSentWithPickedDateAndTimeThenCleared() {
    RuntimeEnvironment.setQualifiers("+h800dp"); // room for every field
    PrincipalActivity activity = TestApp.start();
    View page = TestApp.choose(activity, "Book a table").getView();
    List<EditText> inputs = inputs(page);
    List<String> hints = new ArrayList<>();
    for (EditText input : inputs) {
      // Each EditText sits two levels below its TextInputLayout, and the hint is read there; the
      // asterisk marks the only required field.
      hints.add(String.valueOf(((TextInputLayout) input.getParent().getParent()).getHint()));
    }
    assertEquals(Arrays.asList("Name *", "E-mail", "Date", "Time"), hints);
    // The second field uses the e-mail text type, while the first is plain text that may span
    // several lines.
    assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, inputs.get(1).getInputType());
    assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE,
        inputs.get(0).getInputType());

    inputs.get(0).setText("Ana Lima");
    // A call comes in before the user sends: the input stays.
    TestApp.pause(activity, false);
    TestApp.pause(activity, true);
    // A layout pass and an idle main looper let any pending rebuild run; the inputs are then
    // collected again so the typed text is checked on the views now shown.
    page.requestLayout();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Ana Lima", inputs(page).get(0).getText().toString());
    // The date field reacts to touch, so tap sends a real down/up pair; the picker is then fetched
    // as the newest dialog.
    tap(inputs.get(2));
    DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
    // The month argument is zero-based, so 2 appears as 03 in the field's day/month/year text.
    date.updateDate(2026, 2, 14);
    date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    tap(inputs.get(3));
    TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
    // 19:30 on the 24-hour clock appears as 07:30 PM, because the field uses a 12-hour format with
    // AM/PM.
    time.updateTime(19, 30);
    time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("14/03/2026", inputs.get(2).getText().toString());
    assertEquals("07:30 PM", inputs.get(3).getText().toString());

    page.findViewById(R.id.send_button).performClick();
    // The null check comes first so the poll never dereferences a missing dialog; the wait ends
    // only on the success message.
    TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
        && "Data sent successfully.".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    // Takes the newest submission for form 4, the same value expected in its id field.
    List<Map<String, String>> sent = TestApp.platform().submissions(4);
    Map<String, String> expected = new HashMap<>();
    expected.put("id", "4");
    expected.put("Name", "Ana Lima");
    expected.put("E-mail", "");
    expected.put("Date", "14/03/2026");
    expected.put("Time", "07:30 PM");
    Map<String, String> body = new HashMap<>(sent.get(sent.size() - 1));
    // The request's query parameters are removed, so only the form id and the field values are
    // compared; the empty e-mail field is still sent, as an empty string.
    body.keySet().removeAll(Arrays.asList("preview", "draft", "appID", "key", "millis")); // the query
    assertEquals(expected, body);
    // A successful send clears every input on the page.
    for (EditText input : inputs(page)) {
      assertEquals("", input.getText().toString());
    }
  }

  @Test
  public void sendingWithEmptyRequiredFieldsListsThem() {
    PrincipalActivity activity = TestApp.start();
    View page = TestApp.choose(activity, "Contact us").getView();
    // Only the third input is filled; the dialog lists each empty required field's label, one per
    // line in form order.
    inputs(page).get(2).setText("555 0100");
    page.findViewById(R.id.send_button).performClick();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Please fill in the required fields.", String.valueOf(shadowOf(dialog).getTitle()));
    assertEquals("Name\nE-mail\nMessage", String.valueOf(shadowOf(dialog).getMessage()));
  }

  @Test
  public void failedSendShowsSnackbarWithRetry() throws Exception {
    PrincipalActivity activity = TestApp.start();
    View page = TestApp.choose(activity, "Book a table").getView();
    inputs(page).get(0).setText("Ana Lima");
    // The platform no longer knows this form: it answers success false.
    File data = folder.newFolder();
    Files.write(new File(data, "app.json").toPath(), "{\"menu\":[]}".getBytes(StandardCharsets.UTF_8));
    // This server's app.json has an empty menu, so once the app points at it the form is unknown
    // and the send is answered with success false.
    PlatformServer other = PlatformServer.start(data);
    try {
      TestApp.pointAt(other.getAuthority());

      page.findViewById(R.id.send_button).performClick();
      TestApp.waitFor(() -> "The data wasn't sent.".equals(snackbarText(activity)));
      // last() picks the newest snackbar's action view, because older snackbars may still be in
      // the view tree.
      TextView retry = (TextView) last(activity.getWindow().getDecorView(), R.id.snackbar_action);
      assertEquals("Try again", retry.getText().toString());
      retry.performClick();
      // Waits for the retry's request, the second one to sendForm, and for the progress dialog to
      // close; that second request still carries the typed name.
      TestApp.waitFor(() -> other.requests("sendForm.json").size() == 2 && !ShadowDialog.getLatestDialog().isShowing());
      assertEquals("Ana Lima", other.requests("sendForm.json").get(1).get("Name"));
      assertEquals("The data wasn't sent.", snackbarText(activity));
    } finally {
      // Stopping the server leaves the app pointed at an address where nothing listens, which
      // turns the retry below into the connection message.
      other.stop();
    }

    // No connection at all: the other message, again with retry.
    last(activity.getWindow().getDecorView(), R.id.snackbar_action).performClick();
    TestApp.waitFor(() -> "Check your connection and try again.".equals(snackbarText(activity)));
  }

  @Test
  public void webPageGoesBackInItsHistoryBeforeLeaving() {
    PrincipalActivity activity = TestApp.start();
    View page = TestApp.choose(activity, "Our story").getView();
    WebView web = (WebView) page.findViewById(R.id.webView);
    String first = TestApp.platform().getBaseUrl() + "/files/page.html";
    // A WebViewClient is set, so the page's links load inside this view instead of leaving the
    // app.
    assertEquals(first, shadowOf(web).getLastLoadedUrl());
    assertTrue(shadowOf(web).getWebViewClient() != null);

    // The user follows the page's link, then presses Back.
    shadowOf(web).pushEntryToHistory(first);
    // Two history entries simulate a followed link; Back must return to the first page and show no
    // exit toast.
    shadowOf(web).pushEntryToHistory(TestApp.platform().getBaseUrl() + "/files/page2.html");
    activity.onBackPressed();
    assertEquals(first, web.getOriginalUrl());
    assertNull(ShadowToast.getTextOfLatestToast());
  }

  /**
   * Sends the down and up events 10 ms apart at point (1,1) straight to the view, with no meta
   * state.
   */
  private static void tap(View view) {
    long t = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
  }

  /**
   * Returns null while no snackbar text exists, so waitFor can poll before one appears.
   */
  private static String snackbarText(PrincipalActivity activity) {
    View text = last(activity.getWindow().getDecorView(), R.id.snackbar_text);
    return text == null ? null : ((TextView) text).getText().toString();
  }

  /** The last view with that id under the view (the newest snackbar's). */
  private static View last(View view, int id) {
    // Depth-first search in which a later match replaces an earlier one, so the last view in tree
    // order wins; the view itself counts only when no descendant matches.
    View found = view.getId() == id ? view : null;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View child = last(((ViewGroup) view).getChildAt(i), id);
        found = child != null ? child : found;
      }
    }
    return found;
  }

  /**
   * Collects EditTexts depth-first in layout order and does not search inside an EditText.
   */
  private static List<EditText> inputs(View view) {
    List<EditText> found = new ArrayList<>();
    if (view instanceof EditText) {
      found.add((EditText) view);
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        found.addAll(inputs(((ViewGroup) view).getChildAt(i)));
      }
    }
    return found;
  }
}
