/*
 * Holds one barrage entry's display data: the nick, picture, value and expression URL. It
 * implements MultiItemEntity so a multi-type adapter can choose its layout from itemType.
 */
package com.quavano.cashreward

import com.chad.library.adapter.base.entity.MultiItemEntity

class BarrageItem (itemType:Int): MultiItemEntity {
    override val itemType:Int
    var isOpen :Boolean = false
    var template:Int =0
    var nick:String? = null
    var pic:String? = null
    var barrageValueType:Int = 0
    var barrageValue:String? = null
    var expressionUrl:String? = null
    /**
     * itemType is fixed at construction and only read afterwards, because the adapter uses it to
     * pick the view type.
     */
    init {
        this.itemType = itemType
    }
}
