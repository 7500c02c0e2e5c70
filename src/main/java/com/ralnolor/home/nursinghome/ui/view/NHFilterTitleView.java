/*
 * Shows a single filter section title from an inflated layout. bind writes the entity's title into
 * it through StringUtils.valueOf.
 */
package com.ralnolor.home.nursinghome.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnolor.home.R;
import com.ralnolor.home.lib.common.util.StringUtils;
import com.ralnolor.home.nursinghome.ui.view.entity.TitleEntity;
import com.ralnolor.home.ui.view.ItemBinder;

public class NHFilterTitleView extends LinearLayout implements ItemBinder<TitleEntity> {
    private TextView titleView;
    public NHFilterTitleView(Context context) {
        super(context);
        initViews();
    }

    public NHFilterTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NHFilterTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(21)
    public NHFilterTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // Inflating with this view as root makes the title text view a child, so the lookup finds
        // it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_nh_filter_title, this);
        titleView = (TextView) view.findViewById(R.id.tv_title);
    }

    @Override
    public void bind(TitleEntity obj) {
        // The title goes through StringUtils.valueOf rather than straight into setText, and each
        // bind replaces the previous text.
        titleView.setText(StringUtils.valueOf(obj.getTitle()));
    }
}
