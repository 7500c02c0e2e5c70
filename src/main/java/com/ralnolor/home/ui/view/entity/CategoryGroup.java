package com.ralnolor.home.ui.view.entity;

/**
 * One entry of the city.json asset: a city's name.
 */
public class CategoryGroup {
    private String name;

    public String getName() {
        return name;
    }
}
