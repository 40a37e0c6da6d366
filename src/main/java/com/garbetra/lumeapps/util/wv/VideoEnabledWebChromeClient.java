/*
 * Moves a WebView's fullscreen video into a separate layout and back. onShowCustomView stores the
 * view and its callback, hides the page layout and fills the video layout. onHideCustomView undoes
 * those steps in reverse and clears the stored pair. The optional listener is told true on
 * entering fullscreen and false on leaving it.
 */
package com.garbetra.lumeapps.util.wv;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Shows a web page's HTML5 video fullscreen: the custom view goes into the video layout while the
 * non-video layout is hidden, and the callback is told of each change.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private final View mNonVideoLayout;
    private final ViewGroup mVideoLayout;
    private final View mLoadingView;
    /**
     * Set only while a video is fullscreen and null otherwise, which lets onHideCustomView ignore
     * a hide when nothing is shown.
     */
    private View mCustomView;
    private CustomViewCallback mCustomViewCallback;
    private ToggledFullscreenCallback mToggledFullscreenCallback;

    public VideoEnabledWebChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView,
                                       VideoEnabledWebView webView) {
        mNonVideoLayout = nonVideoLayout;
        mVideoLayout = videoLayout;
        mLoadingView = loadingView;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        mToggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        mCustomView = view;
        mCustomViewCallback = callback;
        mNonVideoLayout.setVisibility(View.INVISIBLE);
        // Match-parent params make the video fill the whole video layout.
        mVideoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mVideoLayout.setVisibility(View.VISIBLE);
        if (mToggledFullscreenCallback != null) {
            mToggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        if (mCustomView == null) {
            return;
        }
        mVideoLayout.setVisibility(View.INVISIBLE);
        mVideoLayout.removeView(mCustomView);
        mNonVideoLayout.setVisibility(View.VISIBLE);
        // The WebView is told the custom view is gone only after it has been detached, and before
        // the fields that this call needs are cleared.
        mCustomViewCallback.onCustomViewHidden();
        mCustomView = null;
        mCustomViewCallback = null;
        if (mToggledFullscreenCallback != null) {
            mToggledFullscreenCallback.toggledFullscreen(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Handed to the WebView to show while a video is loading.
        return mLoadingView;
    }
}
