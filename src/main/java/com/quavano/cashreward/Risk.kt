/*
 * Plain mutable class of four nullable Strings, all null until set; unlike a data class, its
 * equality is by reference.
 */
package com.quavano.cashreward

class Risk {
    var bindingWx: String? = null
    var firstReward: String? = null
    var innit: String? = null
    var withdrawal: String? = null
}
