/*
 * Shows a static about screen. It sets the header title, makes the back icon close the activity,
 * and fills the version label with AppConstants.appVersion.
 */
package com.ralnolor.home.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnolor.home.R;
import com.ralnolor.home.config.AppConstants;

public class AboutActivity extends LBaseActivity {
  private TextView titleView;
  private ImageView backView;
  private TextView versionView;
  private ImageView iconView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about);

    titleView = (TextView) findViewById(R.id.tv_title);
    titleView.setText(getString(R.string.setting_about));

    backView = (ImageView) findViewById(R.id.iv_back);
    backView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    versionView = (TextView) findViewById(R.id.tv_version);
    // The version_show resource must hold a format placeholder, which String.format fills with
    // appVersion.
    versionView.setText(String.format(getString(R.string.version_show), AppConstants.appVersion));

  }
}
