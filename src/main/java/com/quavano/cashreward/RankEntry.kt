/*
 * One ranking row whose award, score and rank default to zero and whose text fields default to
 * null.
 */
package com.quavano.cashreward

data class RankEntry(
    var award: Int = 0,
    var dateStr: String? = null,
    var nick: String? = null,
    var pic: String? = null,
    var score: Int = 0,
    var scoreRank: Int = 0
)
