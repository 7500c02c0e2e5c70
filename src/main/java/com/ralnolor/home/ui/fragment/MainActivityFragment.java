/*
 * Home screen shell: three tab fragments (RecommendFragment, MessageTabFragment, MyTabFragment)
 * sit in a ViewPager, and a custom tab indicator is kept in sync with it in both directions.
 * onCreate builds the fragment list and the matching tab descriptions, passes both to the pager
 * adapter and TabConfig, and requests new-message counts. The result is stored in
 * MessageCountManager and posted on EventBus as an AccountChangedEvent. onCreateView then wires
 * the pager and the indicator to the lists built in onCreate, and a tap on the already selected
 * first tab posts a RefreshEvent.
 */
package com.ralnolor.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnolor.home.R;
import com.ralnolor.home.account.api.MessageNewInfoRequest;
import com.ralnolor.home.account.model.store.MessageCountManager;
import com.ralnolor.home.account.ui.fragment.MessageTabFragment;
import com.ralnolor.home.account.ui.fragment.MyTabFragment;
import com.ralnolor.home.account.ui.view.entity.ItemGroup;
import com.ralnolor.home.tabs.TabConfig;
import com.ralnolor.home.feed.ui.fragment.RecommendFragment;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.lib.net.UrlProvider;
import com.ralnolor.home.thirdparty.eventbus.event.AccountChangedEvent;
import com.ralnolor.home.thirdparty.eventbus.event.RefreshEvent;
import com.ralnolor.home.ui.view.BasePagerIndicator;
import com.ralnolor.home.ui.view.CustomViewPager;
import com.ralnolor.home.ui.view.MainPagerIndicator;
import com.ralnolor.home.ui.view.adapter.FragmentPageAdapter;
import com.ralnolor.home.ui.view.entity.DetailInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainActivityFragment extends LBaseFragment {

    private CustomViewPager viewPager;
    private MainPagerIndicator indicator;


    private FragmentPageAdapter pagerAdapter;

    private List<Fragment> fragments;
    private List<DetailInfo> tabs;
    private TabConfig tabBinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The child fragment manager makes the tab fragments belong to this fragment, not to the
        // activity.
        pagerAdapter = new FragmentPageAdapter(getChildFragmentManager());
        // This must run before setFragments and TabConfig, which both take the list it creates;
        // initTabs must likewise run before TabConfig is built.
        loadIfReady();
        pagerAdapter.setFragments(fragments);
        initTabs();
        tabBinder = new TabConfig(tabs, fragments);


        // The host activity is cast to UrlProvider, so hosting this fragment in an activity that
        // does not implement it throws ClassCastException here.
        MessageNewInfoRequest.send((UrlProvider) getActivity(), new BaseHttpCallback<ItemGroup>(){
            @Override
            public void onParsed(ItemGroup parsedData) {
                super.onParsed(parsedData);
                // The counts are stored before the event is posted, so a subscriber that reads
                // MessageCountManager already sees the new values.
                MessageCountManager.getInstance().setCounts(parsedData);

                AccountChangedEvent accountChanged = new AccountChangedEvent();
                accountChanged.setItemGroup(parsedData);
                // The parsed ItemGroup is wrapped in an AccountChangedEvent and posted on
                // EventBus.
                EventBus.getDefault().post(accountChanged);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        //初始化ViewPager
        viewPager = (CustomViewPager) view.findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // indicator is assigned further down in onCreateView; page changes only happen
                // after that, so it is set when this runs.
                indicator.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit of 3 is more than the two neighbours any of the three pages can have, so no tab
        // fragment is destroyed while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);

        //初始化Indicator
        indicator = (MainPagerIndicator) view.findViewById(R.id.indicator);
        indicator.setOnPageChangeListener(new BasePagerIndicator.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // A tab tap moves the pager, and the pager's onPageSelected then calls
                // setCurrentTab on the indicator.
                viewPager.setCurrentItem(position);
            }
        });
        indicator.setOnCurrentClickListener(new BasePagerIndicator.OnCurrentClickListener() {
            @Override
            public void onCurrentClick(int position) {
                // Only a repeated tap on position 0, the first fragment in the list, triggers a
                // refresh; repeated taps on other tabs are ignored.
                if (position == 0) {
                    EventBus.getDefault().post(new RefreshEvent());
                }
            }
        });
        // Tabs and fragments are both indexed by pager position, so the order built in initTabs
        // must match loadIfReady.
        indicator.setTabs(tabs);

        return view;
    }

    /**
     * This fragment never sets backButton, so the inherited back handler is not attached.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Each call creates new fragment instances; the order of adding fixes pager positions 0, 1 and
     * 2.
     */
    private void loadIfReady() {
        fragments = new ArrayList<>();

        //添加需要显示的fragment
        RecommendFragment homeFragment = new RecommendFragment();
        MessageTabFragment messageFragment = new MessageTabFragment();
        MyTabFragment meFragment = new MyTabFragment();
        fragments.add(homeFragment);
        fragments.add(messageFragment);
        fragments.add(meFragment);
    }


    // 设置Indicator需要的数据
    private void initTabs() {
        // The order of adding must stay home, message, me to match the fragment list.
        tabs = new ArrayList<>();

        DetailInfo detailInfo = new DetailInfo();
        detailInfo.setKey(TabConfig.TAB_HOME);
        detailInfo.setTitle(getResources().getString(R.string.tab_home));
        detailInfo.setIconRes(R.drawable.selector_tab_icon_home);
        tabs.add(detailInfo);

        DetailInfo detailInfo1 = new DetailInfo();
        detailInfo1.setKey(TabConfig.TAB_MESSAGE);
        detailInfo1.setTitle(getResources().getString(R.string.tab_message));
        // The badge is taken from the count held when the tabs are built: a count of 5 becomes
        // "5", and 0 gives no badge. The network response arrives later and only updates the
        // manager.
        if (MessageCountManager.getInstance().getTotalCount() > 0) {
            detailInfo1.setBadge(MessageCountManager.getInstance().getTotalCount() + "");
        }
        detailInfo1.setIconRes(R.drawable.selector_tab_icon_message);
        tabs.add(detailInfo1);

        DetailInfo detailInfo2 = new DetailInfo();
        detailInfo2.setKey(TabConfig.TAB_ME);
        detailInfo2.setTitle(getResources().getString(R.string.tab_me));
        detailInfo2.setIconRes(R.drawable.selector_tab_icon_me);
        tabs.add(detailInfo2);

    }
}
