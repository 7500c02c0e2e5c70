package com.ralnolor.home.nursinghome.ui.view.entity;

import com.ralnolor.home.ui.view.entity.PictureItem;
import com.ralnolor.home.ui.view.entity.TypeNamed;

/**
 * A cell of the all-photos grid: one photo of a category, by its URL.
 */
public class EnvPicEntity extends PictureItem implements TypeNamed {

    @Override
    public String getTypeName() {
        return "NHEnvPicEntity";
    }
}
