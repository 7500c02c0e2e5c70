/*
 * Builds a settings screen by appending row views to a vertical container once the host activity
 * exists. Each row pairs a SettingsItemView with a TabItem that holds its title and right-hand
 * label, and the row is bound again after the TabItem changes so that it shows the new values. The
 * font row opens a size picker and updates its label from the chosen index. The cache row shows
 * the image disk cache size in megabytes and sends a routed clear request, and the request's
 * callback refreshes that size.
 */
package com.ralnolor.home.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ralnolor.home.R;
import com.ralnolor.home.account.ui.view.entity.TabItem;
import com.ralnolor.home.c.route.RouteHelper;
import com.ralnolor.home.lib.log.Logger;
import com.ralnolor.home.lib.route.RequestConfig;
import com.ralnolor.home.lib.route.Response;
import com.ralnolor.home.lib.route.ResponseCallback;
import com.ralnolor.home.lib.data.prefs.SharedPrefs;
import com.ralnolor.home.ui.popup.FontSizePopup;
import com.ralnolor.home.ui.toast.TextToast;
import com.ralnolor.home.ui.view.SettingsItemView;
import com.ralnolor.home.ui.view.entity.IdNameItem;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 系统设置
 */
public class SettingFragment extends LBaseFragment {
    /**
     * Filled in onCreateView and read by loadIfReady, so rows can only be added once the view has
     * been created.
     */
    private LinearLayout contentLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // backButton and titleView are fields of the base class; they are taken from this layout's
        // header.
        backButton = (ImageView) view.findViewById(R.id.iv_back);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        setTitle(getString(R.string.me_setting));

        contentLayout = (LinearLayout) view.findViewById(R.id.layout_content);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so contentLayout is already set. Each call appends rows, so it
        // relies on a freshly inflated contentLayout.
        this.loadIfReady();
    }

    /**
     * The order of these calls sets the row order on screen: font first, then cache.
     */
    private void loadIfReady() {
        this.addFontItem(contentLayout);
        this.addCacheItem(contentLayout);
    }

    private void addFontItem(LinearLayout ll) {
        final SettingsItemView item = new SettingsItemView(getActivity());
        final TabItem tab = new TabItem();
        tab.setTitle(getString(R.string.settings_font));

        // The stored index picks the label from the font string array. The default of 0, used when
        // nothing is saved, gives the first entry, and a saved index outside the array's bounds
        // would throw here.
        int fontIndex = SharedPrefs.getInt(getActivity(), "font_size_index", 0);
        tab.setLabel(getResources().getStringArray(R.array.font)[fontIndex]);

        tab.setIndex(0);
        item.bind(tab);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FontSizePopup popup = new FontSizePopup(getActivity());
                // This listener only changes the row's label; it does not write font_size_index
                // itself.
                popup.setListener(new FontSizePopup.FontSizeListener() {
                    @Override
                    public void onIndexChanged(int sizeIndex) {
                        String[] sizes = getResources().getStringArray(R.array.font);
                        tab.setLabel(sizes[sizeIndex]);
                        item.bind(tab);
                    }
                });
                popup.show(v);
            }
        });
        ll.addView(item);
    }

    private void addCacheItem(LinearLayout ll) {
        final SettingsItemView item = new SettingsItemView(getActivity());

        // These params become the query of the "/function" route URL that is stored in the row's
        // extra, and the click handler later sends that URL as the request key.
        Map<String, String> params = new HashMap<>();
        params.put("action", "clear_cache");
        // The label is the formatted size followed by "M", for example "1.5M".
        final TabItem tab = createSettingItem(getString(R.string.setting_clear_cache), getCacheSize() + "M", "/function", params);

        tab.setIndex(4);
        item.bind(tab);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress indicator stays until the response callback hides it. That callback
                // also recomputes the size, so the label shows the cache as it is after clearing.
                item.showProgress();

                RequestConfig config = new RequestConfig();
                // The key is the URL that createSettingItem built from "/function" and
                // action=clear_cache.
                config.setKey(tab.getExtra().getName());
                config.setContext(getContext());
                config.setCallback(new ResponseCallback() {
                    @Override
                    public void onResponse(Response response) {
                        new TextToast(getContext(), getString(R.string.clear_cache_success)).show();
                        tab.setLabel(getCacheSize() + "M");
                        item.bind(tab);
                        item.hideProgress();
                    }
                });
                RouteHelper.openRequest(config);
            }
        });
        ll.addView(item);
    }

    /**
     * Builds a score row whose click does nothing.
     */
    private void addScoreItem(LinearLayout ll) {
        final SettingsItemView item = new SettingsItemView(getActivity());
        final TabItem tab = new TabItem();
        tab.setTitle(getString(R.string.settings_score));
        tab.setIndex(0);
        item.bind(tab);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ll.addView(item);
    }

    /**
     * Builds a user protocol row whose click opens the "/browser" route, passing a fixed page
     * address as the url parameter.
     */
    private void addProtocolItem(LinearLayout ll) {
        final SettingsItemView item = new SettingsItemView(getActivity());
        final TabItem tab = new TabItem();
        tab.setTitle(getString(R.string.settings_user_protocol));
        tab.setIndex(0);
        item.bind(tab);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("url", "http://events.example/H5/Newusereducation/index?devid=00000000000000&c_aver=1.0&c_src=2&c_v=5.11.0.4&c_nt=wifi&mc=1");
                // buildUrlWithParams adds the params to the route path, and openRoute opens the
                // result from the activity.
                String url = RouteHelper.buildUrlWithParams("/browser", params);
                RouteHelper.openRoute(getActivity(), url);
            }
        });
        ll.addView(item);
    }

    /**
     * Returns the main image file cache size in megabytes with one decimal place. For example,
     * 1572864 bytes gives 1572864 / 1048576 = 1.5, formatted as "1.5", and an empty cache gives
     * "0.0".
     */
    private String getCacheSize() {
        long size = Fresco.getImagePipelineFactory().getMainFileCache().getSize();
        size = Math.abs(size);
        float sizeM = 1f * size / 1024f / 1024f;
        Logger.debug("size:" + sizeM + " " + size);
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(sizeM);
    }

    /**
     * Creates a row model with the given title and label. The route URL built from path and extra
     * is stored as the name of an IdNameItem, which is the only field set on it, and click
     * handlers read it back through getExtra().getName().
     */
    private TabItem createSettingItem(String title, String label, String path, Map<String, String> extra) {
        final TabItem item = new TabItem();
        item.setTitle(title);
        item.setLabel(label);

        IdNameItem extraItem = new IdNameItem();

        String url = RouteHelper.buildUrlWithParams(path, extra);
        extraItem.setName(url);
        item.setExtra(extraItem);
        return item;
    }
}
