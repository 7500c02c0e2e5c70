/*
 * Shows a list of nursing-home rows and opens the "/nursinghome" route for any tapped row that
 * holds a NursingHome, passing its home id. Only the layout, the list view and the click handler
 * are set up here. Subclasses fill `items`, create `adapter` and attach it to `listView`, and may
 * add header rows.
 */
package com.ralnolor.home.nursinghome.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralnolor.home.R;
import com.ralnolor.home.c.route.RouteHelper;
import com.ralnolor.home.lib.url.UrlBuilder;
import com.ralnolor.home.nursinghome.ui.view.adapter.NHItemAdapter;
import com.ralnolor.home.nursinghome.ui.view.entity.NursingHome;
import com.ralnolor.home.ui.fragment.LBaseFragment;
import com.ralnolor.home.ui.view.entity.TypeNamed;

import java.util.ArrayList;
import java.util.List;

public class BaseNursingHomeListFragment extends LBaseFragment {
    protected ListView listView;

    protected NHItemAdapter adapter;
    /**
     * Shared row list that subclasses fill and hand to the adapter. It is typed TypeNamed, so
     * title rows and homes can be mixed in one list.
     */
    protected List<TypeNamed> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_nh_category, container, false);

        listView = (ListView) rootView.findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read through the view's own adapter, not the `adapter` field. Once a
                // header view is added, ListView wraps the adapter and counts header rows in the
                // position, and this lookup stays aligned with that. Headers and non-NursingHome
                // rows fail the instanceof test and are ignored.
                Object nh = parent.getAdapter().getItem(position);
                if (nh instanceof NursingHome) {
                    NursingHome niceNursingHome = (NursingHome) nh;

                    String url = RouteHelper.buildHomeUrl("/nursinghome");
                    UrlBuilder builder = new UrlBuilder(url);
                    // The route's id parameter is taken from getHomeId(), appended as a string.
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
    }
}
