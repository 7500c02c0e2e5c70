/*
 * Shows activity_main and logs the test and test2 extras twice each: once read through the extras
 * Bundle and once through getStringExtra.
 */
package com.ralnolor.home.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ralnolor.home.R;
import com.ralnolor.home.lib.ui.activity.BaseActivity;

public class TestActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    Intent intent = getIntent();

    Bundle extras = intent.getExtras();

    Log.d("jdoe", extras.getString("test") + " " + intent.getStringExtra("test") + " " + extras.getString("test2") + " " + intent.getStringExtra("test2"));
  }
}
