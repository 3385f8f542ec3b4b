/*
 * Links RadioButtons at any depth through one shared listener that is attached after inflation.
 * When a button becomes checked, the listener unchecks every other collected button, records the
 * id and notifies the group listener. A button becoming unchecked does nothing.
 */
package com.ledger.home.ui.bill.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton

/**
 * A RadioGroup whose RadioButtons sit in nested rows: checking any button below it unchecks the
 * others and tells the listener that button's id. mCheckedId is -1 while none is chosen.
 */
class CategoryRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    @JvmField
    var mCheckedId = -1
    private var onCheckedChangeListener: OnCheckedChangeListener? = null
    private val buttons = ArrayList<RadioButton>()

    private val childListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        if (isChecked) {
            for (other in buttons) {
                // Unchecking the others calls this listener again with isChecked false. The check
                // above skips those calls, so they cause no recursion or extra notifications.
                if (other !== button && other.isChecked) other.isChecked = false
            }
            // mCheckedId keeps the last checked id. Nothing here sets it back to -1.
            mCheckedId = button.id
            onCheckedChangeListener?.onCheckedChanged(this, button.id)
        }
    }

    interface OnCheckedChangeListener {
        fun onCheckedChanged(group: CategoryRadioGroup?, checkedId: Int)
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        onCheckedChangeListener = listener
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Children exist only once inflation finishes, so buttons are collected here. A button
        // checked in XML is checked before its listener is set, so mCheckedId stays -1 until the
        // next check. Buttons added in code later are not tracked.
        collect(this)
    }

    private fun collect(view: View) {
        if (view is RadioButton) {
            buttons.add(view)
            view.setOnCheckedChangeListener(childListener)
        } else if (view is ViewGroup) {
            // Rows within rows are walked recursively, so two LinearLayout rows of three buttons
            // each give six tracked buttons.
            for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
    }
}
