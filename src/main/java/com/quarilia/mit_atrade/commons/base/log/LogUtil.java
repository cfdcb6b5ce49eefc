/*
 * Thin static wrappers that pass a tag and a message through to Android's Log at info and debug
 * level.
 */
package com.quarilia.mit_atrade.commons.base.log;

import android.util.Log;

public final class LogUtil {

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
