/*
 * Exercises the bill form's keypad and the per-month totals BillDataStore holds, driving the
 * screens through BillTestKit as a user would. start() puts the double-tap filter on a
 * TestScheduler before each test, and reset() removes that RxJava hook afterwards so it does not
 * reach other test classes. keypadArithmetic compares the shown amount after typed key strings;
 * the totals test adds, edits, moves and deletes bills through the home tab and reads each stored
 * month back as one string.
 */
package com.torvovel.home.ui.bill;

import static com.torvovel.home.ui.bill.BillTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.draranix.home.feature.bill.bean.HomeBillGroup;
import com.draranix.home.feature.bill.bean.MonthlyBillSummary;
import com.jj.battery.followspot.R;
import com.quavotec.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import rx.plugins.RxJavaHooks;

/** The keypad's arithmetic, and the day and month totals after add, edit and delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BillRulesTest {

    @Before
    public void setUp() {
        start();
    }

    @After
    public void reset() {
        RxJavaHooks.reset();
    }

    /**
     * Shown amount followed by the done key's label: 完成 while a plain number is shown, = while an
     * expression is pending, as the cases below show.
     */
    private static String amount(BillEditActivity form) {
        return text(form.getWindow().getDecorView(), R.id.rfbmp_gupkyp_cfoq_gsjtml) + " "
                + text(form.getWindow().getDecorView(), R.id.eovqm_lwqrav_kcyr_hunssp);
    }

    @Test
    public void keypadArithmetic() {
        BillEditActivity form = form(new Intent(RuntimeEnvironment.getApplication(), BillEditActivity.class));
        tap(form, FOOD);
        // Worked cases: amounts stop at eight integer digits and two decimals; a second operator
        // evaluates the first, 12+3.5- giving 15.50-; an operator right after another replaces it;
        // a dot after an operator becomes 0.; = evaluates, 15.56-20 giving -4.44; and < after 5+
        // removes the +.
        String[][] cases = {
                {"123456789", "12345678 完成"}, {"007", "7 完成"}, {".5", "0.5 完成"}, {"1.234", "1.23 完成"},
                {"12+3.567", "12+3.56 ="}, {"12+3.5-", "15.50- ="}, {"9+-", "9- ="}, {"9-+", "9+ ="},
                {"5+.", "5+0. ="}, {"5-3=", "2.00 完成"}, {"15.56-20=", "-4.44 完成"}, {"5+<", "5 完成"}};
        for (String[] c : cases) {
            while (!amount(form).startsWith("0 ")) keys(form, "<");
            keys(form, c[0]);
            // The typed keys serve as the failure message, naming the case that broke.
            assertEquals(c[0], c[1], amount(form));
        }
        // after the deleted operator the done key saves the 5 that is shown
        keys(form, "=");
        assertTrue(form.isFinishing());
        // The stored total is the shown 5 as typed, with no decimals added.
        assertEquals("5", store().get(0).getJZHomeBillBean().getTotalExpenditureAmount());

        BillEditActivity negative = form(new Intent(RuntimeEnvironment.getApplication(), BillEditActivity.class));
        tap(negative, FOOD);
        // The first = evaluates 1-3 to a negative total and the second tries to save it; the toast
        // rejects it and the form stays open.
        keys(negative, "1-3==");
        assertEquals("输入金额必须大于0~", ShadowToast.getTextOfLatestToast());
        assertFalse(negative.isFinishing());
    }

    /** Month totals, then each day's "date in/out: bills" (id:name:amount), for the stored month. */
    private static String month(String month) {
        // Returns the first group whose date string matches, or none when that month was never
        // stored.
        for (HomeBillGroup group : store()) {
            if (!group.getDate().equals(month)) continue;
            MonthlyBillSummary summary = group.getJZHomeBillBean();
            StringBuilder s = new StringBuilder("in " + summary.getTotalIncomeAmount() + " out " + summary.getTotalExpenditureAmount());
            for (MonthlyBillSummary.DailyBillDetail day : summary.getDailyBillDetailList()) {
                s.append(" | ").append(day.getBillDate()).append(" ").append(day.getIncomeAmount()).append("/").append(day.getExpenditureAmount()).append(":");
                for (MonthlyBillSummary.DailyBillDetail.UserAccountBook bill : day.getUserAccountBooks()) {
                    s.append(" ").append(bill.getId()).append(":").append(bill.getBillName()).append(":").append(bill.getBillAmount());
                }
            }
            return s.toString();
        }
        return "none";
    }

    /** Opens the bill at the list position, edits it on the form (amount keys, optional new date) and saves. */
    private static void edit(HomeActivity home, int position, String keys, int... date) {
        // Taps the row's open view, builds the detail screen from the queued intent, then the edit
        // form from the detail's own launch.
        tap(list(home).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.xmo_ayafgf_xvpa_uphyznb));
        Intent open = shadowOf(home).getNextStartedActivity();
        BillDetailActivity detail = Robolectric.buildActivity(BillDetailActivity.class, open).setup().get();
        tap(detail, R.id.ltz_juwugz_gsmw_izrwzw);
        BillEditActivity form = form(shadowOf(detail).getNextStartedActivity());
        keys(form, keys);
        if (date.length > 0) {
            tap(form, R.id.mza_dvunghe_clkd);
            pick(date);
        }
        // Saves through the done key; an empty keys string leaves the amount unchanged.
        tap(form, R.id.eovqm_lwqrav_kcyr_hunssp);
        detail.finish();
        // Hands home a result for the detail launch so the tab picks up the change before the next
        // position-based step.
        shadowOf(home).receiveResult(open, 0, null);
        idle(100);
    }

    @Test
    public void totalsAfterAddEditAndDeleteAndIdsNotReused() {
        HomeActivity home = home();
        add(home, false, FOOD, 2025, 3, 5, "12.5", "");
        add(home, false, TRAFFIC, 2025, 3, 5, "7.5", "");
        add(home, true, SALARY, 2025, 3, 6, "100", "");
        // Day totals read income/expenditure: 03月05日 spends 12.5 + 7.5 = 20.0, and each day
        // numbers its bills from 1.
        assertEquals("in 100 out 20.0 | 03月06日 100/0: 1:工资:100 | 03月05日 0/20.0: 1:餐饮:12.5 2:交通:7.5", month("2025-03"));

        tap(tab(home).requireView().findViewById(R.id.vtb_nrnn_pynb_ofmcpb));
        // March 2025 rows by position: 0 the 06 header, 1 工资, 2 the 05 header, 3 餐饮, 4 交通.
        pick(2025, 3);
        edit(home, 4, "10"); // 交通 7.5 -> 10, same day
        assertEquals("in 100 out 22.5 | 03月06日 100/0: 1:工资:100 | 03月05日 0/22.5: 1:餐饮:12.5 2:交通:10", month("2025-03"));
        // Moving 餐饮 to 2025-02-10 creates a February group, and the store keeps months in
        // ascending order.
        edit(home, 3, "", 2025, 2, 10); // 餐饮 moves to February
        assertEquals("in 100 out 10.0 | 03月06日 100/0: 1:工资:100 | 03月05日 0/10.0: 2:交通:10", month("2025-03"));
        assertEquals("in 0 out 12.5 | 02月10日 0/12.5: 1:餐饮:12.5", month("2025-02"));
        assertEquals(Arrays.asList("2025-02", "2025-03"), Arrays.asList(store().get(0).getDate(), store().get(1).getDate()));

        swipeDelete(home, 3); // 交通, the last bill of 03月05日
        assertEquals("in 100 out 0.0 | 03月06日 100/0: 1:工资:100", month("2025-03"));

        // a bill added after a delete gets an id of its own, so deleting it leaves the other bill
        add(home, false, FOOD, 2025, 3, 6, "5", "");
        swipeDelete(home, 1); // 工资
        add(home, false, TRAFFIC, 2025, 3, 6, "3", "");
        // Ids 2 and 3 follow the deleted 工资's id 1, so ids within a day are not handed out again.
        assertEquals("in 0 out 8.0 | 03月06日 0/8: 2:餐饮:5 3:交通:3", month("2025-03"));
        swipeDelete(home, 2); // 交通
        assertEquals("in 0 out 5.0 | 03月06日 0/5: 2:餐饮:5", month("2025-03"));
    }
}
