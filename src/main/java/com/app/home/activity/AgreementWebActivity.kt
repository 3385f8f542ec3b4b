/*
 * Shows an agreement or rules page in a portrait WebView, picking the page from the intent's
 * "url", "title" and "type" extras. onCreate sets the layout, registers the activity with
 * PlateInsideActivityUtil and styles the bars, then initData reads the extras and
 * initViewsAndEvents sets up the WebView and chooses a page. A "url" equal to one of five known
 * keys is looked up in SpStore. When that cached address is empty, or when "type" is 0,
 * getAgreementList fetches the agreement config, caches each address under its key, and then
 * loadWebView repeats the lookup, falling back to a fixed error address. onDestroy unregisters the
 * activity and tears down the WebView.
 */
package com.app.home.activity

import android.annotation.SuppressLint
import android.widget.RelativeLayout
import android.widget.TextView
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.androidx.basis.BasisTask
import com.androidx.utils.PlateInsideActivityUtil
import com.androidx.utils.PlateMmkvUtils
import com.gyf.immersionbar.ImmersionBar
import com.jj.battery.followspot.R
import com.rwewuxys.wiwuwjxs.ApiServiceFactory
import com.fennelor.helper.ChannelUtils
import com.fennelor.helper.SpStore
import com.fennelor.helper.StatusBarUtil
import com.lorlelin.ppoeisk.AgreementStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AgreementWebActivity: AppCompatActivity() {

    /**
     * Holds either one of the five SpStore keys or a direct page address; getBundleExtras sets it
     * to an empty string when the extra is absent.
     */
    private var mUrl: String? = null
    private var mInitTitle: String? = null
    /**
     * A value of 0 skips the SpStore lookup and always fetches the config before loading anything.
     */
    private var mType = 0

    fun setLayoutId(): Int {
        return R.layout.nmvs_nrsvhuz_mlhqj
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initData, because every later findViewById call expects this layout to
        // be in place.
        setContentView(this.setLayoutId())
        // Any exception here is swallowed, so the activity still opens without the portrait lock.
        try {
            this.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        } catch (e: java.lang.Exception) {
        }
        // Paired with destoryActivity in onDestroy, so the registry only holds activities that are
        // still alive.
        PlateInsideActivityUtil.getInstance().addActivity(this)
        this.initImmersionBar()
        this.initData()
    }

    fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.jnoej_txgh_hdul_mhpu).init()
    }

    protected fun getBundleExtras(extras: android.os.Bundle) {
        mUrl = extras.getString("url", "")
        mInitTitle = extras.getString("title", "")
        mType = extras.getInt("type", 0)
    }

    /**
     * Runs only after the extras are read, because the page choice below depends on mUrl and
     * mType.
     */
    protected fun initViewsAndEvents() {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.yojy_vcbwom_osspoy_mcxmcvd))
        StatusBarUtil.darkMode(this, true)
        // Must come before any loadUrl call so that the first page already uses the JavaScript
        // setting, the no-cache mode and both clients.
        this.initWebView()
        // Each branch leaves the load label with return@load, so the direct-address fallback at
        // the end runs only when mUrl matches none of the five keys.
        run load@{
            if (mType == 0) {
                getAgreementList()
                return@load
            }
            // Example: mUrl "prize_rules" with an empty cached value calls getAgreementList; with
            // a cached address, that address loads at once.
            when (mUrl) {
                "user_agreement" -> {
                    // The flag is set before the cache check, so it is written even when the page
                    // still has to be fetched; in that case loadWebView sets it and checks the
                    // upload again.
                    PlateMmkvUtils.set(this.getString(com.androidx.provider.R.string.oak_psawlk_fqvad_phyq), true) //本地记录已经同意
                    val channel = ChannelUtils.getChannel(this)
                    // The upload runs when the channel ends with "lm" or AgreementStore reports
                    // agreement; otherwise only the local flag is written.
                    if (channel.endsWith("lm") || AgreementStore.isAgree()) {
                        BasisTask.uploadClickPriAgree()
                    }
                    if (!SpStore.getString("user_agreement").isNullOrEmpty()) {
                        findViewById<android.webkit.WebView>(R.id.zte_qhbio_micqgt)?.loadUrl(SpStore.getString("user_agreement"))
                        return@load
                    } else {
                        getAgreementList()
                        return@load
                    }
                }
                "prize_rules" -> {
                    if (!SpStore.getString("prize_rules").isNullOrEmpty()) {
                        findViewById<android.webkit.WebView>(R.id.zte_qhbio_micqgt)?.loadUrl(SpStore.getString("prize_rules"))
                        return@load
                    } else {
                        getAgreementList()
                        return@load
                    }
                }
            "detailed_list_agreement" -> {
                if (!SpStore.getString("detailed_list_agreement").isNullOrEmpty()) {
                    findViewById<android.webkit.WebView>(R.id.zte_qhbio_micqgt)?.loadUrl(SpStore.getString("detailed_list_agreement"))
                    return@load
                } else {
                    getAgreementList()
                    return@load
                }
            }
                "privacy_agreement" -> {
                    PlateMmkvUtils.set(this.getString(com.androidx.provider.R.string.oak_psawlk_fqvad_phyq), true) //本地记录已经同意
                    val channel = ChannelUtils.getChannel(this)
                    if (channel.endsWith("lm") || AgreementStore.isAgree()) {
                        BasisTask.uploadClickPriAgree()
                    }
                    if (!SpStore.getString("privacy_agreement").isNullOrEmpty()) {
                        findViewById<android.webkit.WebView>(R.id.zte_qhbio_micqgt)?.loadUrl(SpStore.getString("privacy_agreement"))
                        return@load
                    } else {
                        getAgreementList()
                        return@load
                    }
                }
                "sdk_list_agreement" -> {
                    if (!SpStore.getString("sdk_list_agreement").isNullOrEmpty()) {
                        findViewById<android.webkit.WebView>(R.id.zte_qhbio_micqgt)?.loadUrl(SpStore.getString("sdk_list_agreement"))
                        return@load
                    } else {
                        getAgreementList()
                        return@load
                    }
                }
            }
            // Any other value is treated as the address itself; null or empty loads the error
            // address instead.
            if (mUrl.isNullOrEmpty()) {
                findViewById<android.webkit.WebView>(R.id.zte_qhbio_micqgt)?.loadUrl("https://error/")
            } else {
                findViewById<android.webkit.WebView>(R.id.zte_qhbio_micqgt)?.loadUrl(mUrl!!)
            }
        }
        // When a fetch is in progress, this still runs right away, because getAgreementList only
        // launches a coroutine and returns.
        initLisenter()
    }

    /**
     * Whether the call returns a non-200 code, returns null data or throws an Exception,
     * loadWebView still runs afterwards, so a page load is attempted in each of these cases.
     */
    private fun getAgreementList() {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val result = ApiServiceFactory(1).getService().getAgreementConfig()
                val agreementList = result.data
                // Only a 200 response with non-null data updates the cache; otherwise earlier
                // cached addresses stay as they are.
                if (result.code == 200 && agreementList != null) {
                    for (info in agreementList) {
                        // Type 1 maps to privacy, 2 to user, 3 to prize rules, 7 to the SDK list
                        // and 8 to the detailed list; null entries and other types are skipped,
                        // and a later entry of the same type overwrites an earlier one.
                        if (info?.protocolType != null && info.protocolType == 1) {
                            SpStore.set("privacy_agreement", info.protocolUrl)
                        }
                        if (info?.protocolType != null && info.protocolType == 2) {
                            SpStore.set("user_agreement", info.protocolUrl)
                        }
                        if (info?.protocolType != null && info.protocolType == 3) {
                            SpStore.set("prize_rules", info.protocolUrl)
                        }
                        if (info?.protocolType != null && info.protocolType == 7) {
                            SpStore.set("sdk_list_agreement", info.protocolUrl)
                        }
                        if (info?.protocolType != null && info.protocolType == 8) {
                            SpStore.set("detailed_list_agreement", info.protocolUrl)
                        }
                    }
                }
                loadWebView()
            } catch (throwable: Exception) {
                loadWebView()
            }
        }
    }

    /**
     * Mirrors the branch logic in initViewsAndEvents, but an empty cached value loads the error
     * address instead of fetching again, so a failed fetch cannot trigger another fetch.
     */
    private fun loadWebView() {
        when (mUrl) {
            "user_agreement" -> {
                PlateMmkvUtils.set(this.getString(com.androidx.provider.R.string.oak_psawlk_fqvad_phyq), true) //本地记录已经同意
                val channel = ChannelUtils.getChannel(this)
                if (channel.endsWith("lm") || AgreementStore.isAgree()) {
                    BasisTask.uploadClickPriAgree()
                }
                if (!SpStore.getString("user_agreement").isNullOrEmpty()) {
                    findViewById<android.webkit.WebView>(R.id.zte_qhbio_micqgt)?.loadUrl(SpStore.getString("user_agreement"))
                } else {
                    findViewById<android.webkit.WebView>(R.id.zte_qhbio_micqgt)?.loadUrl("https://error/")
                }
                return
            }
            "prize_rules" -> {
                if (!SpStore.getString("prize_rules").isNullOrEmpty()) {
                    findViewById<android.webkit.WebView>(R.id.zte_qhbio_micqgt)?.loadUrl(SpStore.getString("prize_rules"))
                } else {
                    findViewById<android.webkit.WebView>(R.id.zte_qhbio_micqgt)?.loadUrl("https://error/")
                }
                return
            }
        "detailed_list_agreement" -> {
            if (!SpStore.getString("detailed_list_agreement").isNullOrEmpty()) {
                findViewById<android.webkit.WebView>(R.id.zte_qhbio_micqgt)?.loadUrl(SpStore.getString("detailed_list_agreement"))
            } else {
                findViewById<android.webkit.WebView>(R.id.zte_qhbio_micqgt)?.loadUrl("https://error/")
            }
            return
        }
            "privacy_agreement" -> {
                PlateMmkvUtils.set(this.getString(com.androidx.provider.R.string.oak_psawlk_fqvad_phyq), true) //本地记录已经同意
                val channel = ChannelUtils.getChannel(this)
                if (channel.endsWith("lm") || AgreementStore.isAgree()) {
                    BasisTask.uploadClickPriAgree()
                }
                if (!SpStore.getString("privacy_agreement").isNullOrEmpty()) {
                    findViewById<android.webkit.WebView>(R.id.zte_qhbio_micqgt)?.loadUrl(SpStore.getString("privacy_agreement"))
                } else {
                    findViewById<android.webkit.WebView>(R.id.zte_qhbio_micqgt)?.loadUrl("https://error/")
                }
                return
            }
            "sdk_list_agreement" -> {
                if (!SpStore.getString("sdk_list_agreement").isNullOrEmpty()) {
                    findViewById<android.webkit.WebView>(R.id.zte_qhbio_micqgt)?.loadUrl(SpStore.getString("sdk_list_agreement"))
                } else {
                    findViewById<android.webkit.WebView>(R.id.zte_qhbio_micqgt)?.loadUrl("https://error/")
                }
                return
            }
        }
        // Same fallback as in initViewsAndEvents, for values that are not one of the five keys.
        if (mUrl.isNullOrEmpty()) {
            findViewById<android.webkit.WebView>(R.id.zte_qhbio_micqgt)?.loadUrl("https://error/")
        } else {
            findViewById<android.webkit.WebView>(R.id.zte_qhbio_micqgt)?.loadUrl(mUrl!!)
        }
    }

    /**
     * Shows the title reported by each loaded page in the header TextView, replacing any earlier
     * text.
     */
    val webChomrClient: WebChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            findViewById<TextView>(R.id.wqx_uyef_fnnnpfp).text = title
        }
    }
    /**
     * An empty WebViewClient keeps link navigation inside this WebView instead of handing the
     * links to another app.
     */
    val webClien: WebViewClient = object : WebViewClient() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        val webSettings: WebSettings = findViewById<android.webkit.WebView>(R.id.zte_qhbio_micqgt).getSettings()
        webSettings.javaScriptEnabled = true
        findViewById<android.webkit.WebView>(R.id.zte_qhbio_micqgt).webViewClient = webClien
        findViewById<android.webkit.WebView>(R.id.zte_qhbio_micqgt).webChromeClient = webChomrClient
        // With no cache, every load, including a reopened agreement page, is fetched again from
        // the network.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.setSupportZoom(true) //支持缩放
        // Uses the page's viewport width so that content is scaled to the view.
        webSettings.useWideViewPort = true //将图片调整到适合webview的大小
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN //支持内容重新布局
        webSettings.setDisplayZoomControls(true)
        webSettings.defaultFontSize = 12
    }

    override fun onResume() {
        super.onResume()
        // resumeTimers acts on the JavaScript timers of every WebView in the process, not just
        // this one.
        findViewById<android.webkit.WebView>(R.id.zte_qhbio_micqgt).resumeTimers()
        findViewById<android.webkit.WebView>(R.id.zte_qhbio_micqgt).onResume()
    }

    /**
     * Extras are optional; without them mUrl stays null and mType stays 0, so a config fetch
     * starts and loadWebView then loads the error address.
     */
    fun initData() {
        val extras = this.intent.extras
        if (extras != null) {
            this.getBundleExtras(extras)
        }
        this.initViewsAndEvents()
    }

    fun initLisenter() {
        // The header's back icon closes the page just as the hardware back key does.
        findViewById<android.widget.ImageView>(R.id.rdk_qlmszmo_ljubzfo_jihlct)
            .setOnClickListener { finish() }
    }

    /**
     * Finishes on the back key but still passes the event to the superclass and returns its
     * result.
     */
    override fun onKeyDown(keyCode: Int, event: android.view.KeyEvent?): Boolean {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView cleanup is wrapped in a try, so an exception there is swallowed after the
        // activity has already been unregistered.
        PlateInsideActivityUtil.getInstance().destoryActivity(this)
        try {
            findViewById<android.webkit.WebView>(R.id.zte_qhbio_micqgt).removeAllViews()
            findViewById<android.webkit.WebView>(R.id.zte_qhbio_micqgt).destroy()
        } catch (e: java.lang.Exception) {
        }
    }
}
