/*
 * Header of a feed detail page that shows the title, channel, publish time and read count of a
 * FeedContent. The view starts hidden, and bind() makes it visible and fills all four labels from
 * the content. The labels are found once at construction, so bind() must come after construction
 * and may be called again to show other content.
 */
package com.ralnolor.home.feed.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnolor.home.R;
import com.ralnolor.home.feed.ui.view.entity.FeedContent;
import com.ralnolor.home.feed.ui.view.entity.FeedDetailTopItem;
import com.ralnolor.home.lib.common.util.StringUtils;
import com.ralnolor.home.lib.core.util.TimeUtils;
import com.ralnolor.home.ui.view.ItemBinder;

public class FeedDetailContentUpView extends RelativeLayout implements ItemBinder<FeedDetailTopItem> {
    /**
     * Content from the most recent bind. It is only read inside bind().
     */
    private FeedContent detail;

    private TextView titleView;
    private TextView dateView;
    private TextView categoryView;
    private TextView browserNumView;


    public FeedDetailContentUpView(Context context) {
        super(context);
        initView();
    }

    public FeedDetailContentUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FeedDetailContentUpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public FeedDetailContentUpView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.view_feed_detail_content_up, this);
        // This label is looked up here and the other three in bindViews. All four must be set
        // before the first bind().
        browserNumView = (TextView) layout.findViewById(R.id.tv_browser_num);
        bindViews(layout);
        setBackgroundColor(Color.WHITE);
        setVisibility(GONE);
    }


    @Override
    public void bind(FeedDetailTopItem item) {
        detail = item.getContent();
        setVisibility(VISIBLE);
        // getChannelName() fills the category label and getHeadline() the title label.
        dateView.setText(TimeUtils.formatTime(detail.getPublishTime()));
        categoryView.setText(StringUtils.valueOf(detail.getChannelName()));
        titleView.setText(StringUtils.valueOf(detail.getHeadline()));
        // The read count is turned into a string and substituted into feed_detail_browser_num, so
        // 120 becomes "120".
        browserNumView.setText(String.format(getResources().getString(R.string.feed_detail_browser_num), detail.getReadCount() + ""));
    }


    private void bindViews(View layout) {
        titleView = (TextView) layout.findViewById(R.id.tv_title);
        categoryView = (TextView) layout.findViewById(R.id.tv_category);
        dateView = (TextView) layout.findViewById(R.id.tv_date);
    }
}
