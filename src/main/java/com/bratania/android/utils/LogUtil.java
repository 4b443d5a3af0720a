/*
 * Gates Android log calls on logLevel. info prints at 1 or 4, debug at 2 or 4, and error at every
 * level except -1, so level 3 prints errors only.
 */
package com.bratania.android.utils;

import android.util.Log;

/**
 * 日志工具，级别取自Config.LOG_LEVEL: info 1, debug 2, error 3, all 4, 其它 -1(不输出)
 */
public class LogUtil {

	private static final String TAG = "etax";

	/**
	 * The default of 4 prints everything until setLogLevel is called.
	 */
	private static int logLevel = 4;

	public static void setLogLevel(int level) {
		logLevel = level;
	}

	public static void info(String msg) {
		if (logLevel == 1 || logLevel == 4) {
			Log.i(TAG, msg);
		}
	}

	public static void debug(String msg) {
		if (logLevel == 2 || logLevel == 4) {
			Log.d(TAG, msg);
		}
	}

	public static void error(String msg, Throwable e) {
		if (logLevel != -1) {
			Log.e(TAG, msg, e);
		}
	}
}
