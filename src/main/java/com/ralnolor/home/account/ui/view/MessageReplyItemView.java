package com.ralnolor.home.account.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnolor.home.R;
import com.ralnolor.home.account.ui.view.entity.KeyValue;
import com.ralnolor.home.account.ui.view.entity.LikeMessage;
import com.ralnolor.home.feed.request.LikeRequest;
import com.ralnolor.home.feed.ui.dialog.CommentReplyDialog;
import com.ralnolor.home.feed.ui.view.entity.FeedAuthorInfo;
import com.ralnolor.home.feed.ui.view.entity.FeedTag;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.lib.net.UrlProvider;
import com.ralnolor.home.lib.common.util.StringUtils;
import com.ralnolor.home.lib.core.util.TimeUtils;
import com.ralnolor.home.ui.click.DebouncedClickListener;
import com.ralnolor.home.ui.view.ItemBinder;

/**
 * 收到的回复
 */
public class MessageReplyItemView extends RelativeLayout implements ItemBinder<LikeMessage> {

    private TextView replyContentText;
    private TextView commentContentText;
    private TextView likeText;
    private SimpleDraweeView avatar;
    private TextView commenterText;
    private TextView timeText;
    private TextView fromText;
    private TextView nameText;
    private TextView replyText;
    private LikeMessage item;


    public MessageReplyItemView(Context context) {
        super(context);
        init();
    }

    public MessageReplyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MessageReplyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MessageReplyItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_msg_reply_item, this);
        replyContentText = (TextView) root.findViewById(R.id.tv_reply_content);
        avatar = (SimpleDraweeView) root.findViewById(R.id.iv_pic);
        commentContentText = (TextView) root.findViewById(R.id.tv_comment_content);
        commenterText = (TextView) root.findViewById(R.id.tv_commenter);
        fromText = (TextView) root.findViewById(R.id.tv_from);
        likeText = (TextView) root.findViewById(R.id.tv_like);
        nameText = (TextView) root.findViewById(R.id.tv_name);
        replyText = (TextView) root.findViewById(R.id.tv_reply);
        timeText = (TextView) root.findViewById(R.id.tv_time);

        replyText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                CommentReplyDialog replyDialog = new CommentReplyDialog(getContext(), CommentReplyDialog.createView(getContext()), item.getArticleId(), item, new BaseHttpCallback<LikeMessage>() {
                    @Override
                    public void onParsed(LikeMessage likeMessage) {
                        super.onParsed(likeMessage);
                    }

                    @Override
                    public void onError(int code, String reason) {
                        super.onError(code, reason);
                    }
                });
                replyDialog.show();
            }
        });
        likeText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 已点赞时不再发送请求
                if (item.getStatus() != 1) {
                    final LikeMessage likedItem = item;
                    LikeRequest.sendLike((UrlProvider) getContext(), item.getArticleId(),
                            item.getCommentId(),
                            new BaseHttpCallback<FeedTag>() {
                                @Override
                                public void onParsed(FeedTag feedTag) {
                                    super.onParsed(feedTag);
                                    if (feedTag.getCode() == 1) {
                                        //赋值
                                        likedItem.setStatus(1);
                                        // the row may show another message by now
                                        if (item == likedItem) {
                                            updateLikeState(true);
                                        }
                                    } else {
                                        Toast.makeText(getContext().getApplicationContext(), "fail:" + feedTag.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onError(int code, String reason) {
                                    super.onError(code, reason);
                                    Toast.makeText(getContext().getApplicationContext(), "fail:" + reason, Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            }
        });
    }

    private void updateLikeState(boolean like) {
        if (like) {
            likeText.setTextColor(getResources().getColor(R.color.colorIntro1));
            likeText.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.common_btn_like_s), null, null, null);
            likeText.setClickable(false);
            likeText.setText(getResources().getString(R.string.already_liked));
        } else {
            likeText.setTextColor(getResources().getColor(R.color.colorMain));
            likeText.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.common_btn_like_n), null, null, null);
            likeText.setClickable(true);
            likeText.setText(getResources().getString(R.string.dolike));
        }
    }

    @Override
    public void bind(LikeMessage message) {
        item=message;
        FeedAuthorInfo fromFeed = message.getFromFeed();
        if (fromFeed != null) {
            KeyValue keyValue = fromFeed.getAuthor();
            if (keyValue != null) {
                nameText.setText(StringUtils.valueOf(keyValue.getKey()));
            } else {
                nameText.setText("");
            }
            replyContentText.setText(StringUtils.valueOf(fromFeed.getTitle()));
        } else {
            replyContentText.setText("");
            nameText.setText("");
        }
        updateLikeState(message.getStatus() == 1);
        FeedAuthorInfo replyFeed = message.getToFeed();
        if (replyFeed != null) {
            commentContentText.setText(StringUtils.valueOf(replyFeed.getTitle()));
        } else {
            commentContentText.setText("");
        }
        commenterText.setText(getResources().getString(R.string.myreply));
        timeText.setText(TimeUtils.formatTime(message.getCreateTime()));
        fromText.setText(StringUtils.valueOf(message.getContent()));
    }
}
