/*
 * Runs the bills tab end to end on the current month, which now, year, month and ym fix when the
 * test instance is built. Bills go in through BillTestKit.add and are checked through the month
 * header string and the row texts, covering listing, month picking and pulling between stored
 * months, swipe deletes, the detail screen's edit and delete, and persistence across a new
 * activity. start() before each test puts the tap filter's clock under test control, and reset()
 * removes the RxJava hook after it.
 */
package com.torvovel.home.ui.bill;

import static com.torvovel.home.ui.bill.BillTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jj.battery.followspot.R;
import com.quavotec.home.HomeActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

import rx.plugins.RxJavaHooks;

/** The bills tab, each case through the running screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BillScreensTest {
    private final Calendar now = Calendar.getInstance();
    /**
     * month is 1-based, 3 for March, and ym is the header's year-month, zero-padded as in 2025-03.
     */
    private final int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH) + 1;
    private final String ym = String.format("%d-%02d", year, month);

    /**
     * GregorianCalendar takes a 0-based month, hence month - 1, and DAY_OF_WEEK runs from 1 for
     * Sunday to 7 for Saturday, so subtracting 1 indexes the array from 星期日.
     */
    private String week(int day) {
        return new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"}
                [new java.util.GregorianCalendar(year, month - 1, day).get(Calendar.DAY_OF_WEEK) - 1];
    }

    @Before
    public void setUp() {
        start();
    }

    @After
    public void reset() {
        RxJavaHooks.reset();
    }

    /** An empty month, then two bills added through the form, listed under their days. */
    @Test
    public void addBillsAndListTheMonth() {
        HomeActivity home = home();
        // A fresh store shows this month with zero totals and the empty view.
        assertEquals(ym + " in 0 out 0 empty", header(home));
        // 12+3.5= evaluates to 15.50, the amount then shown and saved.
        add(home, false, FOOD, year, month, 1, "12+3.5=", "午饭");
        add(home, true, SALARY, year, month, 2, "100", "");
        assertEquals(ym + " in 100 out 15.50", header(home));
        String w1 = week(1), w2 = week(2);
        // Later days list first; each day header carries its weekday and that day's total, and an
        // expenditure row shows its remark and the amount negated.
        assertEquals(Arrays.asList(String.format("%02d月02日 %s 收入：100", month, w2), "工资 100",
                String.format("%02d月01日 %s 支出：15.50", month, w1), "餐饮 午饭 -15.50"), rows(home));
    }

    /** The month picker, then pull up for the nearest earlier stored month and down for the next later. */
    @Test
    public void pickAMonthAndPullBetweenStoredMonths() {
        HomeActivity home = home();
        add(home, false, FOOD, 2025, 1, 9, "5", "");
        add(home, false, TRAFFIC, 2025, 3, 4, "7", "");
        add(home, false, FOOD, year, month, 1, "1", "");
        tap(tab(home).requireView().findViewById(R.id.vtb_nrnn_pynb_ofmcpb));
        // February 2025 has no bills, so the tab shows it empty.
        pick(2025, 2);
        assertEquals("2025-02 in 0 out 0 empty", header(home));
        SmartRefreshLayout pull = tab(home).requireView().findViewById(R.id.bawt_opzlla_kqwj_qpxsh);
        // Pulling down goes to the nearest later stored month, 2025-03, not to the current month;
        // idle(2000) lets the refresh finish.
        pull.autoRefresh();
        idle(2000);
        assertEquals("2025-03 in 0 out 7", header(home));
        // The list's slide-in has to end before the next pull.
        endSlide(home);
        // Pulling up from March skips the empty February and lands on 2025-01.
        pull.autoLoadMore();
        idle(2000);
        assertEquals("2025-01 in 0 out 5", header(home));
        endSlide(home);
        pull.autoRefresh();
        idle(2000);
        assertEquals("2025-03 in 0 out 7", header(home));
    }

    /** Swipe-deleting a bill, then a whole day; the totals follow. */
    @Test
    public void swipeDeleteABillThenADay() {
        HomeActivity home = home();
        add(home, false, FOOD, year, month, 1, "10", "");
        add(home, false, TRAFFIC, year, month, 1, "2.5", "");
        // Rows by position after these adds: 0 the day 03 header, 1 工资, 2 the day 01 header, 3 the
        // first food bill, 4 交通.
        add(home, true, SALARY, year, month, 3, "50", "");
        swipeDelete(home, 3); // the 10 food bill under day 01
        assertEquals(ym + " in 50 out 2.5", header(home));
        assertEquals(4, rows(home).size());
        // Swiping the header removes the whole day with its bill, so income drops to 0.
        swipeDelete(home, 0); // day 03
        assertEquals(ym + " in 0 out 2.5", header(home));
        assertEquals(Arrays.asList("交通 -2.5"), rows(home).subList(1, 2));
        assertEquals(2, rows(home).size());
    }

    /** A bill's detail, edited (moved to another day) and deleted after the confirm dialog. */
    @Test
    public void detailEditAndDelete() {
        HomeActivity home = home();
        add(home, false, FOOD, year, month, 1, "8", "早餐");
        add(home, false, TRAFFIC, year, month, 3, "1", ""); // so the moved bill's new day gets another id
        // Position 3 is 餐饮 under day 01, below day 03's header and its bill.
        tap(list(home).findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.xmo_ayafgf_xvpa_uphyznb));
        Intent open = shadowOf(home).getNextStartedActivity();
        BillDetailActivity detail = Robolectric.buildActivity(BillDetailActivity.class, open).setup().get();
        View d = detail.getWindow().getDecorView();
        String day1 = String.format("%s-01", ym), day2 = String.format("%s-02", ym);
        assertEquals("支出 餐饮 8 " + day1 + " 早餐", text(d, R.id.ubsqb_bvfbdz_cwdgst_naqmsy) + " " + text(d, R.id.mlm_hhuqtb_srepc_fgvo)
                + " " + text(d, R.id.rfbmp_gupkyp_cfoq_gsjtml) + " " + text(d, R.id.mza_dvunghe_clkd) + " " + text(d, R.id.avmj_havqsam_xqhdm_zorqvs));

        tap(detail, R.id.ltz_juwugz_gsmw_izrwzw);
        Intent edit = shadowOf(detail).getNextStartedActivity();
        // The edit launch carries isAppend 2.
        assertEquals(2, edit.getIntExtra("isAppend", 0));
        BillEditActivity form = form(edit);
        assertEquals("8 " + day1 + " 早餐", text(form.getWindow().getDecorView(), R.id.rfbmp_gupkyp_cfoq_gsjtml) + " "
                + text(form.getWindow().getDecorView(), R.id.mza_dvunghe_clkd) + " " + text(form.getWindow().getDecorView(), R.id.hdqlm_kdacqul_jboj_anbrlj));
        // The first key replaces the shown 8 with 9, as the detail shows after saving.
        keys(form, "9");
        tap(form, R.id.mza_dvunghe_clkd);
        pick(year, month, 2);
        tap(form, R.id.eovqm_lwqrav_kcyr_hunssp);
        // Saving an edit sets result code 100, which is then passed to the detail so it refreshes
        // in place.
        assertEquals(100, shadowOf(form).getResultCode());
        shadowOf(detail).receiveResult(edit, 100, shadowOf(form).getResultIntent());
        assertEquals("9 " + day2, text(d, R.id.rfbmp_gupkyp_cfoq_gsjtml) + " " + text(d, R.id.mza_dvunghe_clkd));
        shadowOf(home).receiveResult(open, 0, null);
        idle(100);
        // The moved bill's day 02 header is now at position 2.
        assertEquals(String.format("%02d月02日", month), rows(home).get(2).substring(0, 6));
        assertEquals(4, rows(home).size());

        // the same detail screen deletes the bill that moved day
        tap(detail, R.id.jtsq_bzts_dqala_xrgpvi);
        // Confirms in the dialog through its view carrying the same id as the detail's delete
        // view.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.jtsq_bzts_dqala_xrgpvi));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        // A new home reads the store again, where only the transport bill of 1 is left.
        HomeActivity after = home();
        assertEquals(ym + " in 0 out 1", header(after));
        assertEquals(2, rows(after).size());
    }

    /** Bills stay after the app is closed and started again. */
    @Test
    public void billsStayAfterRestart() {
        HomeActivity home = home();
        add(home, true, SALARY, year, month, 5, "300", "");
        // Finishing the first home and building another checks that the bill was stored, not only
        // held by the old screen.
        home.finish();
        HomeActivity again = home();
        assertEquals(ym + " in 300 out 0", header(again));
        assertEquals(Arrays.asList("工资 300"), rows(again).subList(1, 2));
    }
}
