package com.ralnolor.home.account.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnolor.home.R;
import com.ralnolor.home.lib.common.util.StringUtils;
import com.ralnolor.home.lib.core.util.TimeUtils;
import com.ralnolor.home.ui.view.entity.FeedItem;
import com.ralnolor.home.ui.view.ItemBinder;

/**
 * 系统通知
 */
public class MessageNotifyItemView extends RelativeLayout implements ItemBinder<FeedItem> {

    private TextView contentText;
    private TextView timeText;

    public MessageNotifyItemView(Context context) {
        super(context);
        init();
    }

    public MessageNotifyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MessageNotifyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MessageNotifyItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_msg_notify_item, this);
        contentText = (TextView) root.findViewById(R.id.tv_content);
        timeText = (TextView) root.findViewById(R.id.tv_time);
    }

    @Override
    public void bind(FeedItem feedItem) {
        contentText.setText(StringUtils.valueOf(feedItem.getContent()));
        timeText.setText(TimeUtils.formatTime(feedItem.getTimestamp()));
    }
}
