// Stands in for the private ad SDK (com.androidx.*): the stack of the app's open activities.
package com.androidx.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PlateInsideActivityUtil {

    private static final PlateInsideActivityUtil INSTANCE = new PlateInsideActivityUtil();

    private final List<Activity> activities = new ArrayList<>();

    public static PlateInsideActivityUtil getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Takes the activity off the stack and finishes it if it is still running. */
    public void destoryActivity(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Finishes every activity on the stack. */
    public void popAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
