/*
 * Emptiness checks that accept null, so a null collection or map counts as empty, the same as one
 * with no entries.
 */
package com.solnorix.utils.collections;

import android.support.annotation.Nullable;

import java.util.Collection;
import java.util.Map;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(@Nullable Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(@Nullable Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
