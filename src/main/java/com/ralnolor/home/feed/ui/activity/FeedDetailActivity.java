/*
 * Hosts a single FeedDetailFragment in a generic fragment container and passes the launching
 * intent's extras to it as arguments. It also forwards activity results to the Umeng share API, so
 * share flows started from the detail screen can finish.
 */
package com.ralnolor.home.feed.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ralnolor.home.R;
import com.ralnolor.home.feed.ui.fragment.FeedDetailFragment;
import com.ralnolor.home.ui.activity.LBaseActivity;
import com.umeng.socialize.UMShareAPI;

public class FeedDetailActivity extends LBaseActivity {
    private FeedDetailFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_fragment_container);
        addFragment();
    }

    private void addFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragment = new FeedDetailFragment();
        if (getIntent() != null) {
            // The fragment reads the feed id from these extras under the key "id".
            fragment.setArguments(getIntent().getExtras());
        }
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super so that the share SDK receives the results of the screens it
        // launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
