/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: only the
 * members this app calls. A share goes out as an Intent.ACTION_SEND text (title as subject; text,
 * target address and image address as lines) through Android's chooser; there is no platform
 * login or platform API behind it. The listener hears onResult once the chooser is started,
 * onError when no app takes the share, onCancel when the activity is already finishing.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private final Activity activity;
    private String title;
    private String text;
    private String targetUrl;
    private UMImage media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (activity.isFinishing()) {
            if (callback != null) {
                callback.onCancel(platform);
            }
            return;
        }
        StringBuilder body = new StringBuilder();
        appendLine(body, text);
        appendLine(body, targetUrl);
        appendLine(body, media != null ? media.getImageUrl() : null);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (!TextUtils.isEmpty(title)) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        try {
            if (activity.getPackageManager().queryIntentActivities(send, 0).isEmpty()) {
                throw new ActivityNotFoundException("No app takes " + send);
            }
            activity.startActivity(Intent.createChooser(send, null));
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onError(platform, e);
            }
            return;
        }
        if (callback != null) {
            callback.onResult(platform);
        }
    }

    private static void appendLine(StringBuilder body, String line) {
        if (!TextUtils.isEmpty(line)) {
            if (body.length() > 0) {
                body.append('\n');
            }
            body.append(line);
        }
    }
}
