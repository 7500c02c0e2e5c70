/*
 * Adds a numeric device id to BaseItem's response status; the id is 0 until set.
 */
package com.ralnolor.home.ui.view.entity;

public class StatusModel extends BaseItem {
    private int deviceId;

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }
}
