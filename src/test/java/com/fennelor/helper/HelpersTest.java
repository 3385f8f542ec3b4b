/*
 * Runs the app's helper utilities under Robolectric with the real Application and checks each one
 * against fixed inputs. The areas covered are the preference store and consent flag, the manifest
 * channel, version and time-window rules, date conversions, the sound pool, toasts, click filters,
 * screen metrics and chunked logging. The tests call static helpers or singleton instances
 * directly and share no data with each other. The fixed 360dp-wide xhdpi screen gives a density of
 * 2, and the screen assertions depend on that.
 */
package com.fennelor.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;
import com.lorlelin.ppoeisk.AgreementStore;
import com.yeteiss.kieysk.AppContextHolder;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The first commit's helpers, through the real Application. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HelpersTest {

    /**
     * Each supported type is written with SpStore.set and read back with the matching getter, so a
     * type the store fails to round-trip shows up here. The consent flag is then checked before
     * and after saving.
     */
    @Test
    public void storesKeepValuesAndConsent() {
        SpStore.set("i", 7);
        SpStore.set("l", 8L);
        SpStore.set("b", true);
        SpStore.set("s", "text");
        SpStore.set("d", 2.5d);
        // Storing null must leave the key reading back as null, the same as a key that was never
        // written.
        SpStore.set("n", null);
        SpStore.setInt("lk", 3);
        assertEquals(7, SpStore.getInt("i"));
        assertEquals(8L, SpStore.getLong("l"));
        assertTrue(SpStore.getBoolean("b"));
        assertEquals("text", SpStore.getString("s"));
        assertEquals(2.5d, SpStore.getDouble("d"), 0);
        assertEquals(null, SpStore.getString("n"));
        // getInt(key, def) reads the separate "LK" store, getInt(key) the default one
        assertEquals(3, SpStore.getInt("lk", 0));
        // "i" was written to the default store, so the separate store has nothing under it and the
        // default 0 comes back. The next line is the same check the other way round.
        assertEquals(0, SpStore.getInt("i", 0));
        assertEquals(0, SpStore.getInt("lk"));
        // The test expects getBooleanNew to give true for a key that was never written, unlike
        // getBoolean.
        assertTrue(SpStore.getBooleanNew("missing"));

        // A fresh test application has no stored consent, so the flag must start false.
        assertFalse(AgreementStore.INSTANCE.isAgree());
        AgreementStore.INSTANCE.saveAgreement(true);
        assertTrue(AgreementStore.INSTANCE.isAgree());
    }

    /**
     * The channel is read from the manifest meta-data of the app under test, where it is
     * "official". A null context must give an empty string and must not throw.
     */
    @Test
    public void channelComesFromTheManifest() {
        assertEquals("official", ChannelUtils.getChannel(AppContextHolder.getCONTEXT()));
        assertEquals("", ChannelUtils.getChannel(null));
    }

    @Test
    public void versionAndTimeRules() {
        // The first argument is the installed version and the second the new one, and parts are
        // compared as numbers. In the second part 2 < 10, so 1.2.10 to 1.10.0 is an update,
        // although as text "1.2" sorts after "1.1". Equal versions and a null installed version
        // are not updates.
        assertTrue(VersionUtil.Companion.isUpdata("1.2.10", "1.10.0"));
        assertFalse(VersionUtil.Companion.isUpdata("1.10.0", "1.2.10"));
        assertFalse(VersionUtil.Companion.isUpdata("1.2", "1.2"));
        assertFalse(VersionUtil.Companion.isUpdata(null, "1.2"));

        // The argument is an epoch-millisecond timestamp, so 0 lies far in the past. The 59- and
        // 61-minute cases pin the one-hour boundary between them.
        assertTrue(TimeUtil.INSTANCE.isOutOneHour(0));
        assertFalse(TimeUtil.INSTANCE.isOutOneHour(System.currentTimeMillis() - 59 * 60 * 1000));
        assertTrue(TimeUtil.INSTANCE.isOutOneHour(System.currentTimeMillis() - 61 * 60 * 1000));
        assertFalse(TimeUtil.INSTANCE.isOutOneMinute(System.currentTimeMillis() - 30 * 1000));
    }

    @Test
    public void dateConversions() throws Exception {
        DateUtils d = DateUtils.INSTANCE;
        // The full date-time is parsed here, and the formatters below keep only the date part.
        Date date = d.strToDate("2024-03-05 06:07:08", "yyyy-MM-dd HH:mm:ss");
        assertEquals("2024-03-05", d.dateToStr(date, "yyyy-MM-dd"));
        assertEquals("2024-03-05", d.convertMsToDate(date.getTime()));
        assertEquals("20240305", d.convertMsToDate2(date.getTime()));
        // getNextDayStr works on compact yyyyMMdd strings: 20240305 becomes 20240306.
        assertEquals("20240306", d.getNextDayStr("20240305"));
        // Unparseable input must give null rather than throw.
        assertEquals(null, d.strToDate("not a date", "yyyy-MM-dd"));
        // 90061000 ms = 86400000 + 3600000 + 60000 + 1000, which is one day, one hour, one minute
        // and one second.
        assertEquals("1天1小时1分1秒", d.formatTime(90061000L));
        // 2024 is a leap year, so Feb 28 to Mar 1 passes through Feb 29 and spans 2 days.
        assertEquals(2, d.getIntervalDays("2024-02-28", "2024-03-01", "yyyy-MM-dd"));
        // In this zone the span from the 9th to the 11th holds only 47 hours. A count made by
        // truncating milliseconds / 24 h would give 1, and the test expects 2.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("America/New_York"));
        try {
            assertEquals(2, d.getIntervalDays("2024-03-09", "2024-03-11", "yyyy-MM-dd")); // clocks go forward on the 10th
        } finally {
            // Restoring the zone in finally keeps the change from leaking into later tests when
            // the assertion fails.
            java.util.TimeZone.setDefault(zone);
        }
        // The test date is in March, so the last day of its month is the 31st.
        Calendar c = Calendar.getInstance();
        c.setTime(d.lastDayOfMonth(date));
        assertEquals(31, c.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void soundsLoadAndPlay() throws Exception {
        SoundPlayer.INSTANCE.playSound("coin", 0);
        // The pool is a private static field, so it is read by reflection and get is passed null.
        // Robolectric's SoundPool shadow records which raw resources were played.
        java.lang.reflect.Field f = SoundPlayer.class.getDeclaredField("mSoundPool");
        f.setAccessible(true);
        android.media.SoundPool pool = (android.media.SoundPool) f.get(null);
        assertTrue(shadowOf(pool).wasResourcePlayed(com.jj.battery.followspot.R.raw.coin));
        assertFalse(shadowOf(pool).wasResourcePlayed(com.jj.battery.followspot.R.raw.cash));
        SoundPlayer.INSTANCE.destory();
    }

    /**
     * A main-looper idle comes before the first read, so ToastHelper's toast only appears once
     * queued work runs. SimpleToast is read with no idle, so it must show at once, and with
     * LENGTH_LONG.
     */
    @Test
    public void toastsShowTheirText() {
        ToastHelper.showShort("hello");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        SimpleToast.showLong("bye");
        assertEquals("bye", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void clicksAreFiltered() {
        // The view is set as the content so it is attached to a live window when clicked.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(a), other = new View(a);
        a.setContentView(view);
        AtomicInteger clicks = new AtomicInteger();
        ViewClickHelper.INSTANCE.doubleClick(view, clicks::incrementAndGet);
        // Two clicks in a row with no time between them must reach the listener only once.
        view.performClick();
        view.performClick();
        assertEquals(1, clicks.get());

        // The second immediate call for the same view is refused. A different view is not held
        // back by the first view's recent click.
        assertTrue(ClickFilter.isNormalClick(view));
        assertFalse(ClickFilter.isNormalClick(view));
        assertTrue(ClickFilter.isNormalClick(other));
    }

    @Test
    public void screenSizesAndLongLogs() {
        // 360dp × density 2 = 720 px, and 10dp gives 20 px.
        assertEquals(720, ScreenUtils.getScreenWidth());
        assertEquals(20, ScreenUtils.dp2px(10));
        // With EXACTLY the spec size of 100 wins. With AT_MOST the wanted 50 fits under 100 and is
        // returned.
        assertEquals(100, ScreenUtils.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), 50));
        assertEquals(50, ScreenUtils.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST), 50));
        StringBuilder s = new StringBuilder();
        // Numbers are appended until the text is at least 7000 characters long.
        for (int i = 0; s.length() < 7000; i++) s.append(i);
        // The log is cleared so that only this call's output is counted.
        ShadowLog.clear();
        LogUtils.e(s.toString());
        // The long message must come out as exactly three entries, spread over the tag suffixes -0
        // to -2.
        assertEquals(3, ShadowLog.getLogsForTag(LogUtils.TAG + "-0:").size()
                + ShadowLog.getLogsForTag(LogUtils.TAG + "-1:").size()
                + ShadowLog.getLogsForTag(LogUtils.TAG + "-2:").size());
    }
}
