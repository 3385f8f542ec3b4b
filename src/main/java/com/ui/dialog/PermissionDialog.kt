/*
 * Shows a dialog that explains why a permission is needed, loads a native ad into it, and reports
 * an agree tap to one listener. The constructor's type picks the explanation text during init. The
 * listener must be registered with setOnClickAgree before the agree button is tapped; if it is
 * not, the tap only closes the dialog.
 */
package com.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import com.jj.battery.followspot.R
import com.solnorix.random.click
import com.fennelor.helper.NativeAdLoader
import kotlinx.android.synthetic.main.cshbjt_ipydjyp_wsgvdl.*

class PermissionDialog(private val mContext: Context, var type : Int  = 0) : BaseDialog2(mContext) {
    var onClickListen: OnClickListen? = null
    override fun init() {


        // The cast requires mContext to be an Activity; any other Context throws
        // ClassCastException here.
        NativeAdLoader.loadNative(mContext as Activity,whfrg_cuqosij_tczkjg_wmdnsq)


        mgagf_erfm_fqotsf.click {
            // The listener runs before dismiss, so its code executes while the dialog is still
            // showing.
            onClickListen?.onClickAgree()
            dismiss()
        }


        iyst_nbbce_fkftj_ohznr.click {
            dismiss()
        }


        // type selects which permission explanation is shown
        when(type){
            // Type 0, the default, or any value outside 1 to 4 matches no branch, so the layout's
            // own text stays.
            1 -> {
                lrayc_cyibbnt_ctis.text = "需要访问您的“相机权限”，才能拍摄图片和视频，请开启权限，方便您继续使用功能"
            }
            2 -> {
                lrayc_cyibbnt_ctis.text = "需要访问您的“存储权限”，提供全面的管理文件服务，请开启权限"
            }
            3 -> {
                lrayc_cyibbnt_ctis.text = "需要获取位置权限"
            }
            4 -> {
                // The app name is read from resources and placed inside the step-counting
                // motion-data message.
                lrayc_cyibbnt_ctis.text = "“${mContext.getString(R.string.app_name)}”请求访问您的运动数据，用于提供记录步数服务，如果不同意将无法记录步数"
            }
        }
    }


    override fun getContentViewId(): Int {
        return R.layout.cshbjt_ipydjyp_wsgvdl
    }



    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }


    interface OnClickListen{
        fun onClickAgree()
    }
    fun setOnClickAgree(onClickListen: OnClickListen){
        // Replaces any earlier listener, because only one is held.
        this.onClickListen = onClickListen
    }
}
