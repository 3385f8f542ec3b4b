// Stand-in for the Android Support Library (not served), which SmartRefreshLayout 2 is built on: the called member of the type above.
package android.support.v4.app;

import java.util.List;

public abstract class FragmentManager {
    public abstract List<?> getFragments();
}
