package com.quavano.cashreward

/**
 * The options list stays null unless it is set, and position defaults to 1.
 */
data class IdiomQuiz(                  //答题信息类
    var paraphrase: String,            //释义
    var remark: String,                //背景
    var error: String,                 //错误选项
    var answer: String,                //正确选项
    var idiom: List<String>? = null,   //选项
    var position: Int = 1
)
