package com.quavano.cashreward

/**
 * One battery reading: percent, BatteryManager health code, voltage text and temperature in °C.
 */
class BatteryChangeEvent {
    var percent: Int = 0
    var batteryHealth: Int = 0
    /**
     * Formatted text such as "4.12V".
     */
    var batteryVoltage: String? = null
    /**
     * Text such as "31.5", not a number.
     */
    var batteryTem: String? = null
}
