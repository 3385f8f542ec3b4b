/*
 * Checks the launch path once consent is stored: the application's onCreate starts
 * ForegroundNotifyService, the service posts notification 19999 on a channel named after the app,
 * a clearactivity_action broadcast replaces that notification while the service is reported
 * running, and tapping the notification's content view launches SplashActivityZs.
 */
package com.rendador.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.jj.battery.followspot.R;
import com.jj.battery.followspot.ui.splash.SplashActivityZs;
import com.lorlelin.ppoeisk.AgreementStore;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The persistent notification once consent is given. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundNotifyServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launchWithConsentShowsNotificationThatSurvivesClearAndOpensSplash() throws Exception {
        // Consent is saved before onCreate runs, so the launch takes the path that starts the
        // service.
        AgreementStore.INSTANCE.saveAgreement(true);
        Field registered = ClearActivityReceiver.class.getDeclaredField("instance");
        registered.setAccessible(true);
        // Static fields persist across tests in the same JVM, so the receiver's instance field is
        // nulled to start this launch without a value left by another test.
        registered.set(null, null);
        // Android 14 with a current target: a runtime receiver must say whether it is exported
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        int target = app.getApplicationInfo().targetSdkVersion;
        // With target 34 and the validation property set, Robolectric checks that runtime receiver
        // registrations state whether they are exported; both values are restored in finally so
        // other tests keep their defaults.
        app.getApplicationInfo().targetSdkVersion = 34;
        try {
            app.onCreate(); // the next launch, consent given
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
            app.getApplicationInfo().targetSdkVersion = target;
        }
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundNotifyService.class.getName(), start.getComponent().getClassName());
        // Runs the service from the captured intent: onCreate, then onStartCommand with flags 0
        // and start id 1.
        Robolectric.buildService(ForegroundNotifyService.class, start).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(19999);
        assertNotNull(shown);
        assertEquals(app.getString(R.string.app_name),
                manager.getNotificationChannel("ForegroundServiceChannel").getName().toString());

        // the splash's clear broadcast refreshes it while the service runs
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, ForegroundNotifyService.class);
        // ActivityManager is made to report the service as running, the condition for the
        // broadcast's refresh.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        app.sendBroadcast(new Intent("clearactivity_action"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Notification refreshed = shadowOf(manager).getNotification(19999);
        assertNotNull(refreshed);
        // A different Notification object under the same id shows it was posted again rather than
        // left as it was.
        assertNotSame(shown, refreshed);

        // Android 12+ wants the tap's PendingIntent immutable or mutable, said outright
        assertTrue(shadowOf(PendingIntent.getActivity(app, 0, new Intent(app, SplashActivityZs.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE)).isImmutable());
        // Inflates the notification's custom layout and clicks its root, which fires the tap
        // intent and queues the splash launch.
        refreshed.contentView.apply(app, null).performClick();
        assertEquals(SplashActivityZs.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
