/*
 * Drives the home screen: it shows the battery percentage, a level icon and an estimated remaining
 * time from a BatteryViewModel's LiveData, and it shows storage used and free as bars. The
 * isConnected and percent fields are shared by both observers, refreshUI and reftime, so the
 * estimate needs at least one change event before it can show. Tapping the settings icon or one of
 * three text entries runs loadInterstitial and starts the target screen in its callback. initView
 * sets the isHomeNative flag and onResume clears it, so the native ad loads on the first resume
 * after each initView.
 */
package com.draranix.ui

import android.os.Build
import android.text.Html
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.NotificationCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.app.home.base.BaseFragment
import com.app.home.setting.SettingsActivity
import com.app.home.activity.WebLauncher
import com.jj.battery.followspot.R
import com.quavano.cashreward.BatteryChangeEvent
import com.solnorix.random.getAvailableInternalMemorySize
import com.solnorix.random.getMemoryInfo
import com.solnorix.random.loadInterstitial
import com.fennelor.helper.SpStore
import com.fennelor.helper.MathUtil
import com.fennelor.helper.StatusBarUtil
import com.fennelor.helper.ViewClickHelper
import com.fennelor.helper.NativeAdLoader
import com.calnevex.reward.BatteryViewModel

import org.jetbrains.anko.support.v4.startActivity

class HomeFragment : BaseFragment() {

    var builder: NotificationCompat.Builder? = null

    override fun setLayoutResId(): Int {
        return R.layout.zafbom_clmj
    }

