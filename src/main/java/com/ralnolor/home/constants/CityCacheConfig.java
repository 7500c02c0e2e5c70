/*
 * Name of the city cache file and its maximum age in seconds: 2,592,000, which is 30 days.
 */
package com.ralnolor.home.constants;

/**
 * 城市信息缓存
 */
public class CityCacheConfig {

    public static final String CITY_FILE_NAME = "city.json";

    //一个月
    public static final int CACHE_MAX_AGE = 30 * 24 * 3600;    //单位是秒
}
