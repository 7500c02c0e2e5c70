package com.ralnolor.home.lib.log;

import android.util.Log;

/**
 * Turns a throwable into the text Logger appends to a message.
 */
public class ThrowableFormatter {

    /**
     * "" for null, otherwise a new line and the stack trace.
     */
    public static String format(Throwable tr) {
        return tr == null ? "" : "\n" + Log.getStackTraceString(tr);
    }
}
