/*
 * Full-screen image viewer that spans every cached environment category. loadData reads the
 * "environment_data" list and builds one tab and one ImageViewerFragment per environment. Only the
 * fragment of the category named by EXTRA_CATEGORY starts at EXTRA_POS. initViews links the
 * ViewPager and the ImageViewerIndicator so each follows the other, then selects the matching
 * category. EventBus events update the "current/total" title (PageChangeEvent) and show or hide
 * the title bar, name and indicator (ImageClickEvent). loadData must run before the adapter is
 * created because it fills fragments, and the EventBus registration made in onCreate is removed in
 * onDestroy.
 */
package com.ralnolor.home.nursinghome.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ralnolor.home.R;
import com.ralnolor.home.c.route.RouteHelper;
import com.ralnolor.home.c.share.ShareHelper;
import com.ralnolor.home.lib.common.util.StringUtils;
import com.ralnolor.home.lib.data.cache.DataCache;
import com.ralnolor.home.lib.log.Logger;
import com.ralnolor.home.nursinghome.ui.fragment.ImageViewerFragment;
import com.ralnolor.home.nursinghome.ui.view.ImageViewerIndicator;
import com.ralnolor.home.nursinghome.ui.view.adapter.NursingFragmentPagerAdapter;
import com.ralnolor.home.nursinghome.ui.view.entity.EnvironmentEntity;
import com.ralnolor.home.thirdparty.eventbus.event.ImageClickEvent;
import com.ralnolor.home.thirdparty.eventbus.event.PageChangeEvent;
import com.ralnolor.home.ui.activity.LBaseActivity;
import com.ralnolor.home.ui.view.BasePagerIndicator;
import com.ralnolor.home.ui.view.CustomViewPager;
import com.ralnolor.home.ui.view.entity.DetailInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 大图查看器
 */
public class ImageViewerActivity extends LBaseActivity implements View.OnClickListener {
    /**
     * Photo index within the selected category; getIntExtra falls back to 0 when it is absent.
     */
    public static final String EXTRA_POS = "select_pos";
    /**
     * Compared with each EnvironmentEntity name to choose the starting tab.
     */
    public static final String EXTRA_CATEGORY = "select_env_category";
    private TextView titleView;
    private View titleLayout;
    private TextView nameView;
    private CustomViewPager viewPager;
    private NursingFragmentPagerAdapter pagerAdapter;
    private ImageViewerIndicator indicator;
    private List<Fragment> fragments;
    private List<DetailInfo> tabs;
    private List<EnvironmentEntity> envList;
    /**
     * selectedPos is a photo index inside one category; selectedIndex is the category index, used
     * for both tab and page.
     */
    private int selectedPos;
    private String category;
    private int selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageviewer);
        loadData();
        // The subscriber methods below run on the main thread; onDestroy unregisters before the
        // base class tears down.
        EventBus.getDefault().register(this);
        pagerAdapter = new NursingFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        initViews();
    }

    private void loadData() {
        Object object = DataCache.getInstance(this).getAsObject("environment_data");
        if (object != null) {
            // Unchecked cast that relies on the cache entry being a List of EnvironmentEntity, as
            // EnvAllPicActivity also expects.
            envList = (List<EnvironmentEntity>) object;
        }
        selectedPos = getIntent().getIntExtra(EXTRA_POS, 0);
        category = getIntent().getStringExtra(EXTRA_CATEGORY);
        if (envList != null) {
            tabs = new ArrayList<>();
            fragments = new ArrayList<>();
            // pos 命中选中分类后重置
            for (int i = 0, pos = 0; i < envList.size(); i++) {
                EnvironmentEntity e = envList.get(i);
                // Only the match gets selectedPos; every other category starts at page 0. For
                // example, with selectedPos 3 and a match at index 1 of 3, the pages are 0, 3, 0.
                if (StringUtils.valueOf(category).equals(e.getName())) {
                    // There is no break. If several environments share the name, selectedIndex
                    // ends on the last one, and each of them gets selectedPos.
                    selectedIndex = i;
                    pos = selectedPos;
                }
                DetailInfo tab = new DetailInfo();
                tab.setTitle(e.getName());
                tabs.add(tab);
                // Each fragment gets its own environment and its starting photo page.
                ImageViewerFragment f = ImageViewerFragment.newInstance(e, pos);
                fragments.add(f);
                pos = 0;
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 图片点击事件回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageClick(ImageClickEvent event) {
        // Only type 0 toggles the chrome; other event types are ignored here.
        if (event.getType() == 0) {
            // All three views copy the title layout's state, so they always show or hide together.
            int visibility = (titleLayout.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE;
            titleLayout.setVisibility(visibility);
            nameView.setVisibility(visibility);
            indicator.setVisibility(visibility);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImagePagerChanged(PageChangeEvent event) {
        Logger.debug("onPagechage:" + event.getCurrent());
        // Shows the event's own values as they come, for example 2 of 5 becomes "2/5".
        titleView.setText(event.getCurrent() + "/" + event.getTotal());
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.iv_favorite).setOnClickListener(this);
        nameView = (TextView) findViewById(R.id.tv_name);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleLayout = findViewById(R.id.title_layout);

        indicator = (ImageViewerIndicator) findViewById(R.id.indicator);

        viewPager = (CustomViewPager) this.findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator in step with swipes; the tab listener below handles the
                // other direction.
                indicator.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        indicator = (ImageViewerIndicator) this.findViewById(R.id.indicator);
        indicator.setOnPageChangeListener(new BasePagerIndicator.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        // Tabs were built in the same order as fragments, so a tab index equals a page index.
        indicator.setTabs(tabs);
        // Highlights the tab of the category from EXTRA_CATEGORY and shows its page. Both stay 0
        // when none matched.
        indicator.setCurrentTab(selectedIndex);
        viewPager.setCurrentItem(selectedIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                // The app name is used as both the first and the second argument; the other two
                // are null.
                RouteHelper.openRoute(this, ShareHelper.buildShareUrl(getString(R.string.app_name),
                        getString(R.string.app_name), null, null));
                break;
            case R.id.iv_favorite:
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
