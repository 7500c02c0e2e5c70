package com.ralnolor.home.account.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnolor.home.R;
import com.ralnolor.home.account.ui.view.entity.TabItem;
import com.ralnolor.home.lib.common.util.StringUtils;
import com.ralnolor.home.ui.view.ItemBinder;

/**
 * A row of the "me" tab: icon and title.
 */
public class MyTabItemView extends RelativeLayout implements ItemBinder<TabItem> {
    private ImageView iconView;
    private TextView titleText;

    public MyTabItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        View container = LayoutInflater.from(getContext()).inflate(R.layout.view_mytab_item, this);
        iconView = (ImageView) container.findViewById(R.id.iv_icon);
        titleText = (TextView) container.findViewById(R.id.tv_name);
    }

    @Override
    public void bind(TabItem item) {
        titleText.setText(StringUtils.valueOf(item.getTitle()));
        iconView.setImageResource(item.getIconRes());
    }
}
