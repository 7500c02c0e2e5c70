/*
 * Shows an empty-list placeholder with an optional icon, a title and a subtitle taken from an
 * ActionItem. Each constructor inflates the layout through initView, which subclasses may override
 * to use other views, and bind copies the item's values into those views.
 */
package com.ralnolor.home.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnolor.home.R;
import com.ralnolor.home.lib.common.util.StringUtils;
import com.ralnolor.home.ui.view.entity.ActionItem;

public class ListEmptyView extends RelativeLayout implements ItemBinder<ActionItem> {

    protected TextView titleView;
    protected TextView subtitleView;
    protected ImageView iconView;

    /**
     * The last non-null item passed to bind; subclasses can read and set it.
     */
    protected ActionItem data;

    public ListEmptyView(Context context) {
        super(context);
        initView();
    }

    public ListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ListEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public ListEmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Called from every constructor, before any subclass constructor body runs, so an override
     * sees only fields the superclass has already set.
     */
    protected void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_empty_list, this);
        iconView = (ImageView) root.findViewById(R.id.iv_icon);
        titleView = (TextView) root.findViewById(R.id.tv_title);
        subtitleView = (TextView) root.findViewById(R.id.tv_subtitle);
    }

    @Override
    public void bind(ActionItem data) {
        // A null item is ignored, and the views keep their previous content.
        if (data != null) {
            this.data = data;

            // An icon resource id of 0 hides the icon; any other id is loaded and shown.
            if (data.getIconRes() != 0) {
                iconView.setVisibility(VISIBLE);
                iconView.setImageDrawable(getResources().getDrawable(data.getIconRes()));
            } else {
                iconView.setVisibility(GONE);
            }

            // The title and subtitle pass through StringUtils.valueOf before they are displayed.
            titleView.setText(StringUtils.valueOf(data.getTitle()));
            subtitleView.setText(StringUtils.valueOf(data.getSubtitle()));
        }
    }
}
