/*
 * A null-safe emptiness check: null and an empty list both count as empty.
 */
package com.quarilia.mit_atrade.commons.util.list;

import java.util.List;

public final class ListUtil {

    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }
}
