/*
 * A Dialog base like BaseDialog, except that the layout id comes from getContentViewId and the
 * animations are typed Any, used only when they are AnimatorSets. onCreate sets up a transparent
 * window with no title bar, sized by setWidthScale. show plays the enter set and then runs init
 * once per instance. dismiss plays the exit set before closing.
 */
package com.ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window

/**
 * A plain dialog with the layout of getContentViewId, as wide as setWidthScale of the screen.
 * init() runs once, after the first show, when the window is up (a dismiss in it then closes it).
 */
abstract class BaseDialog2(context: Context) : android.app.Dialog(context) {
    protected val mcontext: Context = context
    /**
     * Set in show before init is called, so a later show of the same dialog skips init.
     */
    private var initDone = false

    protected abstract fun init()
    protected abstract fun getContentViewId(): Int
    protected abstract fun setEnterAnim(): Any?
    protected abstract fun setExitAnim(): Any?
    protected abstract fun setWidthScale(): Float

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(getContentViewId())
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout((context.resources.displayMetrics.widthPixels * setWidthScale()).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun show() {
        super.show()
        (setEnterAnim() as? AnimatorSet)?.apply { setTarget(window?.decorView); start() }
        // init comes after super.show, so the window and its views already exist when the subclass
        // runs.
        if (!initDone) {
            initDone = true
            init()
        }
    }

    override fun dismiss() {
        val exit = setExitAnim() as? AnimatorSet
        // A dialog with no AnimatorSet exit, or one that is not showing, goes straight to
        // Dialog.dismiss without an animation.
        if (exit == null || !isShowing) {
            super.dismiss()
            return
        }
        exit.setTarget(window?.decorView)
        exit.addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                // Reaches Dialog.dismiss directly so the override is not entered again when the
                // animation ends.
                super@BaseDialog2.dismiss()
            }
        })
        exit.start()
    }
}
