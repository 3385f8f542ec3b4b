// Stand-in for the Android Support Library (not served), which SmartRefreshLayout 2 is built on: the called member, through AndroidX.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
    public static boolean isNestedScrollingEnabled(View view) {
        return androidx.core.view.ViewCompat.isNestedScrollingEnabled(view);
    }
}
