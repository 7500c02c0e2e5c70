package com.ralnolor.home.account.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnolor.home.R;
import com.ralnolor.home.account.api.ModifyNickRequest;
import com.ralnolor.home.account.model.store.UserInfoManager;
import com.ralnolor.home.account.ui.view.entity.KeyValue;
import com.ralnolor.home.account.ui.view.entity.TextItem;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.thirdparty.eventbus.event.UserChangedEvent;
import com.ralnolor.home.ui.activity.LBaseActivity;
import com.ralnolor.home.ui.click.DebouncedClickListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits the nickname: sends it to user/nickname.htm and, once kept, tells the screens and stores
 * it for the next start.
 */
public class EditUserNameActivity extends LBaseActivity {
  private EditText nameInput;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_username);

    TextView titleView = (TextView) findViewById(R.id.tv_title);
    titleView.setText(getString(R.string.title_edit_username));
    findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    nameInput = (EditText) findViewById(R.id.et_name);
    nameInput.setText(UserInfoManager.getInstance().getUserInfo().getName());

    findViewById(R.id.btn_save).setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        saveName(nameInput.getText().toString().trim());
      }
    });
  }

  private void saveName(String nick) {
    ModifyNickRequest.send(this, nick, new BaseHttpCallback<TextItem>() {
      @Override
      public void onParsed(TextItem result) {
        super.onParsed(result);
        if (result.getCode() == 1) {
          UserInfoManager.getInstance().setName(result.getText());
          KeyValue user = new KeyValue();
          user.setKey(result.getText());
          EventBus.getDefault().post(new UserChangedEvent(user));
          finish();
        } else {
          Toast.makeText(getApplicationContext(), "fail:" + result.getMessage(), Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onError(int code, String reason) {
        super.onError(code, reason);
        Toast.makeText(getApplicationContext(), "fail:" + reason, Toast.LENGTH_SHORT).show();
      }
    });
  }
}
