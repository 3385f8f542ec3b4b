package com.draranix.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.home.base.BaseActivity
import com.jj.battery.followspot.R
import com.fennelor.helper.NativeAdLoader
import com.fennelor.helper.StatusBarUtil

class BatteryTestActivity : BaseActivity() {
    override fun setLayoutId() = R.layout.jgcba_vkvfm

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The "type" extra (0 or 1 from the scan screen) is not read here. Both values lead to the
        // same screen.
        NativeAdLoader.loadNative(this, findViewById(R.id.zvp_twpeqa_jecfr_tdziwql))
        // This reuses the title-bar id the other screens use, but here it is a RelativeLayout.
        val titleBar = findViewById<RelativeLayout>(R.id.yojy_vcbwom_osspoy_mcxmcvd)
        StatusBarUtil.setPaddingSmart(this, titleBar)
        findViewById<TextView>(R.id.wqx_uyef_fnnnpfp).text = "耗电检测"
        findViewById<ImageView>(R.id.rdk_qlmszmo_ljubzfo_jihlct).setOnClickListener {
            finish()
        }

    }
}
