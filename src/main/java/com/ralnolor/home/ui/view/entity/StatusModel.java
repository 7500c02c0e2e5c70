package com.ralnolor.home.ui.view.entity;

public class StatusModel extends BaseItem {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
