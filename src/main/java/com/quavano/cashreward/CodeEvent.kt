/*
 * Mutable pair of a nullable code and event, both defaulting to null.
 */
package com.quavano.cashreward

class CodeEvent(
        var code: String? = null,
        var event: String? = null
)
