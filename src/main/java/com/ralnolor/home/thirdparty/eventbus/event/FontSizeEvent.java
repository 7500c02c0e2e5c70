package com.ralnolor.home.thirdparty.eventbus.event;

/**
 * The article text size changed; fontSize is in sp.
 */
public class FontSizeEvent {
    private int fontSize;

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }
}
