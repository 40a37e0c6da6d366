/*
 * Loads the URL of the shown webpage menu item into a WebView with JavaScript on, and handles Back
 * itself while the WebView has history.
 */
package com.garbetra.lumeapps.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.menu.MenuItemWebpage;
import com.garbetra.lumeapps.api.model.webpage.Webpage;

/**
 * Shows the web page of a webpage menu item in the app; links open in the same view, and Back goes
 * back in its history first.
 */
public class WebpageFragment extends MenuItemFragment<MenuItemWebpage> {

    private WebView mWebView;

    public static WebpageFragment newInstance(MenuItemWebpage menuItem) {
        final WebpageFragment f = new WebpageFragment();
        f.setShownMenuItem(menuItem);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_webpage, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWebView = (WebView) view.findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps clicked links inside this WebView instead of handing them to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        final Webpage webpage = getShownMenuItem().getContent();
        // Without content, the WebView stays empty.
        if (webpage != null) {
            mWebView.loadUrl(webpage.getUrl());
        }
    }

    @Override
    public boolean onBackPressed() {
        // Before the view is created mWebView is null, and Back is not consumed.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        // false leaves Back unhandled, so the caller deals with it.
        return false;
    }
}
