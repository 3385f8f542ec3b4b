/*
 * Checks that popAllActivity finishes only the activities added to PlateInsideActivityUtil's
 * shared instance. The two registered activities end up finishing, and a third one, started but
 * never added, does not.
 */
package com.androidx.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The activity stack that settings' exit empties. */
@RunWith(RobolectricTestRunner.class)
public class PlateInsideActivityUtilTest {

    @Test
    public void popAllActivityFinishesTheAppsActivities() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        // This activity is started like the others but never registered, which shows that
        // popAllActivity does not reach every running activity.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        PlateInsideActivityUtil.getInstance().addActivity(first);
        PlateInsideActivityUtil.getInstance().addActivity(second);

        PlateInsideActivityUtil.getInstance().popAllActivity();

        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertFalse(other.isFinishing());
    }
}
