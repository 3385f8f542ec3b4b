package com.quavano.cashreward

/**
 * Only the counters, currTime and newPeopleRedPacketDoCash have defaults (0 or false). Every other
 * field must be supplied. A checkInAward of 0 means mid-streak, and any positive value opens the
 * final check-in.
 */
data class RedPacketHomeInfo(
    val cashInfo: CashInfo, // 金额信息
    val checkInAward: Int, // 签到奖励:中间签到为0， > 0:表示开放结束签到
    val totalCheckInDays: Int, // 签到总天数
    val coinInfo: CoinInfo, // 金币信息
    val currDay: String, // 当前日期
    val firstAward: Int, // 初次登录奖励
    val redPacketInfo: RedPacketInfo, // 红包信息
    val welfareInfo: WelfareInfo, // 福利信息
    val firstUserPopup: Int, // 新人弹出次数
    val currTime: Int = 0, //当前时间戳
    val firstUserCash: Double, //新人首次奖励提现额度
    val limitRedStart: String,//限时红包开始时间
    val newPeopleRedPacketDoCash: Boolean = false,//新人首次100红包领取
    val dailyTaskActive: List<HundredRedPacketTask>,// 今日任务活动
    val watchVideoTaskCount: Int = 0,
    val stepRedPacketAwardCount: Int = 0,//当前阶梯红包数量
    val stepRedPacketAwardTime: Int = 0,//当前阶梯红包时间
    val ninetyNineRedPacketCount: Int = 0,//99红包数量
    val baseRedPacketAward: Int = 0,//基础任务红包
    val baseRedPacketAwardCnt: Int = 0//基础任务红包次数
)
