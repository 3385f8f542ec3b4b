/*
 * Drives the launcher splash screen end to end against a local backend server, started before and
 * stopped after each test. Each test launches the activity that the MAIN/LAUNCHER intent resolves
 * to and advances the paused main looper in 100 ms steps. It then inspects dialogs, started
 * activities and started services through Robolectric shadows. The flows covered are first-run
 * consent (agree, disagree and the two agreement links), the delay before home, splash ads, later
 * launches with stored consent, and the per-channel phone-permission step. homeStarts drains the
 * queue of started activities, so each call counts only the home launches made since the previous
 * call.
 */
package com.jj.battery.followspot.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.androidx.basis.BasisTask;
import com.app.home.activity.AgreementWebActivity;
import com.fennelor.helper.SpStore;
import com.jj.battery.followspot.R;
import com.lorlelin.ppoeisk.AgreementStore;
import com.quavotec.home.HomeActivity;
import com.rendador.service.ForegroundNotifyService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.BackendServer;

/** The launcher splash, consent, the agreement pages and the permission step. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SplashStartTest {

    /**
     * The splash loads the agreement links from this server.
     */
    @Before
    public void backend() {
        BackendServer.start(BackendServer.DEFAULT_PORT);
        // frames run only when asked: the looping splash animation would otherwise move the clock
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /**
     * Advances the main looper 100 ms at a time, with a short real sleep so work on other threads
     * can post back between steps. The step count rounds up: idle(150) advances 200 ms.
     */
    private static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    /**
     * Checks that the manifest's launcher activity is the splash, then drives it through setup
     * with that same intent. get(0) throws if no launcher activity is found.
     */
    private static ActivityController<SplashActivityZs> launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        assertEquals(SplashActivityZs.class.getName(), launcher);
        return Robolectric.buildActivity(SplashActivityZs.class, main).setup();
    }

    /**
     * Each started-activity intent is taken off the queue whether or not it is counted. Intents
     * with no component are skipped.
     */
    private static int homeStarts() {
        int n = 0;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null
                    && HomeActivity.class.getName().equals(next.getComponent().getClassName())) n++;
        }
        return n;
    }

    /**
     * Writes the channel into the installed package's meta-data. It must run before launch for the
     * splash to read it.
     */
    private static void setChannel(String channel) throws Exception {
        Bundle meta = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData;
        meta.putString("UMENG_CHANNEL", channel);
    }

    /**
     * A depth-first search that returns the first TextView whose text equals the string, or null
     * if none matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = findText(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    @Test
    public void firstLaunchAsksConsentAndAgreeGoesHomeOnceAfterTwoSeconds() throws Exception {
        ActivityController<SplashActivityZs> splash = launch();
        idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A first launch with no stored consent must show the consent dialog within half a second.
        assertTrue(dialog instanceof AgreementDialog && dialog.isShowing());
        assertEquals("欢迎使用" + splash.get().getString(R.string.app_name),
                ((TextView) dialog.findViewById(R.id.wqx_uyef_fnnnpfp)).getText().toString());
        CharSequence text = ((TextView) dialog.findViewById(R.id.fos_saqbu_vjiish)).getText();
        assertTrue(text.toString().contains("《隐私政策》") && text.toString().contains("《用户服务协议》"));
        // Each of the two linked titles carries its own clickable span.
        assertEquals(2, ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class).length);

        dialog.findViewById(R.id.skhwh_dwqg_tfwfh_jnatk).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(AgreementStore.INSTANCE.isAgree());
        // After agreeing, the test also expects BasisTask's boolean lookup for these arguments to
        // give true.
        assertTrue(BasisTask.exeTaskEventResultBoolen(null, 5));
        // At 1.8 s after agreeing home has not opened, and by 2.2 s it has opened once. The delay
        // therefore lies between those two times.
        idle(1800);
        assertEquals(0, homeStarts());
        idle(400);
        assertEquals(1, homeStarts());
        assertTrue(splash.get().isFinishing());
        assertEquals(ForegroundNotifyService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // Six more seconds pass with no second home start, so nothing schedules a repeat launch.
        idle(6000);
        assertEquals(0, homeStarts());
    }

    @Test
    public void consentLinksOpenTheAgreementPagesWithTheBackendUrls() throws Exception {
        launch();
        idle(1000); // the splash fetches the agreement list from the backend
        // The privacy address fetched from the backend is stored under this key.
        String privacy = SpStore.getString("privacy_agreement");
        assertTrue(privacy != null && privacy.startsWith("http"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.fos_saqbu_vjiish)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(dialog.findViewById(R.id.fos_saqbu_vjiish));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AgreementWebActivity.class.getName(), page.getComponent().getClassName());
        // The extra carries the store key, not the address. The page loads the stored address,
        // which the last assertion confirms.
        assertEquals("privacy_agreement", page.getStringExtra("url"));
        assertEquals(1, page.getIntExtra("type", 0));
        // Tapping a link also sets this flag in the store.
        assertTrue(SpStore.getBoolean("agreementDialogIsClick"));
        links[1].onClick(dialog.findViewById(R.id.fos_saqbu_vjiish));
        assertEquals("user_agreement", shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getStringExtra("url"));

        AgreementWebActivity web = Robolectric.buildActivity(AgreementWebActivity.class, page).setup().get();
        assertEquals(privacy, shadowOf((WebView) web.findViewById(R.id.zte_qhbio_micqgt)).getLastLoadedUrl());
    }

    @Test
    public void disagreeClosesTheSplash() throws Exception {
        // Disagreeing must finish the splash, leave consent unset and never open home.
        ActivityController<SplashActivityZs> splash = launch();
        idle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.iyst_nbbce_fkftj_ohznr).performClick();
        assertTrue(splash.get().isFinishing());
        assertFalse(AgreementStore.INSTANCE.isAgree());
        idle(6000);
        assertEquals(0, homeStarts());
    }

    @Test
    public void withAdsOnHomeOpensAtOnceWhenTheShownAdIsClosed() throws Exception {
        // With both switches on, agreeing leads to splash ads placed in splash_container, each
        // closed by a "Skip" label.
        BasisTask.setTotalWOnoff(true);
        BasisTask.setInsideLOnoff(true);
        ActivityController<SplashActivityZs> splash = launch();
        idle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.skhwh_dwqg_tfwfh_jnatk).performClick();
        idle(300);
        ViewGroup container = splash.get().findViewById(R.id.splash_container);
        findText(container, "Skip").performClick(); // the first splash ad; the second follows
        idle(300);
        assertEquals(0, homeStarts());
        findText(container, "Skip").performClick();
        // No idle runs between the click and the count, so home opens as soon as the second ad
        // closes and does not wait out the usual delay.
        assertEquals(1, homeStarts());
        idle(6000);
        assertEquals(0, homeStarts());
    }

    @Test
    public void laterLaunchWithConsentSkipsTheDialog() throws Exception {
        // Setting consent before launch stands for a later launch, so no dialog appears and home
        // opens after the delay.
        BasisTask.setAgree(true);
        launch();
        idle(500);
        assertNull(ShadowDialog.getLatestDialog());
        idle(2000);
        assertEquals(1, homeStarts());
    }

    @Test
    public void lmChannelExplainsOnceAndAsksThePhonePermissionEveryTwoDaysAtMost() throws Exception {
        // On this channel the splash explains the request in a dialog and asks for the phone-state
        // permission.
        setChannel("testlm");
        BasisTask.setAgree(true);
        ActivityController<SplashActivityZs> splash = launch();
        idle(600);
        Dialog explain = ShadowDialog.getLatestDialog();
        assertTrue(explain instanceof PermissionDialog && explain.isShowing());
        assertEquals("设备权限", ((TextView) explain.findViewById(R.id.zib_rwkgdy_dawhhwh)).getText().toString());
        ShadowActivity.PermissionsRequest asked = shadowOf(splash.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
        // The denial is delivered by calling the callback directly with the request code the
        // activity used.
        splash.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle(100);
        assertFalse(explain.isShowing());
        idle(2000);
        assertEquals(1, homeStarts()); // denied, the splash goes on

        // ShadowDialog is reset so getLatestDialog reflects only the next launch.
        ShadowDialog.reset();
        ActivityController<SplashActivityZs> again = launch();
        // A relaunch right after the first asks nothing and explains nothing, yet still opens home
        // once.
        idle(2500);
        assertNull(shadowOf(again.get()).getLastRequestedPermission());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, homeStarts());

        SpStore.set("permission", 0L); // two days later: asked again, but not explained again
        ActivityController<SplashActivityZs> third = launch();
        idle(600);
        assertNotNull(shadowOf(third.get()).getLastRequestedPermission());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void vivoChannelSkipsThePermissionStep() throws Exception {
        // On this channel the permission step is skipped entirely.
        setChannel("vivolm");
        BasisTask.setAgree(true);
        ActivityController<SplashActivityZs> splash = launch();
        idle(600);
        assertNull(shadowOf(splash.get()).getLastRequestedPermission());
        assertNull(ShadowDialog.getLatestDialog());
        idle(2000);
        assertEquals(1, homeStarts());
    }
}
