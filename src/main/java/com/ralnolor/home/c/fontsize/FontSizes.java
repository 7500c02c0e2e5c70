/*
 * Font size constants and an index-to-size mapping, with the key name under which the chosen index
 * is stored.
 */
package com.ralnolor.home.c.fontsize;

public class FontSizes {

    public static final int SMALL = 18;
    public static final int MEDIUM = 20;
    public static final int LARGE = 22;

    public static final String FONT_SIZE_KEY = "font_size_index";

    /**
     * Maps index 0, 1 and 2 to 18, 20 and 22; any other index falls back to SMALL, so index 5 or
     * -1 gives 18.
     */
    public static int indexToSize(int index) {
        int fontSize = SMALL;
        switch (index) {
            case 0:
                fontSize = SMALL;
                break;
            case 1:
                fontSize = MEDIUM;
                break;
            case 2:
                fontSize = LARGE;
                break;
        }
        return fontSize;
    }
}
