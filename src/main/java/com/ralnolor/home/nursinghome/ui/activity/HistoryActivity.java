package com.ralnolor.home.nursinghome.ui.activity;

import android.os.Bundle;

import com.ralnolor.home.R;
import com.ralnolor.home.ui.activity.LBaseActivity;

/**
 * 浏览历史记录
 */
public class HistoryActivity extends LBaseActivity {

    /**
     * Only sets the layout. No data loading or listeners are wired here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nh_history);
    }
}
