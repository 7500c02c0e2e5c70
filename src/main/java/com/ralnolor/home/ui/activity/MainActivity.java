/*
 * Main screen that inflates activity_main on top of BaseMainActivity's startup and logs the
 * analytics channel at debug level. On destroy it resets NewFeedTipsPopup's shown counts before
 * the base class stops the service.
 */
package com.ralnolor.home.ui.activity;

import android.os.Bundle;

import com.ralnolor.home.R;
import com.ralnolor.home.feed.ui.popup.NewFeedTipsPopup;
import com.ralnolor.home.lib.log.Logger;
import com.umeng.analytics.AnalyticsConfig;

public class MainActivity extends BaseMainActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    Logger.debug(AnalyticsConfig.getChannel(this));
  }

  @Override
  protected void onDestroy() {
    // Be sure to clean up
    cleanupFeed();

    super.onDestroy();
  }

  private void cleanupFeed() {
    NewFeedTipsPopup.resetShownCounts();
  }
}
