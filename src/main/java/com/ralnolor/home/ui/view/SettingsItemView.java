/*
 * Inflates view_settings_item into itself and keeps its three child views. bind fills the title
 * and value texts from a TabItem, while showProgress and hideProgress swap the value text for the
 * spinner and back.
 */
package com.ralnolor.home.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnolor.home.R;
import com.ralnolor.home.account.ui.view.entity.TabItem;
import com.ralnolor.home.lib.common.util.StringUtils;

/**
 * A settings row: title on the left, current value on the right, and a progress spinner while the
 * row's action runs.
 */
public class SettingsItemView extends RelativeLayout implements ItemBinder<TabItem> {
    private TextView titleText;
    private TextView labelText;
    private ProgressBar progressBar;

    public SettingsItemView(Context context) {
        super(context);
        // Rows fill their parent's width and take their height from their content.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // With this view as root the layout is attached to it, and the returned container is this
        // view itself.
        View container = LayoutInflater.from(context).inflate(R.layout.view_settings_item, this);
        titleText = (TextView) container.findViewById(R.id.tv_name);
        labelText = (TextView) container.findViewById(R.id.tv_info);
        progressBar = (ProgressBar) container.findViewById(R.id.progress);
    }

    @Override
    public void bind(TabItem item) {
        titleText.setText(StringUtils.valueOf(item.getTitle()));
        labelText.setText(StringUtils.valueOf(item.getLabel()));
    }

    /**
     * Only visibility changes here, not the bound text, so hideProgress brings back the same value
     * text that was shown before.
     */
    public void showProgress() {
        progressBar.setVisibility(VISIBLE);
        labelText.setVisibility(GONE);
    }

    public void hideProgress() {
        progressBar.setVisibility(GONE);
        labelText.setVisibility(VISIBLE);
    }
}
