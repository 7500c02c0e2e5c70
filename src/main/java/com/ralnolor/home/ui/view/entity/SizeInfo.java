package com.ralnolor.home.ui.view.entity;

import java.io.Serializable;

/**
 * An image: its URL (name) and its size in pixels.
 */
public class SizeInfo implements Serializable {
    private String name;
    private int width;
    private int height;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
