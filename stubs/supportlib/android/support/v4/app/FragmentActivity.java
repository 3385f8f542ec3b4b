// Stand-in for the Android Support Library (not served), which SmartRefreshLayout 2 is built on: a type it tests the context against (the app's activities are AndroidX ones).
package android.support.v4.app;

import android.app.Activity;

/**
 * Abstract here, unlike the library's concrete activity.
 */
public abstract class FragmentActivity extends Activity {
    public abstract FragmentManager getSupportFragmentManager();
}
