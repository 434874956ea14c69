/*
 * Treats a null map the same as an empty one.
 */
package com.fenvezo.sdk.union.util;

import java.util.Map;

/**
 * 集合判空
 */
public class CollectionsUtil {

    public static boolean isNullOrEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
