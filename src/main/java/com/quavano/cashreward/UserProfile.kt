/*
 * Mutable holder mixing numeric, text and flag fields, where numbers start at zero except level,
 * and text starts as null.
 */
package com.quavano.cashreward

class UserProfile {
    var baseRedPacket = 0
    var baseRedPacketCanDoCash = false
    var baseRedPacketRMB = 0.0
    var cash: String? = null
    var cashWithdraw: String? = null
    var checkInAward: Long = 0
    var checkNick: String? = null
    var coin: String? = null
    var coinRMB: String? = null
    var ingot: String? = null
    var ingotRMB: String? = null
    var inviteH5Url: String? = null
    var inviteLoginH5Url: String? = null
    var isBindZfb = false
    var isDesktopAward = 0
    var minWithdrawAmount: String? = null
    var nick: String? = null
    var pic: String? = null
    var progress = 0
    var todayCoin: String? = null
    var token: String? = null
    var totalCheckInDays = 0
    var totalWithdrawCash: String? = null
    var vipLevel: String? = null
    var zfbAccount: String? = null
    var zfbName: String? = null
    /**
     * These three flags are nullable, unlike isBindZfb, so readers must handle null separately
     * from false.
     */
    var isBindWx: Boolean? = false
    var firstWithdraw: Boolean? = false
    var firstAward: Boolean? = false
    /**
     * This is the only numeric field that defaults to 1 rather than 0.
     */
    var level = 1
}
