/*
 * Bottom sheet offering to share to WeChat Moments or to WeChat friends. The content comes from
 * the Bundle given at construction (keys title, text, targetUrl, imgUrl). Tapping a target builds
 * ShareParams from that Bundle, passes them to ShareHelper with the chosen SHARE_MEDIA, and
 * dismisses the sheet. The window is created on the first show and reused. Showing is posted to
 * the anchor's queue. Dismissal plays slide and fade animations before removing the window after
 * animationDuration, and a flag turns repeated dismiss calls into one.
 */
package com.ralnolor.home.ui.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.ralnolor.home.R;
import com.ralnolor.home.lib.config.ScreenInfo;
import com.ralnolor.home.c.share.ShareHelper;
import com.ralnolor.home.c.share.ShareParams;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SharePopup {
    /**
     * Delay in milliseconds between starting the out animations and removing the window.
     */
    private static final long animationDuration = 300;

    private Activity activity;
    private PopupWindow popupWindow;
    private View backgroundView;
    private View contentView;

    private int popupWidth;
    private int spareValue;

    //出入动画
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private Animation slideInAnimation;
    private Animation slideOutAnimation;

    // 标识窗口正在关闭，防止popupwindow出现多次dismiss
    private boolean dismissing;

    /**
     * May be null; a share then carries only the image resource and the platform.
     */
    private Bundle shareArgs;

    public SharePopup(Activity activity, Bundle shareArgs) {
        this.activity = activity;
        this.shareArgs = shareArgs;
        this.popupWidth = ScreenInfo.screenWidth;
        this.spareValue = ScreenInfo.screenHeight;
        initAnimations();
    }

    /**
     * Only the first call builds and binds the window; later shows reuse it.
     */
    private void createPopup() {
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_share, null);
            bindViews(contentView);

            popupWindow = new SharePopupWindow(contentView, popupWidth, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setClippingEnabled(true);
            popupWindow.setOutsideTouchable(false);

        }

    }

    private void bindViews(View contentView) {
        backgroundView = contentView.findViewById(R.id.background);
        this.contentView = contentView.findViewById(R.id.content);

        // The placeholder covers the area outside the content; a touch-down there dismisses, and
        // returning true consumes every event so nothing underneath receives it.
        contentView.findViewById(R.id.place_holder).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    popupWindow.dismiss();
                }
                return true;
            }
        });

        // Cancel only dismisses; nothing is shared.
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        //微信朋友圈
        View momentView = contentView.findViewById(R.id.layout_share_moment);
        bindShareTarget(momentView, SHARE_MEDIA.WEIXIN_CIRCLE);

        //微信好友
        View weichatView = contentView.findViewById(R.id.layout_share_weichat);
        bindShareTarget(weichatView, SHARE_MEDIA.WEIXIN);

    }

    /**
     * Each target gets its own listener bound to one platform. shareArgs is read at tap time, and
     * a missing key gives null for that field.
     */
    private void bindShareTarget(View targetView, final SHARE_MEDIA shareMedia) {
        targetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareParams params = new ShareParams();
                if (shareArgs != null) {
                    params.setTitle(shareArgs.getString("title"));
                    params.setText(shareArgs.getString("text"));
                    params.setTargetUrl(shareArgs.getString("targetUrl"));
                    params.setImgUrl(shareArgs.getString("imgUrl"));
                }

                // The launcher icon is always set as the image resource, even when an image URL is
                // also present.
                params.setImgRes(R.drawable.ic_launcher);
                params.setPlatform(shareMedia);

                ShareHelper.share(activity, params);
                // The sheet closes right after ShareHelper.share returns.
                popupWindow.dismiss();
            }
        });
    }


    private void initAnimations() {
        fadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.alpha_0_1);
        // Fill-after keeps each animation's end frame, so the slid-out content stays hidden until
        // the delayed dismissal removes the window.
        fadeInAnimation.setFillAfter(true);
        fadeOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.alpha_1_0);
        fadeOutAnimation.setFillAfter(true);
        slideInAnimation = AnimationUtils.loadAnimation(activity, R.anim.bottom_slide_in);
        slideInAnimation.setFillAfter(true);
        slideOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.bottom_slide_out);
        slideOutAnimation.setFillAfter(true);
    }

    private void animateOut() {
        contentView.startAnimation(slideOutAnimation);
        backgroundView.startAnimation(fadeOutAnimation);
    }

    private void animateIn() {
        contentView.startAnimation(slideInAnimation);
        backgroundView.startAnimation(fadeInAnimation);
    }

    /**
     * The window is built at once; only the showing waits. Any exception from showing is caught
     * and ignored, so no animation starts.
     */
    public void show(final View anchor) {
        createPopup();

        // Shown once the anchor's window is attached: a share link opens while the activity starts.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                try {
                    popupWindow.update();
                    popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);

                    animateIn();
                } catch (Exception e) {
                }
            }
        });

    }

    private class SharePopupWindow extends PopupWindow {

        public SharePopupWindow(View contentView, int width, int height, boolean focusable) {
            super(contentView, width, height, focusable);
        }

        @Override
        public void dismiss() {
            // A share or cancel tap followed by a tap outside within 300 ms starts only one
            // animation and one removal.
            if (!dismissing) {
                dismissing = true;
                animateOut();
                //该contentView为弹出框，delay一个时间
                View contentView = getContentView();
                contentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharePopupWindow.super.dismiss();
                        dismissing = false;
                    }
                }, animationDuration);
            }
        }
    }

}
