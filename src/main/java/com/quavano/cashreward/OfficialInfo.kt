/*
 * Mutable data class where every property has a default, so it can be built with no arguments.
 */
package com.quavano.cashreward

data class OfficialInfo(
    var active: Boolean = false,
    var awardDateTime: Int = 0,
    var level: Int = 0,
    var levelName: String? = null,
    var score: Int = 0
)
