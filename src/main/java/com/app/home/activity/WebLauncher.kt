/*
 * Starts one of two web screens, AgreementWebActivity with url, title and a type that defaults to
 * 0, or WebViewActivity with url and title only. Both build an intent and pass it to start.
 */
package com.app.home.activity

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * 打开网页：showWeb打开协议页（url为SpStore中协议地址的key或网址），showWeb1打开普通网页
 */
object WebLauncher {

    @JvmStatic
    @JvmOverloads
    fun showWeb(context: Context, url: String, title: String, type: Int = 0) {
        val intent = Intent(context, AgreementWebActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        intent.putExtra("type", type)
        start(context, intent)
    }

    @JvmStatic
    fun showWeb1(context: Context, url: String, title: String) {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        start(context, intent)
    }

    private fun start(context: Context, intent: Intent) {
        // The platform refuses to start an activity from an application or service context without
        // a new task, so only non-Activity contexts get the flag.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
