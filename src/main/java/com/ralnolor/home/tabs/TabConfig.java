/*
 * Holds the tab identifier strings and pairs a list of tab descriptions with a list of fragments;
 * both lists are kept as given, with no check that their sizes match.
 */
package com.ralnolor.home.tabs;

import android.support.v4.app.Fragment;

import com.ralnolor.home.ui.view.entity.DetailInfo;

import java.util.List;

public class TabConfig {

    public static final String TAB_HOME    = "home";
    public static final String TAB_FORUM = "forum";
    public static final String TAB_MESSAGE = "message";
    public static final String TAB_ME      = "me";

    private List<DetailInfo> tabs;
    private List<Fragment> fragments;

    public TabConfig(List<DetailInfo> tabs, List<Fragment> fragments) {
        this.tabs = tabs;
        this.fragments = fragments;
    }
}
