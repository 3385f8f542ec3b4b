/*
 * Drives the battery tab and the battery screens under Robolectric and checks the views, drawables
 * and started intents they produce. Battery state comes from sticky ACTION_BATTERY_CHANGED
 * intents, and storage sizes come from ShadowStatFs entries registered before each test. battery()
 * sends the intent and advances the main looper, and settle() is the shared clock step for timed
 * work. next() pops intents started through the application, so tests drain that queue before a
 * click to be sure the following intent came from that click. Values kept in SpStore, such as the
 * charge count, are read or set directly.
 */
package com.draranix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.androidx.basis.BasisTask;
import com.app.home.activity.WebViewActivity;
import com.app.home.setting.SettingsActivity;
import com.fennelor.helper.SpStore;
import com.jj.battery.followspot.R;
import com.quavotec.home.HomeActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

/** The battery tab and its screens, driven by the system's sticky battery broadcast. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BatteryScreensTest {
    /**
     * The screens broadcast and start activities through this application, so its shadow records
     * the intents they start.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void storage() {
        // 64 GiB data partition, 16 GiB free: 75 % used
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16 * 1024 * 1024, 4 * 1024 * 1024, 4 * 1024 * 1024);
        // External storage gets the same numbers, so the shares come out the same whichever path
        // the screen reads.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 16 * 1024 * 1024, 4 * 1024 * 1024, 4 * 1024 * 1024);
    }

    private void battery(int level, int plugged, int health) {
        // Scale is 100, so the level is already a percentage. Voltage 4123 mV shows as 4.12V, and
        // temperature 305, in tenths of a degree, shows as 30.5°C.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra(BatteryManager.EXTRA_HEALTH, health)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4123).putExtra(BatteryManager.EXTRA_TEMPERATURE, 305));
        // 200 ms of looper time lets the receivers handle the sticky intent and update their
        // views.
        settle(200);
    }

    private static void settle(long ms) {
        // Advances the paused main-looper clock by ms and runs whatever is due, so delayed posts
        // such as the splash timer fire only once enough time has been settled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int image(Activity activity, int id) {
        // getCreatedFromResId returns the resource id the drawable was loaded from, so icon checks
        // compare ids, not pixels.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private Intent next() {
        // Returns the oldest started intent and removes it from the queue, or returns null when
        // none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    private Activity homeTab() {
        // setup() runs the activity from create through resume and makes it visible. The extra 200
        // ms lets work posted during start-up run.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle(200);
        return home;
    }

    @Test
    public void tabShowsBatteryTimeLeftAndStorageAndCountsCharges() {
        battery(45, 0, BatteryManager.BATTERY_HEALTH_GOOD);
        Activity home = homeTab();
        assertEquals("45%", text(home, R.id.ocz_wukuv_tztrlw_tsrzytx));
        assertEquals(R.mipmap.mtmtlz_qspuc, image(home, R.id.wjh_wzeebjy_htscpkb_frgvqgo));
        // 45 % × 10 min = 450 min, shown as 7 hours 30 minutes.
        assertEquals("预计可用7小时30分钟", text(home, R.id.mza_dvunghe_clkd));
        // The used-storage bar shows 75 and the free bar shows 25, matching the registered 16 GiB
        // free out of 64 GiB.
        assertEquals(75, ((ProgressBar) home.findViewById(R.id.qjk_slhzaj_fmij_hqaj)).getProgress());
        assertEquals("75%", text(home, R.id.ivmr_tnun_ebyx));
        assertEquals(25, ((ProgressBar) home.findViewById(R.id.tjb_gwdl_viiaif_koizvmq)).getProgress());
        assertEquals("25%", text(home, R.id.wcmf_wdjc_dfoq_waaod));

        // plugging in: the platform's power-connected broadcast, then the new sticky state
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        battery(46, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_HEALTH_GOOD);
        // After one connect the stored count is 1. At 46 % the time left is 460 min, or 7 h 40
        // min, so charging leaves the formula unchanged.
        assertEquals(1, SpStore.getInt("open_power_charging_count"));
        assertEquals("46%", text(home, R.id.ocz_wukuv_tztrlw_tsrzytx));
        assertEquals("预计可用7小时40分钟", text(home, R.id.mza_dvunghe_clkd));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        battery(47, 0, BatteryManager.BATTERY_HEALTH_GOOD);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        battery(48, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_HEALTH_GOOD);
        // A disconnect followed by a second connect, now on USB, raises the count to 2, one per
        // plug-in whatever the plug type.
        assertEquals(2, SpStore.getInt("open_power_charging_count"));
    }

    @Test
    public void storageShareWhenUnderAGigabyteIsUsed() {
        // 8 GiB data partition with 7.5 GiB free: 0.5 GiB used
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2 * 1024 * 1024, 1920 * 1024, 1920 * 1024);
        // Used space is 0.5 of 8 GiB, or 6.25 %, shown as 6%. Free space is 93.75 %, shown as 94%.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2 * 1024 * 1024, 1920 * 1024, 1920 * 1024);
        Activity home = homeTab();
        assertEquals("6%", text(home, R.id.ivmr_tnun_ebyx));
        assertEquals("94%", text(home, R.id.wcmf_wdjc_dfoq_waaod));
    }

    @Test
    public void iconFollowsTheLevelRanges() {
        Activity home = homeTab();
        // Levels come in range-edge pairs, and icons[i / 2] gives one icon per pair: 0–4, 5–20,
        // 21–40, 41–70, 71–95 and 96–100.
        int[] levels = {0, 4, 5, 20, 21, 40, 41, 70, 71, 95, 96, 100};
        int[] icons = {R.mipmap.xgwvtce_qbhjwz_vtherje, R.mipmap.ghnj_maoq_cbnk, R.mipmap.eihfs_aqrassg,
                R.mipmap.mtmtlz_qspuc, R.mipmap.yyjnonv_ecuofk, R.mipmap.sxso_ccwzgb_rsci};
        for (int i = 0; i < levels.length; i++) {
            battery(levels[i], 0, BatteryManager.BATTERY_HEALTH_GOOD);
            assertEquals("level " + levels[i], icons[i / 2], image(home, R.id.wjh_wzeebjy_htscpkb_frgvqgo));
        }
    }

    @Test
    public void timeLeftIsTenMinutesPerPercent() {
        Activity home = homeTab();
        int[] levels = {1, 7, 45, 59, 100};
        // Ten minutes per percent: 1 gives 10 min, 7 gives 70 min, or 1 h 10 min, and 100 gives
        // 1000 min, or 16 h 40 min. Zero hours are still shown.
        String[] shown = {"0小时10分钟", "1小时10分钟", "7小时30分钟", "9小时50分钟", "16小时40分钟"};
        for (int i = 0; i < levels.length; i++) {
            battery(levels[i], 0, BatteryManager.BATTERY_HEALTH_GOOD);
            assertEquals("预计可用" + shown[i], text(home, R.id.mza_dvunghe_clkd));
        }
    }

    @Test
    public void detailsShowStateHealthCountVoltageTemperatureAndCurrent() {
        // The details screen shows this stored count as 3次, so it reads the value SpStore keeps.
        SpStore.set("open_power_charging_count", 3);
        Activity details = Robolectric.buildActivity(BatteryActivity.class).setup().get();
        // CURRENT_NOW is in microamps. -1250400 is shown as 1250mA, without the sign and with the
        // value divided by 1000.
        shadowOf((BatteryManager) details.getSystemService(Context.BATTERY_SERVICE))
                .setLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, -1250400);
        // The sticky intent is sent after the screen is built, so the screen must react to updates
        // that arrive after creation.
        battery(45, 0, BatteryManager.BATTERY_HEALTH_GOOD);
        assertEquals("正在放电：45%", text(details, R.id.eiij_gvbznu_bfrhq));
        assertEquals("放电中", text(details, R.id.itz_eumvy_tpssxdk));
        assertEquals("优秀", text(details, R.id.punr_jsgsfz_ekpmae));
        assertEquals(R.mipmap.ltlyp_jswim_jsudau, image(details, R.id.qexse_mcacjxm_vlmkac));
        assertEquals("3次", text(details, R.id.faj_kfqodwz_golvq));
        assertEquals("4.12V", text(details, R.id.kmx_pwsvomc_ggascis));
        assertEquals("30.5°C", text(details, R.id.qgkr_rxdjdv_vpffp_reoyyh));
        assertEquals("1250mA", text(details, R.id.vzdn_qqdklwy_bvbblmq));

        // AC power switches the screen to the charging texts and icon. Overheat and cold health
        // each map to their own health text.
        battery(60, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_HEALTH_OVERHEAT);
        assertEquals("正在充电：60%", text(details, R.id.eiij_gvbznu_bfrhq));
        assertEquals("充电中", text(details, R.id.itz_eumvy_tpssxdk));
        assertEquals("较差", text(details, R.id.wlqo_vujlj_oofabx));
        assertEquals(R.mipmap.qabks_ijzhjuf, image(details, R.id.qexse_mcacjxm_vlmkac));
        battery(61, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_HEALTH_COLD);
        assertEquals("良好", text(details, R.id.punr_jsgsfz_ekpmae));
    }

    @Test
    public void resultButtonShowsFullScreenAdThenDetails() {
        // Both BasisTask switches are on before the result screen is built, so the ad path is
        // active when the button is clicked.
        BasisTask.setTotalWOnoff(true);
        BasisTask.setInsideLOnoff(true);
        Activity result = Robolectric.buildActivity(BatteryResultActivity.class).setup().get();
        View decor = result.getWindow().getDecorView();
        // Counts "Close" views already on screen before the click, so the later check sees only
        // the one added by the full-screen ad.
        int nativeAd = find(decor, "Close").size();
        result.findViewById(R.id.ppcgo_wpthghg_pyxvk).performClick();
        ArrayList<View> close = find(decor, "Close");
        assertEquals(nativeAd + 1, close.size());
        // No activity starts while the ad is still open.
        assertNull(next());
        // The last "Close" match is the newly added ad. Closing it opens the details screen and
        // finishes the result screen.
        close.get(close.size() - 1).performClick();
        assertEquals(BatteryActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }

    @Test
    public void appScanCountsListsAppsThenOpensTheResultAndSkipsWithinFifteenMinutes() {
        // Installs 30 packages so the scan has apps to count. The result list then holds 24 rows.
        for (int i = 0; i < 30; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example.app" + i;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // The watcher is attached after create() and before start(), so every counter text from
        // start() on is recorded. The later lifecycle steps are run by hand.
        ActivityController<BatteryAppScanActivity> controller = Robolectric.buildActivity(BatteryAppScanActivity.class).create();
        List<String> counted = new ArrayList<>();
        ((TextView) controller.get().findViewById(R.id.ooopj_xfnzig_aqzqls)).addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) { counted.add(s.toString()); }
        });
        Activity scan = controller.start().postCreate(null).resume().visible().get();
        RecyclerView list = scan.findViewById(R.id.rwky_cveout_zfrp);
        Intent test = null;
        // Polls in 100 ms steps, about ten seconds of looper time in all, until the scan starts
        // its next screen.
        for (int i = 0; i < 100 && test == null; i++) {
            settle(100);
            test = next();
        }
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, scan.findViewById(R.id.dbc_xwue_yxxdsni_ncrfxs).getVisibility());
        assertEquals("正在关闭耗电应用...", text(scan, R.id.whix_ojfnxzx_eoldd));
        assertEquals(24, list.getAdapter().getItemCount());
        // the counter ran to 100 %, then counted the listed apps
        assertTrue(counted.toString(), counted.indexOf("100%") >= 0 && counted.indexOf("100%") < counted.indexOf("24/24"));
        assertEquals("24/24", text(scan, R.id.ooopj_xfnzig_aqzqls));
        assertEquals(BatteryTestActivity.class.getName(), test.getComponent().getClassName());
        assertTrue(scan.isFinishing());
        Activity shown = Robolectric.buildActivity(BatteryTestActivity.class, test).setup().get();
        assertEquals("耗电检测", text(shown, R.id.wqx_uyef_fnnnpfp));

        // No looper time passes before this second scan, so it falls inside the skip window and
        // goes straight to the test screen.
        Activity again = Robolectric.buildActivity(BatteryAppScanActivity.class).setup().get();
        assertEquals(BatteryTestActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void powerSavingButtonOpensSplashThatOpensDetailsAfterThreeSeconds() {
        Activity saving = Robolectric.buildActivity(com.draranix.ui.HomeActivity.class).setup().get();
        // Drains intents queued during start-up, so the next intent read comes from the click.
        while (next() != null) { }
        saving.findViewById(R.id.ppcgo_wpthghg_pyxvk).performClick();
        Intent splash = next();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(saving.isFinishing());
        Activity wait = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        // Nothing has started at 2800 ms, and details are open by 3200 ms, so the splash waits
        // between those times.
        settle(2800);
        assertNull(next());
        settle(400);
        assertEquals(BatteryActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(wait.isFinishing());
    }

    @Test
    public void tabIconOpensSettingsAndRecordLineOpensTheRecordPage() {
        Activity home = homeTab();
        // Drains start-up intents again so that each click's intent is read alone.
        while (next() != null) { }
        home.findViewById(R.id.dqwt_rcuioif_yrtsg_hgjsi).performClick();
        assertEquals(SettingsActivity.class.getName(), next().getComponent().getClassName());
        home.findViewById(R.id.cvdce_lzksh_zbfz_yrqiav).performClick();
        Intent web = next();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The record line passes its page address to the web view screen as the "url" extra.
        assertEquals("https://beian.miit.gov.cn/#/Integrated/recordQuery", web.getStringExtra("url"));
    }

    private static ArrayList<View> find(View root, String word) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches every view under root whose text contains the word,
        // ignoring case.
        root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }
}
