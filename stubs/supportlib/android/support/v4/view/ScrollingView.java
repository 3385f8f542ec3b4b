// Stand-in for the Android Support Library (not served), which SmartRefreshLayout 2 is built on: a type it tests views against.
package android.support.v4.view;

/**
 * Declares none of the library's methods; only type tests can use it.
 */
public interface ScrollingView {
}
