/*
 * Robolectric tests walk the loyalty card through stamping, redeeming, starting again, error
 * dialogs and network failures. openCard must run first: it sets mActivity and mCard, which scan,
 * stamped, visible, text and sound all read. scan plays a QR reading: it taps a view, hands the
 * reader activity a result and feeds that result back to the main activity. Then it waits for the
 * loading view to hide. mShift adds up every forward move of the platform clock so that restore
 * can wind it back after each test.
 */
package com.garbetra.lumeapps;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbetra.lumeapps.api.model.menu.AbstractMenuItem;
import com.garbetra.lumeapps.api.model.menu.MenuItemLoyaltyCard;
import com.garbetra.lumeapps.ui.activity.LoyaltyCardQRCodeReaderActivity;
import com.garbetra.lumeapps.ui.activity.PrincipalActivity;
import com.garbetra.lumeapps.ui.fragment.CardFragment;
import com.garbetra.lumeapps.ui.fragment.LoyaltyCardFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: the loyalty card from the drawer, stamped and redeemed with QR codes read by the camera. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyCardTest {

  private PrincipalActivity mActivity;
  private CardFragment mCard;
  /**
   * This field holds the total seconds the platform clock was moved forward in this test, and
   * stays 0 if it never moved.
   */
  private long mShift;

  @After
  public void restore() {
    // Winding the clock back by mShift leaves later tests with the clock where this one found it.
    TestApp.platform().advanceClock(-mShift);
  }

  /** Starts the app and taps the drawer's "Loyalty card" row, with the camera allowed. */
  private void openCard() {
    // The device's sound: any data source plays for 300 ms.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    mActivity = TestApp.start();
    Fragment screen = TestApp.choose(mActivity, "Loyalty card");
    // The card is a child fragment of the chosen screen, found by its tag. The wait also needs its
    // view and its stamps grid visible before any scan.
    mCard = (CardFragment) screen.getChildFragmentManager().findFragmentByTag(LoyaltyCardFragment.CARD_FRAGMENT);
    TestApp.waitFor(() -> mCard != null && mCard.getView() != null && visible(R.id.stampsGrid));
  }

  @Test
  public void stampsToCompleteRedeemsAndStartsANewCard() {
    openCard();
    View screen = TestApp.content(mActivity).getView();
    List<String> texts = TestApp.texts(screen);
    assertTrue(texts.contains("Collect 5 stamps and your next coffee is free."));
    // The terms are the last text on the screen.
    String terms = texts.get(texts.size() - 1);
    assertTrue(terms, terms.startsWith("One stamp per day. Ask the barista to show the QR code.\n\nValid from "));
    assertTrue(terms, terms.contains(" until "));
    assertEquals(View.VISIBLE, screen.findViewById(R.id.image).getVisibility());

    for (int i = 1; i <= 5; i++) {
      // Odd scans use the counter code and even scans the terrace code, so both codes are shown to
      // stamp.
      scan(R.id.stampsGrid, i % 2 == 0 ? "HB-STAMP-TERRACE" : "HB-STAMP-COUNTER");
      if (i == 1) {
        // After the first stamp the sound player has left PREPARED. The invalid-code test shows it
        // stays PREPARED when nothing is stamped.
        assertTrue(shadowOf(sound()).getState() != ShadowMediaPlayer.State.PREPARED);
      }
      // The fifth stamp completes the card and the redeem view takes over, so the stamp count is
      // checked only after the first four.
      if (i < 5) {
        assertEquals(i, stamped());
        // Stamps are limited to one a day, so the clock moves 86400 seconds, one day, between
        // stamps. After the loop mShift is 4 × 86400 = 345600.
        TestApp.platform().advanceClock(86400);
        mShift += 86400;
      }
    }
    // The stamp requests carry the card's content id "17", which the redeem code below also
    // contains.
    assertEquals("17", last("stamp.json").get("contentId"));
    assertTrue(visible(R.id.redeem));
    assertEquals("Congratulations!", text(R.id.title));

    scan(R.id.redeem, "HB-REDEEM");
    assertEquals("Thanks!", text(R.id.title));
    assertEquals("HB-REDEEM", last("redeem.json").get("qrcode"));
    assertTrue(text(R.id.redeemCode).startsWith("Code: R-17-"));
    assertTrue(text(R.id.redeemDate).startsWith("Redeemed on "));

    // A new card asks for confirmation, and the dialog's positive button confirms it.
    mCard.getView().findViewById(R.id.newCard).performClick();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    TestApp.waitFor(() -> visible(R.id.stampsGrid));
    assertEquals(0, stamped());
    // The last stamp request now carries an empty qrcode, and the grid is back to zero stamps.
    assertEquals("", last("stamp.json").get("qrcode"));

    // Leaving the screen releases the sound.
    TestApp.choose(mActivity, "Events");
    // END is the player's state once it has been released.
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound()).getState());
  }

  @Test
  public void eachErrorKeyShowsItsMessage() {
    openCard();
    // An unknown code gives a dialog, adds no stamp and leaves the sound unplayed, still PREPARED.
    scan(R.id.stampsGrid, "NOT-A-STAMP");
    assertEquals("This QR code is invalid.", dialogMessage());
    assertEquals(0, stamped());
    assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(sound()).getState());

    // Without a clock advance, the second stamp falls on the same day and hits the one-a-day
    // limit, so only the first counts.
    scan(R.id.stampsGrid, "HB-STAMP-COUNTER");
    scan(R.id.stampsGrid, "HB-STAMP-TERRACE");
    assertEquals("Stamp limit reached: one stamp every 1 day.", dialogMessage());
    assertEquals(1, stamped());
  }

  @Test
  public void networkFailuresShowTheConnectionMessage() throws Exception {
    openCard();
    // Counting requests first shows below that the offline scan sent nothing.
    int sent = TestApp.platform().requests("stamp.json").size();
    ConnectivityManager connectivity = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo network = connectivity.getActiveNetworkInfo();
    // With no active network the scan stops before any request and shows the connection dialog.
    shadowOf(connectivity).setActiveNetworkInfo(null);
    scan(R.id.stampsGrid, "HB-STAMP-COUNTER");
    assertEquals("Check your connection and try again.", dialogMessage());
    assertEquals(sent, TestApp.platform().requests("stamp.json").size());

    shadowOf(connectivity).setActiveNetworkInfo(network);
    int closed;
    // Binding port 0 on loopback picks a free port. Closing the socket at once leaves that port
    // with nothing listening, so connections to it fail.
    try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
      closed = socket.getLocalPort();
    }
    // With the app's requests sent to the closed port, the network looks up but the request itself
    // fails. That failure shows in the card's error view with a retry button, not a dialog.
    TestApp.pointAt("localhost:" + closed);
    scan(R.id.stampsGrid, "HB-STAMP-COUNTER");
    TestApp.waitFor(() -> visible(R.id.errorView));
    assertEquals("Check your connection and try again.", text(R.id.errorMessageView));
    assertTrue(visible(R.id.retry));
  }

  @Test
  public void aRefusedCardFetchShowsOneDialog() {
    mActivity = TestApp.start();
    for (AbstractMenuItem<?> item : LumeAppsApplication.getInstance().getAppConf().getMenu()) {
      if (item instanceof MenuItemLoyaltyCard) {
        // The id is changed on the menu item before the row is chosen, so the card fetch asks for
        // this id.
        item.setId(999); // a card the platform doesn't know
      }
    }
    TestApp.choose(mActivity, "Loyalty card");
    TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
    // Ten waits on a condition that is already true leave room for later replies before the shown
    // dialogs are counted. Exactly one must have appeared.
    for (int i = 0; i < 10; i++) {
      TestApp.waitFor(() -> true);
    }
    assertEquals(1, ShadowDialog.getShownDialogs().size());
  }

  /** Scans that code after a tap on that view, as the camera would, and waits for the card's answer. */
  private void scan(int viewId, String code) {
    mCard.getView().findViewById(viewId).performClick();
    // The intent is peeked, not consumed, so it can be handed back with the result below.
    Intent started = shadowOf(mActivity).peekNextStartedActivityForResult().intent;
    LoyaltyCardQRCodeReaderActivity reader = TestApp.next(mActivity, LoyaltyCardQRCodeReaderActivity.class);
    // The reader gets a QR_CODE result with that text, the way a camera reading would deliver it.
    reader.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
    // The reader must finish itself once it has a code.
    assertTrue(reader.isFinishing());
    // The reader's result code and intent are delivered to the main activity as the answer to the
    // started intent.
    shadowOf(mActivity).receiveResult(started, shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());
    // The card shows its loading view while it waits for the platform, so the scan is done once
    // that view hides.
    TestApp.waitFor(() -> !visible(R.id.loading));
  }

  /** The message of the dialog shown, which it then closes. */
  private String dialogMessage() {
    // The latest dialog must still be showing. Closing it means the next check sees a newly shown
    // dialog, not this one.
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    dialog.dismiss();
    return message;
  }

  private MediaPlayer sound() {
    // The player is read from the card's private mSoundPlayer field by reflection, so renaming
    // that field breaks these tests.
    return ReflectionHelpers.getField(mCard, "mSoundPlayer");
  }

  private Map<String, String> last(String path) {
    List<Map<String, String>> requests = TestApp.platform().requests(path);
    // This returns the most recent request at that path and throws if none was recorded.
    return requests.get(requests.size() - 1);
  }

  /** The stamps shown in full colour on the grid of five. */
  private int stamped() {
    // The grid holds rows of stamp cells. A cell at full alpha, 255, counts as stamped, and any
    // lower alpha does not.
    ViewGroup grid = mCard.getView().findViewById(R.id.stampsGrid);
    int shown = 0;
    int stamped = 0;
    for (int r = 0; r < grid.getChildCount(); r++) {
      ViewGroup row = (ViewGroup) grid.getChildAt(r);
      for (int i = 0; i < row.getChildCount(); i++, shown++) {
        stamped += ((ImageView) row.getChildAt(i).findViewById(R.id.stamp)).getImageAlpha() == 255 ? 1 : 0;
      }
    }
    // All rows together must hold exactly five cells, whatever the card's state.
    assertEquals(5, shown);
    return stamped;
  }

  private boolean visible(int id) {
    return mCard.getView().findViewById(id).getVisibility() == View.VISIBLE;
  }

  private String text(int id) {
    return ((TextView) mCard.getView().findViewById(id)).getText().toString();
  }
}
