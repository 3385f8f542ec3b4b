/*
 * Shows the settings_feature layout, wires the back icon, and in initData makes the title bar
 * clear the status bar.
 */
package com.app.home.setting

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import com.app.home.base.BaseActivity
import com.fennelor.helper.StatusBarUtil
import com.jj.battery.followspot.R

/** The feature page opened from settings after consent: a title bar with back. */
class FeatureActivity : BaseActivity() {
    override fun setLayoutId(): Int = R.layout.settings_feature

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.rdk_qlmszmo_ljubzfo_jihlct).setOnClickListener { finish() }
    }

    override fun initData() {
        // The title bar gets the status bar height as top padding, plus extra height if its height
        // is fixed, and then the icons turn dark for the light bar.
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.yojy_vcbwom_osspoy_mcxmcvd))
        StatusBarUtil.darkMode(this)
    }
}
