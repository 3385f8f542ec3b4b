/*
 * Groups ten required values into one mutable object.
 */
package com.quavano.cashreward

/**
 * All properties are non-null vars, so they can be reassigned later but never set to null, and
 * data-class equality follows their current values.
 */
data class WithdrawRequest(
    var withdrawalVia: Int,
    var withdrawalAmount: String,
    var varsign: String,
    var amountType: Int,
    var productId: Int,
    var alipayAccount: String,
    var realName: String,
    var oaidMd5: String,
    var macMd5: String,
    var blackBox:String
)
