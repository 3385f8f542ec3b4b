/*
 * Holds a turntable count, its maximum count and an optional award box string, all mutable.
 */
package com.quavano.cashreward

class TurntableState {
    var turntableAwardBox: String? = null
    var turntableCount: Int = 0
    var turntableMaxCount: Int = 0
}
