/*
 * Static helper that builds placeholder strings "Item #0" up to "Item #(amount - 1)". A negative
 * amount makes the ArrayList constructor throw.
 */
package com.ralnolor.home.thirdparty.scrollable;

import java.util.ArrayList;
import java.util.List;

public class DummyData {

    public static List<String> generateItems(int amount) {
        final List<String> result = new ArrayList<>(amount);
        for (int i = 0; i < amount; i++) {
            result.add("Item #" + i);
        }
        return result;
    }

    private DummyData() {

    }
}
