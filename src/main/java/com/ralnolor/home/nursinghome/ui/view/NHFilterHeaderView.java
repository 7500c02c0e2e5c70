/*
 * Shows a filter condition label and icon above a one-pixel divider, and lets the caller switch
 * the pair between an active and an inactive look. bind does nothing, so the label text comes from
 * the inflated layout. After construction, only setActive and setInactive change the view.
 */
package com.ralnolor.home.nursinghome.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnolor.home.R;
import com.ralnolor.home.nursinghome.ui.view.entity.RoomInfo;
import com.ralnolor.home.ui.view.ItemBinder;

public class NHFilterHeaderView extends LinearLayout implements ItemBinder<RoomInfo> {
    private TextView conditionText;
    private ImageView conditionIcon;

    public NHFilterHeaderView(Context context) {
        super(context);
        initViews();
    }

    public NHFilterHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NHFilterHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(21)
    public NHFilterHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        this.setOrientation(VERTICAL);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_nh_filter_header, this);
        conditionText = (TextView) view.findViewById(R.id.tv_condition);
        conditionIcon = (ImageView) view.findViewById(R.id.iv_condition);
        View line = new View(getContext());
        line.setBackgroundDrawable(getResources().getDrawable(R.drawable.divider_line));
        // The height of 1 is in pixels, so the divider stays one physical pixel thick at any
        // density.
        this.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    @Override
    public void bind(RoomInfo newInstance) {

    }

    /**
     * Sets the enabled and selected states together, so the text and icon always agree. How each
     * state looks is defined by the resources. setInactive clears both states.
     */
    public void setActive() {
        conditionText.setEnabled(true);
        conditionIcon.setSelected(true);
    }

    public void setInactive() {
        conditionText.setEnabled(false);
        conditionIcon.setSelected(false);
    }
}
