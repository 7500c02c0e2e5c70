package com.ralnolor.home.nursinghome.model.bean;

import com.ralnolor.home.lib.model.bean.BaseBean;
import com.ralnolor.home.nursinghome.ui.view.entity.EnvironmentEntity;

import java.util.List;

/**
 * A photo category of a detail response: its name, photo count and photo URLs.
 */
public class NHDetailEnvBean extends BaseBean<EnvironmentEntity> {

    private String name;
    private int count;
    private List<String> photos;

    @Override
    public EnvironmentEntity toEntity() {
        EnvironmentEntity entity = new EnvironmentEntity();
        entity.setName(name);
        entity.setCount(count);
        entity.setPhotos(photos);
        return entity;
    }
}
