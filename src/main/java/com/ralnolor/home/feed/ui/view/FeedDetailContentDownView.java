/*
 * Shows the bottom block of a feed detail page, with a like button, its count and two share
 * buttons. The view starts hidden, and bind() stores the content, makes the view visible and
 * paints the like state. A click on the like area sends a like request only while the stored
 * content is not liked. On a success code the callback marks that same content object liked,
 * raises its count and repaints. The share buttons read the headline of the stored content and do
 * nothing before the first bind. The context is cast to both Activity and UrlProvider, so it must
 * be both.
 */
package com.ralnolor.home.feed.ui.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnolor.home.R;
import com.ralnolor.home.c.share.ShareHelper;
import com.ralnolor.home.c.share.ShareParams;
import com.ralnolor.home.feed.request.LikeRequest;
import com.ralnolor.home.feed.ui.view.entity.FeedContent;
import com.ralnolor.home.feed.ui.view.entity.FeedDetailBottomItem;
import com.ralnolor.home.feed.ui.view.entity.FeedTag;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.lib.net.UrlProvider;
import com.ralnolor.home.ui.view.ItemBinder;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class FeedDetailContentDownView extends RelativeLayout implements View.OnClickListener, ItemBinder<FeedDetailBottomItem> {
    /**
     * Content from the most recent bind, null until then. The share listeners skip while it is
     * null, and the like callback changes its status and count in place.
     */
    private FeedContent detail;

    private View likeLayout;
    private TextView likeCount;
    private TextView likeNumView;
    private ImageView likeIcon;

    public FeedDetailContentDownView(Context context) {
        super(context);
        initView();
    }

    public FeedDetailContentDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FeedDetailContentDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public FeedDetailContentDownView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to this
     * RelativeLayout. The view stays GONE until bind() shows it.
     */
    private void initView() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.view_feed_detail_content_down, this);
        bindViews(layout);
        bindShareViews(layout);
        setBackgroundColor(Color.WHITE);
        setVisibility(GONE);
    }


    /**
     * Like state comes from getLikeStatus() == 1; any other value, including 0, shows the
     * not-yet-liked state.
     */
    @Override
    public void bind(FeedDetailBottomItem item) {
        detail = item.getContent();
        setVisibility(VISIBLE);
        List<FeedContent.FeedContentPart> contentItems = new ArrayList<>();
        if (detail.getContents() != null) {
            contentItems.addAll(detail.getContents());
        }
        // Only the value 1 counts as liked, so 0 or any other status paints the not-liked state.
        boolean like = detail.getLikeStatus() == 1;
        updateLikeState(like, detail.getLikeCount());
    }

    /**
     * The two labels swap roles between the states. Liked puts the count into likeCount through
     * feed_like_nums and the success tip into likeNumView. Not liked puts the plain tip into
     * likeCount and the count into likeNumView through feed_like_info. For example, likeNum 5
     * becomes the string "5" before formatting.
     */
    private void updateLikeState(boolean like, int likeNum) {
        if (like) {//喜欢
            likeCount.setText(String.format(getResources().getString(R.string.feed_like_nums), likeNum + ""));
            likeCount.setTextColor(getResources().getColor(R.color.colorIntro1));
            likeNumView.setText(getResources().getString(R.string.feed_like_succ_tips));
            likeLayout.setBackground(getResources().getDrawable(R.drawable.bg_liked_btn));
            likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.common_icon_like_s));
        } else {
            likeCount.setText(getResources().getString(R.string.feed_like_tips));
            likeCount.setTextColor(getResources().getColor(R.color.colorMain));
            likeNumView.setText(String.format(getResources().getString(R.string.feed_like_info), likeNum + ""));
            likeLayout.setBackground(getResources().getDrawable(R.drawable.bg_like_btn));
            likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.common_icon_like_n));
        }
    }

    /**
     * Only the like area gets this class as its listener, and onClick tells it apart by comparing
     * object identity with likeLayout.
     */
    private void bindViews(View layout) {
        likeLayout = layout.findViewById(R.id.like_layout);
        likeLayout.setOnClickListener(this);

        likeIcon = (ImageView) layout.findViewById(R.id.iv_like);
        likeCount = (TextView) layout.findViewById(R.id.tv_like);
        likeNumView = (TextView) layout.findViewById(R.id.tv_num_like);
    }

    /**
     * Both buttons send the headline as both title and text, with no target or image URL, and
     * differ only in the platform constant.
     */
    private void bindShareViews(View layout) {
        View weichatLayout = layout.findViewById(R.id.layout_share_weichat);
        weichatLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail != null) {
                    shareContent(detail.getHeadline(), detail.getHeadline(), null, null, SHARE_MEDIA.WEIXIN);
                }
            }
        });
        View momentLayout = layout.findViewById(R.id.layout_share_moment);
        momentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail != null) {
                    shareContent(detail.getHeadline(), detail.getHeadline(), null, null, SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            }
        });
    }

    /**
     * The launcher icon is always set as the image resource. The cast to Activity throws
     * ClassCastException if the view was inflated with a context that is not an Activity.
     */
    private void shareContent(String title, String text, String targetUrl, String imgUrl, SHARE_MEDIA platform) {
        ShareParams params = new ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setTargetUrl(targetUrl);
        params.setImgUrl(imgUrl);
        params.setImgRes(R.drawable.ic_launcher);
        params.setPlatform(platform);

        ShareHelper.share((Activity) getContext(), params);
    }


    @Override
    public void onClick(View v) {
        if (v == likeLayout) {
            // An already liked article ignores clicks, and no unlike request is ever sent from
            // here.
            if (detail.getLikeStatus() != 1) {
                LikeRequest.sendLike((UrlProvider) getContext(), detail.getArticleId(), 0L, new BaseHttpCallback<FeedTag>() {
                    @Override
                    public void onParsed(FeedTag response) {
                        super.onParsed(response);
                        // A response code of 1 is the only success. The count is raised locally,
                        // for example from 7 to 8, without fetching the article again, and the
                        // raised value is both stored and shown.
                        if (response.getCode() == 1) {
                            detail.setLikeStatus(1);
                            detail.setLikeCount(detail.getLikeCount() + 1);
                            updateLikeState(true, detail.getLikeCount());
                        } else {
                            // Any other code reaches the user only as a long toast carrying the
                            // server message. The like state and the count stay unchanged.
                            Toast.makeText(getContext(), "fail:" + response.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String reason) {
                        super.onError(errorCode, reason);
                        // A transport or parse failure shows the reason the same way and leaves
                        // the content untouched.
                        Toast.makeText(getContext(), "fail:" + reason, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }
}
