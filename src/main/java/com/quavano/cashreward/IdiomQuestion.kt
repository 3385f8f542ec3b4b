/*
 * Mutable holder whose three list fields start null and whose Int positions start at 0, so readers
 * must null-check the lists.
 */
package com.quavano.cashreward

data class IdiomQuestion(
    var firstIdiom: List<String>? = null,
    var secondIdiom: List<String>? = null,
    var answerList: List<String>? = null,
    var answerPos: Int = 0,
    var firstPos: Int = 0,
    var secondPos: Int = 0
)
