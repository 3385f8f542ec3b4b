/*
 * Converts between dp and px using the system display density. It reads the full screen size
 * through the app-wide context from AppContextHolder, and resolves a View measure spec against a
 * default size. No state is kept, so each call reads the current display values.
 */
package com.fennelor.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.yeteiss.kieysk.AppContextHolder;

public class ScreenUtils {

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest whole pixel: 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) AppContextHolder.Companion.getCONTEXT().getSystemService(Context.WINDOW_SERVICE);
        // -1 means no window service was available, so callers must check for it before using the
        // result as a size.
        if (wm == null) return -1;
        Point point = new Point();
        // getRealSize counts the system bars, while the older getSize leaves out system decoration
        // areas and may report less.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.x;
    }

    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) AppContextHolder.Companion.getCONTEXT().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return -1;
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.y;
    }

    public static int measure(int measureSpec, int defaultSize) {
        int result = defaultSize;

        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        // EXACTLY takes the spec size, and AT_MOST caps the default at the spec size (a default of
        // 300 with a limit of 200 gives 200). UNSPECIFIED keeps the default.
        if (specMode == View.MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == View.MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }

        return result;
    }

    //根据id计算是哪一组中
    public static int getGroup(int position) {
        // Groups are blocks of 1000 numbered from 1: positions 0–999 give 1, and 1000 gives 2.
        int count = 1000;
        return (position / count) + 1;
    }
}
