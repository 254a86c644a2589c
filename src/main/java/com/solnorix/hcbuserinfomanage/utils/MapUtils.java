/*
 * A fluent builder for request maps that drops every entry whose value is not a non-empty String.
 */
package com.solnorix.hcbuserinfomanage.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class MapUtils {

    private MapUtils() {
        throw new AssertionError("Don't instance! ");
    }

    /**
     * The value type widens to Object, so later puts accept any value, although non-String values
     * are still dropped.
     */
    public static <K, V> MapWrapper<K, Object> put(K key, V value) {
        return new MapWrapper(key, value);
    }

    public static final class MapWrapper<K, V> {

        private final HashMap<K, V> mMap = new HashMap<>();

        public MapWrapper(K key, V value) {
            put(key, value);
        }

        // only non-empty string values are kept
        public MapWrapper<K, V> put(K key, V value) {
            // Example: put("a", "") and put("b", 5L) add nothing, while put("c", "x") adds c. A
            // repeated key with a non-empty value overwrites the earlier one.
            if (value instanceof String && !TextUtils.isEmpty((String) value)) {
                mMap.put(key, value);
            }
            return this;
        }

        /**
         * Returns the internal map itself, so later puts on the wrapper show up in it.
         */
        public Map<K, V> build() {
            return mMap;
        }
    }
}
