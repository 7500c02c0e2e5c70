/*
 * Row view for a feed list that shows a cover picture, a title, a time and a comment count for a
 * FeedItem. The child views are found once at construction. bind() sets every one of them each
 * time, so a recycled row keeps nothing from an earlier item.
 */
package com.ralnolor.home.feed.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnolor.home.R;
import com.ralnolor.home.feed.ui.view.entity.FeedItem;
import com.ralnolor.home.lib.common.util.StringUtils;
import com.ralnolor.home.lib.core.util.TimeUtils;
import com.ralnolor.home.ui.view.ItemBinder;

public class FeedStyle1View extends RelativeLayout implements ItemBinder<FeedItem> {
    private SimpleDraweeView coverView;
    private TextView titleView;
    private TextView commentView;
    private TextView timeView;

    public FeedStyle1View(Context context) {
        super(context);
        initView();
    }

    public FeedStyle1View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FeedStyle1View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public FeedStyle1View(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's children directly to this
        // RelativeLayout.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.view_feed_style1, this);
        coverView = (SimpleDraweeView) layout.findViewById(R.id.iv_pic);
        titleView = (TextView) layout.findViewById(R.id.tv_title);
        timeView = (TextView) layout.findViewById(R.id.tv_time);
        commentView = (TextView) layout.findViewById(R.id.tv_comment);
    }

    @Override
    public void bind(FeedItem item) {
        // The title text comes from getKey().
        titleView.setText(StringUtils.valueOf(item.getKey()));
        // A time of zero or less shows no time.
        if (item.getTime() > 0L)
            timeView.setText(TimeUtils.formatTime(item.getTime()));
        else
            timeView.setText("");
        // Only the first image is used; with none, the cover shows no picture.
        if (item.getImages() != null && item.getImages().size() > 0)
            coverView.setImageURI((String) item.getImages().get(0));
        else
            coverView.setImageURI((String) null);
        // The comment count from getCount() is turned into a string and substituted into
        // feed_comment_num, so 3 becomes "3".
        commentView.setText(String.format(getResources().getString(R.string.feed_comment_num), item.getCount() + ""));
    }
}
