/*
 * Loads font assets by numeric code and caches each one by asset path behind a weak reference. A
 * Typeface is reused while something still holds it and is read from assets again once it has been
 * collected.
 */
package com.prilador.redpacket;

import android.content.Context;
import android.graphics.Typeface;

import androidx.collection.SimpleArrayMap;

import java.lang.ref.WeakReference;

public class TypefaceCache {
    private static SimpleArrayMap<String,WeakReference<Typeface>> simpleArrayMap = new SimpleArrayMap<>();

    public static Typeface getTypeFace(Context context, int type) {
        String face = getValue(type);
        Typeface typeface = null;
        WeakReference<Typeface> weakReference;
        if (simpleArrayMap.containsKey(face)
                && (weakReference = simpleArrayMap.get(face)) != null){
            typeface = weakReference.get();
        }
        // Reached on a first request or after the cached reference has been cleared. The new entry
        // replaces the old one.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(),face);
            WeakReference<Typeface> reference =
                    new WeakReference<>(typeface);
            simpleArrayMap.put(face,reference);
        }
        return typeface;
    }

    /**
     * Code 1 maps to the bold font path. Any other code gives null, which is then used as both the
     * map key and the asset path.
     */
    private static String getValue(int i) {
        switch (i) {
            case 1:
                return "fonts/D-DIN-Bold.ttf";
            default:
                return null;
        }
    }
}
