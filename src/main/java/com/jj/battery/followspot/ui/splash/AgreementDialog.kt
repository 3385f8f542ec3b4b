/*
 * Shows a consent dialog for the privacy policy and user agreement before the app is used, and
 * reports the user's choice through AgreementCallBack. showAgreementDialog builds the dialog,
 * stores the callback and owner activity, then shows it; onCreate styles the window and initView
 * fills in the text and wires the buttons. Tapping either linked title records a click flag in
 * SpStore through Helper and opens the matching web page. The dialog is dismissed only by the
 * agree button, since outside touches are disabled and the back key finishes the owner activity
 * instead.
 */
package com.jj.battery.followspot.ui.splash

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.airbnb.lottie.LottieAnimationView
import com.app.home.activity.WebLauncher
import com.jj.battery.followspot.R
import com.fennelor.helper.SpStore
import com.fennelor.helper.SpanTextBuilder
import android.widget.TextView

class AgreementDialog : Dialog {


    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    /**
     * Must be set to a non-null value before either button is tapped, because both click handlers
     * dereference it with !!.
     */
    private var callBack: AgreementCallBack? = null

    fun setCallBack(callBack: AgreementCallBack?) {
        this.callBack = callBack
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.fhuvrmk_iztp)
        // With outside touches disabled and back handled in onKeyDown, agreeing is the only way
        // this dialog closes itself.
        setCanceledOnTouchOutside(false)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Full width with height wrapped to the layout, drawn over a transparent window background
        // so the layout supplies the visible shape.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.wqx_uyef_fnnnpfp).text = "欢迎使用" + context.getString(R.string.app_name)
        // Clearing the highlight colour stops a coloured block from flashing over a link span when
        // it is pressed.
        findViewById<TextView>(R.id.fos_saqbu_vjiish).highlightColor =
            Color.TRANSPARENT

        SpanTextBuilder.with(findViewById(R.id.fos_saqbu_vjiish) as TextView?)
            .append(" 在您使用我们产品前，请仔细阅读")
            .append("《隐私政策》")
            .setForegroundColor(Color.parseColor("#2796FF"))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Helper.showPrivacy(context)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // The super call applies the default link styling, and the next lines replace
                    // its colour and keep the underline.
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#2796FF")
                    ds.isUnderlineText = true //是否显示下划线
                }
            })
            .append("和")
            .append("《用户服务协议》")
            .setForegroundColor(Color.parseColor("#2796FF"))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Helper.showAgreement(context)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#2796FF")
                    ds.isUnderlineText = true //是否显示下划线
                }
            })
            .append("全部条款。您同意隐私政策仅代表您已了解应用提供的功能。无须个人信息，即可使用基本功能服务。")
            .create()


        findViewById<TextView>(R.id.iyst_nbbce_fkftj_ohznr).setOnClickListener {
            // The dialog stays open here, so the caller decides what a delay means.
            callBack!!.onDelay()
        }

        findViewById<LottieAnimationView>(R.id.skhwh_dwqg_tfwfh_jnatk).setOnClickListener {
            // The callback runs before dismiss, so it still sees the dialog showing.
            callBack!!.onAgree()
            dismiss()
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Every key press is consumed because true is returned, and back closes the owner activity
        // rather than the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ownerActivity?.let {
                it.finish()
            }
        }
        return true
    }

    object Helper {
        /**
         * 显示使用协议
         */
        fun showAgreement(context: Context) {
            // The same flag is written by both links, so it cannot tell which document was opened.
            SpStore.set("agreementDialogIsClick", true)
            WebLauncher.showWeb(context, "user_agreement", "用户协议", 1)
        }

        /**
         * 显示隐私协议
         */
        fun showPrivacy(context: Context) {
            SpStore.set("agreementDialogIsClick", true)
            WebLauncher.showWeb(context, "privacy_agreement", "隐私协议", 1)
        }
    }

    interface AgreementCallBack {
        fun onAgree()
        fun onDelay()
    }


    companion object {

        fun showAgreementDialog(activity: Activity?, callBack: AgreementCallBack?) {
            // A null activity yields no dialog and nothing is shown.
            val dialog : AgreementDialog? = if(activity != null) AgreementDialog(activity) else null
            dialog?.let {
                it.setCallBack(callBack)
                // The owner activity is what onKeyDown finishes when back is pressed.
                it.setOwnerActivity(activity!!)
                it.show()
            }
        }

    }
}
