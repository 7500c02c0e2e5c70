/*
 * Favorites list. In onCreate it reads stored NursingHome rows with typeNative 1, rebuilds each
 * row's picture list, and collects them in `items`. onActivityCreated then binds them to an
 * NHItemAdapter. The base onCreateView is not called; this class inflates a layout with a title
 * bar and back button, and installs its own click-to-route handler. When there are no favorites, a
 * centred message with an icon is shown instead of the list.
 */
package com.ralnolor.home.nursinghome.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class MyCollectionFragment extends BaseNursingHomeListFragment {
    private ImageView backButton3;
    private TextView titleView3;

    public static MyCollectionFragment newInstance() {
        MyCollectionFragment fragment = new MyCollectionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Favorites are read once per instance, before the view exists. Changes made while the
        // fragment is alive do not appear until it is created again.
        loadCollection();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This replaces the base onCreateView, so the inherited listView field is set here for
        // onActivityCreated.
        View rootView = inflater.inflate(R.layout.fragment_nh_list_withtitle, container, false);

        listView = (ListView) rootView.findViewById(R.id.listview);
        backButton3 = (ImageView) rootView.findViewById(R.id.iv_back);
        backButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the whole hosting activity.
                getActivity().finish();
            }
        });
        titleView3 = (TextView) rootView.findViewById(R.id.tv_title);
        titleView3.setText("我的收藏");

        // The empty view is added to the list's parent because setEmptyView only toggles
        // visibility between the list and a view that is already in the layout.
        LinearLayout emptyView = createEmptyView();
        ((ViewGroup) listView.getParent()).addView(emptyView);
        // The empty view shows while the adapter has no rows, for example when the query returns
        // nothing.
        listView.setEmptyView(emptyView);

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

    /**
     * Builds a full-size layout with one centred 14sp TextView. The collect icon is set as the top
     * compound drawable, so it sits above the text.
     */
    private LinearLayout createEmptyView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        TextView messageTextView = new TextView(getContext());
        messageTextView.setText("暂无收藏");
        messageTextView.setGravity(Gravity.CENTER);
        messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageTextView.setTextColor(getResources().getColor(R.color.main_text_color_nor2));
        messageTextView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.common_icon_collect), null, null);
        layout.addView(messageTextView);

        layout.setGravity(Gravity.CENTER);

        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The items were filled in onCreate, so an empty result shows the empty view straight
        // away.
        adapter = new NHItemAdapter(getActivity());
        listView.setAdapter(adapter);
        adapter.setItems(items);
    }

    /**
     * The query has no ORDER BY clause, so rows come back in whatever order the database returns
     * them. They are appended to `items` without clearing it.
     */
    private void loadCollection() {
        List<NursingHome> nhCollect = LApplication.getDaoSession().getNHItemEntityDao()
                .queryBuilder().where(NHItemEntityDao.Properties.typeNative.eq(1))
                .build().list();

        // A null result leaves the list empty, and the empty view is shown.
        if (nhCollect != null) {
            for (int i = 0; i < nhCollect.size(); i++) {
                NursingHome nh = nhCollect.get(i);
                // Pictures are derived from the stored getJoinedPictures() string and set on each entity
                // before display.
                List<String> tags = StringListUtils.splitList(nh.getJoinedPictures());
                nh.setPictures(tags);

                items.add(nh);
            }
        }
    }
}
