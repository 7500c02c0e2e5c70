/*
 * Recommended tab of the search screen: a list with a category header and a tag header, filled
 * with the first 20 recommended homes from the server. The base class supplies listView, adapter
 * and items. onCreateView adds the headers and the adapter, onActivityCreated sends the request,
 * and each partial or full answer replaces the list contents. A request still in flight is
 * cancelled in onDestroy.
 */
package com.ralnolor.home.nursinghome.ui.fragment;

import com.ralnolor.home.constants.ApiUrls;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.nursinghome.request.RecommendNHListTask;
import com.ralnolor.home.nursinghome.ui.view.NHCategoryHeaderView;
import com.ralnolor.home.nursinghome.ui.view.NHTagHeaderView;
import com.ralnolor.home.nursinghome.ui.view.adapter.NHItemAdapter;
import com.ralnolor.home.nursinghome.ui.view.entity.CategoryHeaderEntity;
import com.ralnolor.home.nursinghome.ui.view.entity.NursingHome;
import com.ralnolor.home.nursinghome.ui.view.entity.SearchResult;
import com.ralnolor.home.nursinghome.ui.view.entity.TagHeaderEntity;

import java.util.List;

public class RecommendNHListFragment extends BaseNursingHomeListFragment {

    private RecommendNHListTask recommendRequest;

    /**
     * Factory that gives the fragment an empty argument bundle.
     */
    public static RecommendNHListFragment loadIfReady() {
        RecommendNHListFragment fragment = new RecommendNHListFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout and sets listView, which the headers below need.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        //header view
        CategoryHeaderEntity entity = new CategoryHeaderEntity();
        NHCategoryHeaderView headerView = new NHCategoryHeaderView(getActivity());
        headerView.bind(entity);
        listView.addHeaderView(headerView, null, true);

        //tag view
        TagHeaderEntity tagHeaderEntity = new TagHeaderEntity();
        NHTagHeaderView tagHeaderView = new NHTagHeaderView(getActivity());
        tagHeaderView.bind(tagHeaderEntity);
        listView.addHeaderView(tagHeaderView, null, true);

        //adapter
        adapter = new NHItemAdapter(getActivity());
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestRecommend();
    }

    @Override
    public void onDestroy() {
        if (recommendRequest != null) {
            recommendRequest.cancel();
        }
        super.onDestroy();
    }

    /**
     * Every answer, including null or one without homes, clears the rows first, so a result with
     * no homes leaves an empty list rather than the old rows.
     */
    private void showList(SearchResult result) {
        List<NursingHome> homes = null;
        if (result != null) {
            homes = result.getHomes();
        }
        items.clear();
        if (homes != null) {
            items.addAll(homes);
        }
        // The adapter always receives the same items list object, refilled in place.
        adapter.setItems(items);
    }

    //send request
    private void requestRecommend() {
        ApiRequest request = new ApiRequest(this);
        request.setUrl(ApiUrls.RECOMMEND_REST_HOME_URL);
        request.addParam("page", 1);
        request.addParam("size", 20);
        request.setCacheMode(2);
        request.setUseCache(true);
        // Partial and full answers both go through showList, and each one replaces the rows left
        // by the one before.
        BaseHttpCallback<SearchResult> callbackExector = new BaseHttpCallback<SearchResult>() {
            @Override
            public void onParsed(final SearchResult result) {
                super.onParsed(result);
                showList(result);
            }

            @Override
            public void onPartial(SearchResult result) {
                super.onPartial(result);
                showList(result);
            }

            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
            }
        };

        recommendRequest = new RecommendNHListTask(request, callbackExector);
        recommendRequest.load();
    }
}
