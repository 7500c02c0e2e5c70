package com.ralnolor.home.config;

import com.ralnolor.home.ui.view.entity.CategoryGroup;

import java.util.List;

/**
 * State shared by the whole process.
 */
public class GlobalState {
    /** The id device/service.htm gave this device; "" until it is known. */
    public static String deviceId = "";

    /** The cities read from city.json, kept once the city picker has read them; null before. */
    public static List<CategoryGroup> pendingItems;
}
