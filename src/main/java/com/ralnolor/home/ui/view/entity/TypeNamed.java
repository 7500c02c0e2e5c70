package com.ralnolor.home.ui.view.entity;

/**
 * A list row that names its own type, so an adapter can pick the view for it.
 */
public interface TypeNamed {
    String getTypeName();
}
