package com.ralnolor.home.ui.view;

/**
 * A view that shows one data item.
 */
public interface ItemBinder<T> {
    void bind(T data);
}
