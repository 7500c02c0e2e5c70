/*
 * Hosts the nursing-home detail page by putting an NHDetailFragment into fragment_container and
 * giving it the launching intent's extras as its arguments. Activity results go first to the base
 * class and then to UMShareAPI, so share flows started from the page get their results.
 */
package com.ralnolor.home.nursinghome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ralnolor.home.R;
import com.ralnolor.home.nursinghome.ui.fragment.NHDetailFragment;
import com.ralnolor.home.ui.activity.LBaseActivity;
import com.umeng.socialize.UMShareAPI;

/**
 * 养老院详情页
 */
public class NHDetailActivity extends LBaseActivity {

    private NHDetailFragment detailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nh_detail);
        addDetailFragment();
    }

    private void addDetailFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        detailFragment = new NHDetailFragment();
        if (getIntent() != null) {
            // The fragment reads the same keys the activity was launched with.
            detailFragment.setArguments(getIntent().getExtras());
        }
        // replace keeps only this fragment in the container.
        transaction.replace(R.id.fragment_container, detailFragment);
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Must run after super so both the base activity and the share library see every result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
