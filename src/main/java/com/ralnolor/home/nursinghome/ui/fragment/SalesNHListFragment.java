/*
 * Price-cut tab of the search screen: a list of 20 homes built locally in onCreate, with no
 * request, shown once onActivityCreated attaches the adapter.
 */
package com.ralnolor.home.nursinghome.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ralnolor.home.nursinghome.ui.view.adapter.NHItemAdapter;
import com.ralnolor.home.nursinghome.ui.view.entity.NursingHome;

public class SalesNHListFragment extends BaseNursingHomeListFragment {

    public static SalesNHListFragment loadIfReady() {
        SalesNHListFragment fragment = new SalesNHListFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An even i gets the first entry and an odd i the second, so the 20 rows alternate,
        // starting with the first entry at row 0, and each entry appears 10 times.
        for (int i = 0; i < 20; i++) {
            NursingHome s = new NursingHome();
            if (i % 2 == 0) {
                s.setPrice("7000-8000/月");
                s.setName("上海星中堡养老社区");
                s.setAddress("上海-宝山");
            } else {
                s.setPrice("8000-12000/月");
                s.setName("上海中环养老社区");
                s.setAddress("上海-闵行");
            }
            items.add(s);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here because listView from the base class exists only after onCreateView.
        adapter = new NHItemAdapter(getActivity());
        listView.setAdapter(adapter);
        adapter.setItems(items);
    }
}
