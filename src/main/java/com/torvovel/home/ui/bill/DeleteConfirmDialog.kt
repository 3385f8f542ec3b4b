/*
 * Shows a delete confirmation dialog that also loads a native ad into a container in its layout.
 * Cancel only closes the dialog. Confirm calls the registered OnDeleteClickListence's delete() and
 * then closes it. If no listener was registered through setOnDeleteClickListence, confirm just
 * closes the dialog.
 */
package com.torvovel.home.ui.bill

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import com.jj.battery.followspot.R
import com.ui.dialog.BaseDialog
import com.fennelor.helper.NativeAdLoader

class DeleteConfirmDialog(private val activity: Activity) :
    BaseDialog(activity, R.layout.koqi_iexqdh_agvgozn) {

    override fun init() {
        NativeAdLoader.loadNative(activity, findViewById<FrameLayout>(R.id.dnt_xsiazbf_focwof_lidcwei))

        findViewById<TextView>(R.id.iyst_nbbce_fkftj_ohznr).setOnClickListener {  //  取消按钮
            dismiss()
        }
        findViewById<TextView>(R.id.jtsq_bzts_dqala_xrgpvi).setOnClickListener {  //   确认按钮

            // delete() runs before dismiss(), so the listener acts while the dialog is still
            // showing.
            lisenter?.delete()
            dismiss()
        }
    }


    /**
     * Turns off enter and exit animations, and passes 0.8 as the width scale to BaseDialog.
     */
    override fun setEnterAnim() = null
    override fun setExitAnim() = null
    override fun setWidthScale() = 0.8f

    var lisenter: OnDeleteClickListence? = null

    interface OnDeleteClickListence {
        fun delete()
    }

    public fun setOnDeleteClickListence(onDeleteClickListence: OnDeleteClickListence) {
        this.lisenter = onDeleteClickListence
    }

}
