/*
 * Shows the details of one home as three swipeable pages (intro, environment, charges) under a tab
 * strip, loaded from the server by the id passed in the arguments. onCreate reads the id, makes
 * the pager adapter and builds the three tab titles. onCreateView ties the pager and the indicator
 * to each other, and onActivityCreated sends the detail request. When the answer is parsed, the
 * three child fragments are built from it and handed to the adapter, and the environment list is
 * also written to the data cache. A request still in flight is cancelled in onDestroy.
 */
package com.ralnolor.home.nursinghome.ui.fragment;

import com.ralnolor.home.constants.ApiUrls;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnolor.home.R;
import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.request.BaseRequest;
import com.ralnolor.home.lib.data.cache.DataCache;
import com.ralnolor.home.nursinghome.request.NHDetailTask;
import com.ralnolor.home.nursinghome.ui.view.NursingPagerIndicator;
import com.ralnolor.home.nursinghome.ui.view.entity.NursingHomeDetail;
import com.ralnolor.home.ui.fragment.LBaseFragment;
import com.ralnolor.home.ui.view.BasePagerIndicator;
import com.ralnolor.home.ui.view.CustomViewPager;
import com.ralnolor.home.ui.view.adapter.FragmentPageAdapter;
import com.ralnolor.home.ui.view.entity.DetailInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NHDetailFragment extends LBaseFragment {

    private CustomViewPager viewPager;
    private FragmentPageAdapter pagerAdapter;
    private NursingPagerIndicator indicator;
    private List<Fragment> fragments;
    private List<DetailInfo> tabs;
    /**
     * Read from the "id" argument and sent as the "id" request parameter; stays null when the
     * fragment was given no arguments.
     */
    private String restHomeId;
    /**
     * Kept so onDestroy can cancel the request; null until onActivityCreated has run.
     */
    private NHDetailTask detailRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            restHomeId = arguments.getString("id");
        }

        // The child fragment manager is used because the pages are fragments nested in this one;
        // the adapter exists before any view, so onCreateView can attach it.
        pagerAdapter = new FragmentPageAdapter(getChildFragmentManager());
        // The tab titles are built here so they already exist when onCreateView hands them to the
        // indicator.
        loadIfReady();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_nursinghome_detail, container, false);
        viewPager = (CustomViewPager) root.findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        // Pager and indicator follow each other: a swipe moves the highlighted tab, and a tap on a
        // tab moves the pager.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int selected) {
                // indicator is assigned a few lines below, but this callback only fires after
                // onCreateView has returned, so it is set by then.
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

        // The titles come from onCreate, so all three tabs show before the detail arrives.
        indicator.setTabs(tabs);

        root.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity rather than popping this fragment.
                getActivity().finish();
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sent only once the view exists, because the answer ends up in the adapter bound to the
        // pager.
        requestDetail();
    }

    /**
     * With a null detail, or one the server did not find (code other than 1), no new list is
     * built, and the adapter gets the previous list, which is null on first load.
     */
    private void showDetail(NursingHomeDetail detail) {
        createDetailFragments(detail);
        pagerAdapter.setFragments(fragments);
    }

    @Override
    public void onDestroy() {
        if (detailRequest != null) {
            detailRequest.cancel();
        }
        super.onDestroy();
    }

    private void createDetailFragments(NursingHomeDetail detail) {
        // Only a detail with code 1 produces pages. They are added as intro, environment, charges,
        // the same order loadIfReady uses for the tabs, so tab i and page i show the same section.
        if (detail != null && detail.getCode() == 1) {
            fragments = new ArrayList<Fragment>();
            NHDetailIntroFragment introFragment = NHDetailIntroFragment.newInstance(detail.getIntro(),
                    detail.getHomes());
            NHDetailEnvFragment enviFragment = NHDetailEnvFragment.newInstance(detail.getEnvironments());
            NHDetailChargeFragment chargeFragment = NHDetailChargeFragment.newInstance(detail.getRemark());
            fragments.add(introFragment);
            fragments.add(enviFragment);
            fragments.add(chargeFragment);
        }
    }

    /**
     * Builds the three fixed tab titles in the page order used by createDetailFragments.
     */
    private void loadIfReady() {
        tabs = new ArrayList<DetailInfo>();
        DetailInfo introTab = new DetailInfo();
        introTab.setTitle("简介");
        tabs.add(introTab);

        DetailInfo enviTab = new DetailInfo();
        enviTab.setTitle("环境");
        tabs.add(enviTab);

        DetailInfo chargeTab = new DetailInfo();
        chargeTab.setTitle("收费");
        tabs.add(chargeTab);
    }

    private void requestDetail() {
        ApiRequest request = new ApiRequest(this);
        request.setUrl(ApiUrls.REST_HOME_DETAILS_URL);
        request.addParam("id", restHomeId);
        request.setMode(BaseRequest.MODE_NETWORK);
        BaseHttpCallback<NursingHomeDetail> callbackExector = new BaseHttpCallback<NursingHomeDetail>() {
            @Override
            public void onParsed(final NursingHomeDetail detail) {
                super.onParsed(detail);
                // The pages are set before the environment list is stored under the key
                // "environment_data".
                showDetail(detail);
                if (null != detail) {
                    if (null != detail.getEnvironments()) {
                        // The cast requires the environment list object to implement Serializable.
                        DataCache.getInstance(getContext()).put("environment_data", (Serializable) detail.getEnvironments());
                    }

                }
            }

            @Override
            public void onPartial(NursingHomeDetail detail) {
                super.onPartial(detail);
            }

            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
            }
        };

        detailRequest = new NHDetailTask(request, callbackExector);
        detailRequest.load();
    }
}
