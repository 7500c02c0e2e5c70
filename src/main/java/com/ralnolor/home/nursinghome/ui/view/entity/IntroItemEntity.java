/*
 * Holds one name-and-description row of a home's intro list; both strings are stored as given.
 */
package com.ralnolor.home.nursinghome.ui.view.entity;

import com.ralnolor.home.ui.view.entity.TypeNamed;

/**
 * An item row of the intro list: a name and its description.
 */
public class IntroItemEntity implements TypeNamed {
    private String name;
    private String description;

    @Override
    public String getTypeName() {
        // The same fixed key for every instance, different from the keys of the other row types in
        // this package.
        return "NHIntroItemEntity";
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
