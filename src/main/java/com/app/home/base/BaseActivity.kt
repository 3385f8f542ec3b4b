/*
 * Gives every screen the same startup: theme, layout, a portrait lock, registration with
 * PlateInsideActivityUtil and a dark-font status bar, then initView followed by initData.
 * Subclasses supply the layout id and these two hooks. The destoryActivity call in onDestroy pairs
 * with that registration.
 */
package com.app.home.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.androidx.utils.PlateInsideActivityUtil
import com.quavotec.home.ProgressDialogFragment
import com.gyf.immersionbar.ImmersionBar
import com.jj.battery.followspot.R

/**
 *基类activity，为所有activity提供公共的内容，如主题、状态栏、屏幕方向等
 * **/
abstract class BaseActivity : AppCompatActivity() {
    private var progressDialogFragment: ProgressDialogFragment? = null
    abstract fun setLayoutId(): Int
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun initData()


    /**
     * @action 当继承此类时，可重写此方法，将在onCreate方法执行时进行调用，在Activity中初始化控件，可用于初始化数据，设置事件。也可以为Activity设置标题，等。
     */
    protected open fun initActivity(savedInstanceState: Bundle?) {
        initView(savedInstanceState)
        initData()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and setContentView so that the inflated views
        // pick it up.
        setTheme(R.style.pbpvd_ichepno_lmhst_zlrjo)
        super.onCreate(savedInstanceState)
        // The layout is set before initActivity runs, so initView and initData can already find
        // views.
        setContentView(setLayoutId())
        try {
            // Any exception from locking portrait is caught and ignored, so setup continues.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
        }
        PlateInsideActivityUtil.getInstance().addActivity(this)
        initImmersionBar()
        initActivity(savedInstanceState)
    }

    open fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }

    override fun onDestroy() {
        super.onDestroy()
        PlateInsideActivityUtil.getInstance().destoryActivity(this)
    }
}
