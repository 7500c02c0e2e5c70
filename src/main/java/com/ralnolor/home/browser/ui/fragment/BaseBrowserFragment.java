/*
 * Once the activity is created, loads the page named by the fragment's url argument into the
 * WebView that WebViewFragment provides.
 */
package com.ralnolor.home.browser.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnolor.home.browser.chrome.BrowserChromeClient;
import com.ralnolor.home.c.route.RouteParams;

/**
 * Shows the page given in the "url" argument; links it follows open in the same view.
 */
public class BaseBrowserFragment extends WebViewFragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The super call runs first; the WebView's clients are then attached before any URL is
        // loaded, so the first page already uses them.
        WebView webView = loadIfReady();
        webView.setWebChromeClient(new BrowserChromeClient());
        webView.setWebViewClient(new WebViewClient());

        // Nothing is loaded when there are no arguments, the url is null or it is "":
        // TextUtils.isEmpty treats null and "" alike.
        Bundle args = getArguments();
        String url = args != null ? args.getString(RouteParams.KEY_URL) : null;
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
