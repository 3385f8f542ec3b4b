package com.ledger.home.ui.bill.widget

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/**
 * Watches the activity's visible frame and tells when the soft keyboard opens or closes. With
 * resizeContent the content is also fitted to the space above the keyboard, which a window drawn
 * under the status bar does not get from adjustResize.
 */
object SoftKeyboardHelper {

    interface OnChangeListener {
        fun showChange(isShow: Boolean)
    }

    @JvmStatic
    fun assistActivity(activity: Activity, resizeContent: Boolean, listener: OnChangeListener) {
        val content = activity.findViewById<FrameLayout>(android.R.id.content)
        // With no content view yet, nothing is watched and the listener is never called.
        val child: View = content.getChildAt(0) ?: return
        val params = child.layoutParams
        // Restored when the keyboard closes.
        val originalHeight = params.height
        var lastUsableHeight = 0
        var keyboardShown = false
        child.viewTreeObserver.addOnGlobalLayoutListener {
            val frame = Rect()
            child.getWindowVisibleDisplayFrame(frame)
            // frame.bottom is the lowest visible pixel, and the keyboard covers everything below
            // it.
            val usableHeight = frame.bottom
            // Global layout fires often, including after the requestLayout below, so only a
            // changed bottom is handled.
            if (usableHeight != lastUsableHeight) {
                lastUsableHeight = usableHeight
                val fullHeight = child.rootView.height
                // Example: a 2000px window with a bottom of 1200 has 800 covered, which is over
                // 500, so the keyboard counts as shown.
                val covered = fullHeight - usableHeight
                // More than a quarter of the window covered means a keyboard, not a navigation bar.
                val shown = covered > fullHeight / 4
                if (resizeContent) {
                    params.height = if (shown) fullHeight - covered else originalHeight
                    child.requestLayout()
                }
                if (shown != keyboardShown) {
                    keyboardShown = shown
                    listener.showChange(shown)
                }
            }
        }
    }
}
