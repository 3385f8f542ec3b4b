/*
 * Tests the settings screen and the pages it opens, under Robolectric, against a local
 * BackendServer started before each test. The server's port becomes the api.base.url property that
 * ApiServiceFactory reads. Tests that need a different version config write a patched copy of
 * backend-data.json to a temp file, point the backend.data property at it and restart the server.
 * APK downloads come from a small JDK HttpServer. After each test the servers, properties,
 * activity-check flag and FileProvider cache are reset.
 */
package com.app.home.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.androidx.basis.BasisTask;
import com.app.home.activity.AgreementWebActivity;
import com.app.home.activity.WebViewActivity;
import com.fennelor.helper.SpStore;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jj.battery.followspot.R;
import com.jj.battery.followspot.ui.splash.AgreementDialog;
import com.jj.battery.followspot.ui.splash.SplashActivityZs;
import com.lorlelin.ppoeisk.AgreementStore;
import com.lorlelin.ppoeisk.AppSettings;
import com.rwewuxys.wiwuwjxs.ApiServiceFactory;
import com.sun.net.httpserver.HttpServer;
import com.ui.dialog.CancelAccountDialog;
import com.ui.dialog.PrivacyWithdrawDialog;
import com.ui.dialog.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import backend.BackendServer;

/** Settings, update, agreement pages, about, feedback, exit, feature entry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsJobsTest {
    /**
     * Set only by serve, and stopped after any test that served a download.
     */
    private HttpServer apkServer;

    @Before
    public void backend() {
        // Each test starts with the bundled data. start(null) also sets the base URL, and when the
        // port changes ApiServiceFactory builds a new service for the new URL.
        start(null);
    }

    @After
    public void stop() throws Exception {
        BackendServer.stop();
        // Without this, a later start(null) in another test would load the patched file left by
        // this one.
        System.clearProperty("backend.data");
        System.clearProperty(ApiServiceFactory.BASE_URL_PROPERTY);
        if (apkServer != null) apkServer.stop(0);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false); // the flag outlives the test
        // FileProvider keeps each test's files folder in a static cache
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** Restarts the backend, with the version config replaced when one is given. */
    private static void start(String versionConfig) {
        // With a config given, the bundled backend-data.json is parsed, its
        // config.version_message_info.configValue is replaced by the given JSON text, and the
        // result is written to a temp file named by backend.data.
        if (versionConfig != null) {
            try {
                JsonObject data = JsonParser.parseReader(new InputStreamReader(
                        BackendServer.class.getResourceAsStream("/backend-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
                data.getAsJsonObject("config").getAsJsonObject("version_message_info").addProperty("configValue", versionConfig);
                File file = File.createTempFile("backend", ".json");
                Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
                System.setProperty("backend.data", file.getPath());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        // Port 0 lets the server pick a free port. The returned port builds the base URL, and the
        // URL ends in a slash as Retrofit's baseUrl requires.
        int port = BackendServer.start(0);
        System.setProperty(ApiServiceFactory.BASE_URL_PROPERTY, "http://127.0.0.1:" + port + "/");
    }

    /** Serves the APK bytes on this machine; returns their URL. */
    private String serve(byte[] apk) throws java.io.IOException {
        // Binding port 0 on loopback picks a free port; a backlog of 0 uses the system default.
        apkServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        apkServer.createContext("/app.apk", exchange -> {
            // The length is sent up front as the exact body size, so the client receives all
            // apk.length bytes.
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        apkServer.start();
        return "http://127.0.0.1:" + apkServer.getAddress().getPort() + "/app.apk";
    }

    /**
     * Advances the looper clock in 100 ms steps, with a 5 ms real sleep between steps, so delayed
     * tasks fire in order and background threads get time to post. The total is rounded up to
     * whole steps: idle(250) advances 300 ms.
     */
    private static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    /** Runs the main looper until the condition holds (network replies arrive from other threads). */
    private static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Tries at most 500 rounds with a 10 ms sleep each, about 5 s of real time; the final
        // assert fails if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static Intent next() {
        // Each call takes the next recorded started intent off the queue, so a second call returns
        // the one after it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static SettingsActivity settings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static void click(Activity activity, int id) {
        // performClick returns true only when a click listener ran, so this also checks the view
        // is wired. Idling then runs whatever the click posted.
        assertTrue(activity.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void pushSwitchFlipsAndStaysAfterRestart() {
        SettingsActivity first = settings();
        boolean before = first.findViewById(R.id.obo_wogqhm_fibkp_kopui).isSelected();
        // The switch's selected state starts equal to AppSettings' push flag. A second settings
        // screen showing the flipped value proves it was stored, not only drawn.
        assertEquals(AppSettings.getInstance().getPush(), before);
        click(first, R.id.obo_wogqhm_fibkp_kopui);
        assertEquals(!before, first.findViewById(R.id.obo_wogqhm_fibkp_kopui).isSelected());
        assertEquals(!before, settings().findViewById(R.id.obo_wogqhm_fibkp_kopui).isSelected());
    }

    @Test
    public void newerVersionOpensTheDialogDownloadsAndInstalls() throws Exception {
        // The body is 50000 zero bytes; only its length is checked once it is on disk.
        byte[] apk = new byte[50000];
        start("{\"versionId\":\"1.0.1\",\"versionBody\":\"修复问题\",\"downloadUrl\":\"" + serve(apk)
                + "\",\"mustUpdate\":\"false\"}");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SettingsActivity activity = settings();
        click(activity, R.id.ygi_egfmwx_plyv_pnguij);
        // The dialog opens only after the version reply arrives, so the test polls for it.
        until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("V1.0.1", text(dialog, R.id.tv_version_name));
        assertEquals("修复问题", text(dialog, R.id.tv_description));
        // mustUpdate "false" leaves both the not-now button and the close icon visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_no_update).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_update_close).getVisibility());

        dialog.findViewById(R.id.tv_update).performClick();
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        // The dialog hides when the download finishes; the progress text and bar are read
        // afterwards and both show 100.
        until(() -> !dialog.isShowing());
        assertEquals("升级中(100%)", text(dialog, R.id.tv_progress));
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.pb_progress)).getProgress());
        Intent install = next();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is saved at xiya/xiya.apk under the app's files dir. Its size matching the
        // served bytes shows the whole body was written.
        File saved = new File(activity.getFilesDir(), "xiya/xiya.apk");
        assertEquals(apk.length, saved.length());
    }

    @Test
    public void forcedUpdateHidesCloseAndSameVersionIsLatest() throws Exception {
        start("{\"versionId\":\"2.0\",\"versionBody\":\"必须更新\",\"downloadUrl\":\"http://127.0.0.1/a.apk\",\"mustUpdate\":\"true\"}");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SettingsActivity activity = settings();
        click(activity, R.id.ygi_egfmwx_plyv_pnguij);
        until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // mustUpdate "true" hides both ways out of the dialog.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_no_update).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_update_close).getVisibility());
        dialog.dismiss();

        // Clearing backend.data makes the restart load the bundled data instead of the patched
        // file.
        System.clearProperty("backend.data");
        start(null); // the data file's version is the installed one
        click(settings(), R.id.ygi_egfmwx_plyv_pnguij);
        until(() -> "您已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // No new dialog opened: the latest one is still the forced dialog dismissed above.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void updateSurvivesMissingFieldsNoStorageAndNoInstaller() throws Exception {
        // no body and no must-update field: a plain, closable dialog
        start("{\"versionId\":\"2.0\",\"downloadUrl\":\"http://127.0.0.1:9/a.apk\"}");
        // Storage is reported unmounted, so the tap stops at that check and the download URL is
        // never fetched.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        click(settings(), R.id.ygi_egfmwx_plyv_pnguij);
        until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("", text(dialog, R.id.tv_description));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_update_close).getVisibility());
        // storage not mounted: the tap says so and nothing is downloaded
        dialog.findViewById(R.id.tv_update).performClick();
        assertEquals("SDCard不存在或者写保护", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        // a forced update whose installer cannot open gives its buttons back
        start("{\"versionId\":\"2.0\",\"versionBody\":\"必须更新\",\"downloadUrl\":\"" + serve(new byte[100])
                + "\",\"mustUpdate\":\"true\"}");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With checkActivities on, starting an intent that no activity resolves fails, which is
        // how the installer fails to open here. stop() turns it off again.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(settings(), R.id.ygi_egfmwx_plyv_pnguij);
        // The extra condition skips the earlier dialog, which stays the latest until the new one
        // opens.
        until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog() != dialog);
        Dialog forced = ShadowDialog.getLatestDialog();
        forced.findViewById(R.id.tv_update).performClick();
        // The failure shows as ll_buttons visible again with the progress bar gone, and the forced
        // dialog still cannot be closed, so it stays up.
        until(() -> forced.findViewById(R.id.ll_buttons).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, forced.findViewById(R.id.pb_progress).getVisibility());
        assertTrue(forced.isShowing());

        // no download link: no dialog and no crash
        start("{\"versionId\":\"3.0\",\"versionBody\":\"x\"}");
        forced.dismiss();
        SettingsActivity last = settings();
        click(last, R.id.ygi_egfmwx_plyv_pnguij);
        // The view model's data turning non-null shows the version reply has arrived. idle(100)
        // then gives any dialog time to open, and the latest dialog still being the forced one
        // shows none did.
        until(() -> last.getMViewModel().getData().getValue() != null);
        idle(100);
        assertSame(forced, ShadowDialog.getLatestDialog());
    }

    @Test
    public void agreementPagesIcpAndAbout() throws Exception {
        SettingsActivity activity = settings();
        // entries, keys and titles line up by index. Each entry opens AgreementWebActivity with a
        // key, not an address, in the url extra, along with its title.
        int[] entries = {R.id.ozrcf_jmhuget_gknx_blbs, R.id.bjm_eliks_ppadm_fhvez, R.id.rpxow_xizwk_effoi, R.id.ayl_lqsdaz_okxq_zosett};
        String[] keys = {"user_agreement", "privacy_agreement", "sdk_list_agreement", "detailed_list_agreement"};
        String[] titles = {"用户协议", "隐私政策", "第三方SDK列表", "收集个人信息明示清单"};
        Intent user = null;
        for (int i = 0; i < entries.length; i++) {
            click(activity, entries[i]);
            Intent page = next();
            assertEquals(AgreementWebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(keys[i], page.getStringExtra("url"));
            assertEquals(titles[i], page.getStringExtra("title"));
            if (i == 0) user = page;
        }
        WebView web = Robolectric.buildActivity(AgreementWebActivity.class, user).setup().get().findViewById(R.id.zte_qhbio_micqgt);
        // The page turns the key into an address. It is stored under user_agreement in SpStore,
        // and the WebView loads that same address.
        until(() -> SpStore.getString("user_agreement") != null && !SpStore.getString("user_agreement").isEmpty()
                && SpStore.getString("user_agreement").equals(shadowOf(web).getLastLoadedUrl()));

        click(activity, R.id.cvdce_lzksh_zbfz_yrqiav);
        Intent icp = next();
        assertEquals(WebViewActivity.class.getName(), icp.getComponent().getClassName());
        assertEquals("https://beian.miit.gov.cn/#/Integrated/recordQuery", icp.getStringExtra("url"));

        click(activity, R.id.icj_ccuzl_bezgetu);
        Activity about = Robolectric.buildActivity(AboutActivity.class, next()).setup().get();
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.wqx_uyef_fnnnpfp)).getText().toString());
        // The about page shows the version name with a V prefix.
        assertEquals("V1.0.0", ((TextView) about.findViewById(R.id.tpvy_viceaw_vvld_gxnm)).getText().toString());
    }

    @Test
    public void feedbackChecksPhoneAndContentSendsTypeAndContactCopies() throws Exception {
        SettingsActivity settings = settings();
        click(settings, R.id.jbgn_dtpcnc_lzbybzc_lxyh);
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, next()).setup().get();
        EditText content = activity.findViewById(R.id.hjari_anvwzi_rdiwb_numgxz);
        EditText phone = activity.findViewById(R.id.shf_jfea_ghwlghm_yozl);
        // 12812345678 is refused as a phone number while 13812345678 is accepted; content of only
        // spaces then counts as empty.
        phone.setText("12812345678");
        click(activity, R.id.qahyk_slqsgf_iiht);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        phone.setText("13812345678");
        content.setText("  ");
        click(activity, R.id.qahyk_slqsgf_iiht);
        assertEquals("反馈内容或者联系人不能为空", ShadowToast.getTextOfLatestToast());

        RadioButton second = activity.findViewById(R.id.dbkt_lcucrxb_kltbo);
        second.performClick();
        // The checked radio button takes one colour and the unchecked one keeps the other.
        assertEquals(activity.getResources().getColor(R.color.oah_pmux_juhoyp_ngsb), second.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.rki_fymroyc_cnmdyhn),
                ((RadioButton) activity.findViewById(R.id.wqmua_qjfl_hhfl)).getCurrentTextColor());
        content.setText("很好用");
        click(activity, R.id.qahyk_slqsgf_iiht);
        until(activity::isFinishing);
        assertEquals("感谢您的反馈，已收到第1条", ShadowToast.getTextOfLatestToast());
        // The backend's store field is read through reflection to see what was saved. Choosing the
        // second button sends feedbackType 2.
        Field store = BackendServer.class.getDeclaredField("store");
        store.setAccessible(true);
        JsonArray kept = ((JsonObject) store.get(null)).getAsJsonArray("feedbacks");
        assertEquals(2, kept.get(0).getAsJsonObject().get("feedbackType").getAsInt());
        assertEquals("很好用", kept.get(0).getAsJsonObject().get("content").getAsString());

        // This screen is built without the settings intent. Its contact button opens a dialog
        // whose copy button puts 123456789 on the clipboard.
        FeedbackActivity again = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        click(again, R.id.qboq_vsairf_kcjrw_mnjtu);
        Dialog contact = ShadowDialog.getLatestDialog();
        assertTrue(contact.isShowing());
        contact.findViewById(R.id.hvg_irurq_epnjada_utujyyq).performClick();
        ClipboardManager clipboard = (ClipboardManager) again.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123456789", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelAccountAndRevokeClearConsentAndCloseEveryScreen() throws Exception {
        // Consent is set in both AgreementStore and BasisTask so the test can watch the exit clear
        // it.
        AgreementStore.INSTANCE.saveAgreement(true);
        BasisTask.setAgree(true);
        SettingsActivity activity = settings();
        click(activity, R.id.vlwh_fvheq_gkxqwoj);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof CancelAccountDialog);
        assertEquals("温馨提示", text(first, R.id.wqx_uyef_fnnnpfp));
        // Confirming the first prompt closes it and opens a second, confirming one.
        first.findViewById(R.id.mgagf_erfm_fqotsf).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second != first && second.isShowing() && !first.isShowing());
        assertEquals("确认注销", text(second, R.id.wqx_uyef_fnnnpfp));
        second.findViewById(R.id.mgagf_erfm_fqotsf).performClick();
        assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast());
        // The exit runs three seconds after confirming. At 2.9 s consent is still stored and
        // settings is open; 0.2 s more crosses the mark.
        idle(2900);
        assertTrue(AgreementStore.INSTANCE.isAgree() && !activity.isFinishing());
        idle(200);
        assertFalse(AgreementStore.INSTANCE.isAgree());
        assertFalse(BasisTask.exeTaskEventResultBoolen(null, 5));
        assertTrue(activity.isFinishing());

        AgreementStore.INSTANCE.saveAgreement(true);
        BasisTask.setAgree(true);
        // The controller is kept so this screen can be destroyed before the delay runs out.
        ActivityController<SettingsActivity> otherScreen = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity other = otherScreen.get();
        // This page is opened on its own, not from settings; its finishing shows the exit reaches
        // screens other than the one that started it.
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(other, R.id.ynifi_pryqdb_offup);
        Dialog revoke = ShadowDialog.getLatestDialog();
        assertTrue(revoke instanceof PrivacyWithdrawDialog);
        revoke.findViewById(R.id.mgagf_erfm_fqotsf).performClick();
        assertEquals("已撤销协议，3s后将自动退出应用", ShadowToast.getTextOfLatestToast());
        // the user leaves settings within the 3 s: the exit still comes
        revoke.dismiss();
        otherScreen.pause().stop().destroy();
        idle(3100);
        assertTrue(about.isFinishing());
        assertFalse(AgreementStore.INSTANCE.isAgree());

        // After the revoke, a fresh splash screen asks for consent again with the agreement
        // dialog.
        Robolectric.buildActivity(SplashActivityZs.class).setup();
        idle(500);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AgreementDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void featureEntryOnlyAfterConsent() {
        // Without BasisTask consent the entry is hidden. A settings screen built after
        // setAgree(true) shows it, and it opens FeatureActivity, whose back control finishes it.
        assertEquals(View.GONE, settings().findViewById(R.id.taynl_kwckd_uclapjw).getVisibility());
        BasisTask.setAgree(true);
        SettingsActivity activity = settings();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.taynl_kwckd_uclapjw).getVisibility());
        click(activity, R.id.taynl_kwckd_uclapjw);
        Intent feature = next();
        assertEquals(FeatureActivity.class.getName(), feature.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(FeatureActivity.class, feature).setup().get();
        page.findViewById(R.id.rdk_qlmszmo_ljubzfo_jihlct).performClick();
        assertTrue(page.isFinishing());
    }
}
