/*
 * Robolectric tests drive the home screen's timer tab from start to finish. Each test opens the
 * tab, which starts TimerService. It then fills in the caller fields, confirms, and advances the
 * main looper to see when the call screen is launched. Two clocks are moved by hand: the main
 * looper drives the countdown, and a TestScheduler drives the views' click throttle. Every
 * activity built and the single service are kept in fields and torn down after each test. The
 * picker screens and the caller dialog are also exercised directly.
 */
package com.quamerel.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.jj.battery.followspot.R;
import com.quavotec.home.HomeActivity;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The timer tab of the home screen, its countdown service and the fake call screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TimerTabTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** The clock of the views' 2-second click throttle. */
    private final TestScheduler clickClock = new TestScheduler();
    /**
     * Every activity controller built by a helper, so tearDown can destroy whatever the test left
     * open.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Built once per test on the first openTab and reused by later calls, which only deliver
     * another start command.
     */
    private ServiceController<TimerService> service;
    private HomeActivity home;

    @Before
    public void setUp() {
        // Routes the computation scheduler to the test clock, so the throttle only lets a click
        // through after advanceTimeBy.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clickClock);
        // Every media source reports a 2000 ms duration with no preparation delay, so the call
        // screen's ringtone can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // The battery tab, the home screen's first, reads the storage sizes.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 8388608, 4194304, 4194304);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8388608, 4194304, 4194304);
    }

    @After
    public void tearDown() {
        // A screen the test already destroyed itself, like the call screen in the first test, is
        // skipped so it is not destroyed twice.
        for (ActivityController<?> screen : screens) {
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
        if (service != null) service.destroy();
        // Undoes the scheduler hook so the TestScheduler does not carry over into other test
        // classes.
        RxJavaHooks.reset();
    }

    private void openTab() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        screens.add(controller);
        home = controller.get();
        wait(100);
        // Opens the timer tab, which is the fourth entry of the tab bar as listed in
        // HomeStartTest.
        home.findViewById(R.id.imes_oxbmr_npemnlc).performClick();
        wait(100);
        // Throws away every activity start so far, so later nextStarted calls only see starts
        // caused by the test itself.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        Intent started;
        // Skips other queued service starts until the one for TimerService is found, then runs it
        // through a real service controller.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!TimerService.class.getName().equals(started.getComponent().getClassName()));
        if (service == null) service = Robolectric.buildService(TimerService.class, started).create();
        // Runs the start command again on each openTab, which also covers the reused service when
        // a second home screen opens the tab.
        service.startCommand(0, 1);
    }

    /**
     * Runs the main looper's tasks that fall due within the given time; 0 runs only what is
     * already due.
     */
    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void fill(String name, String number) {
        ((TextView) home.findViewById(R.id.nmop_giqur_emwn_wjoajz)).setText(name);
        ((TextView) home.findViewById(R.id.pmzll_ohagwow_dsju)).setText(number);
    }

    private void confirm() {
        // The throttle lets one click through per 2 seconds, so moving its clock 3 seconds ensures
        // this click is never swallowed.
        clickClock.advanceTimeBy(3, TimeUnit.SECONDS);
        home.findViewById(R.id.aoipq_cdts_mhhu_ihetvx).performClick();
        // Runs the tasks queued by the click, such as the toast and the service update.
        wait(0);
    }

    private Intent nextStarted(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private <T extends FragmentActivity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        wait(100);
        return controller.get();
    }

    /**
     * Expects the call screen inside a 200 ms window around the delay. For example, 3 seconds
     * waits 2900 ms with no start, then 200 ms more by which the call must start.
     */
    private void callComesAfter(int seconds) {
        wait(seconds * 1000 - 100);
        assertNull(shadowOf(app).getNextStartedActivity());
        wait(200);
        nextStarted(CallAlertActivity.class);
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void confirmRingsTheChosenCallAfterTheDelay() throws Exception {
        openTab();
        fill("妈妈", "13800000000");
        // Picks the second delay row; the timing below shows that row means a 10-second countdown.
        row(home.findViewById(R.id.pcqm_cbrn_rbwrdk_wvwkkds), 1).performClick();
        home.findViewById(R.id.hxl_nfkhm_dyoec_noibrzt).performClick();
        wait(0);
        // Answers the style picker with result code 103 and style 4, as if the user had chosen it
        // there.
        shadowOf(home).receiveResult(nextStarted(StyleSelectActivity.class), 103, new Intent().putExtra("selectStyle", 4));
        confirm();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        // Sleeps one second into the countdown, long enough to see the service's ongoing
        // notification.
        wait(1000);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(TimerPrefs.TIMER_NOTIF_ID));
        // 9.9 s in total gives no call and 10.1 s gives the call, which places the chosen delay at
        // 10 seconds.
        wait(8900);
        assertNull(shadowOf(app).getNextStartedActivity());
        wait(200);
        Intent call = nextStarted(CallAlertActivity.class);

        CallAlertActivity screen = start(CallAlertActivity.class, call);
        assertEquals("妈妈", ((TextView) screen.findViewById(R.id.nmop_giqur_emwn_wjoajz)).getText().toString());
        assertEquals("13800000000", ((TextView) screen.findViewById(R.id.pmzll_ohagwow_dsju)).getText().toString());
        ImageView picture = screen.findViewById(R.id.rct_pmczy_iwlrj_qljzzmv);
        // Style 4 chosen above decides which picture the call screen shows.
        assertEquals(R.mipmap.pajmfp_udgbx_ezdhf, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // The player is read from the private field as named in CallAlertActivity, to check that
        // the ringtone really plays.
        Field player = CallAlertActivity.class.getDeclaredField("mMideaPlayer");
        player.setAccessible(true);
        MediaPlayer ring = (MediaPlayer) player.get(screen);
        assertTrue(ring.isPlaying());

        screen.findViewById(R.id.yuo_ftzzzal_sldtlqw).performClick();
        assertTrue(screen.isFinishing());
        // The call screen was the last one built; destroying it must release the player, so it
        // reaches the END state.
        screens.get(screens.size() - 1).pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ring).getState());
    }

    @Test
    public void emptyNameOrNumberSchedulesNothing() {
        openTab();
        fill("", "13800000000");
        confirm();
        assertEquals("请输入来电人", ShadowToast.getTextOfLatestToast());
        // A number of only a space counts as empty too.
        fill("妈妈", " ");
        confirm();
        assertEquals("请输入来电号码", ShadowToast.getTextOfLatestToast());

        // A whole minute passes with no call, and the stored timer state stays Idle.
        wait(60_000);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(TimerPrefs.INSTANCE.getTimerState() instanceof TimerState.Idle);
    }

    @Test
    public void confirmPausesARunningCountdownAndConfirmAgainResumesIt() {
        openTab();
        fill("老板", "10086");
        confirm();
        // The default countdown is 5 seconds. After 2 seconds, the second confirm pauses it with 5
        // − 2 = 3 ticks left.
        wait(2000);
        confirm();
        assertEquals(3, ((TimerState.Paused) TimerPrefs.INSTANCE.getTimerState()).getTick());
        // While paused, no time is counted, so even 30 s bring no call.
        wait(30_000);
        assertNull(shadowOf(app).getNextStartedActivity());

        confirm();
        // Resuming continues from the 3 ticks saved, not from the full delay.
        callComesAfter(3);
    }

    @Test
    public void styleRowPicksTheCallStyle() {
        openTab();
        TextView label = home.findViewById(R.id.zojqw_djphb_kruxh);
        assertEquals("来电样式1", label.getText().toString());
        home.findViewById(R.id.hxl_nfkhm_dyoec_noibrzt).performClick();
        wait(0);
        Intent request = nextStarted(StyleSelectActivity.class);
        // The picker is asked with the current style, 1 by default, and marks that row, which is
        // position 0.
        assertEquals(1, request.getIntExtra("style", 0));
        StyleSelectActivity picker = start(StyleSelectActivity.class, request);
        RecyclerView styles = picker.findViewById(R.id.kxsuf_gbuvz_zkcvu);
        assertEquals(View.VISIBLE, row(styles, 0).findViewById(R.id.rtpmp_oaynugs_nqekuw).getVisibility());
        // Choosing position 2 moves the check mark there; the label later reads style 3, so style
        // numbers are positions plus one.
        row(styles, 2).performClick();
        wait(100);
        assertEquals(View.INVISIBLE, row(styles, 0).findViewById(R.id.rtpmp_oaynugs_nqekuw).getVisibility());
        assertEquals(View.VISIBLE, row(styles, 2).findViewById(R.id.rtpmp_oaynugs_nqekuw).getVisibility());
        picker.findViewById(R.id.pgqu_uznbqx_wewxix).performClick();
        assertTrue(picker.isFinishing());
        // The picker's confirm button finishes it with result code 103; the result is then handed
        // back to the home screen by hand.
        assertEquals(103, shadowOf(picker).getResultCode());
        shadowOf(home).receiveResult(request, 103, shadowOf(picker).getResultIntent());
        assertEquals("来电样式3", label.getText().toString());

        // Opened again, the current style is checked and confirming keeps it.
        clickClock.advanceTimeBy(3, TimeUnit.SECONDS);
        // The clock was moved just before this second click on the same row, so the throttle does
        // not drop it.
        home.findViewById(R.id.hxl_nfkhm_dyoec_noibrzt).performClick();
        wait(0);
        request = nextStarted(StyleSelectActivity.class);
        picker = start(StyleSelectActivity.class, request);
        assertEquals(View.VISIBLE, row(picker.findViewById(R.id.kxsuf_gbuvz_zkcvu), 2).findViewById(R.id.rtpmp_oaynugs_nqekuw).getVisibility());
        picker.findViewById(R.id.pgqu_uznbqx_wewxix).performClick();
        assertEquals(3, shadowOf(picker).getResultIntent().getIntExtra("selectStyle", 0));
    }

    @Test
    public void afterAFinishedCallTheTimerStartsFresh() {
        openTab();
        fill("小王", "10010");
        confirm();
        // After a call, confirming again starts a new full 5-second countdown rather than reusing
        // the finished one.
        callComesAfter(5);
        confirm();
        callComesAfter(5);

        // A second home screen reads the stored state: the end flag is cleared and the state is
        // Idle, so the same 5-second delay applies again.
        openTab();
        assertFalse(TimerPrefs.INSTANCE.getTimerEnd());
        assertTrue(TimerPrefs.INSTANCE.getTimerState() instanceof TimerState.Idle);
        fill("小王", "10010");
        confirm();
        callComesAfter(5);
    }

    @Test
    public void timeSelectAndCallerInputWorkWhenStarted() {
        TimeSelectActivity times = start(TimeSelectActivity.class,
                new Intent(app, TimeSelectActivity.class).putExtra("time", 20));
        RecyclerView rows = times.findViewById(R.id.vuy_thhkfz_rtdwx);
        ImageView checked = row(rows, 2).findViewById(R.id.dkl_tnno_ycvu_crobhwk);
        assertEquals(R.mipmap.flpmc_aspvph_jotw, shadowOf(checked.getDrawable()).getCreatedFromResId());
        row(rows, 1).performClick();
        assertTrue(times.isFinishing());
        assertEquals(102, shadowOf(times).getResultCode());
        // Tapping position 1 returns 10 with result code 102 at once, without a confirm button.
        assertEquals(10, shadowOf(times).getResultIntent().getIntExtra("selectTime", 0));

        // A bare FragmentActivity hosts the dialogs, so they can be tested away from the timer
        // tab.
        FragmentActivity host = start(FragmentActivity.class, new Intent(app, FragmentActivity.class));
        List<String> entered = new ArrayList<>();
        // Type 0 asks for the caller's name, and type 1 below asks for the number; the title and
        // the empty-input toast follow the type.
        CallerInputDialog name = new CallerInputDialog(host, 0);
        name.setSureListener(entered::add);
        name.show();
        assertEquals("来电人", ((TextView) name.findViewById(R.id.kwrq_huawvz_irmtbq_ituhxdo)).getText().toString());
        name.findViewById(R.id.mgagf_erfm_fqotsf).performClick();
        // Empty input shows a toast and keeps the dialog open.
        assertEquals("请输入来电人!", ShadowToast.getTextOfLatestToast());
        assertTrue(name.isShowing());
        ((TextView) name.findViewById(R.id.mgjq_tlag_hhtgixx)).setText("王 五");
        name.findViewById(R.id.mgagf_erfm_fqotsf).performClick();
        // Spaces are stripped before the listener gets the text, and the dialog closes after a
        // valid entry.
        assertEquals(List.of("王五"), entered);
        assertFalse(name.isShowing());

        CallerInputDialog number = new CallerInputDialog(host, 1);
        number.show();
        assertEquals("来电号码", ((TextView) number.findViewById(R.id.kwrq_huawvz_irmtbq_ituhxdo)).getText().toString());
        number.findViewById(R.id.mgagf_erfm_fqotsf).performClick();
        assertEquals("请输入来电号码!", ShadowToast.getTextOfLatestToast());
        assertTrue(number.isShowing());
    }
}
