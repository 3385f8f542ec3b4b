/*
 * Holds a blanked idiom list, an example idiom chain and the blank position.
 */
package com.quavano.cashreward

class IdiomState {
    var answerLst: List<String>? = null//挖空的成语
    var idiom:List<String>? = null // 成语接龙的例子
    var position: Int = 0//成语接龙挖空position
}
