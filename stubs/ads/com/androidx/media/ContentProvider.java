// Stands in for the private ad SDK (com.androidx.*): resets the SDK's frequency caps.
package com.androidx.media;

public class ContentProvider {

    /** The stand-in keeps no frequency caps, so there is nothing to reset. */
    public static void getTime() {
    }
}
