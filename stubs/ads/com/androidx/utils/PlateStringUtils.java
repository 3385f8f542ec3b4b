// Stands in for the private ad SDK (com.androidx.*): reads the SDK's string resources.
package com.androidx.utils;

public class PlateStringUtils {

    public static String getString(int id) {
        return PlateContextUtils.getContext().getString(id);
    }
}
