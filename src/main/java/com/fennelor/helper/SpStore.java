package com.fennelor.helper;

import com.tencent.mmkv.MMKV;

public class SpStore {

    /**
     * 指定某一个key，写入
     */
    public static void setInt(String key, int defValue) {
        // setInt/getInt(key, def) use the separate multi-process "LK" store, while the other
        // methods use the default store, so values written here are not seen by getInt(key).
        MMKV kv = MMKV.mmkvWithID("LK", MMKV.MULTI_PROCESS_MODE);
        kv.encode(key, defValue);
    }

    /**
     * 指定某一个key，读取
     */
    public static int getInt(String key, int defValue) {
        MMKV kv = MMKV.mmkvWithID("LK", MMKV.MULTI_PROCESS_MODE);
        return kv.decodeInt(key, defValue);
    }


    /**
     * Types not listed here, including null, are ignored and nothing is written.
     */
    public static void set(String key, Object defValue) {
        MMKV kv = MMKV.defaultMMKV();

        if (defValue instanceof Integer) {

            kv.encode(key, (Integer) defValue);

        } else if (defValue instanceof Long) {

            kv.encode(key, (Long) defValue);

        } else if (defValue instanceof Float) {

            kv.encode(key, (Float) defValue);

        } else if (defValue instanceof Double) {

            kv.encode(key, (Double) defValue);

        } else if (defValue instanceof Boolean) {

            kv.encode(key, (Boolean) defValue);

        } else if (defValue instanceof String) {

            kv.encode(key, (String) defValue);

        } else if (defValue instanceof byte[]) {

            kv.encode(key, (byte[]) defValue);
        }
    }

    public static long getLong(String key) {
        MMKV kv = MMKV.defaultMMKV();

        return kv.decodeLong(key);
    }

    /**
     * The int default is widened to long.
     */
    public static long getLong(String key, int defValue) {
        MMKV kv = MMKV.defaultMMKV();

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

    /**
     * Unlike getBoolean(key), a missing key reads as true here.
     */
    public static boolean getBooleanNew(String key) {
        MMKV kv = MMKV.defaultMMKV();
        return kv.decodeBool(key, true);
    }

    public static Double getDouble(String key) {
        MMKV kv = MMKV.defaultMMKV();
        return kv.decodeDouble(key);
    }


}
