/*
 * Shows a full-screen, dimmed explanation of why a permission is needed, with code "0" for device
 * identity and "1" for storage. show only displays the dialog for those two codes, and only if
 * this instance has not yet been dismissed for its code. dismiss records that flag, so later show
 * calls on the same instance do nothing. The texts are filled in after the base show, once the
 * layout exists.
 */
package com.jj.battery.followspot.ui.splash

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.TextView
import com.jj.battery.followspot.R

class PermissionDialog(context: Context, code: String?) : Dialog(context) {

    private var code: String? = code
    private var isDismiss = false
    private var isDismiss1 = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lqqdwd_ccfljjf)
        // A half-transparent black backdrop dims the screen behind the explanation.
        window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#80000000")))
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    private fun initView() {
        // Any code other than "0" or "1" leaves the layout's own texts unchanged.
        when (code) {
            "0" -> {
                findViewById<TextView>(R.id.zib_rwkgdy_dawhhwh).setText("设备权限")
                findViewById<TextView>(R.id.qriwy_pfsl_pwxcuj_igqxky).setText("用于识别设备，进行设备安全保障等功能")
            }
            "1" -> {
                findViewById<TextView>(R.id.zib_rwkgdy_dawhhwh).setText("存储权限")
                findViewById<TextView>(R.id.qriwy_pfsl_pwxcuj_igqxky).setText("用于缓存图片，存储相关必要信息")
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ownerActivity?.let{
                it.finish()
            }
        }
        // Every key press is consumed, and back finishes the owner activity if one is set.
        return true
    }

    override fun show() {
        Log.e("Permissdialog", "show:" + System.currentTimeMillis() + " code = " + code);
        // A code other than "0" or "1" is never shown.
        when(code){
            "0"->{
                if (!isDismiss) {
                    super.show()
                    // initView runs after super.show because the first show triggers onCreate,
                    // which sets the content view that findViewById needs.
                    initView()
                }
            }
            "1"->{
                if (!isDismiss1) {
                    super.show()
                    initView()
                }
            }
        }
    }

    override fun dismiss() {
        Log.e("Permissdialog", "dismiss:" + System.currentTimeMillis() + " code = " + code);
        when(code){
            "1"->{
                // Once set, this flag blocks every later show on this instance.
                isDismiss1 = true
            }
            "0"->{
                isDismiss = true
            }
        }
        super.dismiss()
    }
}
