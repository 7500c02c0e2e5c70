package com.ralnolor.home.browser.ui.fragment;

/**
 * 浏览器
 */
public class BrowserFragment extends BaseBrowserFragment {
}
