package com.draranix.ui

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.app.home.base.BaseActivity
import com.prilador.redpacket.NumberAnimView
import com.jj.battery.followspot.R
import com.solnorix.random.loadFull
import com.fennelor.helper.NativeAdLoader
import com.fennelor.helper.SpStore
import com.fennelor.helper.StatusBarUtil
import java.util.Date

class BatteryAppScanActivity : BaseActivity() {
    override fun setLayoutId() = R.layout.gzbztob_mcftojv_pyxxse

    override fun initData() {
    }

    override fun onPause() {
        super.onPause()
        SpStore.set("isFirst", true)
        SpStore.set("isHomeNative", true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        NativeAdLoader.loadNative(this, findViewById(R.id.zghp_sldvpb_dykpfyb_nfwzkd))
        // A scan that started less than 15 minutes ago (15 * 60 * 1000 = 900000 ms) jumps straight
        // to BatteryTestActivity with type 0. Otherwise the start time is reset and the scan runs.
        if (Date().time - SpStore.getLong("start_detection_time") < 15 * 60 * 1000) {
            startActivity(Intent(this, BatteryTestActivity::class.java).putExtra("type", 0))
            finish()
        } else {
            val titleLayout: RelativeLayout = findViewById(R.id.wzg_iyloncl_nxpwv_fptttz)
            StatusBarUtil.setPaddingSmart(this, titleLayout)
            SpStore.set("start_detection_time", Date().time)
            cdTimer.start()
        }
        // The counter is set up in both branches. It animates 0 to 100% over 2 s, and initApp
        // later replaces it with the icon count.
        findViewById<NumberAnimView>(R.id.ooopj_xfnzig_aqzqls).setDuration(2000L)
        findViewById<NumberAnimView>(R.id.ooopj_xfnzig_aqzqls).setNumberString("0", "100")
        findViewById<NumberAnimView>(R.id.ooopj_xfnzig_aqzqls).setPostfixString("%")
    }

    /**
     * One 3 s timer drives two phases. The first onFinish, with the animation visible, swaps it
     * for the icon list. The second, after initApp restarts the timer, shows the full ad and opens
     * BatteryTestActivity with type 1.
     */
    private val cdTimer: CountDownTimer = object : CountDownTimer(3000 , 1000) {
        override fun onTick(l: Long) {
        }

        override fun onFinish() {
            // Once the activity is finishing, views are not changed and no activity is started.
            if (isFinishing) {
                return
            }
            if (findViewById<LottieAnimationView>(R.id.dbc_xwue_yxxdsni_ncrfxs).visibility == View.VISIBLE) {
                findViewById<LottieAnimationView>(R.id.dbc_xwue_yxxdsni_ncrfxs).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rwky_cveout_zfrp).visibility = View.VISIBLE
                findViewById<TextView>(R.id.whix_ojfnxzx_eoldd).text = "正在关闭耗电应用..."
                initApp()
            } else {
                loadFull(this@BatteryAppScanActivity) {
                    startActivity(
                        Intent(
                            this@BatteryAppScanActivity,
                            BatteryTestActivity::class.java
                        ).putExtra("type", 1)
                    )
                    finish()
                }
            }
        }
    }
    private var appIcons: MutableList<Drawable> = mutableListOf()
    private val mAdapter by lazy {
        DrawableAdapter(this)
    }

    fun initApp() {
        val rv_app = findViewById<RecyclerView>(R.id.rwky_cveout_zfrp)
        rv_app.adapter = mAdapter
        mAdapter.setNewInstance(appIcons)

        // Flags 0 is enough because only applicationInfo is read.
        val packages = this.packageManager.getInstalledPackages(0)
        //循环列表获取appinfo
        for (packageInfo in packages) {
            //这里是个flag，目的是去除一些不是app的程序比如框架或者安卓自带的。
            if (packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                continue
            }
            val drawable = packageInfo.applicationInfo.loadIcon(this.packageManager)
            // The icon list stops at 24 entries.
            if (appIcons.size == 24) break
            appIcons.add(drawable)
            mAdapter.notifyDataSetChanged()
        }
        findViewById<NumberAnimView>(R.id.ooopj_xfnzig_aqzqls).setDuration(2000L)
        // The counter runs from 0 to the icon count and reads as "n/n", e.g. 24/24.
        findViewById<NumberAnimView>(R.id.ooopj_xfnzig_aqzqls).setNumberString("0", appIcons.size.toString())
        findViewById<NumberAnimView>(R.id.ooopj_xfnzig_aqzqls).setPostfixString("/"+appIcons.size.toString())
        // Cancelling first makes the second phase a full 3 s from here.
        cdTimer.cancel();
        cdTimer.start();
    }

    /**
     * Back is ignored, so this screen is left only through the timer path or the redirect.
     */
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // This stops a pending onFinish from touching views or starting activities after destroy.
        cdTimer.cancel();

    }
}
