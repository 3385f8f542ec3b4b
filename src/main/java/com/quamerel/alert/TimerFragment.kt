/*
 * Runs the screen that schedules an incoming-call alert: it collects a caller name, a phone
 * number, a countdown length from a preset list, a call style and two checkbox options, and hands
 * them to the timer service as TimerState events on EventBus. TimerPrefs holds the persisted timer
 * state and seconds, while selectTime, selectStyle and itemList hold the screen's current choices.
 * initView must start the service and register on EventBus before anything is posted, and
 * onDestroyView unregisters. Most taps first show an interstitial or full-screen ad, and the
 * chosen action runs in that ad's callback.
 */
package com.quamerel.alert

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.app.home.base.BaseFragment
import com.jj.battery.followspot.R
import com.solnorix.random.loadFull
import com.solnorix.random.loadInterstitial
import com.solnorix.random.loadNative
import com.fennelor.helper.SimpleToast
import com.fennelor.helper.SpStore
import com.fennelor.helper.StatusBarUtil
import com.fennelor.helper.ViewClickHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TimerFragment : BaseFragment() {
    /**
     * Starts at 1 and is replaced by the StyleSelectActivity result; every Start or Pause event
     * unwraps it with !!, so it must not be null when toPlayOrPause runs.
     */
    private var selectStyle: Int? = 1
    /**
     * Countdown length later stored through TimerPrefs.setTimerSeconds; the default 5 matches the
     * preset that starts checked.
     */
    var selectTime: Int? = 5
    var timeItemAdapter: CountdownAdapter? = null
    /**
     * Backs the adapter; the click handler keeps exactly one item with isCheck true.
     */
    var itemList: ArrayList<TimeItem>? = null

    override fun setLayoutResId(): Int = R.layout.alor_futsl

    override fun initView() {
        val context = requireActivity()
        val statusBarView =
            requireView().findViewById<RelativeLayout>(R.id.uvlqn_vyvuk_pdoz_bhfkvn)
        StatusBarUtil.setPaddingSmart(context, statusBarView)
        // The service counts down and rings for the events posted below, so it starts first.
        startTimerService(context)
        EventBus.getDefault().register(this)
        SpStore.set("isFirstMul", true)
        // A countdown that already ended is reset to Idle with zero seconds and the end flag
        // cleared, so the next toPlayOrPause takes the Idle branch.
        if (TimerPrefs.getTimerEnd()) {
            TimerPrefs.setTimerState(TimerState.Idle)
            TimerPrefs.setTimerSeconds(0)
            TimerPrefs.setTimerEnd(false)
        }
        // Toggling this checkbox only shows an interstitial; its value is read later, when
        // toPlayOrPause builds the event.
        requireView().findViewById<CheckBox>(R.id.pdukg_hhnilrh_uiwixv_lwhe)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                requireActivity().loadInterstitial {
                }
            }
        // The presets are 5, 10, 20, 30 and 40, with the first one checked to match selectTime.
        itemList = ArrayList<TimeItem>()
        itemList?.add(TimeItem(5, true))
        itemList?.add(TimeItem(10, false))
        itemList?.add(TimeItem(20, false))
        itemList?.add(TimeItem(30, false))
        itemList?.add(TimeItem(40, false))
        timeItemAdapter = CountdownAdapter()
        timeItemAdapter?.setNewInstance(itemList)
        requireView().findViewById<RecyclerView>(R.id.pcqm_cbrn_rbwrdk_wvwkkds).let {
            it.adapter = timeItemAdapter
        }
        // The selection changes only inside the interstitial callback, so nothing changes until
        // the ad step calls back.
        timeItemAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                requireActivity().loadInterstitial {
                    selectTime = itemList!![position].time
                    // Clears every check, then marks the tapped one; for example, tapping position
                    // 2 sets selectTime to 20 and checks only the third item.
                    for (index in 0..< itemList!!.size) {
                        itemList!![index].isCheck = false
                    }
                    itemList!![position].isCheck = true
                    timeItemAdapter!!.notifyDataSetChanged()
                }
            }
        })
        // Both text fields show an interstitial when they gain focus, not when they lose it.
        requireView().findViewById<EditText>(R.id.nmop_giqur_emwn_wjoajz)
            .setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    requireActivity().loadInterstitial {
                    }
                }
            }
        requireView().findViewById<EditText>(R.id.pmzll_ohagwow_dsju)
            .setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    requireActivity().loadInterstitial {
                    }
                }
            }
        ViewClickHelper.doubleClick(
            requireView().findViewById<RelativeLayout>(R.id.hxl_nfkhm_dyoec_noibrzt),
            object : ViewClickHelper.OnEvent {
                override fun onEventClick() {
                    requireActivity().loadInterstitial {
                        // Integer.parseInt throws NumberFormatException if the label's final
                        // character is not a digit; a label ending in "3" sends style 3.
                        val intent = Intent(requireContext(), StyleSelectActivity::class.java)
                        // The current style number is the last character of the label
                        intent.putExtra(
                            "style",
                            Integer.parseInt(
                                requireView().findViewById<TextView>(R.id.zojqw_djphb_kruxh)
                                    .text.subSequence(
                                        requireView().findViewById<TextView>(R.id.zojqw_djphb_kruxh)
                                            .text.length - 1,
                                        requireView().findViewById<TextView>(R.id.zojqw_djphb_kruxh)
                                            .text.length
                                    ).toString()
                            )
                        )
                        // Request code 101 pairs with the check in onActivityResult, which also
                        // requires result code 103.
                        startActivityForResult(intent, 101)
                    }
                }
            })
        ViewClickHelper.doubleClick(
            requireView().findViewById<TextView>(R.id.aoipq_cdts_mhhu_ihetvx),
            object : ViewClickHelper.OnEvent {
                override fun onEventClick() {
                    // Both fields are trimmed only for this emptiness check; toPlayOrPause sends
                    // the untrimmed text.
                    val callerName =
                        requireView().findViewById<EditText>(R.id.nmop_giqur_emwn_wjoajz).text.toString()
                            .trim()
                    if (callerName.isEmpty()) {
                        SimpleToast.showShort("请输入来电人")
                        return
                    }
                    val phoneNum =
                        requireView().findViewById<EditText>(R.id.pmzll_ohagwow_dsju).text.toString()
                            .trim()
                    if (phoneNum.isEmpty()) {
                        SimpleToast.showShort("请输入来电号码")
                        return
                    }
                    // Order matters: stopTimer posts Idle first, then the new seconds are stored,
                    // then toPlayOrPause posts a command built from TimerPrefs state.
                    requireActivity().loadFull {
                        stopTimer()
                        TimerPrefs.setTimerSeconds(selectTime!!)
                        toPlayOrPause()
                        SimpleToast.showShort("设置成功")
                    }
                }
            })
    }

    override fun initData() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101 && resultCode==103){
            // The extra defaults to 0 when absent; the label is rebuilt so it ends with the new
            // style number, which the style row parses again next time.
            selectStyle=data?.getIntExtra("selectStyle",0)
            requireView().findViewById<TextView>(R.id.zojqw_djphb_kruxh).text="来电样式" + selectStyle.toString()
        }
    }


    /**
     * Posts Idle to the service and removes the notification with TIMER_NOTIF_ID.
     */
    fun stopTimer() {
        EventBus.getDefault().post(TimerState.Idle)
        TimerPrefs.hideNotification(TimerPrefs.TIMER_NOTIF_ID)
    }

    override fun onResume() {
        super.onResume()
        // initView sets this flag to true, so the native ad loads on the first resume after each
        // initView call and not on later resumes.
        if (SpStore.getBoolean("isFirstMul")) {
            SpStore.set("isFirstMul", false)
            requireActivity().loadNative(requireView().findViewById<FrameLayout>(R.id.swj_kvqlu_egzkdi))
        }
    }





    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TimerState.Idle) {

    }

    /**
     * Turns the service's Finish event into a Finished post on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TimerState.Finish) {
        EventBus.getDefault().post(TimerState.Finished)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TimerState.Running) {

    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in initView; EventBus throws if the same subscriber is
        // registered twice, so each view lifetime must end here.
        EventBus.getDefault().unregister(this)
    }


    /**
     * Chooses the command from the persisted state. Idle and Finished start from the stored
     * seconds, Paused resumes from its tick, Running pauses at its tick, and any other state posts
     * nothing. Each event carries the current name, number, both checkbox values and selectStyle.
     */
    fun toPlayOrPause() {
        when (val timerState = TimerPrefs.getTimerState()) {
            is TimerState.Idle -> EventBus.getDefault().post(
                TimerState.Start(
                    TimerPrefs.getTimerSeconds(),
                    requireView().findViewById<EditText>(R.id.nmop_giqur_emwn_wjoajz).text.toString(),
                    requireView().findViewById<EditText>(R.id.pmzll_ohagwow_dsju).text.toString(),
                    requireView().findViewById<CheckBox>(R.id.pdukg_hhnilrh_uiwixv_lwhe).isChecked,
                    requireView().findViewById<CheckBox>(R.id.rwqa_osmte_rscoz_msjbrpp).isChecked,
                    selectStyle!!
                )
            )

            is TimerState.Paused -> EventBus.getDefault().post(
                TimerState.Start(
                    timerState.tick,
                    requireView().findViewById<EditText>(R.id.nmop_giqur_emwn_wjoajz).text.toString(),
                    requireView().findViewById<EditText>(R.id.pmzll_ohagwow_dsju).text.toString(),
                    requireView().findViewById<CheckBox>(R.id.pdukg_hhnilrh_uiwixv_lwhe).isChecked,
                    requireView().findViewById<CheckBox>(R.id.rwqa_osmte_rscoz_msjbrpp).isChecked,
                    selectStyle!!
                )
            )

            is TimerState.Running -> EventBus.getDefault().post(
                TimerState.Pause(
                    timerState.tick,
                    requireView().findViewById<EditText>(R.id.nmop_giqur_emwn_wjoajz).text.toString(),
                    requireView().findViewById<EditText>(R.id.pmzll_ohagwow_dsju).text.toString(),
                    requireView().findViewById<CheckBox>(R.id.pdukg_hhnilrh_uiwixv_lwhe).isChecked,
                    requireView().findViewById<CheckBox>(R.id.rwqa_osmte_rscoz_msjbrpp).isChecked,
                    selectStyle!!
                )
            )

            is TimerState.Finished -> EventBus.getDefault().post(
                TimerState.Start(
                    TimerPrefs.getTimerSeconds(),
                    requireView().findViewById<EditText>(R.id.nmop_giqur_emwn_wjoajz).text.toString(),
                    requireView().findViewById<EditText>(R.id.pmzll_ohagwow_dsju).text.toString(),
                    requireView().findViewById<CheckBox>(R.id.pdukg_hhnilrh_uiwixv_lwhe).isChecked,
                    requireView().findViewById<CheckBox>(R.id.rwqa_osmte_rscoz_msjbrpp).isChecked,
                    selectStyle!!
                )
            )

            else -> {}
        }
    }

}
