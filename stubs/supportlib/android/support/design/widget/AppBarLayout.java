// Stand-in for the Android Support Library (not served), which SmartRefreshLayout 2 is built on: a type it tests views against, with the called members.
package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Abstract, with only the called members, unlike the library's concrete view.
 */
public abstract class AppBarLayout extends LinearLayout {
    public AppBarLayout(Context context) {
        super(context);
    }

    public abstract int getTotalScrollRange();

    public abstract void addOnOffsetChangedListener(OnOffsetChangedListener listener);

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
