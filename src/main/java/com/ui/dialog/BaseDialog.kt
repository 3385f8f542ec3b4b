/*
 * A Dialog base whose subclass supplies the layout, a width fraction, an init step and optional
 * enter and exit animator sets. onCreate drops the title bar, sets the layout on a transparent
 * window sized to screen width times setWidthScale, then calls init. onStart plays the enter set
 * on the decor view. dismiss plays the exit set first and closes only when it ends.
 */
package com.ui.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window

/**
 * 基类dialog：加载布局，宽度为屏幕宽度乘以setWidthScale，显示和关闭时播放子类给出的动画
 */
abstract class BaseDialog(context: Context, private val layoutResId: Int) : Dialog(context) {
    abstract fun init()
    abstract fun setWidthScale(): Float
    abstract fun setEnterAnim(): AnimatorSet?
    abstract fun setExitAnim(): AnimatorSet?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(layoutResId)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // For example, a 1080 px wide screen with a scale of 0.8 gives an 864 px window, and the
        // height wraps the content.
        window?.setLayout((context.resources.displayMetrics.widthPixels * setWidthScale()).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        init()
    }

    override fun onStart() {
        super.onStart()
        setEnterAnim()?.apply {
            setTarget(window?.decorView)
            start()
        }
    }

    override fun dismiss() {
        val exitAnim = setExitAnim() ?: return super.dismiss()
        exitAnim.setTarget(window?.decorView)
        exitAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // super@BaseDialog reaches Dialog.dismiss; calling this class's dismiss here would
                // start the exit animation again.
                super@BaseDialog.dismiss()
            }
        })
        exitAnim.start()
    }
}
