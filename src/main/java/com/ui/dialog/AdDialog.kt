/*
 * Shows a full-width dialog with two native ad containers and tells an optional listener whenever
 * it is dismissed. init fills both ad slots through loadMixRNative only when both BasisTask
 * switches are on. Otherwise it dismisses at once, so the listener can fire during init itself.
 * The close button and both init paths go through the overridden dismiss, which calls the listener
 * before the base class closes the dialog.
 */
package com.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.androidx.basis.BasisTask
import com.jj.battery.followspot.R
import com.solnorix.random.loadMixRNative

class AdDialog(mcontext: Context) : BaseDialog2(mcontext) {
    /**
     * Null until setDismissListener is called; dismiss then skips the callback.
     */
    private var mListener: DismissListener? = null

    interface DismissListener {
        fun onDismiss()
    }

    fun setDismissListener(listener: DismissListener) {
        mListener = listener
    }

    override fun init() {
        val close = findViewById<ImageView>(R.id.fszo_qsyhqs_rlyvgl_wjenquv)
        close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dismiss()
            }
        })
        // Ads are shown only when both switches are on; otherwise the dialog closes at once
        if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()) {
            // The cast needs the dialog to be built with an Activity context, and any other
            // Context throws ClassCastException. The two calls differ only in the target container
            // and the last argument, 1 versus 2.
            loadMixRNative(
                mcontext as Activity,
                findViewById<FrameLayout>(R.id.yxx_tpzr_hqhl_iqina),
                1,
                1
            )
            loadMixRNative(
                mcontext as Activity,
                findViewById<FrameLayout>(R.id.judqu_blsid_rxdezc_nxdz),
                1,
                2
            )
        } else {
            dismiss()
        }
    }

    override fun dismiss() {
        // The callback runs on every dismiss call, before super.dismiss, including the early
        // dismiss from init.
        mListener?.onDismiss()
        super.dismiss()
    }

    override fun setWidthScale(): Float {
        return 1.0f
    }

    override fun getContentViewId(): Int {
        return R.layout.ahkb_mdmdo_fpdso
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

}
