/*
 * Holds one photo category of a home in the form NHDetailEnvBean fills from a detail response, and
 * implements Serializable so the whole category can be serialized.
 */
package com.ralnolor.home.nursinghome.ui.view.entity;

import com.ralnolor.home.ui.view.entity.TypeNamed;

import java.io.Serializable;
import java.util.List;

/**
 * A photo category of one home: its name, its photo count and the photo URLs.
 */
public class EnvironmentEntity implements TypeNamed, Serializable {
    private String name;
    /**
     * Stored as set, not computed from photos, so it can differ from the list's size.
     */
    private int count;
    private List<String> photos;

    @Override
    public String getTypeName() {
        return "NHEnvironmentEntity";
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }
}
