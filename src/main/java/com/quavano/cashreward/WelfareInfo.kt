package com.quavano.cashreward

/**
 * Only the flags and bean have defaults; amounts, counts and shackExtAward must be passed.
 */
data class WelfareInfo(       //福利信息
    val isFirst: Int = 1,      //是否第一轮
    val shackAwardCount: Int,  //晃一晃配置
    val shackFirstAward: Int = 0,//是否第一次摇一摇
    val shackWelfareAward: Int = 0,//是否第一次摇出福利
    val welfare: Int,           //福利R币
    val welfareRMB: Double,     //福利人民币
    val bean: Int = 0,          //乐豆
    val beanRMB: Double,        //乐豆兑换人民币
    val shackExtAward: ShackExtAward//摇一摇福利
)
