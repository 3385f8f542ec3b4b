/*
 * Static helpers the bill tests share for driving HomeActivity's bills tab, the edit form, the
 * detail screen and the pickers, then reading back what the screens and BillDataStore hold. start
 * must run first in each test, because every tap advances clock, which stays null until start sets
 * it. The usual path: home opens the tab, add taps the add button, fills BillEditActivity through
 * tap, pick and keys, saves and hands a result back, and header, rows and store read the outcome.
 */
package com.torvovel.home.ui.bill;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draranix.home.feature.bill.bean.HomeBillGroup;
import com.jj.battery.followspot.R;
import com.ledger.home.ui.bill.store.BillDataStore;
import com.quavotec.home.HomeActivity;
import com.yanzhenjie.recyclerview.SwipeMenuView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** Drives the bills tab and its screens the way a user does. */
class BillTestKit {
    /**
     * Indexed by digit value, so keys maps a character c to DIGITS[c - '0'].
     */
    static final int[] DIGITS = {R.id.itl_lazpbl_ztte_uqyuigb, R.id.xulo_uqwyd_iumxv, R.id.trn_zpcbwxn_syve_ymcpy,
            R.id.kgtqs_bautjud_ucqxv_isiih, R.id.zjjk_cfcw_idvog, R.id.pjuau_gacrol_krnyq, R.id.xyg_lqhoyy_krbgwpw,
            R.id.fetf_mfoq_vxlf, R.id.iihl_nrvyc_ynudsuc, R.id.optyx_ygve_rpkum};
    static final int FOOD = R.id.kgdez_eqpc_jnvgpmc_nqugv, TRAFFIC = R.id.rrwv_zwbb_vrux, SALARY = 2131232857;
    /** The clock of the 2 s double-tap filter (ViewClickHelper), moved on before each tap. */
    static TestScheduler clock;

    /** The double-tap filter's clock under the test's hand; a phone's storage for the battery tab. */
    static void start() {
        // A new scheduler per test, so time advanced in one test does not carry into the next.
        clock = new TestScheduler();
        // Every computation scheduler RxJava hands out becomes this one, so the filter's timer
        // moves only when tap advances it.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 8388608, 4194304, 4194304);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8388608, 4194304, 4194304);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void tap(View view) {
        // Moves 3 s, past the 2 s filter window, so back-to-back taps are never dropped as double
        // taps.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        view.performClick();
        // Lets the click's posted work run before the next step.
        idle(100);
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The keypad: digits, '.', '+', '-', '<' (delete) and '=' (the done key). */
    static void keys(Activity form, String keys) {
        for (char c : keys.toCharArray()) {
            // Any character besides the listed ones indexes DIGITS, so a letter such as a (49 past
            // '0') throws ArrayIndexOutOfBoundsException.
            int id = c == '.' ? R.id.jbgah_dqia_ohxuuxo_kfyqhn : c == '+' ? R.id.ikf_tpfq_ztlzl_cwabaho
                    : c == '-' ? R.id.cuus_nnlm_evjfbw_mqjha : c == '<' ? R.id.ldhl_hjih_gqsur_hdlgshw
                    : c == '=' ? R.id.eovqm_lwqrav_kcyr_hunssp : DIGITS[c - '0'];
            tap(form, id);
        }
    }

    static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Startup work runs before the bills tab is tapped.
        idle(300);
        tap(home, R.id.oma_abhsl_roauf);
        return home;
    }

    static MonthBillFragment tab(HomeActivity home) {
        return (MonthBillFragment) home.getAccountFragment();
    }

