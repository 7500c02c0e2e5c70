/*
 * Shared startup for the main screen. onCreate restores saved user info, asks for permissions,
 * routes any deep-link URI in the launching intent and starts LService, which onDestroy stops
 * again. When the permission callback reports READ_PHONE_STATE, device info is collected and
 * initScreenMetrics may request a device id. onNewIntent sends later intents through the same
 * routing.
 */
package com.ralnolor.home.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ralnolor.home.account.model.store.UserInfoManager;
import com.ralnolor.home.util.PermissionHelper;
import com.ralnolor.home.c.route.RouteHelper;
import com.ralnolor.home.lib.device.DeviceInfoCollector;
import com.ralnolor.home.service.LService;

public class BaseMainActivity extends LBaseActivity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    UserInfoManager.getInstance().loadFromPreferences();

    PermissionHelper.requestPermissions(this, new PermissionHelper.PermissionCallback() {
      @Override
      public void onResult(String permission, boolean granted) {
        if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
          DeviceInfoCollector.getInstance(getApplicationContext()).collect();

          initScreenMetrics();
        }
      }
    });

    handleIntent(getIntent());

    startService(new Intent(this, LService.class));
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    handleIntent(intent);
  }

  /**
   * Intents without a data URI, or whose URI RouteHelper.isLwlUrl rejects, are ignored.
   */
  protected void handleIntent(Intent intent) {
    Uri data = intent.getData();
    if (data != null) {
      if (RouteHelper.isLwlUrl(data.toString())) {
        RouteHelper.openRoute(this, data.toString());
      }
    }
  }

  @Override
  protected void onDestroy() {
    stopService(new Intent(this, LService.class));

    super.onDestroy();
  }
}
