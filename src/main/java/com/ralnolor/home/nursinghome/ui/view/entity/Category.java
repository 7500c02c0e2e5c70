/*
 * Holds one rank category for display: its name and the homes listed under it, both stored as
 * given with no copying or checks, so a null list stays null.
 */
package com.ralnolor.home.nursinghome.ui.view.entity;

import com.ralnolor.home.ui.view.entity.BaseItem;

import java.util.List;

/**
 * A rank category: its name and its homes.
 */
public class Category extends BaseItem {
    private String name;
    private List<NursingHome> homes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<NursingHome> getHomes() {
        return homes;
    }

    public void setHomes(List<NursingHome> homes) {
        this.homes = homes;
    }
}
