package com.ralnolor.home.thirdparty.eventbus.event;

/**
 * A photo in the viewer was tapped. The poster sets the kind of tap as its position; the viewer
 * reads it as the type (0 = plain tap, which toggles the viewer's bars).
 */
public class ImageClickEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setPosition(int position) {
        this.type = position;
    }
}
