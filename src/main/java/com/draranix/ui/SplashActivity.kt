package com.draranix.ui

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import com.app.home.base.BaseActivity
import com.jj.battery.followspot.R

class SplashActivity : BaseActivity() {
    override fun setLayoutId() = R.layout.klnuulv_mcexvs_kgdthhz

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        cdTimer.start();
    }

    /**
     * The 1000 ms ticks are ignored. Only onFinish after 3000 ms acts.
     */
    private val cdTimer: CountDownTimer = object : CountDownTimer(3000, 1000) {
        override fun onTick(l: Long) {
        }

        override fun onFinish() {
            // Nothing is started once the splash is finishing.
            if (isFinishing) {
                return
            }
            startActivity(Intent(this@SplashActivity, BatteryActivity::class.java))
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A recreated splash starts its own timer, so this one must not open the next screen too.
        cdTimer.cancel()
    }
}
