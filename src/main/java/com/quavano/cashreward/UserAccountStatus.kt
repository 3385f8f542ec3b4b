/*
 * Mutable holder whose Int fields start at 0 and other fields at null.
 */
package com.quavano.cashreward

class UserAccountStatus {
    var globalBlack = 0
    var isBoundPhone = 0
    var isNewbieGuide = 0
    var isVip = 0
    var risk: Risk? = null
    var token: String? = null
    var useDays = 0
    var vipEndTime: String? = null
    var wxNumber: String? = null
}
