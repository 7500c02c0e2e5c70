package com.ralnolor.home.nursinghome.ui.activity;

import android.os.Bundle;

import com.ralnolor.home.R;
import com.ralnolor.home.ui.activity.LBaseActivity;

/**
 * 排行
 */
public class RankActivity extends LBaseActivity {

    /**
     * Only sets the layout, with nothing else wired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nh_rank);
    }
}
