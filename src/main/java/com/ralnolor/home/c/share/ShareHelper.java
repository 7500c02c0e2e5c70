/*
 * Builds share deep links and performs shares. buildShareUrl encodes share content as a FUNCTION
 * link with action=share, which RouteDispatcher turns into a share popup. share takes a
 * ShareParams, assembles a share SDK action with only the non-empty fields, and reports the
 * outcome by toast.
 */
package com.ralnolor.home.c.share;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ralnolor.home.c.route.RouteConstants;
import com.ralnolor.home.c.route.RouteHelper;
import com.ralnolor.home.c.route.RouteParams;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

public class ShareHelper {

    public static String buildShareUrl(String title, String text, String targetUrl, String imgUrl) {
        return RouteHelper.buildUrlWithParams(RouteConstants.FUNCTION, buildShareParams(title, text, targetUrl, imgUrl));
    }

    /**
     * Null arguments are put into the map as they are; how UrlBuilder treats null values is left
     * to it.
     */
    public static Map<String,String> buildShareParams(String title, String text, String targetUrl, String imgUrl) {
        Map<String,String> params = new HashMap<>();
        params.put(RouteParams.KEY_ACTION, RouteConstants.SHARE_ACTION);
        params.put(RouteParams.KEY_TITLE, title);
        params.put(RouteParams.KEY_TEXT, text);
        params.put(RouteParams.KEY_TARGET_URL, targetUrl);
        params.put(RouteParams.KEY_IMG_URL, imgUrl);
        return params;
    }

    /**
     * Adds each piece of content only when it is non-empty, so an empty title or text is simply
     * left out of the share.
     */
    public static void share(final Activity activity, final ShareParams params) {
        UMImage image = null;
        // A non-empty image URL becomes the share image; without one, no media is attached.
        if (!TextUtils.isEmpty(params.getImgUrl())) {
            image = new UMImage(activity, params.getImgUrl());
        } else if (params.getImgRes() != 0){
        }
        ShareAction action = new ShareAction(activity);
        if (image != null) {
            action.withMedia(image);
        }
        if (!TextUtils.isEmpty(params.getTitle())) {
            action.withTitle(params.getTitle());
        }
        if (!TextUtils.isEmpty(params.getText())) {
            action.withText(params.getText());
        }
        if (!TextUtils.isEmpty(params.getTargetUrl())) {
            action.withTargetUrl(params.getTargetUrl());
        }
        // Each outcome shows a short toast prefixed with the platform name: success, failure or
        // cancel. Errors also log the throwable's message when one is given.
        action.setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                Log.d("plat", "platform"+platform);
                Toast.makeText(activity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(activity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(activity, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
            }
        });
        // The platform is set last, and share() then starts the share with everything configured
        // above.
        action.setPlatform(params.getPlatform());
        action.share();
    }
}
