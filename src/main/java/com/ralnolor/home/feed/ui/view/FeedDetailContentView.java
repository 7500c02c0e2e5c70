/*
 * Builds a whole article page in one layout, with a header, a body assembled from content parts, a
 * like button and share buttons. bind() clears and rebuilds the body container, choosing text,
 * picture or mixed rendering by each part's type string, then fills the header and the like state.
 * Text views are added at once and tracked in textViews so setFontSize can resize them. Each
 * picture is fetched and decoded through Fresco's image pipeline, and added to the container only
 * when its result arrives on the UI thread. Like and share handling read the stored content. The
 * context is cast to Activity for sharing and to UrlProvider for liking.
 */
package com.ralnolor.home.feed.ui.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralnolor.home.R;
import com.ralnolor.home.util.ResourceUtils;
import com.ralnolor.home.c.fontsize.FontSizes;
import com.ralnolor.home.c.share.ShareHelper;
import com.ralnolor.home.c.share.ShareParams;
import com.ralnolor.home.feed.request.LikeRequest;
import com.ralnolor.home.feed.ui.view.entity.FeedContent;
import com.ralnolor.home.feed.ui.view.entity.FeedTag;
import com.ralnolor.home.lib.config.ScreenInfo;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.lib.net.UrlProvider;
import com.ralnolor.home.lib.common.util.StringUtils;
import com.ralnolor.home.lib.core.util.TimeUtils;
import com.ralnolor.home.lib.data.prefs.SharedPrefs;
import com.ralnolor.home.ui.view.ItemBinder;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class FeedDetailContentView extends RelativeLayout implements View.OnClickListener, ItemBinder<FeedContent> {
    /**
     * Current content. Picture callbacks compare it with the content they were started for, and
     * drop results that belong to an earlier bind.
     */
    private FeedContent detail;

    /**
     * Container that addContentItems empties and refills on every bind.
     */
    private LinearLayout contentLayout;//内容
    private TextView titleView;
    private TextView dateView;
    private TextView categoryView;
    private View likeLayout;
    private TextView likeCount;
    private TextView likeNumView;
    private ImageView likeIcon;
    private TextView browserNumView;


    /**
     * Text views built for the current content. The list is cleared together with the container,
     * so setFontSize only touches views that are on screen.
     */
    private List<TextView> textViews = new ArrayList<>();
    /**
     * Text size in sp, read from preferences at construction and replaced by setFontSize. Each new
     * text view takes it at creation.
     */
    private int fontSize;

    public FeedDetailContentView(Context context) {
        super(context);
        initView();
    }

    public FeedDetailContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FeedDetailContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public FeedDetailContentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        int i = SharedPrefs.getInt(getContext(), "font_size_index", 0);
        // A missing preference gives index 0, which FontSizes.indexToSize maps to an sp size.
        fontSize = FontSizes.indexToSize(i);
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.view_feed_detail_content, this);
        browserNumView = (TextView) layout.findViewById(R.id.tv_browser_num);
        bindViews(layout);
        bindShareViews(layout);
        setVisibility(GONE);
    }


    @Override
    public void bind(FeedContent content) {
        detail = content;
        setVisibility(VISIBLE);
        // A copy of the parts, empty when getContents() is null. The body is still rebuilt so the
        // previous content is removed.
        List<FeedContent.FeedContentPart> contentItems = new ArrayList<>();
        if (detail.getContents() != null) {
            contentItems.addAll(detail.getContents());
        }
        addContentItems(contentItems);
        dateView.setText(TimeUtils.formatTime(detail.getPublishTime()));
        categoryView.setText(StringUtils.valueOf(detail.getChannelName()));
        titleView.setText(StringUtils.valueOf(detail.getHeadline()));

        // Like state comes from getLikeStatus() == 1; any other value shows the not-yet-liked
        // state.
        boolean like = content.getLikeStatus() == 1;
        updateLikeState(like, content.getLikeCount());
        browserNumView.setText(String.format(getResources().getString(R.string.feed_detail_browser_num), content.getReadCount() + ""));
    }

    /**
     * Liked shows the count in likeCount through feed_like_nums and the success tip in
     * likeNumView. Not liked shows the tip in likeCount and the count in likeNumView through
     * feed_like_info.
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

    private void bindViews(View layout) {
        contentLayout = (LinearLayout) layout.findViewById(R.id.main_content_layout);
        titleView = (TextView) layout.findViewById(R.id.tv_title);
        categoryView = (TextView) layout.findViewById(R.id.tv_category);
        dateView = (TextView) layout.findViewById(R.id.tv_date);

        likeLayout = layout.findViewById(R.id.like_layout);
        // Clicks come back to this class's onClick, which checks identity with likeLayout.
        likeLayout.setOnClickListener(this);

        likeIcon = (ImageView) layout.findViewById(R.id.iv_like);
        likeCount = (TextView) layout.findViewById(R.id.tv_like);
        likeNumView = (TextView) layout.findViewById(R.id.tv_num_like);
    }

    /**
     * Both buttons share the headline as both title and text, with no target or image URL, and
     * differ only in the platform.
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
     * The launcher icon is always attached as the image resource, and the context must be an
     * Activity for the cast.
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

    private void addContentItems(List<FeedContent.FeedContentPart> contentItems) {
        // Clearing happens before the empty check, so rebinding to content without parts leaves
        // nothing from the previous content.
        contentLayout.removeAllViews();
        textViews.clear();
        if (contentItems == null || contentItems.size() == 0) {
            return;
        }
        for (int i = 0; i < contentItems.size(); i++) {
            FeedContent.FeedContentPart item = contentItems.get(i);
            // Null parts are skipped. Types "txt", "pic" and "mix" pick their builders, and any
            // other or null type falls back to text.
            if (item == null) continue;
            if ("txt".equals(item.getType())) {
                addTextItem(contentLayout, item, false);
            } else if ("pic".equals(item.getType())) {
                addPicItem(contentLayout, item, false);
            } else if ("mix".equals(item.getType())) {
                addMixedItem(contentLayout, item);
            } else {
                addTextItem(contentLayout, item, false);
            }
        }
    }

    /**
     * A picture is added first when getVideoUrl() is non-null, then text when getImageUrl() is
     * non-empty. Either or both may be missing.
     */
    private void addMixedItem(LinearLayout parent, FeedContent.FeedContentPart item) {
        if (item.getVideoUrl() != null) {
            addPicItem(parent, item, true);
        }
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            addTextItem(parent, item, false);
        }
    }

    /**
     * The HTML body comes from getImageUrl() and is parsed into spans. Line spacing adds 5dp plus
     * a 1.1 multiplier.
     */
    private void addTextItem(LinearLayout parent, FeedContent.FeedContentPart item, boolean isTitle) {
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        textView.setTextColor(getResources().getColor(R.color.colorImportant));
        textView.setLineSpacing(ResourceUtils.dpToPx(getContext(), 5.0F), 1.1f);
        String text = StringUtils.valueOf(item.getImageUrl());
        Spanned html = Html.fromHtml(text);
        textView.setText(html);
        // Tracking the view lets setFontSize resize it later.
        textViews.add(textView);
        parent.addView(textView, params);
    }

    private void addPicItem(final LinearLayout parent, FeedContent.FeedContentPart info, boolean hasPadding) {
        final SimpleDraweeView picView = new SimpleDraweeView(getContext());
        // The content at request time, captured so that a late decode for older content can be
        // recognised.
        final FeedContent boundContent = detail;
        //获取图片的实际大小并回调
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(info.getVideoUrl()))
                .setProgressiveRenderingEnabled(true)
                .build();

        // The subscriber runs on the UI-thread executor, so the callback may add views to parent
        // directly.
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, getContext());
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                // A picture of content bound before the current one is dropped.
                if (bitmap != null && boundContent == detail) {
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();
                    int screenW = ScreenInfo.screenWidth - ResourceUtils.dpToPx(getContext(), 20.0F);

                    // The height is scaled to the screen width minus 20dp, with truncating integer
                    // division. For example, a 1000x500 bitmap with screenW 1060 gives 500 * 1060
                    // / 1000 = 530.
                    int p = h * screenW / w;

                    // The pipeline may recycle its bitmap once this returns: the view keeps a copy.
                    picView.setImageDrawable(new BitmapDrawable(getResources(), bitmap.copy(bitmap.getConfig(), false)));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenW, p);
                    // A picture gets 27dp of space above and below it, while text views get no
                    // margins.
                    params.bottomMargin = ResourceUtils.dpToPx(getContext(), 27.0F);
                    params.topMargin = ResourceUtils.dpToPx(getContext(), 27.0F);
                    // The view is appended at the end of the container at the moment the result
                    // arrives.
                    parent.addView(picView, params);
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                //加载失败
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Resizes the text views of the current content and keeps the size for text built later.
     */
    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == likeLayout) {
            // A liked article ignores clicks, and no unlike request is sent.
            if (detail.getLikeStatus() != 1) {
                LikeRequest.sendLike((UrlProvider) getContext(), detail.getArticleId(), 0L, new BaseHttpCallback<FeedTag>() {
                    @Override
                    public void onParsed(FeedTag response) {
                        super.onParsed(response);
                        if (response.getCode() == 1) {
                            // The status becomes 1 so that further clicks are ignored.
                            detail.setLikeStatus(1);
                            // The shown count is the stored count plus one, but getLikeCount()
                            // itself is left unchanged. For example, 7 stays 7 in the content
                            // while 8 is displayed.
                            updateLikeState(true, detail.getLikeCount() + 1);
                        } else {
                            // Any code other than 1 only shows the server message as a long toast,
                            // and the like state stays as it was.
                            Toast.makeText(getContext(), "fail:" + response.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String reason) {
                        super.onError(errorCode, reason);
                        // A network or parse failure shows its reason the same way and changes
                        // nothing.
                        Toast.makeText(getContext(), "fail:" + reason, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }
}
