/*
 * Keeps three mutable Int fields with fixed starting values that any holder can reassign.
 */
package com.quavano.cashreward

class RewardState {
    var index = 7

    var rewardInt = 1

    var coin = 666
}
