/*
 * Hosts a two-page forum screen: a ViewPager of child fragments under a tab indicator, each kept
 * in step with the other. The pager adapter is made in onCreate, the pager and indicator are wired
 * in onCreateView, and lazyLoad then fills both. Tabs and fragments are built as parallel lists,
 * so position 0 is the hot page and position 1 the entrance page in each. Reordering one list
 * without the other makes titles and pages disagree.
 */
package com.ralnolor.home.forum.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnolor.home.R;
import com.ralnolor.home.forum.ui.view.ForumPagerIndicator;
import com.ralnolor.home.ui.fragment.LBaseFragment;
import com.ralnolor.home.ui.view.BasePagerIndicator;
import com.ralnolor.home.ui.view.adapter.FragmentTabAdapter;
import com.ralnolor.home.ui.view.entity.DetailInfo;

import java.util.ArrayList;
import java.util.List;

public class ForumTabFragment extends LBaseFragment{

    private ViewPager viewPager;
    private ForumPagerIndicator indicator;
    private FragmentTabAdapter pagerAdapter;
    private List<Fragment> fragments;
    private List<DetailInfo> tabs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The child fragment manager ties the pages' lifecycles to this fragment. The adapter
        // exists before any view, so the pager can take it in onCreateView.
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View contentView = inflater.inflate(R.layout.fragment_tab_forum, container, false);

        viewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator highlight on the page the user swiped to. The indicator
                // field is read when the callback fires, not when the listener is created, so
                // assigning it a few lines below is enough.
                indicator.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(pagerAdapter);

        indicator = (ForumPagerIndicator) contentView.findViewById(R.id.indicator);
        indicator.setOnPageChangeListener(new BasePagerIndicator.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // Tab taps drive the pager, the reverse of the page listener above.
                viewPager.setCurrentItem(position);
            }
        });


        return contentView;
    }

    private void loadIfReady() {
        fragments = new ArrayList<>();

        final ForumHotFragment hotFragment = new ForumHotFragment();
        fragments.add(hotFragment);

        final ForumEntranceFragment enterFragment = new ForumEntranceFragment();
        fragments.add(enterFragment);

        pagerAdapter.setFragments(fragments);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Builds the titles, then the fragments, and hands the tabs to the indicator last. It
     * dereferences indicator, so it must not run before onCreateView.
     */
    @Override
    protected void lazyLoad() {
        initTabs();
        loadIfReady();
        indicator.setTabs(tabs);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initTabs() {
        tabs = new ArrayList<>();
        final DetailInfo forumTabHot = new DetailInfo();
        forumTabHot.setTitle(getString(R.string.forum_tab_hot));
        tabs.add(forumTabHot);

        final DetailInfo forumTabEnter = new DetailInfo();
        forumTabEnter.setTitle(getString(R.string.forum_tab_enter));
        tabs.add(forumTabEnter);
    }

}
