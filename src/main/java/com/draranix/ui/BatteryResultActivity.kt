package com.draranix.ui

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.home.base.BaseActivity
import com.jj.battery.followspot.R
import com.solnorix.random.loadFull
import com.fennelor.helper.NativeAdLoader
import com.fennelor.helper.SpStore
import com.fennelor.helper.StatusBarUtil
import com.fennelor.helper.ViewClickHelper

class BatteryResultActivity : BaseActivity() {
    override fun setLayoutId() = R.layout.zyblm_jzwcoyn_rdzamb

    override fun initData() {
    }

    /**
     * This sets the same two flags as HomeActivity on every pause.
     */
    override fun onPause() {
        super.onPause()
        SpStore.set("isFirst", true)
        SpStore.set("isHomeNative", true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        val rlTitle = findViewById<ConstraintLayout>(R.id.yojy_vcbwom_osspoy_mcxmcvd)
        val btnRate = findViewById<TextView>(R.id.ppcgo_wpthghg_pyxvk)
        StatusBarUtil.setPaddingSmart(this, rlTitle)
        StatusBarUtil.darkMode(this)
        NativeAdLoader.loadNative(this, findViewById(R.id.alde_vooaxa_cjddxyt_xmdbkd))
        findViewById<ImageView>(R.id.rdk_qlmszmo_ljubzfo_jihlct).setOnClickListener {
            finish()
        }

        ViewClickHelper.doubleClick(btnRate, object : ViewClickHelper.OnEvent {
            override fun onEventClick() {
                // BatteryActivity opens and this screen finishes only when loadFull invokes this
                // callback.
                loadFull(this@BatteryResultActivity) {
                    startActivity(Intent(this@BatteryResultActivity, BatteryActivity::class.java))
                    finish()
                }
            }
        })

    }

}
