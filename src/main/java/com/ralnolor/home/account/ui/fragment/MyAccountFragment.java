/*
 * Builds the account-editing screen as a column of rows, where clicking a row opens a sex picker,
 * a city picker that returns a result, or a route. onCreate registers on the EventBus and builds
 * the row models, and onActivityCreated turns each model into a MyAccountItemView inside
 * infoLayout. While doing so it remembers the views of the name row and the origin row, matched by
 * title. A UserChangedEvent updates the name row, and a successful city-picker result rebinds the
 * origin view. The bus registration lasts until onDestroy.
 */
package com.ralnolor.home.account.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnolor.home.R;
import com.ralnolor.home.account.model.store.UserInfoManager;
import com.ralnolor.home.account.ui.popup.SexPopupWindow;
import com.ralnolor.home.account.ui.view.MyAccountItemView;
import com.ralnolor.home.account.ui.view.entity.KeyValue;
import com.ralnolor.home.account.ui.view.entity.TabItem;
import com.ralnolor.home.util.ResourceUtils;
import com.ralnolor.home.c.route.RouteHelper;
import com.ralnolor.home.lib.route.RequestConfig;
import com.ralnolor.home.thirdparty.eventbus.event.UserChangedEvent;
import com.ralnolor.home.ui.fragment.LBaseFragment;
import com.ralnolor.home.ui.view.entity.IdNameItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAccountFragment extends LBaseFragment {

    private SimpleDraweeView avatarView;
    private View portraitLayout;

    private LinearLayout infoLayout;

    /**
     * Row models created in onCreate; loadItems currently creates only the name row.
     */
    private List<TabItem> items;

    /**
     * Tags the city-picker request so that onActivityResult can pick out its answer.
     */
    private static final int REQUEST_CODE_CITY = 1;
    private TabItem cityItem;
    /**
     * Assigned while rows are built, by comparing row titles with resource strings. Each stays
     * null when no row carries the matching title.
     */
    private MyAccountItemView nameItemView, fromItemView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so events can arrive before the rows
        // exist; the null check in the handler covers that case.
        EventBus.getDefault().register(this);
        loadItems();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserChangedEvent changedEvent) {
        // Takes the new name from the event's key, the same field MyTabFragment stores as the
        // user's name.
        KeyValue keyValue = changedEvent.getKeyValue();
        if (nameItemView != null) {
            nameItemView.setInfoText(keyValue.getKey());
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_account, container, false);

        backButton = (ImageView) view.findViewById(R.id.iv_back);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        setTitle(getString(R.string.title_myaccount_txt));

        avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_icon);
        infoLayout = (LinearLayout) view.findViewById(R.id.layout_infos);

        portraitLayout = view.findViewById(R.id.portrait_layout);
        portraitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Rows are added here, after onCreate has filled items and onCreateView has found
        // infoLayout. Each call adds a further set of views to the layout.
        loadIfReady();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loadIfReady() {

        // Each row's title decides what a click does; the listener captures the row's view and
        // model as finals.
        for (int i = 0; i < items.size(); i++) {
            final MyAccountItemView itemView = new MyAccountItemView(getActivity());
            final TabItem item = items.get(i);
            itemView.setInfoColor(getResources().getColor(R.color.colorImportant));
            itemView.bind(item);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The sex picker is anchored to infoLayout. It maps 1 and 0 to two fixed
                    // labels; for any other value the old label stays, and the row is rebound
                    // either way.
                    if (getString(R.string.me_sex).equals(item.getTitle())) {
                        SexPopupWindow spw = new SexPopupWindow(getActivity(), new SexPopupWindow.OnSexSelectedListener() {
                            @Override
                            public void onSexSelected(int sex) {
                                if (1 == sex) {
                                    item.setLabel("男");
                                } else if (sex == 0) {
                                    item.setLabel("女");
                                }
                                itemView.bind(item);
                            }
                        });

                        spw.show(infoLayout);
                    } else if (getString(R.string.me_from).equals(item.getTitle())) {
                        RequestConfig config = new RequestConfig();
                        config.setContext(getContext());
                        config.setKey(item.getExtra().getName());
                        config.setRequestCode(REQUEST_CODE_CITY);
                        RouteHelper.openRequest(config);
                    } else {
                        // Any other row, such as the name row, opens the home URL that createItem
                        // stored in the extra's name.
                        RouteHelper.openRoute(getContext(), item.getExtra().getName());
                    }
                }
            });
            infoLayout.addView(itemView);

            // Because matching is by displayed title, changing one of these string resources
            // changes which view is remembered.
            if (getString(R.string.me_from).equals(item.getTitle())) {
                fromItemView = itemView;
            } else if (getString(R.string.me_name).equals(item.getTitle())) {
                nameItemView = itemView;
            }
        }
    }

    /**
     * Adds a 12dp spacer and then two rows: a registration-time row and an auth row. The -1 top
     * margin pulls the spacer up one pixel over the view above it.
     */
    private void addExtraRows() {
        View view = new View(getActivity());
        view.setBackgroundColor(getResources().getColor(R.color.colorAssistantFilling2));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ResourceUtils.dpToPx(getContext(), 12.0F));
        lp.topMargin = -1;
        infoLayout.addView(view, lp);
        MyAccountItemView itemView = new MyAccountItemView(getActivity());

        itemView.bind(createRegistTimeItem());
        // INVISIBLE hides the arrow but keeps its space, so this row lines up with the rows that
        // show an arrow.
        itemView.setRightArrowVisible(View.INVISIBLE);
        infoLayout.addView(itemView);

        itemView = new MyAccountItemView(getActivity());
        itemView.bind(createAuthItem());
        itemView.setInfoColor(getResources().getColor(R.color.colorMain));
        infoLayout.addView(itemView);
    }

    /**
     * Both extra rows carry an empty IdNameItem, so their extra is never null even though it holds
     * no route name.
     */
    private TabItem createRegistTimeItem() {
        TabItem registTimeItem = new TabItem();
        registTimeItem.setTitle(getString(R.string.regist_time));
        registTimeItem.setLabel("2016-12-12");
        registTimeItem.setExtra(new IdNameItem());
        return registTimeItem;
    }

    private TabItem createAuthItem() {
        TabItem authItem = new TabItem();
        authItem.setTitle(getString(R.string.auth_txt));
        authItem.setLabel(getString(R.string.auth_click_txt));
        authItem.setExtra(new IdNameItem());
        return authItem;
    }

    /**
     * The name is read from UserInfoManager once, when onCreate runs; later changes reach the
     * screen only through the event handler.
     */
    private void loadItems() {
        items = new ArrayList<>();

        TabItem item = createItem(getString(R.string.me_name),
                UserInfoManager.getInstance().getUserInfo().getName(),
                "/editusername");
        items.add(item);
    }

    /**
     * The key becomes the title and the value becomes the label. The path is turned into a home
     * route by RouteHelper.buildHomeUrl and stored as the extra's name, where the click handler
     * reads it.
     */
    private TabItem createItem(String key, String value, String url) {
        TabItem item = new TabItem();
        item.setTitle(key);
        item.setLabel(value);

        IdNameItem extra = new IdNameItem();
        extra.setName(RouteHelper.buildHomeUrl(url));

        item.setExtra(extra);

        return item;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CITY) {
            if (resultCode == Activity.RESULT_OK) {
                if (null != data) {
                    String city = data.getStringExtra("key_city");
                    if (!TextUtils.isEmpty(city)) {
                        cityItem.setLabel(city);
                        fromItemView.bind(cityItem);
                    }
                }
            }
        }
    }

}
