/*
 * Packs a list of strings into one string with a fixed separator and splits it back, for storing a
 * list where only a string fits. The round trip holds unless an element itself contains the
 * separator. A null or empty list joins to "", which splitList turns into null rather than an
 * empty list.
 */
package com.ralnolor.home.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 用一些特殊的字符串合成一个list存储
 */
public class StringListUtils {

    private static final String SEPARATOR = "~*-LWL-*~";

    public static List<String> splitList(String source) {
        if (TextUtils.isEmpty(source)) {
            return null;
        } else {
            List<String> result = new ArrayList<>();
            // Quoted so the separator's * and - match literally instead of as regex syntax.
            // A limit of -1 keeps trailing empty strings.
            String[] strings = source.split(Pattern.quote(SEPARATOR), -1);
            // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add or
            // remove elements.
            result = Arrays.asList(strings);
            return result;
        }
    }

    public static String joinList(List<String> list) {
        if (list == null || list.size() == 0) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                builder.append(list.get(i));
                // Example: ["a", "", "b"] becomes a~*-LWL-*~~*-LWL-*~b, which splits back into
                // three elements, the empty one kept.
                if (i != list.size()-1) {
                    builder.append(SEPARATOR);
                }
            }
            return builder.toString();
        }
    }
}
