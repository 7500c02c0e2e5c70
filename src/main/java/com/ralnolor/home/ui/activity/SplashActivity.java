/*
 * Shows the splash layout and, two seconds after the screen resumes, opens MainActivity with a
 * fade-out and finishes itself. The pending launch is removed in onPause, so leaving and coming
 * back restarts the full delay. The back key is swallowed so the splash cannot be left early.
 */
package com.ralnolor.home.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.ralnolor.home.R;

public class SplashActivity extends Activity {

  private static final long DELAY_MILLIS = 2000;
  private Handler handler;
  private Runnable launchRunnable;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);

    handler = new Handler();

    launchRunnable = new Runnable() {
      @Override
      public void run() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(0, android.R.anim.fade_out);
        finish();
      }
    };
  }

  @Override
  protected void onResume() {
    super.onResume();

    handler.postDelayed(launchRunnable, DELAY_MILLIS);
  }

  @Override
  protected void onPause() {
    super.onPause();

    // Passing null clears every callback and message on this handler, which here means only
    // launchRunnable.
    handler.removeCallbacksAndMessages(null);
  }

  // disable back button

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }



}
