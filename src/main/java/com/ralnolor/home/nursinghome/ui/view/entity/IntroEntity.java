package com.ralnolor.home.nursinghome.ui.view.entity;

import java.util.List;

/**
 * What the intro's icon row and text block show: the icon items, the options, and as the text
 * block's first line the home's contact line (phone).
 */
public class IntroEntity {
    private List<Introduction.Item> items;
    private List<Introduction.Option> options;
    private String phone;

    public List<Introduction.Item> getItems() {
        return items;
    }

    public void setItems(List<Introduction.Item> items) {
        this.items = items;
    }

    public List<Introduction.Option> getOptions() {
        return options;
    }

    public void setOptions(List<Introduction.Option> options) {
        this.options = options;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * The text block's first line: the contact line set through setPhone.
     */
    public String getDescription() {
        return phone;
    }
}
