/*
 * Shows the "me" tab: the user's name, an entry point to the account screen and a fixed list of
 * setting rows that each open a route. onCreate registers on the EventBus and builds the row
 * models. onCreateView shows the stored name, onActivityCreated adds the rows, and lazyLoad
 * fetches fresh user info. A fetched name is shown, saved to UserInfoManager and posted as a
 * UserChangedEvent, which reaches every registered subscriber, this fragment included. onDestroy
 * cancels the fetch and unregisters from the bus.
 */
package com.ralnolor.home.account.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnolor.home.R;
import com.ralnolor.home.account.api.UserInfoRequest;
import com.ralnolor.home.account.model.store.UserInfoManager;
import com.ralnolor.home.account.ui.view.MyTabItemView;
import com.ralnolor.home.account.ui.view.entity.HeaderItem;
import com.ralnolor.home.account.ui.view.entity.KeyValue;
import com.ralnolor.home.account.ui.view.entity.TabItem;
import com.ralnolor.home.c.route.RouteHelper;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.lib.net.UrlProvider;
import com.ralnolor.home.lib.common.util.StringUtils;
import com.ralnolor.home.thirdparty.eventbus.event.UserChangedEvent;
import com.ralnolor.home.ui.fragment.LBaseFragment;
import com.ralnolor.home.ui.view.entity.IdNameItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyTabFragment extends LBaseFragment {

    private SimpleDraweeView avatarView;
    private LinearLayout settingsLayout;
    private View accountLayout;

    /**
     * Row models built once in onCreate and turned into views in onActivityCreated.
     */
    private List<TabItem> items;

    private TextView nameView;

    /**
     * Kept only so that onDestroy can cancel the user-info request sent by lazyLoad.
     */
    private UserInfoRequest userApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        initItems();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserChangedEvent changedEvent) {
        KeyValue keyValue = changedEvent.getKeyValue();
        // Writes to nameView directly, so it relies on onCreateView having run before any event
        // arrives while the fragment is registered.
        nameView.setText(StringUtils.valueOf(keyValue.getKey()));
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_me, container, false);

        avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_icon);
        settingsLayout = (LinearLayout) view.findViewById(R.id.layout_settings);
        accountLayout = view.findViewById(R.id.myaccount_layout);
        accountLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens the account screen through the home route built from "/myaccount".
                RouteHelper.openRoute(getContext(),RouteHelper.buildHomeUrl("/myaccount"));
            }
        });

        nameView = (TextView) view.findViewById(R.id.tv_name);
        // Shows the stored name at once; lazyLoad replaces it when the fetch succeeds.
        nameView.setText(StringUtils.valueOf(UserInfoManager.getInstance().getUserInfo().getName()));

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadIfReady();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        // Only onParsed is overridden, so on an error the shown and stored name stay as they were.
        BaseHttpCallback<HeaderItem> userListener = new BaseHttpCallback<HeaderItem>() {
            @Override
            public void onParsed(HeaderItem result) {
                super.onParsed(result);
                // The order is show, store, then post. Posting also triggers this fragment's own
                // onUserInfoChanged, which sets the same text a second time.
                showName(result.getData());
                UserInfoManager.getInstance().setName(result.getData().getKey());
                EventBus.getDefault().post(new UserChangedEvent(result.getData()));
            }
        };

        // The cast requires the host activity to implement UrlProvider; the returned request is
        // kept so it can be cancelled.
        userApi = UserInfoRequest.send((UrlProvider) getActivity(), userListener);
    }

    private void showName(KeyValue keyValue) {
        nameView.setText(StringUtils.valueOf(keyValue.getKey()));
    }

    /**
     * Adds one MyTabItemView per model to settingsLayout, in list order. Each click opens the home
     * URL stored in that row's extra; each call appends another set of views.
     */
    private void loadIfReady() {
        for (int i = 0; i < items.size(); i++) {
            final MyTabItemView itemView = new MyTabItemView(getActivity());
            final TabItem item = items.get(i);
            itemView.bind(item);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RouteHelper.openRoute(getContext(), item.getExtra().getName());
                }
            });
            settingsLayout.addView(itemView);
        }
    }

    @Override
    public void onDestroy() {
        if (userApi != null) {
            userApi.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Three rows in display order: help, about and settings, each tied to a home route and an
     * icon.
     */
    private void initItems() {
        items = new ArrayList<>();
        items.add(createItem(getString(R.string.setting_help), "/feedback", R.drawable.me_icon_help));
        items.add(createItem(getString(R.string.setting_about), "/about", R.drawable.me_icon_about));
        items.add(createItem(getString(R.string.me_setting), "/setting", R.drawable.me_icon_setting));
    }

    /**
     * Unlike the account screen's createItem, this one sets an icon and no label. The path becomes
     * a home URL stored in the extra's name.
     */
    private TabItem createItem(String key, String url, int res) {
        TabItem item = new TabItem();
        item.setTitle(key);

        IdNameItem extra = new IdNameItem();
        extra.setName(RouteHelper.buildHomeUrl(url));
        item.setExtra(extra);

        item.setIconRes(res);

        return item;
    }

}
