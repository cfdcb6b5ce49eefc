/*
 * Checks a decoded server answer: SUCCESS must be the string "true", so a JSON boolean true or a
 * null map gives false.
 */
package com.quarilia.mit_atrade.commons.util;

import java.util.Map;

public final class ResponseUtils {

    /**
     * True when the server's answer says SUCCESS "true".
     */
    public static boolean isSuccess(Map response) {
        return response != null && "true".equals(response.get("SUCCESS"));
    }
}
