/*
 * Mutable record holding an optional list of ListBean entries plus todayRobCoin and ttlRobCoin
 * counts, both defaulting to zero.
 */
package com.quavano.cashreward

/**
 * 抢金币记录对象
 */
class RobCoinRecord {
    var list: List<ListBean>? = null

    var todayRobCoin: Int = 0
    var ttlRobCoin: Int = 0

    /**
     * Each entry's integer fields default to 0, its strings to null and isRed to false.
     */
    class ListBean {
        var id: Int = 0
        var isRed: Boolean = false
        var channel: String? = null
        var updateTime: String? = null
        var currentAmonut: Int = 0
        var deviceId: String? = null
        var targetId: Int = 0
        var addTime: String? = null
        var uid: Int = 0
        var appSource: String? = null
        var note: String? = null
        var targetValue: Int = 0
        var targetType: Int = 0
    }
}
