/*
 * Logs an uncaught exception with its stack trace, then passes it on to whichever default handler
 * was set before start.
 */
package com.ralnolor.home.lib.tools.log.crash;

import com.ralnolor.home.lib.log.Logger;
import com.ralnolor.home.lib.log.ThrowableFormatter;

/**
 * Logs an uncaught exception, then hands it on to the handler that was there before.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {
    private static final CrashReporter INSTANCE = new CrashReporter();
    private Thread.UncaughtExceptionHandler previous;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void start() {
        // Skips the swap when already installed, so previous never points back at this handler,
        // which would make it call itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Logger.errorForced("crash", "uncaught in " + thread.getName() + ThrowableFormatter.format(e), true);
        if (previous != null) {
            // With no earlier handler, nothing runs after the log.
            previous.uncaughtException(thread, e);
        }
    }
}
