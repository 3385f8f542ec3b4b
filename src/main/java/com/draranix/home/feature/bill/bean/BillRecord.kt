/*
 * Holds one bill entry as nullable fields for name, type code and type name, amount, date and
 * remarks; it is Serializable.
 */
package com.draranix.home.feature.bill.bean

import java.io.Serializable
import java.math.BigDecimal

class BillRecord :Serializable{
    var id = 0L
    var billName: String? = "" // 账单名称
    var billType: Int? = null // 账单类型
    var billTypeName: String? = "" // 账单类型名称
    var billAmount: BigDecimal? = null // 账单金额
    var billDate: String? = "" // 账单日期
    var remarks: String? = "" // 备注
}
