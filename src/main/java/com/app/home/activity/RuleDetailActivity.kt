/*
 * Shows a rules page whose body text is picked by the "rule_type" string extra, with a toolbar
 * image that closes the screen. All the work happens in initView, which BaseActivity calls after
 * the layout is set, so initData has nothing left to do.
 */
package com.app.home.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.home.base.BaseActivity
import com.jj.battery.followspot.R
import com.fennelor.helper.StatusBarUtil

class RuleDetailActivity : BaseActivity() {


    override fun setLayoutId()=R.layout.yvrnmc_cmolq_ldtgk

    override fun initView(savedInstanceState: Bundle?) {
        var toolbar = findViewById<RelativeLayout>(R.id.yojy_vcbwom_osspoy_mcxmcvd)
        StatusBarUtil.setPaddingSmart(this, toolbar)
        findViewById<ImageView>(R.id.rdk_qlmszmo_ljubzfo_jihlct).setOnClickListener {
            finish()
        }

        // A rule_type other than "hundred", "shake" or "withdraw", or a missing extra, matches no
        // branch, so both text views keep whatever the layout defines.
        intent?.let {
            when(it.getStringExtra("rule_type")){

                "hundred"->{
                    // Each branch sets the same fixed title and differs only in the string
                    // resource used for the body.
                    findViewById<TextView>(R.id.wqx_uyef_fnnnpfp).text="活动规则"
                    findViewById<TextView>(R.id.lilgx_wuawu_lxajtds).setText(R.string.jvzba_bmxi_wdcmq)

                }
                "shake"->{
                    findViewById<TextView>(R.id.wqx_uyef_fnnnpfp).text="活动规则"
                    findViewById<TextView>(R.id.lilgx_wuawu_lxajtds).setText(R.string.jjar_racnaid_jzpx_dofmhuw)

                }
                "withdraw"->{
                    findViewById<TextView>(R.id.wqx_uyef_fnnnpfp).text="活动规则"
                    findViewById<TextView>(R.id.lilgx_wuawu_lxajtds).setText(R.string.inj_pcgmdoq_ypktbsr_hfrz)

                }

            }
        }


    }

    override fun initData() {

    }

}
