/*
 * Builds the settings screen and wires each row of its layout to an action, most of them run
 * inside the block passed to loadInterstitial and logged with an analytics event. A tap on the
 * update row sends a ChannelConfig to mViewModel.getAappUpdate, and the answer comes back through
 * mViewModel.data, which startObserve parses with Gson into an AppVersionInfo before it shows an
 * UpdateDialog or a toast. The consent-withdrawal flow and the two-step account-cancel flow both
 * post mExitAppTask on mExitHandler after 3000 ms. That task resets the stored agreement state and
 * pops every activity. The push toggle reads its state from AppSettings and writes it back there.
 */
package com.app.home.setting

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import com.androidx.basis.BasisTask
import com.androidx.utils.PlateInsideActivityUtil
import com.app.home.activity.WebLauncher
import com.app.home.base.BaseVMActivity
import com.google.gson.Gson
import com.calnevex.reward.UpdateViewModel
import com.jj.battery.followspot.R
import com.ui.dialog.CancelAccountDialog
import com.ui.dialog.PrivacyWithdrawDialog
import com.ui.dialog.UpdateDialog
import com.quavano.cashreward.AppVersionInfo
import com.quavano.cashreward.ChannelConfig
import com.solnorix.random.click
import com.solnorix.random.loadInterstitial
import com.solnorix.random.loadNative
import com.fennelor.helper.AppInfoUtil
import com.fennelor.helper.ChannelUtils
import com.fennelor.helper.DeviceUtil
import com.fennelor.helper.SimpleToast
import com.fennelor.helper.SpStore
import com.fennelor.helper.StatusBarUtil
import com.fennelor.helper.VersionUtil
import com.fennelor.helper.ViewClickHelper
import com.umeng.analytics.MobclickAgent
import com.lorlelin.ppoeisk.AgreementStore
import com.lorlelin.ppoeisk.AppSettings
import kotlinx.coroutines.Job
import org.jetbrains.anko.internals.AnkoInternals
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**设置*/
class SettingsActivity : BaseVMActivity<UpdateViewModel>() {

    /**
     * Assigned only in startObserve, and replaced by a new dialog each time a newer version is
     * found.
     */
    private var versionDialog: UpdateDialog? = null
    /**
     * Filled once in initView from DeviceUtil.getManufacturer().
     */
    private var manufacturer: String? = null
    override fun setLayoutId() = R.layout.sphkgr_xahh_jtae

