/*
 * Describes one day task; only state can change after construction, and the image may be absent.
 */
package com.quavano.cashreward

import android.graphics.drawable.Drawable

data class DayTaskItem(
    val name: String = "",
    val completeCount: Int = 0,
    var state: Int = 0,
    val image: Drawable? = null
)
