// Stand-in for the Android Support Library (not served), which SmartRefreshLayout 2 is built on: a type it tests views against.
package android.support.v4.view;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Abstract here, unlike the library's concrete pager.
 */
public abstract class ViewPager extends ViewGroup {
    public ViewPager(Context context) {
        super(context);
    }
}
