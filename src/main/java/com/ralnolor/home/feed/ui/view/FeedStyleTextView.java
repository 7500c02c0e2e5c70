/*
 * Shows a text-only feed item: its key as the title, a formatted time and a comment count. The
 * constructors inflate the layout and look up the three text views. bind overwrites all three on
 * every call, so one view can be rebound to another item.
 */
package com.ralnolor.home.feed.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnolor.home.R;
import com.ralnolor.home.feed.ui.view.entity.FeedItem;
import com.ralnolor.home.lib.common.util.StringUtils;
import com.ralnolor.home.lib.core.util.TimeUtils;
import com.ralnolor.home.ui.view.ItemBinder;

public class FeedStyleTextView extends RelativeLayout implements ItemBinder<FeedItem> {
    private TextView titleView;
    private TextView timeView;
    private TextView commentView;

    public FeedStyleTextView(Context context) {
        super(context);
        initViews();
    }

    public FeedStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FeedStyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(21)
    public FeedStyleTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_feed_style_text, this);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        timeView = (TextView) view.findViewById(R.id.tv_time);
        commentView = (TextView) view.findViewById(R.id.tv_comment);
    }

    @Override
    public void bind(FeedItem item) {
        titleView.setText(StringUtils.valueOf(item.getKey()));

        // A time of zero or less shows no time.
        if (item.getTime() > 0) {
            timeView.setText(TimeUtils.formatTime(item.getTime()));
        } else {
            timeView.setText("");
        }

        // The count is turned into a string and passed through String.format into the
        // feed_comment_num resource, so that resource's placeholder has to accept a string. A
        // count of 12 is passed as "12".
        commentView.setText(String.format(getResources().getString(R.string.feed_comment_num), "" + item.getCount()));
    }
}
