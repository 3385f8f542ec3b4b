package com.quavano.cashreward

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * The item type is fixed when the object is built. The adapter reads it through itemType to
 * pick a layout.
 */
class AnswerBarrageItem(itemType: Int) : MultiItemEntity {

    /**
     * Read-only after construction, so an item keeps its layout for its whole lifetime.
     */
    override val itemType: Int
    var pic: String? = null  //头像
    var barrageType: Int = 0  //弹幕类型
    var nick: String? = null //用户昵称
    var barrageValueType: Int = 0//弹幕内容类型
    var barrageValue: String? = null//弹幕内容
    var isUser = false //是否用户
    var isReaOpen = false //红包是否打开
    var isAnswer = false //是否答对

    init {
        this.itemType = itemType
    }
}
