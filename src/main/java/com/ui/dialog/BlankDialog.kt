/*
 * Supplies fixed settings for a BaseDialogFragment subclass: not cancelable, centered at offset
 * zero, full width, with no title, no dim-to-zero and no animations. Its view and dismiss hooks
 * are empty, for subclasses to override.
 */
package com.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View

open class BlankDialog : BaseDialogFragment() {
    override fun isCancelable(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        // Zero is Android's null resource id, so this dialog supplies no layout of its own.
        return 0
    }

    override fun dimAmountIsZero(): Boolean {
        return false
    }

    override fun setWidthScale(): Float {
        return 1f
    }

    override fun getY(): Int {
        return 0
    }

    override fun getX(): Int {
        return 0
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun animIn(): Int {
        return 0
    }

    override fun animOut(): Int {
        return 0
    }

    override fun hasTitle(): Boolean {
        return false
    }

    override fun viewCreated(rootView: View, savedInstanceState: Bundle?) {
    }

    override fun dismissDialog() {
    }
}
