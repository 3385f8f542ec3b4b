/*
 * Animates a counter over 3.5 seconds up to a random number from getRandom(400, 600), shown with
 * an "MB" suffix. After the same 3.5 seconds it loads a reward ad. In the ad's callback it opens
 * JunkCleanResultActivity and finishes itself. The analytics event is sent only when
 * ifFromGuidePage is true.
 */
package com.widget.clean

import android.os.Bundle
import android.os.Handler

import com.app.home.base.BaseActivity
import com.jj.battery.followspot.R
import com.solnorix.random.getRandom
import com.solnorix.random.loadAppReward
import com.fennelor.helper.StatusBarUtil
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.mhqfhme_bqlfjl.*
import org.jetbrains.anko.startActivity

class RewardSplashActivity : BaseActivity() {

    /**
     * initData reads this once, so it only takes effect if it is set before initData runs.
     */
    var ifFromGuidePage = false

    val handler = Handler()

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, yojy_vcbwom_osspoy_mcxmcvd)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun initData() {
        if(ifFromGuidePage)
            MobclickAgent.onEvent(this, "bdcs_course")

        // This duration matches the 3500 ms delay below, so the ad step starts as the count
        // finishes.
        dzn_yijlxfd_mbqhfh.setDuration(3500)
        dzn_yijlxfd_mbqhfh.setNumberString(getRandom(400, 600).toString(),"0")
        dzn_yijlxfd_mbqhfh.setPostfixString("MB")

        handler.postDelayed({
            loadAppReward(this){
                startActivity<JunkCleanResultActivity>()
                finish()
            }
        }, 3500)
    }


    override fun setLayoutId() = R.layout.mhqfhme_bqlfjl


    override fun onDestroy() {
        super.onDestroy()
        // Removing all callbacks cancels the pending ad load and navigation if the activity is
        // destroyed during the 3.5-second wait.
        handler.removeCallbacksAndMessages(null)
    }

}
