/*
 * Runs the launch screen: it settles agreement consent, picks how config is loaded by channel
 * name, asks some channels for phone-state permission, then shows splash ads or a timed fallback
 * before opening HomeActivity. Two asynchronous tracks meet here: the permission track ends in
 * next(), and the config track reaches getAllConfigFinish only after LuckResult.init succeeds.
 * isSwitchFetched and isSplashPending let whichever of the two arrives second start loadSplash
 * when both BasisTask switches are on. Several timers race to leave the screen, and toHome's
 * isOpen flag lets only the first one navigate. Both handlers are cleared in onDestroy.
 */
package com.jj.battery.followspot.ui.splash

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View

import com.airbnb.lottie.LottieAnimationView
import com.androidx.basis.BasisTask
import com.androidx.basis.fore.linser.NetListener
import com.androidx.basis.fore.linser.OaidListener
import com.androidx.media.ContentProvider
import com.androidx.provider.callback.ClassifyListener
import com.androidx.provider.callback.ResourceCallback
import com.androidx.provider.luck.LuckWork
import com.androidx.provider.tools.LuckResult
import com.quavotec.home.HomeActivity
import com.app.home.base.BaseVMActivity
import com.calnevex.reward.TokenViewModel
import com.jj.battery.followspot.R
import com.rwewuxys.wiwuwjxs.ApiServiceFactory
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.fennelor.helper.ChannelUtils
import com.fennelor.helper.SpStore
import com.umeng.analytics.MobclickAgent
import com.lorlelin.ppoeisk.AgreementStore
import com.yeteiss.kieysk.AppContextHolder

import io.reactivex.functions.Consumer

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.getViewModel

class SplashActivityZs : BaseVMActivity<TokenViewModel>() {
    private var isShowSplash = false
    /**
     * Created in checkAndRequestPermission and set back to null when the permission result
     * arrives.
     */
    private var permissionDialog: PermissionDialog? = null
    /**
     * Carries only mGoMainTask postings, so removeCallbacks(mGoMainTask) cancels every pending
     * posting at once; callers remove it first whenever they replace a longer delay with a shorter
     * one.
     */
    private val mHandler = Handler()
    /**
     * Shared fallback posted by every 2000 ms and 5000 ms timer; it goes through toHome, so
     * several firings still navigate once.
     */
    private val mGoMainTask: Runnable = object : Runnable {
        override fun run() {
            toHome()
        }
    }
    /**
     * Set true only in getAllConfigFinish, after LuckResult.init succeeds; next() reads it to
     * decide whether the ad can load now or must wait.
     */
    private var isSwitchFetched: Boolean? = false // 是否获取开关成功
    /**
     * Copied from isSwitchFetched when the activity is constructed, so this starts false. Both flags
     * are only ever set to true or false, and next() and getAllConfigFinish() rely on that when
     * they force-unwrap them.
     */
    private var isSplashPending: Boolean? = isSwitchFetched

    override fun setLayoutId(): Int {
        return R.layout.activity_splash
    }

