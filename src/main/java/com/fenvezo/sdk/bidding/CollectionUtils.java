/*
 * Null-safe emptiness check that works on any Collection, including raw ones.
 */
package com.fenvezo.sdk.bidding;

import androidx.annotation.Nullable;

import java.util.Collection;

public class CollectionUtils {

    /**
     * Returns true for null or an empty collection and false otherwise.
     */
    public static boolean isNullOrEmpty(@Nullable Collection collection) {
        if (collection == null || collection.isEmpty()) {
            return true;
        }
        return false;
    }
}
