/*
 * Shows one tab per feed category, using a ViewPager and a tab indicator. When the view is built,
 * the tabs come from the category list cached under "key_mychannels". onActivityCreated then
 * fetches the list from the network. A non-null list that differs from the current one replaces
 * it, is written back to the cache and rebuilds the tabs. onDestroy cancels the pending request.
 */
package com.ralnolor.home.feed.ui.fragment;

import com.ralnolor.home.constants.ApiUrls;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralnolor.home.R;
import com.ralnolor.home.feed.request.FeedChannelRequest;
import com.ralnolor.home.feed.ui.view.adapter.RecommendPagerAdapter;
import com.ralnolor.home.feed.ui.view.entity.FeedCategory;
import com.ralnolor.home.feed.ui.view.entity.FeedCategoryList;
import com.ralnolor.home.lib.data.cache.DataCache;
import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.request.BaseRequest;
import com.ralnolor.home.thirdparty.viewpagerindicator.TabPageIndicator;
import com.ralnolor.home.ui.fragment.LBaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends LBaseFragment {
    private RecommendPagerAdapter pagerAdapter;
    private TabPageIndicator indicator;
    private ImageView imageView;

    private FeedChannelRequest feedFetcher;
    /**
     * Starts out empty, so the adapter still has a list when nothing is cached.
     */
    private List<FeedCategory> categories = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_tab_recommend, container, false);
        pagerAdapter = new RecommendPagerAdapter(getChildFragmentManager());
        ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        indicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
        indicator.setViewPager(pager);

        // Reading the cache before setItems lets cached tabs appear before the network answers.
        loadIfReady();
        pagerAdapter.setItems(categories);
        indicator.notifyDataSetChanged();

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fetchCategories();
    }

    @Override
    public void onDestroy() {
        if (feedFetcher != null) {
            feedFetcher.cancel();
        }
        super.onDestroy();
    }

    private void loadIfReady() {
        Object cache = DataCache.getInstance(getActivity()).getAsObject("key_mychannels");
        // The cast is unchecked; any cached value that is not a List leaves the current list in
        // place.
        if (cache instanceof List) {
            categories = (List) cache;
        }
    }

    private void fetchCategories() {
        ApiRequest request = new ApiRequest(this);
        request.setUrl(ApiUrls.RECOMMEND_CATS_URL);
        request.setCacheable(true);
        request.setMode(BaseRequest.MODE_NETWORK);
        BaseHttpCallback<FeedCategoryList> callback = new BaseHttpCallback<FeedCategoryList>() {
            @Override
            public void onParsed(FeedCategoryList response) {
                super.onParsed(response);
                if (response != null) {
                    List<FeedCategory> chs = response.getCategories();
                    // List equality compares the categories element by element, so an unchanged
                    // list causes no cache write and no tab rebuild.
                    if (chs != null && !chs.equals(categories)) {
                        categories = response.getCategories();
                        // The list is cast to Serializable for DataCache, so loadIfReady finds it
                        // the next time the view is built.
                        DataCache.getInstance(getActivity()).put("key_mychannels", (Serializable) categories);
                        pagerAdapter.setItems(categories);
                        indicator.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
                // A failed fetch only shows the message; the cached tabs stay.
                Toast.makeText(getContext(), errMsg, Toast.LENGTH_SHORT).show();
            }
        };
        feedFetcher = new FeedChannelRequest(request, callback);
        feedFetcher.load();
    }
}