    /**
     * Consent comes from exeTaskEventResultBoolen(null, 5). True goes straight to SDK setup and
     * permissions. False leads to the dialog, either directly for "xxl" and "xiaomisd" or after
     * the OAID lookup for every other channel.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // Launched without waiting, so the steps below run before the agreement addresses arrive.
        getAgreementList()
        MobclickAgent.onEvent(this, "sp_number") // 友盟统计点击启动次数
        val isagree = BasisTask.exeTaskEventResultBoolen(null, 5)
        if (isagree) {
            AgreementStore.saveAgreement(true) //协议已同意
            initSDK() //初始化SDK
            getZMAllConfig() //获取默认配置
            checkAndRequestPermission()
        } else {
            if (ChannelUtils.getChannel(this) == "xxl" || ChannelUtils.getChannel(this) == "xiaomisd") {
                agreeDialog()
            } else {
                BasisTask.getOaid(object : OaidListener {
                    override fun onResult(oaid: String?) {
                        // When there is no OAID, the default config is loaded and the dialog is
                        // shown. When an OAID is present, the config is fetched and the same check
                        // as at the start of initView is repeated before deciding.
                        if (oaid == null || oaid.isEmpty()) {
                            getZMAllConfig() //获取默认配置
                            agreeDialog()
                        } else {
                            BasisTask.getConfAll(object : NetListener() {
                                override fun onFinish() {
                                    // Passing true makes an "lm" channel call callComplete without
                                    // a second getConfAll, since one has just finished; for other
                                    // channels this call does nothing.
                                    getZMAllConfig(true) //获取默认配置
                                    val isagree = BasisTask.exeTaskEventResultBoolen(null, 5)
                                    if (isagree) {
                                        initSDK()
                                        (AppContextHolder.CONTEXT as AppContextHolder).initwork()
                                        AgreementStore.saveAgreement(true)
                                        checkAndRequestPermission()
                                    } else {
                                        agreeDialog()
                                    }
                                }
                            })

                        }
                    }

                })
            }
        }
    }

    /**
     * 初始化SDK
     */
    fun initSDK() {
        // Channels whose name ends in "lm" skip SDK initialization here; for example "xlm"
        // matches, "lmx" does not.
        var lmChannel =
            ChannelUtils.getChannel(this).endsWith("lm") //推啊渠道控制

        if (!lmChannel) {
            (AppContextHolder.CONTEXT as AppContextHolder).initSDK()
        }
    }

