/*
 * Browsing-history list. In onCreate it reads stored NursingHome rows with typeNative 2, newest id
 * first, rebuilds each row's picture list, and collects them in `items`. onActivityCreated then
 * binds them to an NHItemAdapter. The base onCreateView is not called; this class inflates a
 * layout with a title bar and back button and installs the same click-to-route handler itself.
 */
package com.ralnolor.home.nursinghome.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.greendao.dao.NHItemEntityDao;
import com.ralnolor.home.R;
import com.ralnolor.home.application.LApplication;
import com.ralnolor.home.util.StringListUtils;
import com.ralnolor.home.c.route.RouteHelper;
import com.ralnolor.home.lib.url.UrlBuilder;
import com.ralnolor.home.nursinghome.ui.view.adapter.NHItemAdapter;
import com.ralnolor.home.nursinghome.ui.view.entity.NursingHome;

import java.util.List;

public class HistoryFragment extends BaseNursingHomeListFragment {
    private ImageView backButton2;
    private TextView titleView2;

    public static HistoryFragment newInstance() {
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The query runs synchronously in onCreate, before any view exists, so items are complete
        // when onActivityCreated binds them.
        loadHistory();
    }

    /**
     * Rows are appended to `items` without clearing it. Calling this a second time on the same
     * instance would list every row twice.
     */
    private void loadHistory() {
        // Newest first: opening a home writes its row anew, with a higher id.
        List<NursingHome> nhHistory = LApplication.getDaoSession().getNHItemEntityDao()
                .queryBuilder().where(NHItemEntityDao.Properties.typeNative.eq(2))
                .orderDesc(NHItemEntityDao.Properties.id)
                .build().list();

        // A null result leaves the list empty.
        if (nhHistory != null) {
            for (int i = 0; i < nhHistory.size(); i++) {
                NursingHome nh = nhHistory.get(i);

                // Pictures are derived from the stored getJoinedPictures() string and set on each entity
                // before display.
                List<String> tags = StringListUtils.splitList(nh.getJoinedPictures());
                nh.setPictures(tags);

                items.add(nh);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This replaces the base onCreateView entirely. The inherited listView field is still set,
        // because onActivityCreated uses it.
        View rootView = inflater.inflate(R.layout.fragment_nh_list_withtitle, container, false);

        listView = (ListView) rootView.findViewById(R.id.listview);
        backButton2 = (ImageView) rootView.findViewById(R.id.iv_back);
        backButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
        titleView2 = (TextView) rootView.findViewById(R.id.tv_title);
        titleView2.setText("浏览历史");

        // Same routing as the base handler: a tapped NursingHome opens "/nursinghome" with its
        // home id.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object nh = parent.getAdapter().getItem(position);
                if (nh instanceof NursingHome) {
                    NursingHome niceNursingHome = (NursingHome) nh;

                    String url = RouteHelper.buildHomeUrl("/nursinghome");
                    UrlBuilder builder = new UrlBuilder(url);
                    builder.putParam("id", niceNursingHome.getHomeId()+"");
                    String route = builder.toUrlString();

                    RouteHelper.openRoute(getContext(), route);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The items were filled in onCreate, so the list is complete as soon as it is bound.
        adapter = new NHItemAdapter(getActivity());
        listView.setAdapter(adapter);
        adapter.setItems(items);
    }
}
