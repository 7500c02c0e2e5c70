/*
 * Ranking screen: fetches categories of homes and shows one tab and one list page per category.
 * The request is sent in onActivityCreated with network-plus-cache mode and caching turned on.
 * Both onPartial and onParsed pass the categories to showRanks, which rebuilds every tab and page
 * from them. Pager and indicator follow each other, and a request still in flight is cancelled in
 * onDestroy.
 */
package com.ralnolor.home.nursinghome.ui.fragment;

import com.ralnolor.home.constants.ApiUrls;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnolor.home.R;
import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.request.BaseRequest;
import com.ralnolor.home.nursinghome.request.HotRankNHTask;
import com.ralnolor.home.nursinghome.ui.view.NursingPagerIndicator;
import com.ralnolor.home.nursinghome.ui.view.entity.Category;
import com.ralnolor.home.nursinghome.ui.view.entity.CategoryList;
import com.ralnolor.home.ui.fragment.LBaseFragment;
import com.ralnolor.home.ui.view.BasePagerIndicator;
import com.ralnolor.home.ui.view.CustomViewPager;
import com.ralnolor.home.ui.view.adapter.FragmentPageAdapter;
import com.ralnolor.home.ui.view.entity.DetailInfo;

import java.util.ArrayList;
import java.util.List;

public class RankNHFragment extends LBaseFragment {

    /**
     * Replaced with a new list on each answer, never appended to.
     */
    private List<Fragment> fragments;
    private FragmentPageAdapter pagerAdapter;
    private CustomViewPager viewPager;
    private NursingPagerIndicator indicator;
    private List<DetailInfo> tabs;
    private HotRankNHTask rankRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made in onCreate so onCreateView can attach it to the pager.
        pagerAdapter = new FragmentPageAdapter(getChildFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_nh_rank, container, false);

        // backButton and titleView are base class fields; they are assigned here so that setTitle
        // has a view to write into.
        backButton = (ImageView) root.findViewById(R.id.iv_back);
        titleView = (TextView) root.findViewById(R.id.tv_title);
        setTitle(getString(R.string.nu_rank));

        viewPager = (CustomViewPager) root.findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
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

        // tabs is still null at this point on first creation, because it is only built once an
        // answer arrives.
        indicator.setTabs(tabs);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request goes out after the view exists, because showRanks writes to both the
        // indicator and the pager adapter.
        loadIfReady();
    }

    private void showRanks(List<Category> categories) {
        // A null list leaves the current tabs and pages as they are; an empty list replaces them
        // with none.
        if (categories != null) {

            tabs = new ArrayList<DetailInfo>();
            fragments = new ArrayList<Fragment>();

            // Tab i and page i come from the same category, which keeps the indexes of the
            // indicator and the pager in step. For example, 3 categories give 3 tabs and 3
            // SimpleNHListFragment pages, each holding the homes of its own category.
            for (int i = 0; i < categories.size(); i++) {
                Category category = categories.get(i);
                DetailInfo introTab = new DetailInfo();
                introTab.setTitle(category.getName());
                tabs.add(introTab);
                SimpleNHListFragment rankFragment = SimpleNHListFragment.newInstance(categories.get(i).getHomes());
                fragments.add(rankFragment);
            }
            indicator.setTabs(tabs);
            pagerAdapter.setFragments(fragments);
        }
    }

    @Override
    public void onDestroy() {
        // A late answer must not touch the views of a fragment that is gone.
        if (rankRequest != null) {
            rankRequest.cancel();
        }
        super.onDestroy();
    }

    private void loadIfReady() {
        ApiRequest request = new ApiRequest(this);
        request.setUrl(ApiUrls.HOT_REST_HOME_URL);
        // Asks for the first page, with 20 entries per page.
        request.addParam("page", 1);
        request.addParam("size", 20);
        request.setMode(BaseRequest.MODE_NETWORK_CACHE);
        request.setCacheable(true);
        BaseHttpCallback<CategoryList> callbackExector = new BaseHttpCallback<CategoryList>() {
            @Override
            public void onParsed(final CategoryList categoryList) {
                super.onParsed(categoryList);
                showRanks(categoryList.getCategories());
            }

            @Override
            public void onPartial(CategoryList categoryList) {
                super.onPartial(categoryList);
                // A partial answer is shown the same way, so a later onParsed replaces it
                // completely.
                showRanks(categoryList.getCategories());
            }

            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
            }
        };

        rankRequest = new HotRankNHTask(request, callbackExector);
        rankRequest.load();
    }
}
