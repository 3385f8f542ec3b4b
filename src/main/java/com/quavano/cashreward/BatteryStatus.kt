/*
 * Holds battery state as its connection flag, connection type, health, charge percent and
 * temperature text. @JvmOverloads gives Java callers constructors for zero, one or two arguments.
 */
package com.quavano.cashreward

class BatteryStatus @JvmOverloads constructor(isConnected:Boolean = false, conncectType :Int = 0) {
    var isConnected:Boolean = false
    var conncectType:Int = 0
    var batteryHealth:Int = 0
    var percent:Int = 0
    var batteryTem:String? = null
    init {
        this.isConnected = isConnected
        this.conncectType = conncectType
    }
}
