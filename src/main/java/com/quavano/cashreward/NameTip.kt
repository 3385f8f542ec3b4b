/*
 * Immutable name and tip pair; both fields default to empty strings.
 */
package com.quavano.cashreward

data class NameTip(
        val name: String = "",//名称
        val tip: String = ""
)
