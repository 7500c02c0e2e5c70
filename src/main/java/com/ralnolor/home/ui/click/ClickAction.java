package com.ralnolor.home.ui.click;

/**
 * 一个点击后会执行的动作
 */
public interface ClickAction {

    /**
     * 具体执行的动作
     */
    void perform();
}
