/*
 * Base activity for the app's screens that adds initScreenMetrics, which fetches a device id from
 * the server and persists it. While GlobalState.deviceId is empty, each call sends a
 * DeviceServiceRequest. A positive id in the reply is stored both in GlobalState and in
 * SharedPrefs under the devid key, after which calls send nothing.
 */
package com.ralnolor.home.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ralnolor.home.config.GlobalState;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.lib.data.prefs.SharedPrefs;
import com.ralnolor.home.lib.log.Logger;
import com.ralnolor.home.lib.ui.activity.BaseActivity;
import com.ralnolor.home.request.DeviceServiceRequest;
import com.ralnolor.home.ui.view.entity.StatusModel;

public class LBaseActivity extends BaseActivity {
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  protected void initScreenMetrics() {
    if (TextUtils.isEmpty(GlobalState.deviceId)) {
      DeviceServiceRequest.send(this, new BaseHttpCallback<StatusModel>() {

        @Override
        public void onParsed(StatusModel data) {
          super.onParsed(data);

          // An id of zero or below is not taken, so deviceId stays empty and the next
          // call retries.
          if (data.getDeviceId() > 0) {
            // Stored as a decimal string, so an id of 42 becomes "42".
            GlobalState.deviceId = "" + data.getDeviceId();
            SharedPrefs.put(LBaseActivity.this.getApplicationContext(), "devid", GlobalState.deviceId);
          }

          // Runs even when the id was rejected, in which case the value logged is the unchanged,
          // empty deviceId.
          Logger.debug("tryToRequestDeviceService succ:" + GlobalState.deviceId);
        }

        @Override
        public void onError(int status, String message) {
          super.onError(status, message);
        }
      });
    }
  }
}
