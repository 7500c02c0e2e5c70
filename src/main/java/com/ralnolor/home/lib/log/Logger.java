/*
 * Wraps android.util.Log so that output appears only while FeatureFlags.debugEnabled is true,
 * except for errorForced called with force set to true. Each level has overloads that fall back to
 * DEFAULT_TAG when no tag is given. The variants that take a Throwable append
 * ThrowableFormatter.format(tr) to the message.
 */
package com.ralnolor.home.lib.log;

import android.util.Log;

import com.ralnolor.home.lib.config.FeatureFlags;

/**
 * 
 * 调试输出工具类
 *
 */
public class Logger {
	
	public static final String DEFAULT_TAG = "lwl";
	
	/**
	 * These match the android.util.Log priority values, from VERBOSE 2 through ASSERT 7, so they
	 * can be passed to isLoggable; they are public and not final.
	 */
	public static int LEVEL_VERBOSE = 2;
	public static int LEVEL_ASSERT = 7;
	public static int LEVEL_DEBUG = 3;
	public static int LEVEL_ERROR = 6;
	public static int LEVEL_INFO = 4;
	public static int LEVEL_WARN = 5;

	public static void debug(String msg) {
		debug(DEFAULT_TAG, msg);
	}

	public static void debug(String tag, String msg) {
		debug(tag, msg, null);
	}

	public static void debug(String tag, String msg, Throwable tr) {
		if (FeatureFlags.debugEnabled) {
			Log.d(tag, msg + ThrowableFormatter.format(tr));
		}
	}

	public static void error(String msg) {
		error(DEFAULT_TAG, msg);
	}

	public static void error(String tag, String msg) {
		errorForced(tag, msg, false);
	}

	/**
	 * error(tag, msg) calls this with force set to false, so it obeys the flag like the other
	 * levels do.
	 */
	public static void errorForced(String tag, String msg, boolean force) {
		if (FeatureFlags.debugEnabled || force) {
			Log.e(tag, msg);
		}
	}

	/**
	 * Unlike the two-argument form, this overload has no force option and stays silent while the
	 * flag is off.
	 */
	public static void error(String tag, String msg, Throwable tr) {
		if (FeatureFlags.debugEnabled) {
			Log.e(tag, msg + ThrowableFormatter.format(tr));
		}
	}

	public static void warn(String msg) {
		warn(DEFAULT_TAG, msg);
	}

	public static void warn(String tag, String msg) {
		if (FeatureFlags.debugEnabled) {
			Log.w(tag, msg);
		}
	}

	public static void warn(String tag, String msg, Throwable tr) {
		if (FeatureFlags.debugEnabled) {
			Log.w(tag, msg + ThrowableFormatter.format(tr));
		}
	}

	public static void info(String msg) {
		info(DEFAULT_TAG, msg);
	}

	public static void info(String tag, String msg) {
		if (FeatureFlags.debugEnabled) {
			Log.i(tag, msg);
		}
	}

	public static void info(String tag, String msg, Throwable tr) {
		if (FeatureFlags.debugEnabled) {
			Log.i(tag, msg + ThrowableFormatter.format(tr));
		}
	}

	public static void verbose(String msg) {
		verbose(DEFAULT_TAG, msg);
	}

	public static void verbose(String tag, String msg) {
		if (FeatureFlags.debugEnabled) {
			Log.v(tag, msg);
		}
	}

	public static void verbose(String tag, String msg, Throwable tr) {
		if (FeatureFlags.debugEnabled) {
			Log.v(tag, msg + ThrowableFormatter.format(tr));
		}
	}
	
	/**
	 * Asks the platform for the tag's configured level and ignores FeatureFlags.debugEnabled.
	 */
	public static boolean isLoggable(String tag, int level) {
		return Log.isLoggable(tag, level);
	}
}