    /**
     * 同意但是不获取SDK初始配置
     */
    fun agreeDialog() {  // 协议弹窗的显示
        // A consent stored by an earlier launch skips the dialog entirely.
        if (AgreementStore.isAgree()) {
            checkAndRequestPermission()
        } else {
            //同意协议后才初始化;
            AgreementDialog.showAgreementDialog(this, object : AgreementDialog.AgreementCallBack {
                override fun onAgree() {
                    BasisTask.setAgree(true)
                    AgreementStore.saveAgreement(true)
                    var lmChannel =
                        ChannelUtils.getChannel(this@SplashActivityZs)
                            .endsWith("lm") //推啊渠道控制
                    if (!lmChannel) {
                        // For non-"lm" channels the SDK starts only when both BasisTask switches
                        // are on, and the click report is sent only when the stored
                        // "agreementDialogIsClick" flag is true.
                        if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()) {
                            // 判断是否点击了协议
                            if (SpStore.getBoolean("agreementDialogIsClick")) { //点击上报
                                BasisTask.uploadClickPriAgree()
                            }
                            (AppContextHolder.CONTEXT as AppContextHolder).initSDK()
                        }
                        // These are the two channels initView sends straight to the dialog, so
                        // they get initwork here instead of in the OAID branch.
                        if (ChannelUtils.getChannel(this@SplashActivityZs) == "xxl" || ChannelUtils.getChannel(
                                this@SplashActivityZs
                            ) == "xiaomisd"
                        ) {
                            (AppContextHolder.CONTEXT as AppContextHolder).initwork()
                        }
                    }

                    // Reached for every channel once consent is given, whatever the channel checks
                    // above decided.
                    checkAndRequestPermission()
                }

                override fun onDelay() {
                    // Declining closes the splash without going further.
                    finish()
                }
            })
        }
    }

    /**
     * 获取协议列表数据
     */
    private fun getAgreementList() {
        // The "baidu" channel gets fixed addresses stored synchronously; every other channel
        // fetches them from the server.
        if (ChannelUtils.getChannel(this).equals("baidu")) {
            SpStore.set(
                "privacy_agreement",
                "https://h5.example/protocol-config/privacy.html"
            )
            SpStore.set(
                "user_agreement",
                "https://h5.example/protocol-config/user.html"
            )
            SpStore.set(
                "sdk_list_agreement",
                "https://h5.example/protocol-config/sdk-list.html"
            )
            SpStore.set(
                "detailed_list_agreement",
                "https://h5.example/protocol-config/detailed-list.html"
            )
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                // Any exception thrown by the request is caught and ignored, leaving previously
                // stored addresses in place.
                try {
                    val apiService = ApiServiceFactory(1).getService()
                    val response = apiService.getAgreementConfig()
                    // A non-200 code or missing data also leaves the stored addresses untouched.
                    if (response.code != 200 || response.data == null) {
                        return@launch
                    }
                    val dataList = response.data ?: return@launch
                    // Each item's protocolType picks the key: 1 privacy, 2 user, 7 SDK list, 8
                    // detailed list. Null items and other types are skipped, and a later item of
                    // the same type overwrites an earlier one.
                    dataList.forEach { item ->
                        if (item?.protocolType == 1) {
                            SpStore.set("privacy_agreement", item.protocolUrl)
                        }
                        if (item?.protocolType == 2) {
                            SpStore.set("user_agreement", item.protocolUrl)
                        }
                        if (item?.protocolType == 7) {
                            SpStore.set("sdk_list_agreement", item.protocolUrl)
                        }
                        if (item?.protocolType == 8) {
                            SpStore.set("detailed_list_agreement", item.protocolUrl)
                        }
                    }
                } catch (e: Exception) {

                }
            }
        }

    }

    /**
     * Ends the permission track; the 5000 ms mGoMainTask posted below is the fallback if neither
     * the config nor the ad flow moves on.
     */
    fun next() {
        permissionDialog?.dismiss()
        setReportAndBj()
        findViewById<LottieAnimationView>(R.id.splash_lottie).visibility =
            View.VISIBLE
        findViewById<LottieAnimationView>(R.id.splash_lottie).playAnimation()
        mHandler.postDelayed(mGoMainTask, 5000)

        // If config already succeeded, the ad loads now; otherwise isSplashPending hands that job
        // to getAllConfigFinish. Example: config success at 1 s and next() at 3 s loads here,
        // while next() at 1 s and success at 3 s loads there.
        if (isSwitchFetched!!) {
            // 先发起开屏广告
            isSplashPending = false
            if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()) {
                // 开屏切换，则下一个开屏
                loadSplash()
            } else {
                // Switches off: the 5000 ms fallback is replaced by a 2000 ms one.
                mHandler.removeCallbacks(mGoMainTask)
                mHandler.postDelayed(mGoMainTask, 2000)
            }
        } else {
            isSplashPending = true
        }
    }

    private fun setReportAndBj() {
        // The Boolean result is discarded.
        BasisTask.exeTaskEventResultBoolen(null, 5)
    }


    /**
     * Acts only for channels ending in "lm", mirroring getAllConfig, which acts only for the rest,
     * so between them every channel name is covered. With isRequest true the fetch counts as
     * already done and callComplete runs at once.
     */
    fun getZMAllConfig(isRequest: Boolean = false) {
        var lmChannel =
            ChannelUtils.getChannel(this).endsWith("lm")
        if (lmChannel) { //推啊渠道走新获取配置接口
            if (!isRequest) {
                BasisTask.getConfAll(object : NetListener() {
                    override fun onFinish() {
                        callComplete()
                    }
                })
            } else {
                callComplete()
            }

        }

    }

    private fun getAllConfig() {
        var lmChannel =
            ChannelUtils.getChannel(this).endsWith("lm") //推啊渠道控制
        // Empty for "lm" channels, whose config is fetched by getZMAllConfig.
        if (lmChannel) { //推啊渠道走新获取配置接口

        } else {
            BasisTask.getConfAll(object : NetListener() {
                override fun onFinish() {
                    callComplete()
                }
            })

        }

    }

    /**
     * With both switches on, it reports the launch and waits on LuckResult.init; success continues
     * in getAllConfigFinish and error goes home after 2000 ms. With either switch off, it goes
     * home after 2000 ms and isSwitchFetched stays false. ContentProvider.getTime() runs in both
     * cases.
     */
    private fun callComplete() {
        // 请求下班上报
        // 成功
        if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()) {
            BasisTask.uploadLaunchAndBj()
            // 设置请求存在，加载banner页面，开场频次控制
            //   开屏banner频次   存储的挂在，代表成功了
            LuckResult.init(applicationContext, object : ClassifyListener {
                override fun success() {
                    getAllConfigFinish()
                }

                override fun error(message: String) {
                    mHandler.removeCallbacks(mGoMainTask)
                    mHandler.postDelayed(mGoMainTask, 2000)
                }
            })
        } else {
            mHandler.removeCallbacks(mGoMainTask)
            mHandler.postDelayed(mGoMainTask, 2000)
        }
        // 转盘、抽红包等 频次控制置空
        ContentProvider.getTime()

    }

    private fun getAllConfigFinish() {
        // Set before the check so that a later next() loads the ad itself; the ad loads here only
        // if next() already ran and left isSplashPending true.
        isSwitchFetched = true
        if (isSplashPending!!) {
            // 重新获取：配置开关已经回调，开关开那么加载开屏广告，开关关则直接进主页

            if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()) {
                // 开屏切换，则下一个开屏
                loadSplash()
            } else {
                mHandler.removeCallbacks(mGoMainTask)
                mHandler.postDelayed(mGoMainTask, 2000)
            }
        }
    }

    /**
     * 先第一次发起一个预加载，第二次进行展示控制
     *
     * @param type
     */
    private fun loadSplash(type: Int = 0) {
        // mHandler's home timer is cancelled here. From this point only the ad callbacks and
        // adTimeoutHandler lead to toHome.
        mHandler.removeCallbacks(mGoMainTask)
        // Type 0 requests the BASIS_TEN entry into the splash container, and type 1 requests the
        // BASIS_ZERO entry; each entry is looked up by getBasisEntryByPID on the decryption
        // result.
        LuckWork.loadS(
            this,
            BasisTask.getBasisEntryByPID(
                BasisTask.decryption(
                    if (type == 0) BasisTask.BASIS_TEN else BasisTask.BASIS_ZERO   // 主渠道和副渠道的区别  主渠道ten  副渠道 zero
                )
            ),
            findViewById(R.id.splash_container),
            true,
            object : ResourceCallback {
                override fun onClose() {
                    adTimeoutHandler?.removeCallbacksAndMessages(null)
                    // Closing the first ad always moves on to type 1, whether it showed or not.
                    // Closing the second goes home at once if any ad was shown, otherwise after
                    // 2000 ms.
                    if (type == 0) {
                        // 副渠道
                        loadSplash(1)
                    } else {
                        if (isShowSplash) {
                            toHome()
                        } else {
                            mHandler.postDelayed(mGoMainTask, 2000)
                        }
                    }
                }

                override fun onShow() {
                    // Cancels the pending timeout so a showing ad is not cut short by it;
                    // isShowSplash then lets onClose skip the 2000 ms delay.
                    adTimeoutHandler?.removeCallbacksAndMessages(null)
                    isShowSplash = true
                }
            })

        // Type 0 gives the first ad 5000 ms before moving to type 1, and type 1 gives its ad 5000
        // ms before going home. With no callbacks at all, home opens about 10 s after
        // loadSplash(0).
        if (type == 0) {
            // A second request for the BASIS_ZERO entry with no container and no callback, so its
            // outcome does not drive this screen's flow.
            LuckWork.loadS(
                this,
                BasisTask.getBasisEntryByPID(BasisTask.decryption(BasisTask.BASIS_ZERO)),
                null,
                true,
                null
            )

            // Clearing first leaves at most one pending timeout on this handler.
            adTimeoutHandler?.removeCallbacksAndMessages(null)
            // 次之发起PID
            adTimeoutHandler?.postDelayed(object : Runnable {
                override fun run() {
                    loadSplash(1)
                }
            }, 5000)
        } else {
            adTimeoutHandler?.removeCallbacksAndMessages(null)
            // 最后走到主页
            adTimeoutHandler?.postDelayed(object : Runnable {
                override fun run() {
                    toHome()
                }
            }, 5000)
        }
    }

    /**
     * Guards toHome so that the first of the racing timers and callbacks navigates and every later
     * one does nothing.
     */
    private var isOpen = true
    private fun toHome() {
        if (isOpen) {
            isOpen = false
            // consent is given here: the persistent notification starts, and its receiver hears the broadcast
            (AppContextHolder.CONTEXT as AppContextHolder).initwork()
            AppContextHolder.CONTEXT!!.sendBroadcast(
                Intent(
                    "clearactivity_action"
                )
            )
            startHome()
        }
    }

    fun startHome() {
        val intent = Intent(this, HomeActivity::class.java)
        // CLEAR_TOP removes any activities above an existing HomeActivity in the task, and
        // finish() drops the splash so it cannot be returned to.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    /**
     * Initialized during construction along with the other properties, so it exists before any ad
     * callback or timer uses it, even though it is declared below them.
     */
    private val adTimeoutHandler = Handler(Looper.getMainLooper())

    /**
     * Spread into requestEachCombined as varargs; it holds READ_PHONE_STATE only.
     */
    val requestedPermissions: Array<String>

    init {
        requestedPermissions = arrayOf(
            Manifest.permission.READ_PHONE_STATE
        )
    }

    fun checkAndRequestPermission() { // 请求权限
        // getAllConfig fetches the config for channels that do not end in "lm". For "lm"
        // channels, getZMAllConfig fetches it instead.
        getAllConfig()
        // startsWith also matches longer names such as "vivo2".
        if (ChannelUtils.getChannel(this).startsWith("vivo")) {  //vivo 渠道不搞权限弹窗
            next()
            return
        }
        // The interval is 1000*3600*24*2 = 172,800,000 ms, two days, and with no stored time the
        // default 0 makes the first launch qualify. Other channels, and "lm" channels inside the
        // interval, skip the request and call next() directly.
        if (ChannelUtils.getChannel(this).endsWith("lm") && Date().time - SpStore.getLong(
                "permission",
                0
            ) > 1000 * 3600 * 24 * 2
        ) {  //推啊 间隔两天显示一次权限窗
            // Stored before the request, so the two-day wait counts from this attempt.
            SpStore.set("permission", Date().time) //记录显示时间
            // The explanatory dialog is shown at most once across launches, 500 ms after this
            // point, while the system request runs on every qualifying launch.
            if (!SpStore.getBoolean("permissdialog_isShow")) {
                permissionDialog = PermissionDialog(this,"0")
                Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                    override fun run() {
                        permissionDialog?.show()
                    }
                }, 500)
                SpStore.set("permissdialog_isShow", true)
            }

            val permissions = RxPermissions(this@SplashActivityZs)
            // requestEachCombined emits one combined Permission, and next() runs whether it was
            // granted or not, so a denial does not hold up the splash.
            permissions.requestEachCombined(
                *requestedPermissions
            ).subscribe(object : Consumer<Permission> {
                override fun accept(permission: Permission) {
                    permissionDialog?.dismiss()
                    // Cleared so a show still pending from above does nothing after the result.
                    permissionDialog = null
                    next()
                }
            })
        } else {
            next()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initVM(): TokenViewModel {
        return getViewModel()
    }

    override fun initData() {
    }

    override fun startObserve() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing both handlers stops any pending timer from navigating after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null)
        adTimeoutHandler?.removeCallbacksAndMessages(null)
    }

    //拦截返回键
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back key, so timers and ad callbacks alone decide when the
        // screen closes.
        if (event!!.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
