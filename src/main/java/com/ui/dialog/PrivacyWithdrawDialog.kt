/*
 * Asks the user to confirm withdrawing consent to the privacy policy and user agreement, and shows
 * a native ad in the same dialog. init loads the ad and wires two buttons: confirm calls
 * onClickSure and then closes, while the other only closes. The message is assembled by
 * SpanTextBuilder from fixed text, with the app name inserted three times. Anything that follows a
 * withdrawal is left to the listener registered through setSureListen.
 */
package com.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import com.jj.battery.followspot.R
import com.solnorix.random.click
import com.fennelor.helper.NativeAdLoader
import com.fennelor.helper.SpanTextBuilder
import kotlinx.android.synthetic.main.yhux_rjozwa_gauqbfv.*

class PrivacyWithdrawDialog(context: Context) : BaseDialog2(context) {
    var onClickListen: OnClickListen? = null
    override fun init() {

        // The cast throws unless mcontext is an Activity.
        val mcon = mcontext as Activity

        if(mcon != null){
            NativeAdLoader.loadNative(mcon,judqu_blsid_rxdezc_nxdz,1)

        }

        mgagf_erfm_fqotsf.click {
            // With no listener set, confirm behaves like the close button.
            onClickListen?.onClickSure()
            dismiss()
        }


        iyst_nbbce_fkftj_ohznr.click {
            dismiss()
        }

        // Each append adds its piece in call order, so the app name lands between the fixed
        // sentences exactly where it is appended, and create() ends the chain.
        SpanTextBuilder.with(lrayc_cyibbnt_ctis)
                .append("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对")
                .append(context.getString(R.string.app_name))
                .append("隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为")
                .append(context.getString(R.string.app_name))
                .append("服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供")
                .append(context.getString(R.string.app_name))
                .append("的服务。确定撤销?")
                .create()
    }


    override fun getContentViewId(): Int {
        return R.layout.yhux_rjozwa_gauqbfv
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
        fun onClickSure()
    }
    fun setSureListen(onClickListen: OnClickListen){
        // Overwrites any earlier listener, because only one is held.
        this.onClickListen = onClickListen
    }
}
