/*
 * Opens the page given by the "url" extra in a WebView under a toolbar with a back image.
 * BaseActivity calls initData after setting the layout; initData reads the extras into mUrl and
 * mInitTitle, then runs initViewsAndEvents. That method configures the WebView and its two clients
 * before any load starts, loads the URL and sets the starting title. Once the page reports its own
 * title, webChomrClient replaces the toolbar text with it, and onResume and onDestroy keep the
 * WebView in step with the activity lifecycle.
 */
package com.app.home.activity

import android.content.pm.ApplicationInfo
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.home.base.BaseActivity
import com.jj.battery.followspot.R
import com.fennelor.helper.StatusBarUtil

class WebViewActivity : BaseActivity() {
    /**
     * WebView链接的URL
     */
    private var mUrl: String? = null
    /**
     * 页面的title
     */
    private var mInitTitle: String? = null

    protected fun getBundleExtras(extras: Bundle) {
        // Missing keys fall back to the empty string, which the checks in initViewsAndEvents treat
        // the same as null.
        mUrl = extras.getString("url", "")
        mInitTitle = extras.getString("title", "")
    }

    protected fun initViewsAndEvents() {
        var toolbar = findViewById<RelativeLayout>(R.id.yojy_vcbwom_osspoy_mcxmcvd)
        StatusBarUtil.setPaddingSmart(this, toolbar)
        StatusBarUtil.darkMode(this, false)
        initWebView()
        // 加载webview
        val url: String? = mUrl
        // With an empty URL nothing is loaded and the WebView stays blank.
        if (!url.isNullOrEmpty()) {
            findViewById<WebView>(R.id.zte_qhbio_micqgt).loadUrl(url)
        }
        // 设置webview的title
        val title: String? = mInitTitle
        // Both checks test the same value; when it is null or empty, the toolbar keeps the
        // layout's text until onReceivedTitle fires.
        if (!mInitTitle.isNullOrEmpty()&&!title.isNullOrEmpty()) {
            findViewById<TextView>(R.id.wqx_uyef_fnnnpfp).setText(title)
        }

        initLisenter()
    }

    private fun initWebView() {
        val webSettings: WebSettings = findViewById<WebView>(R.id.zte_qhbio_micqgt).settings
        webSettings.javaScriptEnabled = true

        // Clients are attached here, before loadUrl runs, so the first page already goes through
        // them.
        findViewById<WebView>(R.id.zte_qhbio_micqgt).setWebViewClient(webClien)

        findViewById<WebView>(R.id.zte_qhbio_micqgt).setWebChromeClient(webChomrClient)


        webSettings.domStorageEnabled = true


        //允许JS自动打开窗口
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        //不使用缓存
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

        // Together with LOAD_NO_CACHE, these clears and the cookie removal make each opening start
        // without cached pages, form data, history or cookies; CookieManager is shared, so cookies
        // of every WebView in the app are removed.
        findViewById<WebView>(R.id.zte_qhbio_micqgt).clearCache(true)
        findViewById<WebView>(R.id.zte_qhbio_micqgt).clearFormData()
        findViewById<WebView>(R.id.zte_qhbio_micqgt).clearHistory()

        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()

        //缩放操作
        webSettings.setSupportZoom(true) //支持缩放
        webSettings.useWideViewPort = true //大视图模式
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN //适应内容大小
        webSettings.setDisplayZoomControls(true) //显示原生的缩放控件
        webSettings.defaultFontSize = 12
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging only in a debuggable build.
            WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        }


    }

    override fun onResume() {
        super.onResume()
        // resumeTimers acts on all WebViews in the process, not only this one.
        findViewById<WebView>(R.id.zte_qhbio_micqgt).resumeTimers()
        findViewById<WebView>(R.id.zte_qhbio_micqgt).onResume()
    }

    val webChomrClient: WebChromeClient =
        object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                findViewById<TextView>(R.id.wqx_uyef_fnnnpfp).text = title
            }
        }

    val webClien: WebViewClient = object : WebViewClient() {
        // Returning false lets the WebView itself load every link, so navigation stays inside this
        // screen.
        override fun shouldOverrideUrlLoading(wv: WebView, url: String): Boolean {
            return false
        }

        // Any certificate error cancels the load instead of proceeding, so such a page is never
        // shown.
        override fun onReceivedSslError(
            webView: WebView?,
            sslErrorHandler: SslErrorHandler, sslError: SslError?
        ) {
            //证书出现问题时取消加载
            sslErrorHandler.cancel()
        }

        override fun onPageFinished(view: WebView?, url: String?) {}
    }


    override fun setLayoutId()=R.layout.amcr_lhsm

    override fun initData() {
        val extras = intent.extras
        if (extras != null) {
            getBundleExtras(extras)
        }
        initViewsAndEvents()
    }

     var isLoad = false

    override fun initView(savedInstanceState: Bundle?) {

    }

    fun initLisenter() {
        findViewById<ImageView>(R.id.rdk_qlmszmo_ljubzfo_jihlct).setOnClickListener {

            finish()

        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key closes the screen rather than stepping back through the WebView's
            // history, and the event is still passed on to super.
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // removeAllViews runs before destroy, and any exception from this teardown is caught
            // and ignored.
            findViewById<WebView>(R.id.zte_qhbio_micqgt)?.let {
                it.removeAllViews()
                it.destroy()
            }

        } catch (e: Exception) {

        }
    }


}
