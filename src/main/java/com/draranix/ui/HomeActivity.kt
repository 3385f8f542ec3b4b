package com.draranix.ui

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.home.base.BaseActivity
import com.jj.battery.followspot.R
import com.solnorix.random.loadFull
import com.solnorix.random.loadNative
import com.fennelor.helper.SpStore
import com.fennelor.helper.StatusBarUtil
import com.fennelor.helper.ViewClickHelper

class HomeActivity : BaseActivity() {
    override fun setLayoutId() = R.layout.oxlnpyo_kiwik_mztqp

    override fun initData() {
    }

    /**
     * Every pause sets both "isFirst" and "isHomeNative" to true, so the flags hold once this
     * screen has been left or covered.
     */
    override fun onPause() {
        super.onPause()
        SpStore.set("isFirst", true)
        SpStore.set("isHomeNative", true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        val rlTitle = findViewById<ConstraintLayout>(R.id.yojy_vcbwom_osspoy_mcxmcvd)
        StatusBarUtil.setPaddingSmart(this, rlTitle)
        StatusBarUtil.darkMode(this)
        findViewById<ImageView>(R.id.rdk_qlmszmo_ljubzfo_jihlct).setOnClickListener {
            finish()
        }
        val homeNative = findViewById<FrameLayout>(R.id.alde_vooaxa_cjddxyt_xmdbkd)
        val btnRate = findViewById<TextView>(R.id.ppcgo_wpthghg_pyxvk)
        ViewClickHelper.doubleClick(btnRate, object : ViewClickHelper.OnEvent {
            override fun onEventClick() {
                // SplashActivity opens and this screen finishes only when loadFull invokes this
                // callback.
                loadFull(this@HomeActivity) {
                    startActivity(Intent(this@HomeActivity, SplashActivity::class.java))
                    finish()
                }
            }
        })
        // The native ad goes into the homeNative container found above.
        loadNative(homeNative)
    }

}
