/*
 * Search screen with three tabs (recommended, filter, price cut), each a child list fragment
 * inside a pager that stays in step with a tab strip. Pages and tabs are both built in onCreate,
 * in the same order, so tab i selects page i. Nothing is loaded here; each page fetches or builds
 * its own data.
 */
package com.ralnolor.home.nursinghome.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnolor.home.R;
import com.ralnolor.home.nursinghome.ui.view.NursingPagerIndicator;
import com.ralnolor.home.ui.fragment.LBaseFragment;
import com.ralnolor.home.ui.view.BasePagerIndicator;
import com.ralnolor.home.ui.view.CustomViewPager;
import com.ralnolor.home.ui.view.adapter.FragmentPageAdapter;
import com.ralnolor.home.ui.view.entity.DetailInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class SearchNHFragment extends LBaseFragment {

    private List<Fragment> fragments;
    private FragmentPageAdapter pagerAdapter;
    private CustomViewPager viewPager;
    private NursingPagerIndicator indicator;
    private List<DetailInfo> tabs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The child fragment manager is used because the pages are fragments nested in this one.
        pagerAdapter = new FragmentPageAdapter(getChildFragmentManager());
        // The pages go to the adapter and the tabs are built, both before onCreateView, so the
        // pager and the indicator get their full content as soon as they exist.
        loadIfReady();
        pagerAdapter.setFragments(fragments);

        createTabs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tab_nursinghome, container, false);
        viewPager = (CustomViewPager) root.findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        // A swipe updates the highlighted tab, and a tap on a tab (see below) moves the pager.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int selected) {
                indicator.setCurrentTab(selected);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        indicator = (NursingPagerIndicator) root.findViewById(R.id.indicator);

        indicator.setOnPageChangeListener(new BasePagerIndicator.OnTabSelectedListener() {

            @Override
            public void onTabSelected(int selected) {
                viewPager.setCurrentItem(selected);
            }
        });

        indicator.setTabs(tabs);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void loadIfReady() {
        // The order here must match createTabs: recommended, filter, price cut.
        fragments = new ArrayList<>();
        RecommendNHListFragment recommendFragment = RecommendNHListFragment.loadIfReady();
        FilterNHListFragment filterFragment = FilterNHListFragment.loadIfReady();
        SalesNHListFragment saleFragment = SalesNHListFragment.loadIfReady();
        fragments.add(recommendFragment);
        fragments.add(filterFragment);
        fragments.add(saleFragment);
    }

    /**
     * Titles are added in the same order as the pages from loadIfReady.
     */
    private void createTabs() {
        tabs = new ArrayList<>();
        DetailInfo introTab = new DetailInfo();
        introTab.setTitle("推荐");
        tabs.add(introTab);

        DetailInfo filterTab = new DetailInfo();
        filterTab.setTitle("筛选");
        tabs.add(filterTab);

        DetailInfo saleTab = new DetailInfo();
        saleTab.setTitle("降价");
        tabs.add(saleTab);
    }
}
