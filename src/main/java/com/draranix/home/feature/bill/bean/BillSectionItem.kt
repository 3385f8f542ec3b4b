/*
 * Wraps either one day's bill detail or one account-book entry as an item for a sectioned list
 * adapter.
 */
package com.draranix.home.feature.bill.bean

import com.chad.library.adapter.base.entity.SectionEntity

class BillSectionItem : SectionEntity {

    var userAccountBook: MonthlyBillSummary.DailyBillDetail.UserAccountBook? = null
    var dailyBillDetail: MonthlyBillSummary.DailyBillDetail? = null

    override var isHeader: Boolean = false

    /**
     * Only this constructor can set isHeader; items built from an entry keep it false.
     */
    constructor(heaer :Boolean,dailyBillDetail: MonthlyBillSummary.DailyBillDetail) {
        this.isHeader = heaer
        this.dailyBillDetail = dailyBillDetail;
    }

    constructor(userAccountBook: MonthlyBillSummary.DailyBillDetail.UserAccountBook) {
        this.userAccountBook = userAccountBook;
    }
}
