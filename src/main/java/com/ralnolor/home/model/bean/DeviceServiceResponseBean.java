package com.ralnolor.home.model.bean;

import com.ralnolor.home.ui.view.entity.StatusModel;

/**
 * Response whose entity status is taken from devid, not from the inherited _status.
 */
public class DeviceServiceResponseBean extends LBaseBean {
    private int devid;

    public int getDevid() {
        return devid;
    }

    public void setDevid(int devid) {
        this.devid = devid;
    }

    @Override
    public StatusModel toEntity() {
        StatusModel model = new StatusModel();
        model.setStatus(devid);
        return model;
    }
}
