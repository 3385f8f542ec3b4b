/*
 * Holds nullable answer data and an isAnswer flag defaulting to false; a plain class, so instances
 * compare by reference.
 */
package com.quavano.cashreward

class QuizAnswer constructor(
    var data: String? = null,
    var isAnswer: Boolean = false,
)
