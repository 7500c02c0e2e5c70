/*
 * Turns an integer version code into dotted text by taking fixed groups of decimal digits with
 * division and remainder.
 */
package com.ralnolor.home.util;

/**
 * 对版本号位数格式化
 * 从低位起：后4位、再前2位、再前2位各为一段，剩余的高位为第一段
 *
 * 最终格式化成如：0.2.1.104
 */
public class VersionFormatter {

    /**
     *
     * @param version 2010104
     * @return 0.2.1.104
     */
    public static String formatVersion(int version) {
        return version / 100000000 + "." + (version % 100000000) / 1000000 + "." + (version % 1000000) / 10000 + "."
                + (version % 10000);
    }

    /**
     * 方便展示用的
     * 如：0.2.1
     *
     * @param version 2010104
     * @return 0.2.1
     */
    public static String formatShortVersion(int version) {
        // Drops the last four digits, so codes that differ only there show the same short version.
        return version / 100000000 + "." + (version % 100000000) / 1000000 + "." + (version % 1000000) / 10000;
    }
}
