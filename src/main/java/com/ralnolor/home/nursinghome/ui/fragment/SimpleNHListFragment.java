/*
 * List page that shows a fixed list of homes handed in through its arguments; the ranking screen
 * uses it as the page for each category. newInstance stores the list under "nh_list", onCreate
 * adds it to the base class items, and onActivityCreated attaches the adapter.
 */
package com.ralnolor.home.nursinghome.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ralnolor.home.nursinghome.ui.view.adapter.NHItemAdapter;
import com.ralnolor.home.nursinghome.ui.view.entity.NursingHome;

import java.io.Serializable;
import java.util.List;

public class SimpleNHListFragment extends BaseNursingHomeListFragment {

    public static SimpleNHListFragment newInstance(List<NursingHome> list) {
        SimpleNHListFragment fragment = new SimpleNHListFragment();
        Bundle args = new Bundle();
        // A null list is stored as null and later produces no rows.
        args.putSerializable("nh_list", (Serializable) list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            Serializable serializable = arguments.getSerializable("nh_list");
            // With no stored list, items is left as it was.
            if (serializable != null) {
                List<NursingHome> list = (List<NursingHome>) serializable;
                items.addAll(list);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Attached here because listView is set only once the base class has created the view.
        adapter = new NHItemAdapter(getActivity());
        listView.setAdapter(adapter);
        adapter.setItems(items);
    }
}
