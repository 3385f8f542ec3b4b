/*
 * Mutable slot with nullable hhMMStr text; index and rabStatus both default to 1.
 */
package com.quavano.cashreward

class RedPacketSlot {
    var hhMMStr: String? = null
    var index: Int = 1//默认
    var rabStatus: Int = 1//默认
}
