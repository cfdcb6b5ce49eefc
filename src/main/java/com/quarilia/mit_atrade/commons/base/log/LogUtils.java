/*
 * Derives a log tag from a class's simple name, without its package.
 */
package com.quarilia.mit_atrade.commons.base.log;

public final class LogUtils {

    public static String makeLogTag(Class cls) {
        return cls.getSimpleName();
    }
}
