package com.ralnolor.home.thirdparty.tagview;

import android.graphics.Color;

/**
 * One tag of a TagView: its text and colours; borderWidth is in dp.
 */
public class TagItem {
    public String text;
    public int bgColor = Color.TRANSPARENT;
    public int borderColor = Color.GRAY;
    public int textColor = Color.DKGRAY;
    public float borderWidth;

    public TagItem(String text) {
        this.text = text;
    }
}
