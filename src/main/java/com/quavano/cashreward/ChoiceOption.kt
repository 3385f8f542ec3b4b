/*
 * Holds one answer option's text and a nullable flag saying whether it is correct.
 */
package com.quavano.cashreward

class ChoiceOption (value:String? = null, isAnswer :Boolean? = false ){
    var value :String?  = null
    var isAnswer :Boolean? = false
    init {
        this.value = value
        this.isAnswer = isAnswer
    }

}
