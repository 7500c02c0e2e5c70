/*
 * Renders one part of a feed article as an optional picture above optional HTML text. The text
 * size comes from a stored font size index read at construction. While the view is attached, it
 * also follows FontSizeEvent posts, because it registers with the default EventBus on attach and
 * unregisters on detach. bindContent decides from the part's fields which of the two child views
 * to show, then fills them.
 */
package com.ralnolor.home.feed.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnolor.home.R;
import com.ralnolor.home.util.ResourceUtils;
import com.ralnolor.home.c.fontsize.FontSizes;
import com.ralnolor.home.feed.ui.view.entity.FeedContent;
import com.ralnolor.home.lib.config.ScreenInfo;
import com.ralnolor.home.lib.common.util.StringUtils;
import com.ralnolor.home.lib.data.prefs.SharedPrefs;
import com.ralnolor.home.thirdparty.eventbus.event.FontSizeEvent;
import com.ralnolor.home.ui.view.ItemBinder;
import com.ralnolor.home.ui.view.entity.SizeInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedDetailContentItemView extends RelativeLayout implements ItemBinder<FeedContent.FeedContentPart> {
    private SimpleDraweeView picView;
    private TextView contentText;//说明

    /**
     * Text size in sp. It starts from preferences and is replaced by each font size event, so
     * every later bind uses the latest size.
     */
    private int fontSize;

    public FeedDetailContentItemView(Context context) {
        super(context);
        initView();
    }

    public FeedDetailContentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FeedDetailContentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public FeedDetailContentItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Index 0 is used when nothing is stored, and FontSizes.indexToSize turns the index into
        // an sp value.
        int i = SharedPrefs.getInt(getContext(), "font_size_index", 0);
        fontSize = FontSizes.indexToSize(i);

        View layout = LayoutInflater.from(getContext()).inflate(R.layout.view_feed_detail_content_item, this);
        picView = (SimpleDraweeView) layout.findViewById(R.id.iv_pic);
        contentText = (TextView) layout.findViewById(R.id.tv_content);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void bind(FeedContent.FeedContentPart item) {
        bindContent(item);
    }

    private void bindContent(FeedContent.FeedContentPart item) {
        // The picture is shown when either getVideoUrl() or getAuthor() is non-null. The text is
        // shown only when getImageUrl() is non-empty. Each branch sets visibility explicitly, so a
        // reused view hides what the new part lacks.
        if (item.getVideoUrl() != null || item.getAuthor() != null) {//说明有图片
            picView.setVisibility(VISIBLE);
            bindPic(item);
        } else {
            picView.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            contentText.setVisibility(VISIBLE);
            bindText(item, false);
        } else {
            contentText.setVisibility(GONE);
        }
    }

    private void bindText(FeedContent.FeedContentPart item, boolean isTitle) {
        // The size is applied on every bind, so a reused view picks up any size that changed since
        // its last bind.
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

        String text = StringUtils.valueOf(item.getImageUrl());
        // Html.fromHtml turns the markup into styled spans rather than showing the tags as literal
        // text.
        Spanned html = Html.fromHtml(text);
        contentText.setText(html);
    }

    /**
     * With size info of a nonzero width, the picture keeps its aspect ratio at screen width minus
     * 20dp. Without it, the URL is loaded at the layout's default size.
     */
    private void bindPic(FeedContent.FeedContentPart item) {
        SizeInfo info = item.getAuthor();
        if (info != null && info.getWidth() > 0) {
            int w = info.getWidth();
            int h = info.getHeight();
            int screenW = ScreenInfo.screenWidth - ResourceUtils.dpToPx(getContext(), 20.0F);

            // The height is scaled to keep the aspect ratio, using integer division that
            // truncates. For example, w 800, h 600 and screenW 1060 give 600 * 1060 / 800 = 795.
            int p = h * screenW / w;

            // Here LayoutParams resolves to RelativeLayout.LayoutParams through the inherited
            // nested class, so the cast assumes the picture sits in a RelativeLayout.
            LayoutParams params = (LayoutParams) picView.getLayoutParams();
            params.width = screenW;
            params.height = p;
            picView.setLayoutParams(params);
            //加载图片
            picView.setImageURI(item.getAuthor().getName());
        } else {
            // Without usable size info, getVideoUrl() is loaded at the layout's own size. A null
            // URI is set otherwise, so no earlier image stays on a reused view.
            if (!TextUtils.isEmpty(item.getVideoUrl())) {
                picView.setImageURI(item.getVideoUrl());
            } else {
                picView.setImageURI((String) null);
            }
        }
    }

    /**
     * Stores the size for later binds and resizes the current text right away.
     */
    private void setFontSize(int size) {
        fontSize = size;
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }


    /**
     * Delivery on the main thread is required because the handler changes a TextView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFontEvent(FontSizeEvent event) {
        setFontSize(event.getFontSize());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach limits delivery to views on screen,
        // and stops the bus from holding detached views.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
}
