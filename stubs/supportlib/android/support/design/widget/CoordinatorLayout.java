// Stand-in for the Android Support Library (not served), which SmartRefreshLayout 2 is built on: a type it tests views against.
package android.support.design.widget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Abstract here, unlike the library's concrete layout.
 */
public abstract class CoordinatorLayout extends ViewGroup {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
