/*
 * Hosts the reply, like and notification lists in a ViewPager under a MessagePagerIndicator tab
 * strip, and keeps the pager and the strip in step in both directions. The adapter is created in
 * onCreate and attached to the pager in onCreateView, but it is filled only when lazyLoad runs.
 * lazyLoad builds the tab labels with badge counts, creates the three list fragments and then
 * passes the tabs to the indicator. Tabs and pages are matched purely by position, so the order in
 * initTabs must match the order in loadIfReady.
 */
package com.ralnolor.home.account.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnolor.home.R;
import com.ralnolor.home.account.model.store.MessageCountManager;
import com.ralnolor.home.account.ui.view.MessagePagerIndicator;
import com.ralnolor.home.ui.fragment.LBaseFragment;
import com.ralnolor.home.ui.view.BasePagerIndicator;
import com.ralnolor.home.ui.view.adapter.FragmentTabAdapter;
import com.ralnolor.home.ui.view.entity.DetailInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageTabFragment extends LBaseFragment {

    private MessagePagerIndicator indicator;

    private ViewPager viewPager;
    /**
     * Index 0 is replies, 1 likes, 2 notifications, the same order as the tabs built in initTabs.
     */
    private List<Fragment> fragments;

    private FragmentTabAdapter adapter;

    /**
     * Each entry carries a key, a title and a badge string, and the indicator receives the entries
     * in page order.
     */
    private List<DetailInfo> tabs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists so that onCreateView can attach it and lazyLoad can fill
        // it later. It uses the child fragment manager because the pages are fragments nested
        // inside this one.
        adapter = new FragmentTabAdapter(getChildFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_message, container, false);

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The listener reads the indicator field, which is assigned further down in this method;
        // it runs only when a page is selected, which is after onCreateView has returned.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentTab(position);
            }
        });
        // With three pages, a page has at most two others beside it, so a limit of 3 keeps every
        // page's fragment attached once it has been created.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);

        //Tab选中后的动作处理
        indicator = (MessagePagerIndicator) view.findViewById(R.id.indicator);
        // Choosing a tab moves the pager. When the page actually changes, the pager listener above
        // then calls setCurrentTab, so the strip and the pager end up on the same index.
        indicator.setOnPageChangeListener(new BasePagerIndicator.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                viewPager.setCurrentItem(position);
            }
        });

        return view;
    }

    /**
     * Creates a new set of fragments on every call and replaces the adapter's list. Reply, like
     * and notify must stay in this order to line up with the tabs.
     */
    private void loadIfReady() {
        //初始化各Tab对应Fragment
        fragments = new ArrayList<>();

        MessageReplyFragment replyFragment = new MessageReplyFragment();
        fragments.add(replyFragment);

        MessageLikeFragment likeFragment = new MessageLikeFragment();
        fragments.add(likeFragment);

        MessageNotifyFragment notifyFragment = new MessageNotifyFragment();
        fragments.add(notifyFragment);

        adapter.setFragments(fragments);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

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

    /**
     * Each badge is the count MessageCountManager returns for the tab's key, turned into text by
     * string concatenation; for example, a count of 3 becomes "3". The keys "reply", "like" and
     * "notify" are also the values stored on each DetailInfo.
     */
    private void initTabs() {
        tabs = new ArrayList<>();
        DetailInfo detailInfo = new DetailInfo();
        detailInfo.setKey("reply");
        detailInfo.setTitle(getString(R.string.message_tab_reply));
        detailInfo.setBadge("" + MessageCountManager.getInstance().getCount("reply"));
        tabs.add(detailInfo);

        detailInfo = new DetailInfo();
        detailInfo.setKey("like");
        detailInfo.setTitle(getString(R.string.message_tab_like));
        detailInfo.setBadge("" + MessageCountManager.getInstance().getCount("like"));
        tabs.add(detailInfo);

        detailInfo = new DetailInfo();
        detailInfo.setKey("notify");
        detailInfo.setTitle(getString(R.string.message_tab_notify));
        detailInfo.setBadge("" + MessageCountManager.getInstance().getCount("notify"));
        tabs.add(detailInfo);
    }
}
