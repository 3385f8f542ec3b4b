/*
 * Checks the home-screen widget's provider, the home activity's pin request and the launcher's
 * static junk-clean shortcut under Robolectric. setUp registers fixed StatFs sizes, so the storage
 * figures on the widget are known in advance. The widget test creates an instance, fires the
 * enable broadcast, fakes low free memory, starts HomeActivity and reads the views the widget then
 * holds. The pin test toggles consent and launcher support across resumes. The shortcut test reads
 * the shortcut XML named in the manifest meta-data and follows its intent with and without consent
 * through the reward splash to the result screen.
 */
package com.widget.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;
import com.androidx.basis.BasisTask;
import com.androidx.utils.PlateMmkvUtils;
import com.fennelor.helper.MathUtil;
import com.fennelor.helper.SpStore;
import com.jj.battery.followspot.R;
import com.jj.battery.followspot.ui.splash.SplashActivityZs;
import com.lorlelin.ppoeisk.AgreementStore;
import com.quavotec.home.HomeActivity;
import com.solnorix.random.AppUtilsKt;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowStatFs;
import org.xmlpull.v1.XmlPullParser;

/** The home-screen widget, its pin request, and the launcher's junk-clean shortcut. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = WidgetAndShortcutTest.ProviderUpdates.class)
public class WidgetAndShortcutTest {
    /** The platform updates every instance of a provider; Robolectric's shadow lacks this form. */
    @Implements(AppWidgetManager.class)
    public static class ProviderUpdates extends ShadowAppWidgetManager {
        /**
         * Passes the ids the shadow holds for this provider to the id-array form, so every
         * instance of the provider receives the views.
         */
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final ComponentName provider = new ComponentName(app, HomeWidgetProvider.class);
    /**
     * Assigned in setUp so the shadow belongs to the AppWidgetManager of the current test's
     * application.
     */
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The three numbers are total, free and available blocks of 4096 bytes: 16,777,216 blocks
        // give 64 GB in all and 4,194,304 give 16 GB available. Both paths get the same figures.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16 * 1024 * 1024, 4 * 1024 * 1024, 4 * 1024 * 1024);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 16 * 1024 * 1024, 4 * 1024 * 1024, 4 * 1024 * 1024);
    }

    /**
     * Moves the main looper's clock forward by ms and runs every task that falls due in that time.
     */
    private static void settle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Pops the next activity start recorded on the application; returns null once the queue is
     * empty.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void addedWidgetShowsMemoryAndStorageAfterHomeAndOpensTheSplash() {
        int id = widgets.createWidget(HomeWidgetProvider.class, R.layout.ckysdvo_lgrfn_qhrymhp);
        // the platform tells the provider that its first instance exists
        widgets.getAppWidgetProviderFor(id).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        // The enable broadcast sets this flag in SpStore; the disable broadcast at the end of the
        // test must clear it.
        assertTrue(SpStore.getBoolean("isCreateAppWidget"));

        // The test expects a whole number of gigabytes followed by "GB"; a fractional value would
        // make parseLong throw.
        long total = Long.parseLong(AppUtilsKt.getTotalRam().replace("GB", ""));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 512 MB is 0.5 GB free, so the expected bar is the used share: with total 2, (2 - 0.5) /
        // 2 = 0.75 gives 75.
        memory.availMem = 512L * 1024 * 1024; // under 1 GB free
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // The widget figures are checked only after HomeActivity is set up, the point at which
        // they are expected on the widget.
        Robolectric.buildActivity(HomeActivity.class).setup();
        View widget = widgets.getViewFor(id);
        assertEquals(total + "GB", text(widget, R.id.cajd_xzxu_flyrhm_tupf));
        // the bar shows the used share, as the storage bar does
        assertEquals((int) (MathUtil.div(total - 0.5, total, 2) * 100),
                ((ProgressBar) widget.findViewById(R.id.fxvos_ixsxc_zneas_qnux)).getProgress());
        // From the StatFs figures: 64 GB total and 16 GB available leave 48 GB used, which is 75
        // percent.
        assertEquals("64GB", text(widget, R.id.ggau_oekzrt_ycdhsnf_vcvg));
        assertEquals(75, ((ProgressBar) widget.findViewById(R.id.hyjn_ktomo_gmzmab_yalrs)).getProgress());

        // Drains the starts queued while HomeActivity was set up, so the next start read is the
        // one the widget click causes.
        while (next() != null) { }
        widget.findViewById(R.id.ouec_vglb_qfseaev).performClick();
        assertEquals(SplashActivityZs.class.getName(), next().getComponent().getClassName());

        widgets.getAppWidgetProviderFor(id).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertFalse(SpStore.getBoolean("isCreateAppWidget"));
    }

    @Test
    public void homeAsksToPinTheWidgetOnceWithConsentAndLauncherSupport() {
        // Launcher support without consent: this first resume must leave the provider with no
        // instances.
        BasisTask.setTaskEventResult(1, true);
        widgets.setRequestPinAppWidgetSupported(true);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(0, AppWidgetManager.getInstance(app).getAppWidgetIds(provider).length);

        BasisTask.setAgree(true);
        // Consent without launcher support still gives no instance.
        widgets.setRequestPinAppWidgetSupported(false);
        home.pause().resume();
        assertEquals(0, AppWidgetManager.getInstance(app).getAppWidgetIds(provider).length);

        widgets.setRequestPinAppWidgetSupported(true);
        // With consent and support, the resume requests a pin; settle runs posted work, and the
        // shadow then holds one instance.
        home.pause().resume();
        settle(100);
        assertEquals(1, AppWidgetManager.getInstance(app).getAppWidgetIds(provider).length);
        // The request sets the flag in PlateMmkvUtils, while isCreateAppWidget(app) is expected to
        // stay false.
        assertTrue(PlateMmkvUtils.getBoolean("isCreateAppWidget"));
        assertFalse(AppUtilsKt.isCreateAppWidget(app));

        // A further resume keeps the count at one, so the pin is requested only once.
        home.pause().resume();
        settle(100);
        assertEquals(1, AppWidgetManager.getInstance(app).getAppWidgetIds(provider).length);
    }

    /** The intent of the launcher activity's static shortcut, read as the launcher reads it. */
    private Intent shortcut() throws Exception {
        // The "android.app.shortcuts" meta-data on SplashActivityZs holds the XML resource id of
        // the static shortcuts.
        int xml = app.getPackageManager().getActivityInfo(new ComponentName(app, SplashActivityZs.class),
                PackageManager.GET_META_DATA).metaData.getInt("android.app.shortcuts");
        XmlResourceParser parser = app.getResources().getXml(xml);
        Intent intent = null;
        // Attributes are read by the android namespace URI, as the compiled resource stores them.
        String ns = "http://schemas.android.com/apk/res/android";
        // An intent tag starts a new Intent with its action and explicit target, and each extra
        // tag adds a string extra to the latest one. With several intent tags the last is
        // returned; an extra before any intent throws NullPointerException.
        for (int e = parser.next(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
            if (e != XmlPullParser.START_TAG) continue;
            if (parser.getName().equals("intent")) {
                intent = new Intent(parser.getAttributeValue(ns, "action")).setClassName(
                        parser.getAttributeValue(ns, "targetPackage"), parser.getAttributeValue(ns, "targetClass"));
            } else if (parser.getName().equals("extra")) {
                intent.putExtra(parser.getAttributeValue(ns, "name"), parser.getAttributeValue(ns, "value"));
            }
        }
        return intent;
    }

    @Test
    public void shortcutWithConsentCleansThenShowsTheResultAndWithoutGoesToSplash() throws Exception {
        Intent cut = shortcut();
        assertEquals(HomeActivity.class.getName(), cut.getComponent().getClassName());
        // Without consent, HomeActivity opened from the shortcut must forward to the splash and
        // finish.
        Activity home = Robolectric.buildActivity(HomeActivity.class, cut).setup().get();
        Intent splash = next();
        assertEquals(SplashActivityZs.class.getName(), splash.getComponent().getClassName());
        assertTrue(home.isFinishing());

        // Consent together with these two switches makes the same intent lead to
        // RewardSplashActivity instead.
        AgreementStore.INSTANCE.saveAgreement(true);
        BasisTask.setTotalWOnoff(true);
        BasisTask.setInsideLOnoff(true);
        Robolectric.buildActivity(HomeActivity.class, cut).setup();
        Intent clean = next();
        assertEquals(RewardSplashActivity.class.getName(), clean.getComponent().getClassName());
        Activity counting = Robolectric.buildActivity(RewardSplashActivity.class, clean).setup().get();
        // 3600 ms of looper time lets the timed steps in RewardSplashActivity run, after which the
        // size text is expected to read "0MB".
        settle(3600);
        assertEquals("0MB", text(counting.getWindow().getDecorView(), R.id.dzn_yijlxfd_mbqhfh));
        // the reward ad shows; closing it opens the result
        ArrayList<View> close = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text that contains "Close", ignoring case; close.get(0)
        // needs at least one match.
        counting.getWindow().getDecorView().findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_TEXT);
        // No start has happened yet, so the result screen must open only when the ad is closed.
        assertNull(next());
        close.get(0).performClick();
        Intent result = next();
        assertEquals(JunkCleanResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(counting.isFinishing());

        Activity done = Robolectric.buildActivity(JunkCleanResultActivity.class, result).setup().get();
        assertEquals("清理垃圾完成", text(done.getWindow().getDecorView(), R.id.elerb_mawsgsb_mzfjt_vbbwgx));
        // Clicking this view is expected to finish the result screen.
        done.findViewById(R.id.lzap_zazh_qbscdjp_gjthzv).performClick();
        assertTrue(done.isFinishing());
    }
}
