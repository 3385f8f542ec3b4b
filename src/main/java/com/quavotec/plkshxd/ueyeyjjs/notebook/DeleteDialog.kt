/*
 * Shows a confirmation dialog with a width scale of 0.8 and no enter or exit animation, and loads
 * a native ad into its frame during init. The confirm view calls the registered listener and then
 * dismisses. The other view only dismisses.
 */
package com.quavotec.plkshxd.ueyeyjjs.notebook

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.jj.battery.followspot.R
import com.ui.dialog.BaseDialog
import com.solnorix.random.click
import com.fennelor.helper.NativeAdLoader

class DeleteDialog(private var mContext: Context) : BaseDialog(mContext,R.layout.fvpni_mkdpjvz_xsgi) {

    interface OnClickListener{
        fun delete()
    }

    private var onClickListener: OnClickListener? = null

    override fun init() {
        // The constructor context is cast to Activity, so this dialog must be built with an
        // Activity context or the cast throws.
        NativeAdLoader.loadNative(mContext as Activity,findViewById<FrameLayout>(R.id.ayd_oihacpi_zyma_vyta))

        findViewById<TextView>(R.id.eeew_blmrq_atsl_sirzyxw).click {
            onClickListener?.delete()
            this.dismiss()
        }
        findViewById<TextView>(R.id.wkh_pzupe_ixrxt).click {
            this.dismiss()
        }
    }

    fun setOnDeleteListener(onClickListener:OnClickListener){
        this.onClickListener=onClickListener
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

}
