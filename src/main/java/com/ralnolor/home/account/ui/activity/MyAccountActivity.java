package com.ralnolor.home.account.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ralnolor.home.R;
import com.ralnolor.home.account.ui.fragment.MyAccountFragment;
import com.ralnolor.home.ui.activity.LBaseActivity;

/**
 * Hosts MyAccountFragment and hands it the results of the screens it opens.
 */
public class MyAccountActivity extends LBaseActivity {
  private MyAccountFragment fragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_account);

    fragment = new MyAccountFragment();
    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    fragment.onActivityResult(requestCode, resultCode, data);
  }
}