    /**
     * 绑定控件
     */
    override fun initView() {
        // view!! means this must run after the fragment's view exists; the padding keeps the
        // header clear of the status bar.
        StatusBarUtil.setPaddingSmart(requireContext(), view!!.findViewById<RelativeLayout>(R.id.ozau_duqu_zmhoh_smouz))
        // Consumed by onResume, so a later resume loads no ad until initView runs again.
        SpStore.set("isHomeNative", true)
        val viewModel = ViewModelProviders.of(this).get(BatteryViewModel::class.java)
        // The count rises only when the state changes to connected. isConnected starts false, so a
        // first event that is already connected also counts once. reftime runs on every event but
        // returns early until a change event has set percent.
        viewModel.batteryConnectEventMutableLiveData.observe(this, Observer { t ->
            if (isConnected != t.isConnected) {
                isConnected = t.isConnected
                if (t.isConnected) {
                    //统计接通充电的次数
                    SpStore.set("open_power_charging_count", SpStore.getInt("open_power_charging_count") + 1)
                }
            }
            reftime(t.isConnected)
        })
        // percent starts at -1, so the first event always refreshes the UI, and repeated equal
        // percentages are skipped.
        viewModel.batteryChangeEventMutableLiveData.observe(this, Observer { t ->
            if (percent != t.percent) {
                // refreshUI reads this field for the icon tier, so it must be assigned before that
                // call.
                percent = t.percent
                refreshUI(t)
                // The estimate follows the percentage, not only connect events.
                reftime(isConnected)
            }
        })
        ViewClickHelper.doubleClick(requireView().findViewById<ImageView>(R.id.dqwt_rcuioif_yrtsg_hgjsi), object : ViewClickHelper.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInterstitial {
                    startActivity<SettingsActivity>()
                }
            }
        })
        ViewClickHelper.doubleClick(requireView().findViewById<AppCompatTextView>(R.id.cncoq_jiquc_vpuj_gtjudny), object : ViewClickHelper.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInterstitial {
                    startActivity<BatteryResultActivity>()
                }
            }
        })
        ViewClickHelper.doubleClick(requireView().findViewById<AppCompatTextView>(R.id.jdkc_owmj_dmzsn_jgyjajl), object : ViewClickHelper.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInterstitial {
                    startActivity<BatteryAppScanActivity>()
                }
            }
        })
        ViewClickHelper.doubleClick(requireView().findViewById<AppCompatTextView>(R.id.hyqk_koei_zxggvtd), object : ViewClickHelper.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInterstitial {
                    startActivity<HomeActivity>()
                }
            }
        })

        requireView().findViewById<TextView>(R.id.cvdce_lzksh_zbfz_yrqiav).text = Html.fromHtml("<u>浙ICP备0000000000号-0</u>")
        // The label is underlined through the <u> tag; tapping it opens a web page through
        // WebLauncher.
        ViewClickHelper.doubleClick(requireView().findViewById<TextView>(R.id.cvdce_lzksh_zbfz_yrqiav),object :ViewClickHelper.OnEvent{
            override fun onEventClick() {
                WebLauncher.showWeb1(requireActivity(),"https://beian.miit.gov.cn/#/Integrated/recordQuery","")
            }

        })
    }

    /**
     * Last charger state seen, false until the first connect event.
     */
    private var isConnected: Boolean = false

    /**
     * -1 means no battery change has arrived yet; reftime shows nothing while it holds.
     */
    private var percent: Int = -1
    /**
     * The text uses the event's value, but the icon uses the field, which the observer sets to the
     * same value just before. Tiers: 0–4, 5–20, 21–40, 41–70, 71–95 and above 95. For example, 20
     * picks the second icon and 21 the third, and a negative value leaves the icon unchanged.
     */
    private fun refreshUI(batteryEvent: BatteryChangeEvent) {
        requireView().findViewById<AppCompatTextView>(R.id.ocz_wukuv_tztrlw_tsrzytx).text = batteryEvent.percent.toString() + "%"
        if (percent in 0..4) {
            requireView().findViewById<AppCompatImageView>(R.id.wjh_wzeebjy_htscpkb_frgvqgo).setImageResource(R.mipmap.xgwvtce_qbhjwz_vtherje)
        } else {
            if (percent in 5..20) {
                requireView().findViewById<AppCompatImageView>(R.id.wjh_wzeebjy_htscpkb_frgvqgo).setImageResource(R.mipmap.ghnj_maoq_cbnk)
            } else {
                if (percent in 21..40) {
                    requireView().findViewById<AppCompatImageView>(R.id.wjh_wzeebjy_htscpkb_frgvqgo).setImageResource(R.mipmap.eihfs_aqrassg)
                } else {
                    if (percent in 41..70) {
                        requireView().findViewById<AppCompatImageView>(R.id.wjh_wzeebjy_htscpkb_frgvqgo).setImageResource(R.mipmap.mtmtlz_qspuc)
                    } else {
                        if (percent in 71..95) {
                            requireView().findViewById<AppCompatImageView>(R.id.wjh_wzeebjy_htscpkb_frgvqgo).setImageResource(R.mipmap.yyjnonv_ecuofk)
                        } else {
                            if (percent > 95) {
                                requireView().findViewById<AppCompatImageView>(R.id.wjh_wzeebjy_htscpkb_frgvqgo).setImageResource(R.mipmap.sxso_ccwzgb_rsci)
                            }
                        }
                    }
                }
            }
        }

    }


    private fun reftime(battery: Boolean) {
        if (percent == -1) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Allows 10 minutes per percent. percent * 10 is integer math, then it is divided by
            // 60f: 50% gives 500 / 60 = 8.333 hours, shown as 8小时20分钟, and 42% gives exactly 7.0,
            // shown as 7小时0分钟.
            requireView().findViewById<AppCompatTextView>(R.id.mza_dvunghe_clkd).text = "预计可用" + getTime(percent * 10 / 60f)
        }
    }

    private fun getTime(value: Float): String {
        var value = value
        // toInt truncates toward zero, so 8.333 gives 8 hours with 0.333 left over.
        val hours = value.toInt() //小时部分
        value -= hours.toFloat() // 小数部分(分钟)
        // Rounded: truncating would lose a minute to float error (70 minutes read as 1小时9分钟).
        val minutes = Math.round(value * 60) //将小数部分乘以60 转换为分钟
        // abs keeps both parts non-negative in the text even if a negative value comes in.
        return Math.abs(hours).toString() + "小时" + Math.abs(minutes) + "分钟"
    }

    override fun initData() {
        // Used and total storage are divided in bytes, so both are in one unit: 6 GiB used of
        // 8 GiB gives 0.75.
        val proportion = MathUtil.div(
                (getMemoryInfo() - getAvailableInternalMemorySize()).toDouble()
                , getMemoryInfo().toDouble(), 2)
        // "%.0f" rounds to whole percent before toInt, so 0.75 becomes "75" and then 75.
        val percentText = String.format("%.0f", proportion * 100)
        val memoryNum = percentText.toInt()
        requireView().findViewById<ProgressBar>(R.id.qjk_slhzaj_fmij_hqaj).progress = memoryNum
        requireView().findViewById<AppCompatTextView>(R.id.ivmr_tnun_ebyx).text = memoryNum.toString() + "%"

        // The free-space bar is the complement of the used one: 75 used shows 25 free.
        requireView().findViewById<ProgressBar>(R.id.tjb_gwdl_viiaif_koizvmq).progress = 100 - memoryNum
        requireView().findViewById<AppCompatTextView>(R.id.wcmf_wdjc_dfoq_waaod).text = (100 - memoryNum).toString() + "%"

    }

    override fun onResume() {
        super.onResume()
        // Loads at most once per initView, even though onResume runs on every return to the
        // fragment.
        if (SpStore.getBoolean("isHomeNative")) {
            SpStore.set("isHomeNative", false)
            NativeAdLoader.loadNative(requireActivity(), requireView().findViewById<FrameLayout>(R.id.jbmge_izulcjr_gmraf))
        }
    }

    //内存单位转换
    fun getUnitValue(size: Float, base: Float): Int {
        var size = size
        var index = 0
        // Divides while the size is strictly above base, at most four times. With base 1024,
        // 5,000,000 becomes 4882.8 and then 4.77, so the method returns 4, and exactly 1024 is
        // returned undivided.
        while (size > base && index < 4) {
            size /= base
            index++
        }
        return size.toInt()
    }
}
