/*
 * Shows a static about screen: initView makes the back arrow call finish(), and initData applies
 * StatusBarUtil padding and dark mode to the root, sets the title to "About us" and fills in the
 * app's version name.
 */
package com.app.home.setting

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.home.base.BaseActivity
import com.jj.battery.followspot.R
import com.fennelor.helper.AppInfoUtil
import com.fennelor.helper.StatusBarUtil

class AboutActivity : BaseActivity() {
    override fun setLayoutId(): Int {return R.layout.qmxl_nukql_pbkiyuu}

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.rdk_qlmszmo_ljubzfo_jihlct).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
    }

    override fun initData() {
        var rootLayout=findViewById<RelativeLayout>(R.id.yojy_vcbwom_osspoy_mcxmcvd)
        StatusBarUtil.setPaddingSmart(this,rootLayout)
        StatusBarUtil.darkMode(this)
        var titleText=findViewById<TextView>(R.id.wqx_uyef_fnnnpfp)
        titleText.setText("关于我们")
        var versionText=findViewById<TextView>(R.id.tpvy_viceaw_vvld_gxnm)
        // The name gets a "V" prefix, so version name 1.2.0 is shown as V1.2.0.
        versionText.setText("V${AppInfoUtil.getAppVersionName()}")
    }
}
