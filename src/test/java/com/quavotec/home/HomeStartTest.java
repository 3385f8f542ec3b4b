/*
 * Robolectric tests check the home screen's four-tab bar, its double-press back key and the
 * interstitials shown when it resumes. Parallel arrays hold, for each tab position, the clickable
 * tab, its icon, its label and the icon drawables expected when it is selected and when it is not.
 * A shared assertion checks that only one tab is highlighted and that only its fragment is shown.
 * The ad test finds the full-screen placeholder by searching the window's decor view for a group
 * whose first child reads "AD".
 */
package com.quavotec.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.androidx.basis.BasisTask;
import com.jj.battery.followspot.R;
import com.ui.dialog.AdDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The home screen's tabs, its back key and its interstitial on resume. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeStartTest {

    /**
     * Each of these arrays is indexed by tab position: 0 battery, 1 notebook, 2 account, 3 timer,
     * matching the order returned by fragments.
     */
    private static final int[] TABS = {R.id.ftspq_jdgnps_yjbjg_uraah, R.id.oryg_pnycqd_nadu_yuhwlj,
            R.id.oma_abhsl_roauf, R.id.imes_oxbmr_npemnlc};
    private static final int[] ICONS = {R.id.urxi_kabiw_ypvhdxk_bultyn, R.id.kqg_fkzbi_xwzifpi_yfow,
            R.id.qur_gwmrwjh_tgchbl_orex, R.id.ykreg_eipelhc_rdftvkr_lmump};
    private static final int[] LABELS = {R.id.ter_fnix_wphny_uawjqwi, R.id.hndih_zfcxlj_beaamv_asyzyvj,
            R.id.qzaow_otjkwnb_alvvlm, R.id.dczh_snuvo_zhnoy_knfgc};
    private static final int[] SELECTED = {R.mipmap.wnwyns_aewqtvv, R.mipmap.odnv_iqke_ytluafq,
            R.mipmap.pcrotmz_dbhjnfx_avqe, R.mipmap.owrha_ykina};
    private static final int[] UNSELECTED = {R.mipmap.ehnz_xeeogtt_stdqi, R.mipmap.nsgpi_kiaxln_zkbk,
            R.mipmap.uloifr_opmmes_ejnus, R.mipmap.tkjw_oshxcvx_kektwv};

    @Before
    public void storage() {
        // a 32 GB phone, half of it free (the battery tab shows storage use)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 8388608, 4194304, 4194304);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8388608, 4194304, 4194304);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Tabs never opened give null, since their fragments are created on first use.
     */
    private static Fragment[] fragments(HomeActivity home) {
        return new Fragment[]{home.getBatteryFragment(), home.getNotebookFragment(),
                home.getAccountFragment(), home.getTimerFragment()};
    }

    /** Only tab `on` is highlighted, and only its fragment (created once) is shown. */
    private static void assertTab(HomeActivity home, int on) {
        for (int i = 0; i < 4; i++) {
            ImageView icon = home.findViewById(ICONS[i]);
            int res = i == on ? SELECTED[i] : UNSELECTED[i];
            // Matching constant states shows the icon was loaded from that exact drawable
            // resource.
            assertSame(home.getDrawable(res).getConstantState(), icon.getDrawable().getConstantState());
            int color = home.getColor(i == on ? R.color.nly_rcddn_qribd : R.color.hukxz_lxbmon_dytujmo_hllrm);
            assertEquals(color, ((TextView) home.findViewById(LABELS[i])).getCurrentTextColor());
            Fragment f = fragments(home)[i];
            if (i == on) {
                assertTrue(f.isAdded() && !f.isHidden());
            } else if (f != null) {
                assertTrue(f.isHidden());
            }
        }
    }

    @Test
    public void batteryTabFirstAndEachTabShowsItsKeptFragment() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(500);
        assertTab(home, 0);
        Fragment[] seen = {home.getBatteryFragment(), null, null, null};
        // Visits every tab and then returns to 0 and 2, checking that a return shows the same
        // fragment instance rather than a new one.
        for (int i : new int[]{1, 2, 3, 0, 2}) {
            home.findViewById(TABS[i]).performClick();
            idle(300);
            assertTab(home, i);
            if (seen[i] == null) seen[i] = fragments(home)[i];
            assertSame(seen[i], fragments(home)[i]);
        }
        // Exactly four fragments ever sit in the container, one per tab, however often the tabs
        // are switched.
        assertEquals(4, home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.root_container).count());
    }

    @Test
    public void recreatedWithAnotherTabOpenShowsTheHomeTabAlone() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idle(500);
        controller.get().findViewById(TABS[1]).performClick();
        idle(300);
        // After recreation only the battery fragment is in the container; the notebook fragment
        // opened before is not restored, and it is created again on click.
        controller.recreate();
        HomeActivity home = controller.get();
        idle(500);
        assertTab(home, 0);
        assertEquals(1, home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.root_container).count());
        home.findViewById(TABS[1]).performClick();
        idle(300);
        assertTab(home, 1);
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onBackPressed();
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // Moves both real time and looper time past 2 seconds, so the first press has expired
        // whichever clock the screen reads.
        Thread.sleep(2100);
        idle(2100);
        ShadowToast.reset();
        home.onBackPressed(); // too late for the first press: asks again
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // This press follows the one above at once, so the screen finishes.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** The full-screen ad placeholder over the activity, if one is showing. */
    private static View interstitial(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            // Picks the placeholder group whose first child is a TextView reading "AD"; other
            // window children are ignored.
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 0
                    && ((ViewGroup) child).getChildAt(0) instanceof TextView
                    && "AD".contentEquals(((TextView) ((ViewGroup) child).getChildAt(0)).getText())) {
                return child;
            }
        }
        return null;
    }

    /**
     * Returns the placeholder's "Close" child, or null if it has none.
     */
    private static View close(View ad) {
        ViewGroup group = (ViewGroup) ad;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && "Close".contentEquals(((TextView) child).getText())) return child;
        }
        return null;
    }

    @Test
    public void resumeShowsAnInterstitialThenTheAdDialogThenOneMoreAndNoMore() {
        // Turns on the three BasisTask switches that the resume ads depend on.
        BasisTask.setAgree(true);
        BasisTask.setTotalWOnoff(true);
        BasisTask.setInsideLOnoff(true);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // No ad at 1000 ms, but one by 1600 ms, so the interstitial appears somewhere between
        // these two times.
        idle(1000);
        assertNull(interstitial(home));
        idle(600);
        View ad = interstitial(home);
        assertNotNull(ad);
        // Closing the first interstitial brings up the AdDialog, and the placeholder is gone.
        close(ad).performClick();
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AdDialog && dialog.isShowing());
        assertNull(interstitial(home));

        // Closing the dialog shows one more interstitial.
        dialog.findViewById(R.id.fszo_qsyhqs_rlyvgl_wjenquv).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
        View again = interstitial(home);
        assertNotNull(again);
        close(again).performClick();
        // Three seconds after the last close, no further interstitial or dialog appears, and only
        // one AdDialog was ever shown.
        idle(3000);
        assertNull(interstitial(home));
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AdDialog).count());
    }
}
