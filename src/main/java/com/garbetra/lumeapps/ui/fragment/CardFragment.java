/*
 * Shows one loyalty card and lets the user stamp it, redeem it or start a new one by scanning a QR
 * code. Each time the view is created, GetLoyaltyCardRequest fetches the card, and every
 * successful response is routed by handleLoyaltyCard to a redeemed, completed or stamp-grid
 * layout. A tap on the grid or the redeem button stores the post type in mCurrentType and opens
 * the reader once camera permission is held. The scan result comes back in onActivityResult and is
 * posted with that stored type. mLastRequest always holds the request to resend, so the error
 * helper's retry and the dialog's try button re-queue the same request.
 */
package com.garbetra.lumeapps.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.garbetra.lumeapps.LumeAppsApplication;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.VolleySingleton;
import com.garbetra.lumeapps.api.model.loyalty.Card;
import com.garbetra.lumeapps.api.model.loyalty.LoyaltyCard;
import com.garbetra.lumeapps.api.model.menu.MenuItemLoyaltyCard;
import com.garbetra.lumeapps.api.request.GetLoyaltyCardRequest;
import com.garbetra.lumeapps.api.request.GsonRequest;
import com.garbetra.lumeapps.api.request.PostLoyaltyCardRequest;
import com.garbetra.lumeapps.api.response.CardResponse;
import com.garbetra.lumeapps.ui.activity.LoyaltyCardQRCodeReaderActivity;
import com.garbetra.lumeapps.ui.widget.StampGridView;
import com.garbetra.lumeapps.util.ErrorHelper;
import com.garbetra.lumeapps.util.Util;

import java.text.DateFormat;
import java.util.Locale;

