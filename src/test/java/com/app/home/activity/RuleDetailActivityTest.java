/*
 * Opens RuleDetailActivity once for each rule_type extra. Each time it checks the fixed title,
 * that the body equals the string resource paired with that type and is not empty, and that
 * tapping the back control finishes the page.
 */
package com.app.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jj.battery.followspot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rule page for each rule type. */
@RunWith(RobolectricTestRunner.class)
public class RuleDetailActivityTest {
    @Test
    public void showsTheRulesOfEachType() {
        String[] types = {"hundred", "shake", "withdraw"};
        // texts[i] is the expected body for types[i].
        int[] texts = {R.string.jvzba_bmxi_wdcmq, R.string.jjar_racnaid_jzpx_dofmhuw, R.string.inj_pcgmdoq_ypktbsr_hfrz};
        for (int i = 0; i < types.length; i++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RuleDetailActivity.class).putExtra("rule_type", types[i]);
            Activity page = Robolectric.buildActivity(RuleDetailActivity.class, intent).setup().get();
            assertEquals("活动规则", ((TextView) page.findViewById(R.id.wqx_uyef_fnnnpfp)).getText().toString());
            String body = ((TextView) page.findViewById(R.id.lilgx_wuawu_lxajtds)).getText().toString();
            assertEquals(page.getString(texts[i]), body);
            // Equal empty strings would pass the check above, so this also requires the body to be
            // non-empty.
            assertFalse(body.isEmpty());
            page.findViewById(R.id.rdk_qlmszmo_ljubzfo_jihlct).performClick();
            assertTrue(page.isFinishing());
        }
    }
}
