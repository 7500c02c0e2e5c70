package com.ralnolor.home.thirdparty.letterbar;

import java.io.UnsupportedEncodingException;

/**
 * A city in the letter-indexed list: its name and the first letter of its pinyin.
 */
public class CityItem {
    /**
     * GB2312 codes where each pinyin initial starts (GB2312 orders its common characters by
     * pinyin), with the initial for each; I, U and V start no syllable.
     */
    private static final int[] GB_STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1,
            0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private String name;
    private String letter;

    public CityItem(String name) {
        this.name = name;
        this.letter = firstLetter(name);
    }

    public String getName() {
        return name;
    }

    /**
     * "A" to "Z", or "#" when the name starts with neither a Latin letter nor a common Chinese
     * character.
     */
    public String getLetter() {
        return letter;
    }

    private static String firstLetter(String name) {
        if (name == null || name.length() == 0) {
            return "#";
        }
        char c = name.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        try {
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            if (bytes.length == 2) {
                int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
                for (int i = GB_LETTERS.length() - 1; i >= 0; i--) {
                    if (code >= GB_STARTS[i] && code < GB_STARTS[i + 1]) {
                        return String.valueOf(GB_LETTERS.charAt(i));
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            // no GB2312 on this platform: the name goes under "#"
        }
        return "#";
    }
}
