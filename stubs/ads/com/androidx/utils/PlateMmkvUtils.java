// Stands in for the private ad SDK (com.androidx.*): its key-value store, the app's default MMKV.
package com.androidx.utils;

import com.tencent.mmkv.MMKV;

public class PlateMmkvUtils {

    /** Values of other types are not stored. */
    public static void set(String key, Object value) {
        MMKV kv = MMKV.defaultMMKV();
        if (value instanceof Boolean) {
            kv.encode(key, (boolean) (Boolean) value);
        } else if (value instanceof Long) {
            kv.encode(key, (long) (Long) value);
        } else if (value instanceof Integer) {
            kv.encode(key, (int) (Integer) value);
        } else if (value instanceof String) {
            kv.encode(key, (String) value);
        }
    }

    public static boolean getBoolean(String key) {
        return MMKV.defaultMMKV().decodeBool(key, false);
    }
}
