/*
 * A DialogFragment base that asks its subclass for each look-and-feel choice. onCreateDialog drops
 * the title bar unless hasTitle is true. onCreateView inflates getLayoutId and returns no view for
 * 0. onViewCreated plays the animIn view animation and hands the view to viewCreated. onStart
 * sizes and places the window. dismiss plays animOut on the root view and closes after the
 * animation's duration, and onDismiss then calls dismissDialog.
 */
package com.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import androidx.fragment.app.DialogFragment

/**
 * A dialog fragment shaped by its subclass: layout (0 for none), width, place, dim, title and
 * the in/out animations (anim resources, 0 for none).
 */
abstract class BaseDialogFragment : DialogFragment() {
    abstract fun getLayoutId(): Int
    abstract fun dimAmountIsZero(): Boolean
    abstract fun setWidthScale(): Float
    abstract fun getY(): Int
    abstract fun getX(): Int
    abstract fun getGravity(): Int
    abstract fun animIn(): Int
    abstract fun animOut(): Int
    abstract fun hasTitle(): Boolean
    abstract fun viewCreated(rootView: View, savedInstanceState: Bundle?)
    abstract fun dismissDialog()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Feeds isCancelable() back into setCancelable, so a subclass that overrides isCancelable
        // has its value applied to the fragment.
        setCancelable(isCancelable())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (!hasTitle()) dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (getLayoutId() == 0) null else inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (animIn() != 0) view.startAnimation(AnimationUtils.loadAnimation(view.context, animIn()))
        viewCreated(view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // With no dialog or no window there is nothing to shape, so the method returns and leaves
        // the defaults.
        val window = dialog?.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = window.attributes
        // For example, a 720 px screen with a scale of 0.9 gives 648 px. x and y then offset the
        // window from the edge chosen by gravity.
        params.width = (resources.displayMetrics.widthPixels * setWidthScale()).toInt()
        params.gravity = getGravity()
        params.x = getX()
        params.y = getY()
        // When dimAmountIsZero is false, the window keeps whatever dim amount it already has.
        if (dimAmountIsZero()) params.dimAmount = 0f
        window.attributes = params
    }

    override fun dismiss() {
        val root = view
        // When there is no out animation or no root view to play it on, the fragment closes at
        // once.
        if (animOut() == 0 || root == null) {
            super.dismiss()
            return
        }
        val anim = AnimationUtils.loadAnimation(root.context, animOut())
        root.startAnimation(anim)
        // The real dismiss is posted to the root view and delayed by the animation's duration, so
        // the out animation plays out before the dialog goes.
        root.postDelayed({ super.dismiss() }, anim.duration)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissDialog()
    }
}
