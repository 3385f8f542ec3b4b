package com.quavano.oeuejs.yetehgs

/**
 * Request body of the thousand-task check: the day it asks about.
 */
data class DayCount(val days: Int)
