package com.ralnolor.home.thirdparty.eventbus.event;

/**
 * The photo viewer moved to another photo: current (from 1) of total.
 */
public class PageChangeEvent {
    private int current;
    private int total;

    public PageChangeEvent(int current, int total) {
        this.current = current;
        this.total = total;
    }

    public int getCurrent() {
        return current;
    }

    public int getTotal() {
        return total;
    }
}
