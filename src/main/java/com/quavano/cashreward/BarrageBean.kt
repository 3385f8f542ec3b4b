/*
 * Barrage message data; every field is mutable with a default, so it can be built empty.
 */
package com.quavano.cashreward

import androidx.annotation.Keep

@Keep
data class BarrageBean(
    var barrageType: Int = 0,
    var barrageValue: String? = null,
    var barrageValueType: Int = 0,
    var isUser: Boolean = false,   //是否是当前用户
    var nick: String? = null,         //用户昵称
    var pic: String? = null,      //用户头像
    var barrageTime: String? = null,
    var expressionUrl: String? = null,  //表情链接
    var barrageValuePre: String? = null,
    var barrageValueAmount: String? = null,
    var template: Int = 0,
)
