package com.ralnolor.home.account.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnolor.home.R;
import com.ralnolor.home.account.ui.view.entity.KeyValue;
import com.ralnolor.home.account.ui.view.entity.LikeMessage;
import com.ralnolor.home.feed.ui.view.entity.FeedAuthorInfo;
import com.ralnolor.home.lib.common.util.StringUtils;
import com.ralnolor.home.lib.core.util.TimeUtils;
import com.ralnolor.home.ui.view.ItemBinder;

/**
 * 我的点赞
 */
public class MessageLikeItemView extends RelativeLayout implements ItemBinder<LikeMessage> {

    private TextView replyContentText;
    private TextView commentContentText;
    private SimpleDraweeView avatar;
    private TextView commenterText;
    private TextView timeText;
    private TextView fromText;
    private TextView nameText;


    public MessageLikeItemView(Context context) {
        super(context);
        init();
    }

    public MessageLikeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MessageLikeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MessageLikeItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_msg_like_item, this);

        replyContentText = (TextView) root.findViewById(R.id.tv_reply_content);
        avatar = (SimpleDraweeView) root.findViewById(R.id.iv_pic);
        commentContentText = (TextView) root.findViewById(R.id.tv_comment_content);
        commenterText = (TextView) root.findViewById(R.id.tv_commenter);
        fromText = (TextView) root.findViewById(R.id.tv_from);
        nameText = (TextView) root.findViewById(R.id.tv_name);
        timeText = (TextView) root.findViewById(R.id.tv_time);
    }


    @Override
    public void bind(LikeMessage message) {
        FeedAuthorInfo fromFeed = message.getFromFeed();
        if (fromFeed != null) {
            KeyValue keyValue = fromFeed.getAuthor();
            if (keyValue != null) {
                nameText.setText(StringUtils.valueOf(keyValue.getKey()));
            } else {
                nameText.setText("");
            }
        } else {
            nameText.setText("");
        }

        FeedAuthorInfo replyFeed = message.getToFeed();
        if (replyFeed != null) {
            commentContentText.setText(StringUtils.valueOf(replyFeed.getTitle()));
        } else {
            commentContentText.setText("");
        }
        commenterText.setText(getResources().getString(R.string.my_reply));
        timeText.setText(TimeUtils.formatTime(message.getCreateTime()));
        fromText.setText(StringUtils.valueOf(message.getContent()));
    }
}
