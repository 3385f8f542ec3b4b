/*
 * Shows the finished-cleaning screen. It sets fixed title and message texts, loads a native ad
 * into its container, and shows an interstitial ad one second after setup. A tap on its back view,
 * handled through ViewClickHelper.doubleClick, returns to the previous screen.
 */
package com.widget.clean

import android.os.Bundle
import android.os.Handler

import com.app.home.base.BaseActivity
import com.jj.battery.followspot.R
import com.solnorix.random.loadInterstitial
import com.solnorix.random.loadNative
import com.fennelor.helper.StatusBarUtil
import com.fennelor.helper.ViewClickHelper

import kotlinx.android.synthetic.main.nmoaz_hnddl_raco.*

class JunkCleanResultActivity : BaseActivity() {

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, mdeou_jioeiw_yskkfog)
        StatusBarUtil.darkMode(this,false)

        // Waiting one second lets the result screen show before loadInterstitial is called.
        Handler().postDelayed({
                loadInterstitial(this){}
        }, 1000)


        loadNative(this,vli_kzdqn_dlorh)


        elerb_mawsgsb_mzfjt_vbbwgx.text = "清理垃圾完成"
        txax_msyfvd_zqao_nsrbaf.text = "清理完成"
        jkc_feju_blrkcej.text = "养成清理习惯，可以让手机使用更久！"

        ViewClickHelper.doubleClick(lzap_zazh_qbscdjp_gjthzv, object : ViewClickHelper.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }

        })
    }

    override fun initData() {}

    override fun setLayoutId() = R.layout.nmoaz_hnddl_raco
}
