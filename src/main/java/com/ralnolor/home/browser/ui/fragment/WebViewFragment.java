/*
 * Fragment whose whole view is a WebView built in code; it forwards pause and resume to the
 * WebView and destroys it with the fragment. webViewCreated marks whether the view currently
 * exists, so loadIfReady hands out the WebView only between onCreateView and onDestroyView.
 */
package com.ralnolor.home.browser.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ralnolor.home.ui.fragment.LBaseFragment;

/**
 * 浏览器页
 */
public class WebViewFragment extends LBaseFragment {

    private WebView webView;
    private boolean webViewCreated;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view is created again, the earlier WebView is destroyed first so it is not left
        // alive behind the new one.
        if (webView != null) {
            webView.destroy();
        }

        webView = new WebView(getContext());
        webViewCreated = true;

        return webView;
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The WebView object lives on until onDestroy, but from here loadIfReady returns null.
        webViewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed without its view ever being created.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    // 视图已创建时返回WebView，否则返回null
    public WebView loadIfReady() {
        if (webViewCreated) {
            return webView;
        }

        return null;
    }
}
