/*
 * Wraps one mutable Int that starts at zero, so every holder of the same instance sees each
 * change.
 */
package com.quavano.cashreward

data class NumberHolder(
    var number: Int = 0
)
