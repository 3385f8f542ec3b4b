/*
 * Supports screens drawn under the status bar. setPaddingSmart pushes a title bar's content below
 * the status bar, with the height from getStatusBarHeight. darkMode sets or clears the
 * light-status-bar flag on the decor view to switch icon color.
 */
package com.fennelor.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

/**
 * 状态栏工具：沉浸式页面的标题栏让出状态栏高度，状态栏图标深浅色切换
 */
public class StatusBarUtil {

    /**
     * 给标题栏加上状态栏高度的顶部内边距；写死高度的标题栏同时加高，内容不被压缩
     */
    public static void setPaddingSmart(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed height greater than 0 is grown. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are
        // left alone, and a wrap_content bar already grows with its padding. For example, a 48dp
        // bar under a 24dp status bar becomes 72dp with 24dp top padding, which keeps 48dp for
        // content.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        // Each call adds the height again, so calling it twice on one view pads it twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // If the system dimen is not found, the height is 0 and setPaddingSmart adds nothing.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * 状态栏深色图标
     */
    public static void darkMode(Activity activity) {
        darkMode(activity, true);
    }

    /**
     * dark为true时状态栏图标为深色（浅色背景用），false时为浅色
     */
    public static void darkMode(Activity activity, boolean dark) {
        // The light-status-bar flag only exists from API 23 (M). Below that, the icons are left
        // unchanged.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Reading the current flags first keeps any other system UI flags that are already set.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
