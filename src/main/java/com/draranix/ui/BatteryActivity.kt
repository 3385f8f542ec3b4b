/*
 * Shows a battery status screen fed by two LiveData streams from BatteryViewModel. Connection
 * events set the charging or discharging label and the state text. Change events update the
 * percent, a health rating, a stored charging count, voltage, temperature and current. The two
 * observers share percent and isConnected, so each can redraw the label with the other's latest
 * value.
 */
package com.draranix.ui

import android.content.Context
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.app.home.base.BaseActivity
import com.jj.battery.followspot.R
import com.fennelor.helper.NativeAdLoader
import com.fennelor.helper.SpStore
import com.fennelor.helper.StatusBarUtil
import com.calnevex.reward.BatteryViewModel
import kotlinx.android.synthetic.main.mxymhgh_nqqlhmd.*
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.imageResource
import kotlin.math.abs

class BatteryActivity : BaseActivity() {
    /**
     * Stays -1 until the first change event arrives, so charge-state text set before then shows
     * -1% until that event.
     */
    private var percent = -1
    /**
     * Last connection state, read by the change observer to choose between the charging and
     * discharging label.
     */
    private var isConnected = false
    override fun setLayoutId(): Int {
        return R.layout.mxymhgh_nqqlhmd
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, yojy_vcbwom_osspoy_mcxmcvd)
        StatusBarUtil.darkMode(this)
        NativeAdLoader.loadNative(this, alde_vooaxa_cjddxyt_xmdbkd)
        val viewModel = ViewModelProviders.of(this)[BatteryViewModel::class.java]
        // Uses the last stored percent; the change observer below refreshes it with each new level.
        viewModel.batteryConnectEventMutableLiveData.observe(this, Observer {
            isConnected = it.isConnected
            if (isConnected) {
                eiij_gvbznu_bfrhq.text = "正在充电：${percent}%"
                itz_eumvy_tpssxdk.text = "充电中"
            } else {
                eiij_gvbznu_bfrhq.text = "正在放电：${percent}%"
                itz_eumvy_tpssxdk.text = "放电中"
            }
        })
        viewModel.batteryChangeEventMutableLiveData.observe(this, Observer {
            // Everything below, including health, voltage, temperature and current, refreshes only
            // when the percent differs from the stored one; an event with the same percent changes
            // nothing.
            if (percent != it.percent) {
                percent = it.percent
                // The charge-state text follows the new percent too, not only connect events.
                eiij_gvbznu_bfrhq.text = if (isConnected) "正在充电：${percent}%" else "正在放电：${percent}%"
                // BATTERY_HEALTH_GOOD shows the top rating and BATTERY_HEALTH_COLD the middle one,
                // both with the same visuals; every other health value shows the lowest rating
                // with a different image.
                when (it.batteryHealth) {
                    BatteryManager.BATTERY_HEALTH_GOOD -> {
                        punr_jsgsfz_ekpmae.text = "优秀"
                        wlqo_vujlj_oofabx.text = "优秀"
                        xtrg_ihmi_yxzygm.backgroundResource = R.drawable.tdbl_sqcxg_zjjuy
                        qexse_mcacjxm_vlmkac.imageResource = R.mipmap.ltlyp_jswim_jsudau
                    }
                    BatteryManager.BATTERY_HEALTH_COLD -> {
                        punr_jsgsfz_ekpmae.text = "良好"
                        wlqo_vujlj_oofabx.text = "良好"
                        xtrg_ihmi_yxzygm.backgroundResource = R.drawable.tdbl_sqcxg_zjjuy
                        qexse_mcacjxm_vlmkac.imageResource = R.mipmap.ltlyp_jswim_jsudau
                    }
                    else -> {
                        punr_jsgsfz_ekpmae.text = "较差"
                        wlqo_vujlj_oofabx.text = "较差"
                        xtrg_ihmi_yxzygm.backgroundResource = R.drawable.tdbl_sqcxg_zjjuy
                        qexse_mcacjxm_vlmkac.imageResource = R.mipmap.qabks_ijzhjuf
                    }
                }
                // The count is only read from SpStore here, never written.
                faj_kfqodwz_golvq.text = "${
                    SpStore.getInt(
                        "open_power_charging_count"
                    )
                }次"
                kmx_pwsvomc_ggascis.text = it.batteryVoltage
                qgkr_rxdjdv_vpffp_reoyyh.text = "${it.batteryTem}°C"
                // If getSystemService returns null, the !! below throws.
                val batteryManager =
                    getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // current is reported in microamperes, shown in milliamperes
                    val currentNow =
                        batteryManager!!.getLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)
                    // Integer division truncates before abs is applied: -1234567 becomes -1234 and
                    // is shown as 1234mA, so the sign is lost.
                    vzdn_qqdklwy_bvbblmq.text = "${abs(currentNow / 1000)}mA"
                }
            }
        })
        // A click on this view ends the activity.
        rdk_qlmszmo_ljubzfo_jihlct.setOnClickListener {
            finish()
        }
    }

    /**
     * Left empty; all screen data arrives through the observers registered in initView.
     */
    override fun initData() {
    }

}