public class CardFragment extends Fragment implements
    View.OnClickListener, Response.Listener<CardResponse>, Response.ErrorListener,
    ErrorHelper.OnRetryClickListener {

  // Starts Arguments and Results Constants ----------------------------------------------------- //
  public static final String ARG_LOYALTY_CARD = "loyaltyCard";
  /**
   * Public so that other code routing activity results can match it.
   */
  public static final int REQUEST_QRCODE = 12;
  private static final int REQUEST_CAMERA = 13;
  // Ends Arguments and Results Constants ------------------------------------------------------- //

  // Starts fields ------------------------------------------------------------------------------ //
  private boolean mPlaySound = false;
  private View mContextView;
  private TextView mTitleView;
  private TextView mRedeemDateView;
  private TextView mCongratsView;
  private TextView mRedeemCodeView;
  private TextView mNewCardView;
  private Button mRedeemView;
  private View mLoadingView;
  private StampGridView mStampGridView;
  private ImageView mFancyImageView;
  private ImageLoader mImageLoader;
  /**
   * Set by onClick and read in onActivityResult, linking the tapped control to the scanned code.
   */
  private PostLoyaltyCardRequest.Type mCurrentType;
  private ErrorHelper mErrorHelper;
  /**
   * Cleared after a successful response, so onRetryClicked then does nothing.
   */
  private GsonRequest<?> mLastRequest;
  private NetworkImageView mStampView;
  private MediaPlayer mSoundPlayer;
  /**
   * Accent colour from the app configuration, applied to the progress bar and the divider image.
   */
  private int mTint;
  // Ends fields -------------------------------------------------------------------------------- //

  // Starts fragment basics --------------------------------------------------------------------- //
  public static CardFragment newInstance(MenuItemLoyaltyCard item) {
    Bundle args = new Bundle();
    args.putParcelable(ARG_LOYALTY_CARD, item);
    CardFragment f = new CardFragment();
    f.setArguments(args);
    return f;
  }

  public MenuItemLoyaltyCard getShownMenuItem() {
    // Null when the fragment was created without arguments rather than through newInstance.
    return getArguments() != null
        ? (MenuItemLoyaltyCard) getArguments().getParcelable(ARG_LOYALTY_CARD) : null;
  }

  public LoyaltyCard getShownLoyaltyCard() {
    return getShownMenuItem() != null ? getShownMenuItem().getContent() : null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mImageLoader = VolleySingleton.getInstance().getImageLoader();

    LumeAppsApplication app = (LumeAppsApplication) getActivity().getApplicationContext();
    mTint = app.getAppConf().getColors().getColor2();

    // MediaPlayer.create returns null when the sound cannot be prepared, hence the null check
    // before release.
    mSoundPlayer =  MediaPlayer.create(getActivity(), R.raw.loyalty);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mSoundPlayer != null) {
      mSoundPlayer.release();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    final View rootView = inflater.inflate(R.layout.fragment_card, container, false);

    ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
    Util.setProgressBarIndeterminateColor(progressBar, mTint);

    mContextView = rootView.findViewById(R.id.context);
    mTitleView = (TextView) rootView.findViewById(R.id.title);

    mFancyImageView = (ImageView) rootView.findViewById(R.id.fancyDivisor);
    mFancyImageView.setColorFilter(mTint);

    mRedeemCodeView = (TextView) rootView.findViewById(R.id.redeemCode);
    mRedeemDateView = (TextView) rootView.findViewById(R.id.redeemDate);
    mNewCardView = (TextView) rootView.findViewById(R.id.newCard);
    mNewCardView.setOnClickListener(this);

    mRedeemView = (Button) rootView.findViewById(R.id.redeem);
    mRedeemView.setOnClickListener(this);

    mLoadingView = rootView.findViewById(R.id.loading);
    mStampGridView = (StampGridView) rootView.findViewById(R.id.stampsGrid);
    mStampGridView.setOnClickListener(this);

    mCongratsView = (TextView) rootView.findViewById(R.id.congrats);

    mStampView = (NetworkImageView) rootView.findViewById(R.id.stamp);
    // Relies on the arguments from newInstance; the stamp image is loaded through the shared
    // Volley image loader.
    mStampView.setImageUrl(this.getShownLoyaltyCard().getStampImageURL(), mImageLoader);
    mStampView.setColorFilter(Color.WHITE);

    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The retry button of the error view calls onRetryClicked on this fragment.
    mErrorHelper = ErrorHelper.get(view).setOnRetryClickListener(this);
    // The card is fetched again every time the view is created, not only once per fragment.
    getStamps();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled scan or another request code leaves the card as it is.
    if (requestCode == REQUEST_QRCODE && resultCode == Activity.RESULT_OK) {
      String qrcode = data.getStringExtra("qrcode");
      // mCurrentType is still the value set by the click that opened the reader.
      postQRCode(qrcode, mCurrentType);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.stampsGrid: {
        mCurrentType = PostLoyaltyCardRequest.Type.Stamp;
        showQRCodeReader();
        break;
      }
      case R.id.redeem: {
        mCurrentType = PostLoyaltyCardRequest.Type.Redeem;
        showQRCodeReader();
        break;
      }
      case R.id.newCard: {
        new AlertDialog.Builder(getActivity())
            .setTitle(R.string.are_you_sure)
            .setMessage(R.string.this_will_clean_all_your_stamps_and_start_a_whole_new_card)
            .setCancelable(false)
            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
                // A stamp post with an empty code is what starts the new card; the empty code also
                // keeps mPlaySound false.
                postQRCode("", PostLoyaltyCardRequest.Type.Stamp);
              }
            })
            .setNeutralButton(R.string.cancel, null)
            .show();
        break;
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // The result arrays are empty when the permission request was interrupted, so index 0 is read
    // only when present.
    if (requestCode == REQUEST_CAMERA && grantResults.length != 0) {
      if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        // Calling back in now finds the permission granted and opens the reader. A denial does
        // nothing.
        showQRCodeReader();
      }
    }
  }

  private void showQRCodeReader() {
    // Check for the camera permission
    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
        != PackageManager.PERMISSION_GRANTED) {
      // In case the user has denied access before
      if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
        // Show an explanation to the user; the permission is requested again from the dialog.
        showCameraPermissionRequestRationale();
      } else {
        // No explanation needed, we can request the permission.
        supportRequestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
      }
    } else {
      // Goes through the overridden startActivityForResult, so a nested fragment routes the launch
      // through its parent.
      Intent reqQRCode = new Intent(getActivity(), LoyaltyCardQRCodeReaderActivity.class);
      startActivityForResult(reqQRCode, REQUEST_QRCODE);
    }
  }

  /**
   * Routes the call through the parent fragment when there is one.
   */
  @Override
  public void startActivityForResult(Intent intent, int requestCode) {
    Fragment parentFragment = getParentFragment();
    if (parentFragment != null) {
      parentFragment.startActivityForResult(intent, requestCode);
    } else {
      super.startActivityForResult(intent, requestCode);
    }
  }

  /**
   * Routes the permission request through the parent fragment when there is one.
   */
  private void supportRequestPermissions(String[] permissions, int requestCode) {
    Fragment parentFragment = getParentFragment();
    if (parentFragment != null) {
      parentFragment.requestPermissions(permissions, requestCode);
    } else {
      requestPermissions(permissions, requestCode);
    }
  }

  private void showCameraPermissionRequestRationale() {
    new AlertDialog.Builder(getContext())
        .setMessage(R.string.loyalty_request_camera_permission_rationale)
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            supportRequestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
          }
        })
        .setNegativeButton(android.R.string.cancel, null)
        .show();
  }

  // Ends fragment basics ----------------------------------------------------------------------- //

  // Starts request callbacks ------------------------------------------------------------------- //
  @Override
  public void onErrorResponse(VolleyError error) {
    // mLastRequest is left set, so the error view's retry resends the same request.
    mLoadingView.setVisibility(View.GONE);
    mErrorHelper.showError(getString(R.string.verify_connection_and_try_again), true);
  }

  private void showDialog(String msg) {
    // The request that failed, re-sent by the try button
    final GsonRequest<?> failedRequest = mLastRequest;
    new AlertDialog.Builder(getActivity())
        .setMessage(msg)
        .setCancelable(false)
        .setNegativeButton(R.string.cancel, null)
        .setPositiveButton(R.string.button_try, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            // Restoring the captured request makes try resend the failed stamp or redeem rather
            // than the follow-up fetch.
            mLastRequest = failedRequest;
            onRetryClicked();
          }
        })
        .show();
  }

  @Override
  public void onResponse(CardResponse response) {
    if (response.isSuccess()) {
      if (mPlaySound) {
        mSoundPlayer.start();
      }

      Card card = response.getData();
      handleLoyaltyCard(card);

      // Nothing is left to retry after a success.
      mLastRequest = null;
    } else {
      String key = response.getMessage();
      String msg = getString(R.string.unknow_error_msg);
      // The server message is matched against fixed keys; any other key, or null, keeps the
      // unknown-error text.
      if ("invalid qrcode".equals(key)) {
        msg = getString(R.string.qrcode_is_invalid);
      } else if ("daily limit".equals(key)) {
        int interval = getShownMenuItem().getContent().getInterval();
        int convertedTime;
        int plurals;
        // The interval in seconds is shown in its largest whole unit, rounded down: 90000 gives 1
        // day, 7200 gives 2 hours, 5400 gives 1 hour, and 45 stays 45 seconds.
        if (interval >= 86400) {
          convertedTime = interval / 86400;
          plurals = R.plurals.freq_days;
        } else if (interval >= 3600) {
          convertedTime = interval / 3600;
          plurals = R.plurals.freq_hours;
        } else if (interval >= 60) {
          convertedTime = interval / 60;
          plurals = R.plurals.freq_minutes;
        } else {
          convertedTime = interval;
          plurals = R.plurals.freq_seconds;
        }
        // The count is passed both to pick the plural form and as the format argument.
        msg = getString(R.string.stamp_daily_limit,
            getResources().getQuantityString(plurals, convertedTime, convertedTime));
      } else if("network".equals(key)) {
        msg = getString(R.string.network_error_msg);
      }
      // Shown before getStamps so that the dialog captures the failed request, not the fetch that
      // follows.
      showDialog(msg);
      // The card is fetched again after a failed stamp or redeem, not after a failed fetch
      if (!(mLastRequest instanceof GetLoyaltyCardRequest)) {
        // After this call, mLastRequest points at the new fetch.
        getStamps();
      }
    }
  }
  // Ends request callbacks --------------------------------------------------------------------- //

  // Starts private and helper methods ---------------------------------------------------------- //
  private void handleLoyaltyCard(Card card) {
    // Redeemed is checked first, so a card that is both completed and redeemed shows the redeem
    // layout.
    if (card.isRedeemed()) {
      showRedeemCard(card);
    } else if (card.isCompleted()) {
      showCompletedCard(card);
    } else {
      showStampGrid(card, this.getShownLoyaltyCard().getStampImageURL());
    }
  }

  /**
   * Hides the error and both content layouts, leaving only the loading view until a callback swaps
   * it out.
   */
  private void showProgress() {
    mErrorHelper.hideError();
    mStampGridView.setVisibility(View.GONE);
    mLoadingView.setVisibility(View.VISIBLE);
    mContextView.setVisibility(View.GONE);
  }

  private void showRedeemCard(Card card) {
    mStampGridView.setVisibility(View.GONE);
    mLoadingView.setVisibility(View.GONE);
    mContextView.setVisibility(View.VISIBLE);

    mTitleView.setText(R.string.thanks);

    mRedeemCodeView.setText(getString(R.string.redeem_code, card.getRedeemCode()));
    mRedeemCodeView.setVisibility(View.VISIBLE);

    // Medium date and short time in the device's default locale.
    String redeemDate = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
        DateFormat.SHORT, Locale.getDefault()).format(card.getRedeemDate().getTime());
    mRedeemDateView.setText(getString(R.string.redeem_date, redeemDate));
    mRedeemDateView.setVisibility(View.VISIBLE);

    mCongratsView.setVisibility(View.GONE);
    mRedeemView.setVisibility(View.GONE);
    // The new-card link appears only once a card has been redeemed.
    mNewCardView.setVisibility(View.VISIBLE);
  }

  private void showCompletedCard(Card card) {
    mStampGridView.setVisibility(View.GONE);
    mLoadingView.setVisibility(View.GONE);
    mContextView.setVisibility(View.VISIBLE);

    mTitleView.setText(R.string.congratulation);

    mRedeemCodeView.setVisibility(View.GONE);
    mRedeemDateView.setVisibility(View.GONE);
    mCongratsView.setVisibility(View.VISIBLE);
    // The redeem button appears only on a completed, unredeemed card.
    mRedeemView.setVisibility(View.VISIBLE);
    mNewCardView.setVisibility(View.GONE);
  }

  private void showStampGrid(Card card, String stampImageURL) {
    mStampGridView.setVisibility(View.VISIBLE);
    mLoadingView.setVisibility(View.GONE);
    mContextView.setVisibility(View.GONE);

    // The stamp URL comes from the shown menu item, not from the response.
    mStampGridView.setLoyaltyCard(card, stampImageURL);
  }

  private void getStamps() {
    // A plain fetch never plays the sound.
    mPlaySound = false;
    GetLoyaltyCardRequest request = new GetLoyaltyCardRequest(
        getActivity(), getShownMenuItem().getId(), this, this);
    // The shared tag lets all card requests in the Volley queue be addressed together.
    request.setTag("card");
    VolleySingleton.getInstance().addToRequestQueue(request);
    // Recorded so that a failure can be retried with the same request object.
    mLastRequest = request;
    showProgress();
  }

  private void postQRCode(String qrcode, PostLoyaltyCardRequest.Type type) {
    // An empty code, as from the new-card dialog, posts silently.
    mPlaySound = !TextUtils.isEmpty(qrcode);

    PostLoyaltyCardRequest request = new PostLoyaltyCardRequest(
        getContext(), type, getShownMenuItem().getId(), qrcode, this, this);
    request.setTag("card");
    // Recorded before the network check, so try in the offline dialog resends this request.
    mLastRequest = request;
    if (Util.isNetworkAvailable()) {
      VolleySingleton.getInstance().addToRequestQueue(request);
      showProgress();
    } else {
      // When offline the request is never queued; the dialog's try button queues it through
      // onRetryClicked.
      showDialog(getString(R.string.verify_connection_and_try_again));
    }
  }
  // Ends private methods ----------------------------------------------------------------------- //

  @Override
  public void onRetryClicked() {
    // Re-queues the same request object and shows the loading view again.
    if (mLastRequest != null) {
      VolleySingleton.getInstance().addToRequestQueue(mLastRequest);
      showProgress();
    }
  }
}
