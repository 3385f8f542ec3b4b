/*
 * Wraps one mutable Boolean, isReset, which holders can read or change after construction.
 */
package com.quavano.cashreward

class ResetState(
    var isReset: Boolean
)
