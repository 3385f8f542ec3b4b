/*
 * Immutable value type of Int, String and Boolean fields; as a data class it gets structural
 * equals, hashCode, copy and componentN functions.
 */
package com.quavano.cashreward

data class HundredRedPacketTask(
    val taskId : Int,
    val taskType: Int,
    val targetUrl: String,
    val taskName: String,
    val taskSubName: String,
    val taskBtnName: String,
    val taskIcon: String,
    val progress: Int,
    val dayMaxCount: Int,
    val taskAward : String,
    val isComplete : Boolean,
    val isAward : Boolean)