    /**
     * Pre-order walk that appends every view of the given type to found and returns that same
     * list.
     */
    static List<View> all(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    /** In the open picker: sets the shown wheels (year, month[, day]) and confirms. */
    static void pick(int... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        List<View> wheels = all(root, NumberPicker.class, new ArrayList<>());
        // Wheels are filled in tree order, so values go year, month, then day; fewer values leave
        // later wheels as they were.
        for (int i = 0; i < values.length; i++) ((NumberPicker) wheels.get(i)).setValue(values[i]);
        for (View v : all(root, TextView.class, new ArrayList<>())) {
            // Taps each TextView whose text is 确定, which confirms the picker.
            if ("确定".contentEquals(((TextView) v).getText())) tap(v);
        }
    }

    static BillEditActivity form(Intent intent) {
        return Robolectric.buildActivity(BillEditActivity.class, intent).setup().get();
    }

    /** From the tab's add button: type, category, date, amount and remarks, saved; the tab gets the result. */
    static void add(HomeActivity home, boolean income, int category, int y, int m, int d, String amount, String remarks) {
        tap(tab(home).requireView().findViewById(R.id.ykfu_gopwv_fpif_dvwdh));
        Intent intent = shadowOf(home).getNextStartedActivity();
        BillEditActivity form = form(intent);
        // The type toggle is tapped only for income and left alone for expenditure.
        if (income) tap(form, R.id.fopzm_vmypzgu_xkqzid);
        tap(form, category);
        tap(form, R.id.mza_dvunghe_clkd);
        pick(y, m, d);
        keys(form, amount);
        ((EditText) form.findViewById(R.id.hdqlm_kdacqul_jboj_anbrlj)).setText(remarks);
        tap(form, R.id.eovqm_lwqrav_kcyr_hunssp);
        assertTrue(form.isFinishing());
        // Delivers a result for the add launch, canceled with no data; the checks that follow read
        // the refreshed tab.
        shadowOf(home).receiveResult(intent, Activity.RESULT_CANCELED, null);
        idle(100);
    }

    static RecyclerView list(HomeActivity home) {
        return tab(home).requireView().findViewById(R.id.htf_zxrxie_eypv);
    }

    /** The texts of the rows on screen, one string per row. */
    static List<String> rows(HomeActivity home) {
        RecyclerView list = list(home);
        // Lets pending list updates lay out first, as findViewHolderForAdapterPosition is null for
        // rows not laid out.
        idle(100);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (View v : all(list.findViewHolderForAdapterPosition(i).itemView, TextView.class, new ArrayList<>())) {
                // Keeps only visible, non-empty texts outside the swipe menu, drops 删除 labels, and
                // joins the rest with single spaces.
                if (v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0
                        && !(v.getParent() instanceof SwipeMenuView) && !"删除".contentEquals(((TextView) v).getText())) {
                    row.append(row.length() > 0 ? " " : "").append(((TextView) v).getText());
                }
            }
            rows.add(row.toString());
        }
        return rows;
    }

    /** The month header: year, month, income and expenditure; "empty" when the empty view shows. */
    static String header(HomeActivity home) {
        View root = tab(home).requireView();
        return text(root, R.id.qebfl_iwyyyln_xykkik) + "-" + text(root, R.id.miya_flegawb_fanrg_fawhmxg)
                + " in " + text(root, R.id.ffae_jeadwd_ssya) + " out " + text(root, R.id.eme_uyulo_moqsnqh_cssssq)
                + (root.findViewById(R.id.dbju_oedbbjs_qtkrq_pnncjpe).getVisibility() == View.VISIBLE ? " empty" : "");
    }

    /** Taps the row's swipe menu item "删除". */
    static void swipeDelete(HomeActivity home, int position) {
        View row = list(home).findViewHolderForAdapterPosition(position).itemView;
        for (View menu : all(row, SwipeMenuView.class, new ArrayList<>())) {
            if (((ViewGroup) menu).getChildCount() > 0) tap(((ViewGroup) menu).getChildAt(0)); // the right menu
        }
    }

    /** Lets the list's slide-in end, as drawing frames would. */
    static void endSlide(HomeActivity home) {
        idle(500);
        // No frames are drawn in tests, so the slide animation is driven once at the current
        // animation time to end it; with no animation set nothing is done.
        Animation slide = list(home).getAnimation();
        if (slide != null) slide.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
    }

    static List<HomeBillGroup> store() {
        // The whole stored list of month groups, kept under the key billInfoList.
        return BillDataStore.getInstance().getDataList("billInfoList");
    }
}
