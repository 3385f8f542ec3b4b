/*
 * Shows a message with a retry button wired through ViewClickHelper.doubleClick. A click checks
 * connectivity first. If the device is online, it calls the listener's request and closes the
 * dialog. If not, it shows the same message as a short toast and the dialog stays open for another
 * try.
 */
package com.ui.dialog

import android.content.Context
import android.widget.TextView
import android.widget.Toast
import com.jj.battery.followspot.R
import com.fennelor.helper.ViewClickHelper
import com.fennelor.helper.isInternetAvailable

class RetryDialog(context: Context, val message: String) : BaseDialog2(context) {
    /**
     * Optional; with no listener set, an online retry click simply closes the dialog.
     */
    private var listener: OnLoadListener? = null
    fun setOnLoadListener(listener: OnLoadListener?) {
        this.listener = listener
    }

    interface OnLoadListener {
        fun request()
    }

    override fun getContentViewId(): Int {
        return R.layout.pxnrxha_lwivz
    }

    override fun setWidthScale(): Float {
        return 1.0F
    }

    override fun init() {
        val text = findViewById<TextView>(R.id.jkj_djtl_spwigi_ftlyk)
        text.text = message
        val retry = findViewById<TextView>(R.id.jkctr_rnoslid_jbit)
        ViewClickHelper.doubleClick(retry, object : ViewClickHelper.OnEvent {
            override fun onEventClick() {
                if (isInternetAvailable()) {
                    // request runs before dismiss, so the caller starts the reload while the
                    // dialog is still attached.
                    listener?.request()
                    dismiss()
                } else {
                    // The toast reuses message, so the dialog's own text doubles as the offline
                    // notice.
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    override fun setEnterAnim(): Void? {
        return null;
    }

    override fun setExitAnim(): Void? {
        return null;
    }

}
