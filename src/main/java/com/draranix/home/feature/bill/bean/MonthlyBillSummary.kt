/*
 * Models one month of bills: lastMonth and nextMonth strings, expenditure and income totals, and a
 * list of days. Each day holds its own totals and a list of account-book entries. Amounts are kept
 * as strings and default to "0", not BigDecimal as in BillRecord.
 */
package com.draranix.home.feature.bill.bean

import java.io.Serializable

class MonthlyBillSummary :Serializable{

    var lastMonth: String = ""
    var nextMonth: String = ""
    var totalExpenditureAmount: String = "0"
    var totalIncomeAmount: String = "0"
    /**
     * Null until assigned, so readers must handle a missing list as well as an empty one.
     */
    var dailyBillDetailList: MutableList<DailyBillDetail>? = null

    class DailyBillDetail:Serializable {
        var billDate: String = ""
        var expenditureAmount: String = "0" // 总支出
        var incomeAmount: String = "0" // 总收入
        var weekFlag: String = ""
        var userAccountBooks: MutableList<UserAccountBook>? = null

        var id: Long = 0L

        /**
         * These four are vals with defaults, so Kotlin code cannot reassign them after
         * construction.
         */
        val userId: Int = 0

        val appSource: String = ""

        val createTime: String = ""

        val updateTime: String = ""

        class UserAccountBook :Serializable{
            var billType: Int = 0// 账单类型
            var billName: String = ""
            var billAmount: String = "0"
            var remarks: String = ""
            var billDate: String = ""
            var billTypeName: String = ""

            var id: Long = 0L

            var dailyBillId: Long = 0L

            val userId: Int = 0

            val appSource: String = ""

            val createTime: String = ""

            val updateTime: String = ""
        }
    }
}
