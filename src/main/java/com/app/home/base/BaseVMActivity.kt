/*
 * Base activity that prepares the window in onCreate and then runs the subclass hooks. It applies
 * the theme before super.onCreate so the first window uses it, locks portrait, registers with
 * PlateInsideActivityUtil and sets dark status-bar icons. It builds mViewModel before initView,
 * initData and startObserve, so all three can use it. onDestroy removes the activity from the same
 * tracker.
 */
package com.app.home.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import com.androidx.utils.PlateInsideActivityUtil
import com.gyf.immersionbar.ImmersionBar
import com.jj.battery.followspot.R

/**
 * 带ViewModel的基类activity：同BaseActivity，另在initView之前创建mViewModel，在startObserve中订阅其数据
 * **/
abstract class BaseVMActivity<VM : ViewModel> : AppCompatActivity() {
    lateinit var mViewModel: VM
    abstract fun setLayoutId(): Int
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun initData()
    abstract fun startObserve()
    abstract fun initVM(): VM

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.pbpvd_ichepno_lmhst_zlrjo)
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        // If the platform refuses the orientation request, the exception is dropped so onCreate
        // still finishes.
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
        }
        PlateInsideActivityUtil.getInstance().addActivity(this)
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        mViewModel = initVM()
        initView(savedInstanceState)
        initData()
        startObserve()
    }

    override fun onDestroy() {
        super.onDestroy()
        PlateInsideActivityUtil.getInstance().destoryActivity(this)
    }
}
