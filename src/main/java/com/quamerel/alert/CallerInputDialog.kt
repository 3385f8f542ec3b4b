/*
 * Shows a dialog that asks for either a caller name (type 0) or a caller number (type 1) and hands
 * the entered text to a listener. init sets the label, hint, length limit and keyboard from type,
 * removes spaces as the user types, and wires the confirm and cancel buttons. Confirm rejects
 * empty input with a toast, otherwise calls onSure and dismisses. setSureListener should be called
 * before the user confirms, or the text is dropped while the dialog still closes. A native ad is
 * loaded into a container in the layout.
 */
package com.quamerel.alert

import android.animation.AnimatorSet
import android.app.Activity
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.jj.battery.followspot.R
import com.ui.dialog.BaseDialog
import com.fennelor.helper.NativeAdLoader
import com.fennelor.helper.SimpleToast
import com.fennelor.helper.StringUtils

class CallerInputDialog(private val activity: Activity, private val type: Int = 0) : BaseDialog(activity, R.layout.tyxl_gtsfog_krhv) {
    private var mLinstener: Linstener? = null
    override fun init() {
        // Any type other than 0 or 1 leaves the layout's default label, hint and input settings.
        when (type) {
            0 -> {
                findViewById<TextView>(R.id.kwrq_huawvz_irmtbq_ituhxdo).text = "来电人"
                findViewById<EditText>(R.id.mgjq_tlag_hhtgixx).hint = "请输入来电人"
                findViewById<EditText>(R.id.mgjq_tlag_hhtgixx).filters = arrayOf(InputFilter.LengthFilter(8))
                findViewById<EditText>(R.id.mgjq_tlag_hhtgixx).inputType = InputType.TYPE_CLASS_TEXT
            }
            1 -> {
                findViewById<TextView>(R.id.kwrq_huawvz_irmtbq_ituhxdo).text = "来电号码"
                findViewById<EditText>(R.id.mgjq_tlag_hhtgixx).hint = "请输入来电号码"
                findViewById<EditText>(R.id.mgjq_tlag_hhtgixx).filters = arrayOf(InputFilter.LengthFilter(11))
                findViewById<EditText>(R.id.mgjq_tlag_hhtgixx).inputType = InputType.TYPE_CLASS_NUMBER
            }
        }
        findViewById<EditText>(R.id.mgjq_tlag_hhtgixx)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Strip any spaces typed or pasted into the field
                if (s.toString().contains(" ")) {
                    // Splitting on spaces and joining the pieces removes every space, e.g. "138
                    // 00" becomes "138" + "00" = "13800".
                    val res = s?.toString()?.split(" ")
                    val sb = StringBuffer()
                    (0 until res?.size!!).forEach {
                        sb.append(res!![it])
                    }
                    // setText fires onTextChanged again, but the new text has no space, so the if
                    // stops the loop after one pass.
                    findViewById<EditText>(R.id.mgjq_tlag_hhtgixx)?.setText(sb.toString())
                    // Puts the cursor back where the edit began rather than at the start of the
                    // field.
                    findViewById<EditText>(R.id.mgjq_tlag_hhtgixx)?.setSelection(start)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        findViewById<TextView>(R.id.mgagf_erfm_fqotsf).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View) {
                // For a type other than 0 or 1 the when has no branch, so empty text still reaches
                // onSure.
                if (StringUtils.isEmpty(findViewById<EditText>(R.id.mgjq_tlag_hhtgixx).text.toString())) {
                    when (type) {
                        0 -> {
                            SimpleToast.showShort("请输入来电人!")
                            return
                        }
                        1 -> {
                            SimpleToast.showShort("请输入来电号码!")
                            return
                        }
                    }
                }
                // Text is read again here, so onSure gets the space-free value left by the
                // watcher.
                mLinstener?.onSure(findViewById<EditText>(R.id.mgjq_tlag_hhtgixx).text.toString())
                dismiss()
            }
        })
        findViewById<TextView>(R.id.iyst_nbbce_fkftj_ohznr).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View) {
                dismiss()
            }
        })
        NativeAdLoader.loadNative(activity, findViewById<FrameLayout>(R.id.whfrg_cuqosij_tczkjg_wmdnsq))
    }

    fun setSureListener(listener: Linstener?) {
        mLinstener = listener
    }

    /**
     * Returning "" drops the input and null keeps it, and only a source equal to a single space is
     * dropped; "a b" pasted at once passes through.
     */
    class SpaceFilter : InputFilter {

        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            return if (source == " ") "" else null
        }

    }

    interface Linstener {
        fun onSure(content: String)
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale(): Float {
        return 1.0f
    }

}
