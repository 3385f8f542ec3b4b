/*
 * Shows an account cancellation prompt whose confirm label, title and message depend on step, and
 * loads one native ad into the layout's ad container during init. The confirm button calls
 * onClickListen's onClickAgree and then dismisses. The other button only dismisses.
 */
package com.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.text.Html
import android.widget.FrameLayout
import android.widget.TextView
import com.jj.battery.followspot.R
import com.solnorix.random.click
import com.fennelor.helper.NativeAdLoader

class CancelAccountDialog(context: Context, private var step: Int) : BaseDialog2(context) {
    /**
     * Settable directly or through setSurekListen. While it is null, the confirm button just
     * closes the dialog.
     */
    var onClickListen: OnClickListen? = null

    fun setSurekListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    override fun getContentViewId(): Int {
        return R.layout.psgy_tsdkq_amwcjrs
    }

    override fun init() {
        (mcontext as Activity).let {
            NativeAdLoader.loadNative(
                it,
                findViewById<FrameLayout>(R.id.judqu_blsid_rxdezc_nxdz),
                1
            )
        }
        // Only step 1 selects the final confirmation wording. Any other value, such as 0 or 2,
        // shows the warning text instead.
        if (step == 1) {
            (findViewById<TextView>(R.id.mgagf_erfm_fqotsf)).text = "确定"
            (findViewById<TextView>(R.id.wqx_uyef_fnnnpfp)).text = "确认注销"
            findViewById<TextView>(R.id.lrayc_cyibbnt_ctis).text =
                Html.fromHtml("我们将彻底删除你的相关信息，一旦删除将不可恢复，请确认是否注销")
        } else {
            (findViewById<TextView>(R.id.mgagf_erfm_fqotsf)).text = "注销"
            (findViewById<TextView>(R.id.wqx_uyef_fnnnpfp)).text = "温馨提示"
            findViewById<TextView>(R.id.lrayc_cyibbnt_ctis).text =
                Html.fromHtml("注销账号是不可恢复的操作，操作之前请确认与账号相关的服务均可进行妥善处理")
        }
        (findViewById<TextView>(R.id.mgagf_erfm_fqotsf)).click {
            if (onClickListen != null) {
                // The callback runs before dismiss, so the dialog is still showing while the
                // caller reacts.
                onClickListen?.onClickAgree()
            }
            dismiss()
        }
        (findViewById<TextView>(R.id.iyst_nbbce_fkftj_ohznr)).click {
            // Closes the dialog without calling the listener.
            dismiss()
        }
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

    interface OnClickListen {
        fun onClickAgree()
    }
}
