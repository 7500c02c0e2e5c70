package com.ralnolor.home.nursinghome.ui.view.entity;

import java.io.Serializable;

/**
 * The charges of one home, as text.
 */
public class Remark implements Serializable {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
