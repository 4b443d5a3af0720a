/*
 * Thin wrappers over android.util.Log for the debug, verbose, info, warning and error levels, each
 * with and without a Throwable. Every call tags the message with the given class's simple name, so
 * a call passing Bean.class logs under the tag Bean.
 */
package com.aldevel.demo.theinvoice.utils;

import android.util.Log;

public class LogUtils {

    /**
     * Compile-time switch checked by every method; set to false, all calls do nothing.
     */
    private static final boolean isDebug = true;

    public static void D (Class clz, String msg) {
        if (isDebug) {
            Log.d(clz.getSimpleName(), msg);
        }
    }

    public static void D(Class clz, String msg, Throwable e) {
        if (isDebug) {
            Log.d(clz.getSimpleName(), msg, e);
        }
    }

    public static void V (Class clz, String msg) {
        if (isDebug) {
            Log.v(clz.getSimpleName(), msg);
        }
    }

    public static void V (Class clz, String msg, Throwable e) {
        if (isDebug) {
            Log.v(clz.getSimpleName(), msg, e);
        }
    }

    public static void I (Class clz, String msg) {
        if (isDebug) {
            Log.i(clz.getSimpleName(), msg);
        }
    }

    public static void I (Class clz, String msg, Throwable e) {
        if (isDebug) {
            Log.i(clz.getSimpleName(), msg, e);
        }
    }

    public static void W (Class clz, String msg) {
        if (isDebug) {
            Log.w(clz.getSimpleName(), msg);
        }
    }

    public static void W (Class clz, String msg, Throwable e) {
        if (isDebug) {
            Log.w(clz.getSimpleName(), msg, e);
        }
    }

    public static void E (Class clz, String msg) {
        if (isDebug) {
            Log.e(clz.getSimpleName(), msg);
        }
    }

    public static void E (Class clz, String msg, Throwable e) {
        if (isDebug) {
            Log.e(clz.getSimpleName(), msg, e);
        }
    }

}
