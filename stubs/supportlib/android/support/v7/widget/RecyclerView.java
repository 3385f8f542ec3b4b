// Stand-in for the Android Support Library (not served), which SmartRefreshLayout 2 is built on: the AndroidX view under the old name.
package android.support.v7.widget;

import android.content.Context;

/**
 * Only the one-argument constructor, so unlike the library's view it cannot be inflated from XML.
 */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }
}
