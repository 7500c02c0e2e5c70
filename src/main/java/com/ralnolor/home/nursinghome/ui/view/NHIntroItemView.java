/*
 * Shows one IntroItemEntity as a title and a detail line inside an inflated layout. Every
 * constructor inflates the layout and looks up both text views. bind then copies the name and
 * description into them and clears any text that is null, so a reused view never keeps the
 * previous item's text.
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
import com.ralnolor.home.nursinghome.ui.view.entity.IntroItemEntity;
import com.ralnolor.home.ui.view.ItemBinder;

public class NHIntroItemView extends LinearLayout implements ItemBinder<IntroItemEntity> {
    private TextView titleView;
    private TextView detailView;

    public NHIntroItemView(Context context) {
        super(context);
        initViews();
    }

    public NHIntroItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NHIntroItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(21)
    public NHIntroItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // Inflating with this view as root attaches the layout and returns this container, so both
        // lookups search its new children.
        View menu = LayoutInflater.from(getContext()).inflate(R.layout.view_nh_intro_item, this);
        detailView = (TextView) menu.findViewById(R.id.tv_detail);
        titleView = (TextView) menu.findViewById(R.id.tv_title);
    }

    /**
     * The entity itself must be non-null, because its getters are called without a check. Only its
     * name and description may be null.
     */
    @Override
    public void bind(IntroItemEntity obj) {
        // A null name or description shows no text.
        if (obj.getName() != null) {
            titleView.setText(obj.getName());
        } else {
            titleView.setText("");
        }

        if (obj.getDescription() != null) {
            detailView.setText(obj.getDescription());
        } else {
            detailView.setText("");
        }
    }
}