    /**
     * Sets up every view and click handler on the screen. Responses to the update request are
     * handled separately in startObserve.
     */
    override fun initView(savedInstanceState: Bundle?) {
        manufacturer = DeviceUtil.getManufacturer()

        // Pads the header view by the status bar height so its content is not drawn under the bar.
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.mabq_gvpi_lcqrb))
        StatusBarUtil.darkMode(this, false)

        this.loadNative(findViewById(R.id.ilntl_aewgh_kzuk_oyagr))
        // The label is "V " followed by the installed version name, so a version name of 1.2.0
        // shows as "V 1.2.0".
        findViewById<TextView>(R.id.tpvy_viceaw_vvld_gxnm).text =
            "V " + AppInfoUtil.getAppVersionName()
        // The button's selected state mirrors the stored push flag, so the toggle shows the saved
        // setting each time the screen opens.
        findViewById<ImageButton>(R.id.obo_wogqhm_fibkp_kopui).isSelected =
            AppSettings.getInstance().getPush()
        findViewById<ImageButton>(R.id.obo_wogqhm_fibkp_kopui).click {
            loadInterstitial {
                // The state is flipped before setPush reads isSelected, so the stored value always
                // equals what is shown; for example, a stored true is shown selected, and one tap
                // shows unselected and saves false.
                findViewById<ImageButton>(R.id.obo_wogqhm_fibkp_kopui).isSelected =
                    !findViewById<ImageButton>(R.id.obo_wogqhm_fibkp_kopui).isSelected
                AppSettings.getInstance()
                    .setPush(findViewById<ImageButton>(R.id.obo_wogqhm_fibkp_kopui).isSelected())
            }
        }
        // The row is shown only when BasisTask returns true. Otherwise it is GONE, so it takes no
        // space in the layout.
        if (BasisTask.exeTaskEventResultBoolen(null, 5)) {
            findViewById<RelativeLayout>(R.id.taynl_kwckd_uclapjw).setVisibility(View.VISIBLE)
        } else {
            findViewById<RelativeLayout>(R.id.taynl_kwckd_uclapjw).setVisibility(
                View.GONE
            )
        }

        ViewClickHelper.doubleClick(findViewById(R.id.taynl_kwckd_uclapjw), object : ViewClickHelper.OnEvent {
            override fun onEventClick() {
                loadInterstitial {
                    AnkoInternals.internalStartActivity(
                        this@SettingsActivity,
                        FeatureActivity::class.java,
                        arrayOf()
                    )
                }
            }
        })
        ViewClickHelper.doubleClick(
            findViewById(R.id.ygi_egfmwx_plyv_pnguij),
            object : ViewClickHelper.OnEvent {
                override fun onEventClick() {
                    loadInterstitial {
                        MobclickAgent.onEvent(this@SettingsActivity, "jcgx")
                        // The request carries a fixed source, the current channel and the config
                        // key. Nothing here reads the result, which arrives through
                        // mViewModel.data.
                        val channelConfig = ChannelConfig()
                        channelConfig.appSource = "zgdcb"
                        channelConfig.channelName=ChannelUtils.getChannel(this@SettingsActivity)
                        channelConfig.configKey="version_message_info"
                        mViewModel.getAappUpdate(channelConfig)
                    }
                }
            })
        // The back button calls finish directly, without going through loadInterstitial, so it
        // closes at once.
        ViewClickHelper.doubleClick(
            findViewById(R.id.rdk_qlmszmo_ljubzfo_jihlct),
            object : ViewClickHelper.OnEvent {
                override fun onEventClick() {
                    finish()
                }
            })
        ViewClickHelper.doubleClick(
            findViewById(R.id.ozrcf_jmhuget_gknx_blbs),
            object : ViewClickHelper.OnEvent {
                override fun onEventClick() {
                    loadInterstitial {
                        MobclickAgent.onEvent(this@SettingsActivity, "yhxy")
                        WebLauncher.showWeb(
                            this@SettingsActivity,
                            "user_agreement",
                            "用户协议"
                        )
                    }
                }
            })
        ViewClickHelper.doubleClick(
            findViewById(R.id.icj_ccuzl_bezgetu),
            object : ViewClickHelper.OnEvent {
                override fun onEventClick() {
                    loadInterstitial {
                        MobclickAgent.onEvent(this@SettingsActivity, "gywm")
                        startActivity(Intent(this@SettingsActivity, AboutActivity::class.java))
                    }
                }
            })
        ViewClickHelper.doubleClick(
            findViewById(R.id.jbgn_dtpcnc_lzbybzc_lxyh),
            object : ViewClickHelper.OnEvent {
                override fun onEventClick() {
                    loadInterstitial {
                        MobclickAgent.onEvent(this@SettingsActivity, "yjfk")
                        startActivity(Intent(this@SettingsActivity, FeedbackActivity::class.java))
                    }
                }
            })
        ViewClickHelper.doubleClick(
            findViewById(R.id.bjm_eliks_ppadm_fhvez),
            object : ViewClickHelper.OnEvent {
                override fun onEventClick() {
                    loadInterstitial {
                        MobclickAgent.onEvent(this@SettingsActivity, "ysxy")
                        WebLauncher.showWeb(
                            this@SettingsActivity,
                            "privacy_agreement",
                            "隐私政策"
                        )
                    }
                }
            })
        ViewClickHelper.doubleClick(
            findViewById(R.id.vlwh_fvheq_gkxqwoj),
            object : ViewClickHelper.OnEvent {
                override fun onEventClick() {
                    loadInterstitial {
                        MobclickAgent.onEvent(this@SettingsActivity, "zhzx")
                        // The first-stage dialog is built once with 0 and reused. The listener is
                        // set again on every tap and replaces the one before it.
                        if (unRegistAccountDialog == null) {
                            unRegistAccountDialog = CancelAccountDialog(this@SettingsActivity,0)
                        }
                        unRegistAccountDialog!!.setSurekListen(object :
                            CancelAccountDialog.OnClickListen {
                            override fun onClickAgree() {
                                // Agreeing here only opens the second dialog. The exit is
                                // scheduled only after the user agrees in that second dialog.
                                showUnRegistAccoutTwo()
                            }
                        })
                        unRegistAccountDialog!!.show()
                    }


                }
            })
        ViewClickHelper.doubleClick(
            findViewById(R.id.rpxow_xizwk_effoi),
            object : ViewClickHelper.OnEvent {
                override fun onEventClick() {
                    loadInterstitial {
                        WebLauncher.showWeb(
                            this@SettingsActivity,
                            "sdk_list_agreement",
                            "第三方SDK列表"
                        )
                    }
                }
            })
        ViewClickHelper.doubleClick(
            findViewById(R.id.ayl_lqsdaz_okxq_zosett),
            object : ViewClickHelper.OnEvent {
                override fun onEventClick() {
                    loadInterstitial {
                        WebLauncher.showWeb(
                            this@SettingsActivity,
                            "detailed_list_agreement",
                            "收集个人信息明示清单"
                        )

                    }
                }
            })
        ViewClickHelper.doubleClick(
            findViewById(R.id.ynifi_pryqdb_offup),
            object : ViewClickHelper.OnEvent {
                override fun onEventClick() {
                    loadInterstitial {
                        MobclickAgent.onEvent(this@SettingsActivity, "cxxy")
                        // The dialog is built once and reused, and its listener is set again on
                        // each tap.
                        if (privacyWithdrawDialog == null) {
                            privacyWithdrawDialog = PrivacyWithdrawDialog(this@SettingsActivity)
                        }
                        privacyWithdrawDialog!!.setSureListen(object : PrivacyWithdrawDialog.OnClickListen {
                            override fun onClickSure() {
                                Toast.makeText(
                                    this@SettingsActivity,
                                    "已撤销协议，3s后将自动退出应用",
                                    Toast.LENGTH_SHORT
                                ).show()
                                // This runs on mExitHandler, which onDestroy does not clear, so the
                                // queued exit still fires if this screen is left within the 3 s.
                                // The 3000 ms delay matches the "3s" in the toast.
                                mExitHandler.postDelayed(mExitAppTask, 3000)
                            }
                        })
                        privacyWithdrawDialog!!.show()
                    }
                }
            })
        // The filing label is underlined through the u tag passed to Html.fromHtml.
        findViewById<TextView>(R.id.cvdce_lzksh_zbfz_yrqiav).text=Html.fromHtml("<u>浙ICP备2023015088号-19A</u>")


        ViewClickHelper.doubleClick(
            findViewById(R.id.cvdce_lzksh_zbfz_yrqiav),
            object : ViewClickHelper.OnEvent {
                override fun onEventClick() {
                    loadInterstitial {
                        // Unlike the other rows, this one opens a direct address through showWeb1
                        // with an empty title instead of an agreement key and a title.
                        WebLauncher.showWeb1(
                            this@SettingsActivity,
                            "https://beian.miit.gov.cn/#/Integrated/recordQuery",
                            ""
                        )
                    }
                }
            })
    }



    /**
     * This field and the two after it keep the dialogs between taps, so repeated taps show the
     * same instance.
     */
    private var privacyWithdrawDialog: PrivacyWithdrawDialog? = null
    private var unRegistAccountDialog: CancelAccountDialog? = null
    private var unRegistAccountDialogTwo: CancelAccountDialog? = null

    /**
     * The second step of account cancellation opens a dialog built with 1, separate from the
     * first-stage one.
     */
    fun showUnRegistAccoutTwo() {
        if (unRegistAccountDialogTwo == null) {
            unRegistAccountDialogTwo = CancelAccountDialog(this@SettingsActivity,1)
        }
        unRegistAccountDialogTwo!!.setSurekListen(object : CancelAccountDialog.OnClickListen {
            override fun onClickAgree() {
                Toast.makeText(
                    this@SettingsActivity,
                    "已注销，3s后将自动退出应用",
                    Toast.LENGTH_SHORT
                ).show()
                // This runs on mExitHandler, which onDestroy does not clear, so the queued exit still
                // fires if this screen is destroyed within the 3 s.
                mExitHandler.postDelayed(mExitAppTask, 3000)
            }
        })
        unRegistAccountDialogTwo!!.show()
    }


    /**
     * Cleared both in onDestroy and at the start of mExitAppTask.
     */
    private val mHandler = Handler(Looper.getMainLooper()) //创建新的Handler实例


    override fun onDestroy() {
        super.onDestroy()
        // Only mHandler is cleared here. A task posted on mExitHandler stays queued.
        mHandler.removeCallbacksAndMessages(null)

    }

    /**
     * Carries the delayed exit task. It is bound to the main looper, so mExitAppTask runs on the
     * UI thread.
     */
    private var mExitHandler = Handler(Looper.getMainLooper()) //创建新的Handler实例


    /**
     * Writes two flags to SpStore every time the screen leaves the foreground, not only when it
     * closes.
     */
    override fun onPause() {
        super.onPause()
        SpStore.set("isFirst", true)
        SpStore.set("isHomeNative", true)
    }


    private var launch1: Job? = null

    /**
     * Both exit flows post this same instance, so one removeCallbacksAndMessages call on
     * mExitHandler drops any copy still queued.
     */
    public val mExitAppTask: Runnable = object : Runnable {
        override fun run() {
            // If the exit was posted twice within 3 s, for example by two taps, the first run
            // removes the second, so the reset and pop happen once.
            mExitHandler.removeCallbacksAndMessages(null)
            mHandler.removeCallbacksAndMessages(null)
            // The agreement flag, the BasisTask agree state and the permission value are reset
            // before the activities are popped, so the reset is stored before the screens close.
            AgreementStore.saveAgreement(false)
            BasisTask.setAgree(false)
            SpStore.set("permission", 0L)
            PlateInsideActivityUtil.getInstance().popAllActivity()
        }
    }


    /**
     * Registers the observer for update-check results. A null result, any status other than 1, and
     * a version that is not newer all end in the same up-to-date toast.
     */
    override fun startObserve() {
        mViewModel.data.observe(this, Observer {
            if (it == null) {
                SimpleToast.showShort("您已是最新版本")
                return@Observer
            }
            // The payload is parsed even when status is not 1. A null configValue makes Gson
            // return null, which the check below handles.
            val  appVersionInfo  =Gson().fromJson<AppVersionInfo>(it.configValue,AppVersionInfo::class.java)
            if (it.status ==1) {

                // If status is 1 but the payload, versionId or downloadUrl is null, neither a dialog
                // nor a toast is shown.
                if (appVersionInfo != null&&appVersionInfo.versionId!=null&&appVersionInfo.downloadUrl!=null) {
                    // The installed version name is compared with versionId, and only a true
                    // result builds and shows a new UpdateDialog.
                    if (VersionUtil.isUpdata(AppInfoUtil.getAppVersionName(), appVersionInfo.versionId!!)) {
                        // A missing versionBody shows no text and a missing mustUpdate is not a
                        // forced update. The field is replaced by a new dialog on every positive check.
                        versionDialog = UpdateDialog(
                            this,
                            appVersionInfo.versionId!!,
                            appVersionInfo.versionBody ?: "",
                            appVersionInfo.downloadUrl !!,
                            appVersionInfo.mustUpdate ?: "false"
                        )
                        versionDialog!!.show()
                    } else {
                        SimpleToast.showShort("您已是最新版本")
                    }


                }
            } else {
                SimpleToast.showShort("您已是最新版本")
            }
        })
    }

    /**
     * Gets the view model through Koin, scoped to this activity.
     */
    override fun initVM(): UpdateViewModel = getViewModel()

    /**
     * Left empty, since all setup happens in initView and startObserve.
     */
    override fun initData() {}
}
