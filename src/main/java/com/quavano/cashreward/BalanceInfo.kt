/*
 * Holds a single balance amount as a Long, starting at zero.
 */
package com.quavano.cashreward

data class BalanceInfo(
    var balance: Long=0
)
