/*
 * Drives the app's dialogs on a SettingsActivity host under Robolectric and checks what each one
 * shows and what its controls do, through view ids and counters that lambdas capture. The
 * permission test walks checkPermisssion through the explanation dialog, the platform request, a
 * hand-fed refusal, the denied dialog and its settings link, then calls it again after the grant.
 * The other tests build each dialog directly, show it, click one control and check whether it
 * closed and whether its listener ran.
 */
package com.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.app.home.setting.SettingsActivity;
import com.jj.battery.followspot.R;
import com.solnorix.random.AppUtilsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import kotlin.Unit;

/** The common dialogs, shown the way the app shows them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DialogsTest {

    /**
     * setup() takes the activity through create, start and resume, so dialogs shown on it have a
     * live window to attach to.
     */
    private static SettingsActivity host() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
     * dialog's content has no view with that id.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void checkPermissionExplainsAsksAndOffersSettingsOnRefusal() {
        SettingsActivity activity = host();
        // A one-element array lets the lambdas add to the count; it must stay 0 until the
        // permission is really held.
        int[] granted = {0};
        // CAMERA is not granted yet, so instead of running the callback the call shows an
        // explanation dialog; request code 1 comes back in the shadow's recorded request.
        AppUtilsKt.checkPermisssion(activity, new String[]{Manifest.permission.CAMERA}, 1, () -> {
            granted[0]++;
            return Unit.INSTANCE;
        });
        Dialog explain = ShadowDialog.getLatestDialog();
        assertTrue(explain instanceof PermissionDialog && explain.isShowing());
        assertTrue(text(explain, R.id.lrayc_cyibbnt_ctis).contains("相机权限"));
        // This click closes the explanation and issues the platform request, which the shadow
        // keeps as the last requested permission.
        explain.findViewById(R.id.mgagf_erfm_fqotsf).performClick();
        assertFalse(explain.isShowing());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // Robolectric does not answer permission requests itself, so the refusal is passed back by
        // hand with the recorded code.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Runs posted main-looper work so the denied dialog exists before getLatestDialog reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, granted[0]);

        Dialog denied = ShadowDialog.getLatestDialog();
        assertTrue(denied instanceof PermissionDeniedDialog && denied.isShowing());
        assertEquals("无法使用相机", text(denied, R.id.nojgj_ucwhnfb_rwvlwxb));
        // The denial text must embed the app name from resources.
        assertTrue(text(denied, R.id.sqb_tazrx_tavr).contains(activity.getString(R.string.app_name)));
        // The expected result is a start of the app-details settings screen for this package,
        // followed by the dialog closing.
        denied.findViewById(R.id.acq_mtwmgl_pllgh).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getData().toString());
        assertFalse(denied.isShowing());

        // Granting on the application lets the next check find CAMERA held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppUtilsKt.checkPermisssion(activity, new String[]{Manifest.permission.CAMERA}, 1, () -> {
            granted[0]++;
            return Unit.INSTANCE;
        });
        // With the permission held the callback runs at once, with no dialog, so the count goes
        // from 0 to 1.
        assertEquals(1, granted[0]);
    }

    @Test
    public void tipDialogsConfirmAndClose() {
        SettingsActivity activity = host();
        int[] confirmed = {0};
        SimpleTipDialog simple = new SimpleTipDialog(activity, 1);
        // confirmed is shared by both dialogs: 1 after the confirm click, and still 1 after the
        // second dialog, which shows that its close icon does not confirm.
        simple.setOnBZClickLisenter(() -> confirmed[0]++);
        simple.show();
        assertEquals("去设置", text(simple, R.id.tv_confirm));
        simple.findViewById(R.id.tv_confirm).performClick();
        assertTrue(confirmed[0] == 1 && !simple.isShowing());

        PermissionTipDialog tip = new PermissionTipDialog(activity, 2);
        tip.setOnBZClickLisenter(() -> confirmed[0]++);
        tip.show();
        assertEquals("知道了", text(tip, R.id.tv_confirm));
        assertTrue(text(tip, R.id.tv_tip_content).contains("拨打电话权限"));
        tip.findViewById(R.id.iv_close).performClick();
        assertTrue(confirmed[0] == 1 && !tip.isShowing());
    }

    @Test
    public void retryOnlyWithANetwork() {
        SettingsActivity activity = host();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities none = ShadowNetworkCapabilities.newInstance();
        // Empty capabilities give the active network no transport, which the retry dialog must
        // treat as offline.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), none);
        int[] requests = {0};
        RetryDialog retry = new RetryDialog(activity, "网络不可用");
        retry.setOnLoadListener(() -> requests[0]++);
        retry.show();
        assertEquals("网络不可用", text(retry, R.id.jkj_djtl_spwigi_ftlyk));
        // Offline, the click only shows a toast with the dialog's message; the dialog stays open
        // and the listener is not called.
        retry.findViewById(R.id.jkctr_rnoslid_jbit).performClick();
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        assertTrue(retry.isShowing() && requests[0] == 0);

        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        // A Wi-Fi transport counts as online, so the next retry click closes the dialog and calls
        // the listener once.
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        RetryDialog online = new RetryDialog(activity, "网络不可用");
        online.setOnLoadListener(() -> requests[0]++);
        online.show();
        online.findViewById(R.id.jkctr_rnoslid_jbit).performClick();
        assertTrue(!online.isShowing() && requests[0] == 1);
    }

    @Test
    public void cancelButtonsCloseWithoutConfirming() {
        SettingsActivity activity = host();
        // sure counts confirmations from both dialogs; only the iyst_nbbce_fkftj_ohznr view is
        // clicked in each, so the final check expects both closed and the count still 0.
        int[] sure = {0};
        CancelAccountDialog cancel = new CancelAccountDialog(activity, 0);
        cancel.setSurekListen(() -> sure[0]++);
        cancel.show();
        assertEquals("注销", text(cancel, R.id.mgagf_erfm_fqotsf));
        cancel.findViewById(R.id.iyst_nbbce_fkftj_ohznr).performClick();
        PrivacyWithdrawDialog withdraw = new PrivacyWithdrawDialog(activity);
        withdraw.setSureListen(() -> sure[0]++);
        withdraw.show();
        assertTrue(text(withdraw, R.id.lrayc_cyibbnt_ctis).contains("撤销同意隐私政策及用户协议后"));
        withdraw.findViewById(R.id.iyst_nbbce_fkftj_ohznr).performClick();
        assertTrue(!cancel.isShowing() && !withdraw.isShowing() && sure[0] == 0);
    }
}
