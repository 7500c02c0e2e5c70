/*
 * Filterable nursing-home search. After the activity is created it fetches the filter conditions,
 * seeds the price maximum from them, and then loads page 1 of homes that match `filter`. Tapping
 * the header opens a popup that edits `filter`; each change reloads the list. A result replaces
 * `items` with a title row showing the total, followed by the homes. The header does nothing until
 * the conditions request has succeeded.
 */
package com.ralnolor.home.nursinghome.ui.fragment;

import com.ralnolor.home.constants.ApiUrls;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnolor.home.R;
import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.nursinghome.request.NHFilterConditionTask;
import com.ralnolor.home.nursinghome.request.SearchNHListTask;
import com.ralnolor.home.nursinghome.ui.callback.FilterConditionListener;
import com.ralnolor.home.nursinghome.ui.filter.FilterPopupHelper;
import com.ralnolor.home.nursinghome.ui.view.NHFilterHeaderView;
import com.ralnolor.home.nursinghome.ui.view.adapter.NHItemAdapter;
import com.ralnolor.home.nursinghome.ui.view.entity.Facility;
import com.ralnolor.home.nursinghome.ui.view.entity.NursingHomePage;
import com.ralnolor.home.nursinghome.ui.view.entity.RoomInfo;
import com.ralnolor.home.nursinghome.ui.view.entity.NursingHome;
import com.ralnolor.home.nursinghome.ui.view.entity.TitleEntity;

import java.util.List;

public class FilterNHListFragment extends BaseNursingHomeListFragment {

    private NHFilterHeaderView headerView;//筛选框
    private SearchNHListTask request;

    /**
     * Current filter selection. It is created in onCreate and replaced whenever the popup reports
     * a change. applyResult also writes the latest total into it, and the popup receives it on its
     * next show.
     */
    private RoomInfo filter;
    /**
     * Stays null until the conditions request succeeds. The header click checks it before opening
     * the popup.
     */
    private Facility filterConditions;

    public static FilterNHListFragment newInstance() {
        FilterNHListFragment fragment = new FilterNHListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here, before the view and the network callbacks read its range, charge and
        // schedule.
        filter = new RoomInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        headerView = new NHFilterHeaderView(getContext());
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the conditions arrive, a tap leaves the header inactive and opens
                // nothing.
                if (filterConditions != null) {
                    new FilterPopupHelper(getActivity(), filter, filterConditions, new FilterConditionListener() {
                        @Override
                        public void onConditionChanged(RoomInfo roomInfo) {
                            // The popup's RoomInfo replaces the old filter. The header is set back
                            // to inactive before the reload, which undoes the setActive call made
                            // when the popup opened.
                            filter = roomInfo;
                            headerView.setInactive();

                            //请求网络
                            loadRestHomes();
                        }
                    }).show(headerView);

                    // 筛选框设置为激活状态
                    headerView.setActive();
                }

            }
        });

        // The header is selectable and counts as list position 0. The base click handler gets no
        // NursingHome for it and ignores it.
        listView.addHeaderView(headerView, null, true);

        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is created here because listView exists only after onCreateView. The items
        // set here are empty until the first result arrives.
        adapter = new NHItemAdapter(getActivity());
        listView.setAdapter(adapter);
        adapter.setItems(items);

        // Starts the chain: conditions first, then the list request inside their success callback.
        loadFilterConditions();
    }

    @Override
    public void onDestroy() {
        // Only the most recent list request is held, so only that one can be cancelled here.
        if (request != null) {
            request.cancel();
        }
        super.onDestroy();
    }

    /**
     * 应用结果
     *
     * @param result the data to show
     */
    private void applyResult(NursingHomePage result) {
        // Example: a page with total 37 and 20 homes gives 21 rows, the formatted title with 37
        // and then the 20 homes, and sets the filter count to 37. If homes is null, only the title
        // row remains.
        List<NursingHome> homes = result.getHomes();
        items.clear();

        TitleEntity titleEntity = new TitleEntity();
        titleEntity.setTitle(String.format(getString(R.string.nh_search_result_tips), result.getTotal()));

        filter.setCount(result.getTotal());

        items.add(titleEntity);
        if (homes !=  null) {
            items.addAll(homes);
        }
        adapter.setItems(items);
    }

    /**
     * 加载筛选条件
     */
    private void loadFilterConditions() {
        // Asks for the filter conditions with city fixed to "SH" and empty lat and lon values.
        ApiRequest apiRequest = new ApiRequest(this);
        apiRequest.setUrl(ApiUrls.FILTER_CONDITIONS_URL);
        apiRequest.addParam("city", "SH");
        apiRequest.addParam("lat", "");
        apiRequest.addParam("lon", "");

        apiRequest.setMode(0);
        BaseHttpCallback<Facility> callback = new BaseHttpCallback<Facility>() {
            @Override
            public void onParsed(Facility resp) {
                super.onParsed(resp);

                Facility result = resp;

                filterConditions = result;
                // A maximum of 0 is replaced by the size value from the conditions. A maximum that
                // is not 0 is kept, so a value picked earlier survives a later conditions
                // response.
                if (filter.getRange().getMax() == 0) {
                    filter.getRange().setMax(filterConditions.getSize().getValue());
                }

                // The first list request is made only here, so on a conditions error no list is
                // loaded.
                loadRestHomes();
            }

            @Override
            public void onError(int code, String errMsg) {
                super.onError(code, errMsg);
            }
        };

        new NHFilterConditionTask(apiRequest, callback).load();
    }

    /**
     * 加载养老院列表
     */
    private void loadRestHomes() {
        // The price is sent as "min~max". Example: min 0 and max 5000 give "0~5000". loc is the
        // charge type id and opt is the schedule value, both as strings.
        String price = filter.getRange().getMin() + "~" + filter.getRange().getMax();
        String loc = filter.getCharge().getType().getId() + "";
        String opt = filter.getSchedule().getValue() + "";

        //网络请求
        ApiRequest apiRequest = new ApiRequest(this);
        apiRequest.setUrl(ApiUrls.REST_HOME_BY_CONDITIONS_URL);
        // Every load asks for page 1 with 20 rows, so a reload replaces the list and never appends
        // to it.
        apiRequest.addParam("page", 1);
        apiRequest.addParam("size", 20);
        apiRequest.addParam("price", price);
        apiRequest.addParam("loc", loc);
        apiRequest.addParam("opt", opt);
        apiRequest.setMode(0);

        BaseHttpCallback<NursingHomePage> callback = new BaseHttpCallback<NursingHomePage>() {
            @Override
            public void onParsed(NursingHomePage resp) {
                super.onParsed(resp);

                NursingHomePage result = resp;
                applyResult(result);
            }

            @Override
            public void onPartial(NursingHomePage resp) {
                super.onPartial(resp);
            }

            @Override
            public void onError(int code, String errMsg) {
                super.onError(code, errMsg);
            }
        };

        // The field is overwritten on each load, so an earlier request still in flight is no
        // longer referenced by onDestroy.
        request = new SearchNHListTask(apiRequest, callback);
        request.load();

    }


}
