/*
 * Shake extra-award state with every field defaulting to 0; isHasExtAward 0 means shaking can
 * still win.
 */
package com.quavano.cashreward

 data class ShackExtAward(
    val isHasExtAward: Int = 0,//0：还能摇，1：次数用完也摇不到
    val needShackCnt: Int = 0,//每跳一跳需要摇几次红包游戏才能摇到
    val level: Int = 0//我总共摇了多少次才触发开启红包游戏
)
