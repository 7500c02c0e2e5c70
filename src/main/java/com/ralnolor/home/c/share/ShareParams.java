/*
 * Mutable holder for one share request, filled through setters and read by ShareHelper.share.
 */
package com.ralnolor.home.c.share;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareParams {

    private String title;
    private String text;
    private String targetUrl;
    /**
     * When non-empty, ShareHelper loads it as the share image.
     */
    private String imgUrl;
    /**
     * Passed straight to setPlatform, so it chooses the share target.
     */
    private SHARE_MEDIA platform;
    private int imgRes;

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public void setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }
}
