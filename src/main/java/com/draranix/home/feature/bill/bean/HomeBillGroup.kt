/*
 * Pairs a date string with one monthly bill summary.
 */
package com.draranix.home.feature.bill.bean

import java.io.Serializable

class HomeBillGroup : Serializable {
    var date: String = ""
    var JZHomeBillBean: MonthlyBillSummary? = null
    }
