package com.ralnolor.home.ui;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/** Finds what a screen shows and taps it, as a user does. */
final class Views {

    private Views() {
    }

    static TextView withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && text.contentEquals(((TextView) view).getText())) {
                return (TextView) view;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    /** Taps the view, or the row or tab around it that takes the tap. */
    static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static void tap(View root, String text) {
        tap(withText(root, text));
    }
}
