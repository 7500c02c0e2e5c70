/*
 * Activity that shows the browser screen by putting a new BrowserFragment into the layout's
 * fragment container, passing the launching intent's extras on as the fragment's arguments.
 */
package com.ralnolor.home.browser.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.ralnolor.home.R;
import com.ralnolor.home.browser.ui.fragment.BrowserFragment;
import com.ralnolor.home.ui.activity.LBaseActivity;

/**
 * 多功能浏览器页面
 */
public class BrowserActivity extends LBaseActivity {

    private BrowserFragment browserFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before addBrowserFragment, because the transaction targets fragment_container
        // from this layout.
        setContentView(R.layout.activity_browser);

        addBrowserFragment();
    }

    private void addBrowserFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        browserFragment = new BrowserFragment();

        if (getIntent() != null) {
            // getExtras may be null when the intent carries none, leaving the fragment without
            // arguments.
            browserFragment.setArguments(getIntent().getExtras());
        }

        // Runs on every onCreate, recreation included, so any fragment already in the container is
        // replaced by a fresh one.
        ft.replace(R.id.fragment_container, browserFragment);
        ft.commit();
    }
}
