/*
 * Static wrappers over MMKV key-value storage. setInt and getInt(String, int) use a separate store
 * with ID "LK" opened in multi-process mode, and every other method uses the default store. So a
 * value written with setInt is not seen by getInt(String), and set is not seen by getInt(String,
 * int). MMKV must be initialised before any call.
 */
package com.fennelor.helper;

import com.tencent.mmkv.MMKV;

public class SpStore {

    /**
     * 指定某一个key，写入
     */
    public static void setInt(String key, int value) {
        // Multi-process mode lets other processes of the app read and write the same "LK" store.
        MMKV kv = MMKV.mmkvWithID("LK", MMKV.MULTI_PROCESS_MODE);
        kv.encode(key, value);
    }

    /**
     * 指定某一个key，读取
     */
    public static int getInt(String key, int defValue) {
        MMKV kv = MMKV.mmkvWithID("LK", MMKV.MULTI_PROCESS_MODE);
        return kv.decodeInt(key, defValue);
    }


    public static void set(String key, Object value) {
        MMKV kv = MMKV.defaultMMKV();

        // The runtime type chooses the encode overload. A null value, or one of any other type, is
        // not stored and raises no error.
        if (value instanceof Integer) {

            kv.encode(key, (Integer) value);

        } else if (value instanceof Long) {

            kv.encode(key, (Long) value);

        } else if (value instanceof Float) {

            kv.encode(key, (Float) value);

        } else if (value instanceof Double) {

            kv.encode(key, (Double) value);

        } else if (value instanceof Boolean) {

            kv.encode(key, (Boolean) value);

        } else if (value instanceof String) {

            kv.encode(key, (String) value);

        } else if (value instanceof byte[]) {

            kv.encode(key, (byte[]) value);
        }
    }

    public static long getLong(String key) {
        MMKV kv = MMKV.defaultMMKV();

        // With no default given, a missing key decodes as 0; the other getters without a default
        // likewise give false, null or 0.0.
        return kv.decodeLong(key);
    }

    public static long getLong(String key, int defValue) {
        MMKV kv = MMKV.defaultMMKV();

        // The int default is widened to long.
        return kv.decodeLong(key, defValue);
    }

    public static int getInt(String key) {
        MMKV kv = MMKV.defaultMMKV();

        return kv.decodeInt(key);
    }

    public static String getString(String key) {
        MMKV kv = MMKV.defaultMMKV();
        return kv.decodeString(key);
    }

    public static boolean getBoolean(String key) {
        MMKV kv = MMKV.defaultMMKV();
        return kv.decodeBool(key);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        MMKV kv = MMKV.defaultMMKV();
        return kv.decodeBool(key, defValue);
    }

    public static boolean getBooleanNew(String key) {
        MMKV kv = MMKV.defaultMMKV();
        // Unlike getBoolean(String), this returns true when the key is missing.
        return kv.decodeBool(key, true);
    }

    public static Double getDouble(String key) {
        MMKV kv = MMKV.defaultMMKV();
        // The primitive double is autoboxed, so this never returns null.
        return kv.decodeDouble(key);
    }


}
