// Stand-in for the Android Support Library (not served), which SmartRefreshLayout 2 is built on: the called member, through AndroidX.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
