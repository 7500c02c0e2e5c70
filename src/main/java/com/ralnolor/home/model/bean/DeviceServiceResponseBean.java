package com.ralnolor.home.model.bean;

import com.ralnolor.home.ui.view.entity.StatusModel;

/**
 * The answer to device/service.htm: the id it gives this device (devid).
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
        model.setDeviceId(devid);
        return model;
    }
}
