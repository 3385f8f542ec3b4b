/*
 * Holds a barrage type, BarrageBean list and token, each nullable and defaulting to null.
 */
package com.quavano.cashreward

data class BarrageParams(
    var barrageType: String? = null,
    var dataList: List<BarrageBean>? = null,
    var token: String? = null
)
