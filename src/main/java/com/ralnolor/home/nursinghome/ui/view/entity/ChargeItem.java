package com.ralnolor.home.nursinghome.ui.view.entity;

import com.ralnolor.home.ui.view.entity.TypeNamed;

/**
 * A row of the charges list: a name and its description.
 */
public class ChargeItem implements TypeNamed {
    private String name;
    private String description;

    @Override
    public String getTypeName() {
        return "NHChargeItem";
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
