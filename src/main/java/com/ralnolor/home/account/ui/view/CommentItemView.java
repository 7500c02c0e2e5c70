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
 * 收到的评论
 */
public class CommentItemView extends RelativeLayout implements ItemBinder<LikeMessage> {


    private BaseHttpCallback<LikeMessage> commentCallback;

    private TextView contentText;
    private TextView likeText;
    private TextView likeNumsText;
    private TextView nameText;
    private TextView timeText;
    private TextView replyText;
    private TextView replyContentText;
    private TextView replyNameText;
    private SimpleDraweeView avatar;
    private LikeMessage item;
    private View replyLayout;

    public CommentItemView(Context context) {
        super(context);
        init();
    }

    public CommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommentItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_comment_item, this);
        contentText = (TextView) root.findViewById(R.id.tv_comment_content);
        likeText = (TextView) root.findViewById(R.id.tv_like);
        likeNumsText = (TextView) root.findViewById(R.id.tv_like_nums);
        nameText = (TextView) root.findViewById(R.id.tv_name);
        timeText = (TextView) root.findViewById(R.id.tv_time);
        replyText = (TextView) root.findViewById(R.id.tv_reply);
        replyContentText = (TextView) root.findViewById(R.id.tv_reply_content);
        replyNameText = (TextView) root.findViewById(R.id.tv_reply_name);
        avatar = (SimpleDraweeView) root.findViewById(R.id.iv_pic);
        replyLayout = root.findViewById(R.id.reply_layout);

        replyText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                CommentReplyDialog replyDialog = new CommentReplyDialog(getContext(), CommentReplyDialog.createView(getContext()), item.getArticleId(), item, new BaseHttpCallback<LikeMessage>() {
                    @Override
                    public void onParsed(LikeMessage likeMessage) {
                        super.onParsed(likeMessage);
                        if (commentCallback != null) {
                            commentCallback.onParsed(likeMessage);
                        }
                    }

                    @Override
                    public void onError(int code, String reason) {
                        super.onError(code, reason);
                        if (commentCallback != null) {
                            commentCallback.onError(code, reason);
                        }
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
                                        likedItem.setLikeCount(feedTag.getLikeCount());
                                        // the row may show another message by now
                                        if (item == likedItem) {
                                            updateLikeState(true, feedTag.getLikeCount());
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

    public void setCommentCallback(BaseHttpCallback<LikeMessage> callback) {
        this.commentCallback = callback;
    }

    private void updateLikeState(boolean like, int num) {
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
        likeNumsText.setText(String.format(getResources().getString(R.string.like_nums),
                "" + num));
    }

    @Override
    public void bind(LikeMessage message) {
        item = message;
        FeedAuthorInfo fromFeed = message.getFromFeed();
        if (fromFeed != null) {
            KeyValue keyValue = fromFeed.getAuthor();
            if (keyValue != null) {
                nameText.setText(StringUtils.valueOf(keyValue.getKey()));
                avatar.setImageURI(keyValue.getValue());
            } else {
                nameText.setText("");
                avatar.setImageURI("");
            }
            contentText.setText(StringUtils.valueOf(fromFeed.getTitle()));
        } else {
            nameText.setText("");
            avatar.setImageURI("");
            contentText.setText("");
        }
        updateLikeState(message.getStatus() == 1, message.getLikeCount());
        timeText.setText(TimeUtils.formatTime(message.getCreateTime()));
        FeedAuthorInfo replyFeed = message.getToFeed();
        if (replyFeed != null) {
            replyLayout.setVisibility(VISIBLE);
            KeyValue keyValue = replyFeed.getAuthor();
            if (keyValue != null) {
                replyNameText.setText(StringUtils.valueOf(keyValue.getKey()));
            } else {
                replyNameText.setText("");
            }
            replyContentText.setText(StringUtils.valueOf(replyFeed.getTitle()));
        } else {
            replyLayout.setVisibility(GONE);
        }
    }
}
