/*
 * A null-safe emptiness check: null and an empty map both count as empty.
 */
package com.quarilia.mit_atrade.commons.util.map;

import java.util.Map;

public final class MapUtil {

    public static boolean isEmpty(Map map) {
        return map == null || map.isEmpty();
    }
}
