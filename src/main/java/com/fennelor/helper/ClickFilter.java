/*
 * Debounces clicks with static timestamps shared by every caller in the process. isNormalClick()
 * and isNormalClick(View) both read and write lastClickTime, so calls to one shift the other's
 * window, while isNormalClickFive keeps its own.
 */
package com.fennelor.helper;

import android.view.View;

public class ClickFilter {

    private static final int MIN_CLICK_DELAY_TIME = 1000;

    private static final int MIN_CLICK_DELAY_TIME_FIVE = 5000;

    /**
     * Hash code of the last view passed to isNormalClick(View); it is 0 before the first call.
     */
    private static int clickedView;

    private static long lastClickTime = 0L;

    private static long lastClickTime_five = 0L;

    @Deprecated
    public static boolean isNormalClick() {
        long currentTime = System.currentTimeMillis();
        // Every call resets the window, whether or not it is accepted, so taps 600 ms apart keep
        // returning false.
        boolean flag = (currentTime - lastClickTime) >= MIN_CLICK_DELAY_TIME;
        lastClickTime = currentTime;
        return flag;
    }

    /**
     *使用此方法判断限制用户在5秒内不能重复点击
     */
    @Deprecated
    public static boolean isNormalClickFive() {
        long currentTime = System.currentTimeMillis();
        boolean flag = (currentTime - lastClickTime_five) >= MIN_CLICK_DELAY_TIME_FIVE;
        lastClickTime_five = currentTime;
        return flag;
    }

    /**
     *使用此方法限制用户两次点击同一布局小于1秒不执行，点击其他布局不受影响
     */
    public static boolean isNormalClick(View view) {
        long currentTime = System.currentTimeMillis();
        boolean flag = true;
        // A different view is always accepted and restarts the window, because only one view is
        // remembered: A at t=0, B at t=200 and A again at t=400 all pass.
        if (clickedView != view.hashCode()) {
            clickedView = view.hashCode();
            lastClickTime = currentTime;
            return flag;
        }
        clickedView = view.hashCode();
        flag = (currentTime - lastClickTime) >= MIN_CLICK_DELAY_TIME;
        lastClickTime = currentTime;
        return flag;
    }

}
