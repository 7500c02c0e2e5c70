/*
 * Holds the related-homes block for the intro list: a heading and the homes shown under it, stored
 * as given.
 */
package com.ralnolor.home.nursinghome.ui.view.entity;

import com.ralnolor.home.ui.view.entity.TypeNamed;

import java.util.List;

/**
 * The related-homes block of the intro list: a title and the homes.
 */
public class SimilarList implements TypeNamed {
    private String title;
    private List<NursingHome> homes;

    @Override
    public String getTypeName() {
        // A fixed key, the same for every instance; code that matches on it must use this exact
        // string.
        return "NHSimilarEntitiy";
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<NursingHome> getHomes() {
        return homes;
    }

    public void setHomes(List<NursingHome> homes) {
        this.homes = homes;
    }
}
