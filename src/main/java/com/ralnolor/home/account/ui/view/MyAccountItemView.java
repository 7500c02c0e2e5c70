package com.ralnolor.home.account.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnolor.home.R;
import com.ralnolor.home.account.ui.view.entity.TabItem;
import com.ralnolor.home.lib.common.util.StringUtils;
import com.ralnolor.home.ui.view.ItemBinder;

public class MyAccountItemView extends RelativeLayout implements ItemBinder<TabItem> {
    private TextView titleText;
    private TextView infoText;
    private ImageView arrowView;

    public MyAccountItemView(Context context) {
        super(context);
        init();
    }

    public MyAccountItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyAccountItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MyAccountItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        View container = LayoutInflater.from(getContext()).inflate(R.layout.view_myaccount_item, this);
        titleText = (TextView) container.findViewById(R.id.tv_name);
        infoText = (TextView) container.findViewById(R.id.tv_info);
        arrowView = (ImageView) container.findViewById(R.id.iv_right_arrow);
    }

    @Override
    public void bind(TabItem item) {
        if (item != null) {
            titleText.setText(StringUtils.valueOf(item.getTitle()));
            if (!TextUtils.isEmpty(item.getLabel())) {
                infoText.setVisibility(VISIBLE);
                infoText.setText(StringUtils.valueOf(item.getLabel()));
            } else {
                infoText.setVisibility(GONE);
            }
        } else {
            titleText.setText("");
            infoText.setText("");
        }
    }

    public void setInfoColor(int color) {
        infoText.setTextColor(color);
    }

    public void setRightArrowVisible(int visible) {
        arrowView.setVisibility(visible);
    }

    public void setTitle(String title) {
        titleText.setText(StringUtils.valueOf(title));
    }

    public void setInfoText(String info) {
        infoText.setText(StringUtils.valueOf(info));
    }
}
