/*
 * Inflates activity_setting as the whole screen once the base activity's own onCreate has run, and
 * adds no other behaviour.
 */
package com.ralnolor.home.ui.activity;

import android.os.Bundle;

import com.ralnolor.home.R;

/**
 * Shows SettingFragment, which its layout holds.
 */
public class SettingActivity extends LBaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting);
  }
}
