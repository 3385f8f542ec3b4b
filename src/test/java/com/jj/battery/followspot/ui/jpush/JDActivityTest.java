/*
 * Checks the app's wake-up entry points. An intent with the wake-up action, and the package name
 * as category, must resolve to JDActivity. That activity finishes during setup and starts a
 * service, which must resolve to PushService. PushService can then be created, started and bound,
 * and it returns a non-null binder.
 */
package com.jj.battery.followspot.ui.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import com.melvirex.service.PushService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push SDK's entry points. */
@RunWith(RobolectricTestRunner.class)
public class JDActivityTest {
    @Test
    public void wakeUpActivityStartsPushServiceAndFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        // The category is the app's package name, so resolution hits only this app's activity.
        Intent wake = new Intent("cn.jpush.android.intent.DActivity").addCategory(app.getPackageName());
        assertEquals(JDActivity.class.getName(), app.getPackageManager().resolveActivity(wake, 0).activityInfo.name);
        Activity activity = Robolectric.buildActivity(JDActivity.class, wake).setup().get();
        assertTrue(activity.isFinishing());

        // The first service started after the activity ran is the one checked.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(PushService.class.getName(),
                app.getPackageManager().resolveService(service, 0).serviceInfo.name);
        PushService push = Robolectric.buildService(PushService.class, service).create().startCommand(0, 1).get();
        assertNotNull(push.onBind(service));
    }
}
