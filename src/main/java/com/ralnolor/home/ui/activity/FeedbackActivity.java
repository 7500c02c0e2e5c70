/*
 * Displays the activity_feedback layout with no further setup, so everything shown comes from that
 * layout.
 */
package com.ralnolor.home.ui.activity;

import android.os.Bundle;

import com.ralnolor.home.R;

public class FeedbackActivity extends LBaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_feedback);
  }
}
