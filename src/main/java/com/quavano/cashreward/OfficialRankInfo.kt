/*
 * Carries current and previous scores with current and next official level details, all mutable,
 * with numbers defaulting to zero and text or lists to null.
 */
package com.quavano.cashreward

data class OfficialRankInfo(
    var currScore: Int = 0,
    var lastScore: Int = 0,
    var lastUpScore: Int = 0,
    var officialInfo: List<OfficialInfo>? = null,
    var officialLevel: Int = 0,
    var officialName: String? = null,
    var nextOfficialName: String? = null,
    var nextOfficialLevel: Int = 0
)
