/*
 * Handles a click that either finishes a pending calculation or saves the entered bill into the
 * month-grouped list that BillDataStore keeps under the key "billInfoList". Every value it reads
 * or writes lives on BillEditActivity: its views supply the amount and remarks, and fields such as
 * isAppend, billDate, billOldDate, chooseMonth, dailyBillId and billId choose the branch and the
 * record. In append mode the month group for billDate is found or created, and its summary is
 * passed to the activity's appendMonthBillDate. In edit mode the existing record is found by
 * month, day id and bill id. It is then either updated in place, with the day and month totals
 * adjusted, or removed and re-filed under the month of its new date. The list is then saved, and
 * the edited record goes back to the caller through setResult.
 */
package com.torvovel.home.ui.bill

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.ledger.home.ui.bill.widget.AmountEditText
import com.draranix.home.feature.bill.bean.BillRecord
import com.draranix.home.feature.bill.bean.HomeBillGroup
import com.draranix.home.feature.bill.bean.MonthlyBillSummary
import com.ledger.home.ui.bill.store.BillDataStore
import com.jj.battery.followspot.R
import com.solnorix.random.loadFull
import com.fennelor.helper.SimpleToast
import com.umeng.analytics.MobclickAgent
import java.math.BigDecimal

/**
 * Keeps no state of its own, so the activity fields set before a click (isAppend, billDate,
 * billOldDate, chooseMonth, dailyBillId, billId, billName, billType) decide what each click does.
 */
class BillSaveClickListener(private val activity: BillEditActivity) : View.OnClickListener {



    /**
     * All work runs inside the block handed to activity.loadFull. Saving a typed expression takes
     * two clicks: one to evaluate it and one to save it.
     */
    override fun onClick(v: View) {
        activity.loadFull {
            val text = activity.findViewById<TextView>(R.id.eovqm_lwqrav_kcyr_hunssp)
            // While the view R.id.eovqm_lwqrav_kcyr_hunssp shows "=", the amount still holds an
            // expression. calculateNumber is run, the label switches to "完成" (done), and nothing
            // is saved on this click.
            if (text.text == "=") {
                activity.calculateNumber()
                activity.findViewById<TextView>(R.id.eovqm_lwqrav_kcyr_hunssp).text = "完成"
            } else {
                // Logs the Umeng event "appendBill" for every click that reaches saving, both adds
                // and edits, even when the amount check below then rejects it.
                MobclickAgent.onEvent(activity, "appendBill")
                // Rejects only the exact texts 0, 0.0, 0.00 and 0., plus any text containing a
                // minus sign. Other text passes; in the edit branch it is later parsed by
                // BigDecimal, whose constructor throws NumberFormatException on non-numeric text.
                if (activity.findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml).text == "0" ||
                    activity.findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml).text == "0.0" ||
                    activity.findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml).text == "0.00" ||
                    activity.findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml)
                        .text == "0." || activity.findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml).text.contains(
                        "-")
                ) {
                    // The toast says the amount must be greater than 0, and the activity stays
                    // open so the amount can be corrected.
                    SimpleToast.showLong("输入金额必须大于0~")
                } else {

                    var date: String
                    // Shared by both branches: it ends up as the summary of a month group matching
                    // date, and null means no such group has been found yet.
                    var monthSummary: MonthlyBillSummary? = null
                    // The stored month groups, or null when nothing has been saved under
                    // "billInfoList".
                    var localBillList: MutableList<HomeBillGroup>? =
                        BillDataStore.getInstance().getDataList("billInfoList")
                    // The month key is the first seven characters of billDate and is compared with
                    // HomeBillGroup.date. billDate!! throws if billDate is null, and substring
                    // throws if the text is shorter than seven characters.
                    date = activity.billDate!!.substring(0, 7)
                    // isAppend == 1 adds a new bill. Any other value edits the existing bill
                    // identified by chooseMonth, dailyBillId and billId.
                    if (activity.isAppend == 1) {
                        if (localBillList == null) {
                            // A missing list starts empty, so the first bill ever saved creates
                            // the first group.
                            localBillList = ArrayList()
                        }
                        // Every group whose date equals the month key is passed to
                        // appendMonthBillDate, and monthSummary ends as the summary of the last
                        // such group.
                        for (homeBillBean in localBillList) {
                            if (homeBillBean.date == date) {
                                monthSummary = homeBillBean.JZHomeBillBean
                                activity.appendMonthBillDate(monthSummary!!)
                            }
                        }

                        // monthSummary is still null only when no stored group has this month yet,
                        // so a new group with an empty summary is created for it.
                        if(monthSummary == null) {
                            // A new group for the month; its fresh MonthlyBillSummary goes through
                            // appendMonthBillDate before it is attached.
                            val homeBillBean = HomeBillGroup()
                            homeBillBean.date = date

                            val monthlyBillSummary = MonthlyBillSummary()
                            activity.appendMonthBillDate(monthlyBillSummary)
                            homeBillBean.JZHomeBillBean = monthlyBillSummary

                            // The group is inserted before the first stored group for which
                            // compareDate1(date, thatGroupDate) returns true; otherwise it is
                            // appended at the end. For example, if compareDate1 first returns true
                            // for the third of three groups, i stops at 2, and the new group takes
                            // index 2, pushing that group to index 3. An empty list takes the else
                            // branch, which gives the same result the scan would.
                            if (localBillList.size > 0) {
                                var flag = false
                                var i = 0
                                // return@lit leaves the whole run block, so it works as a break
                                // out of forEach, and i keeps the index of the matching group.
                                run lit@{
                                    localBillList.forEach { hbb ->
                                        val localDate = hbb.date
                                        if (activity.compareDate1(date, localDate)) {
                                            flag = true
                                            return@lit
                                        }
                                        i++
                                    }
                                }

                                if (flag) {
                                    localBillList.add(i, homeBillBean)
                                } else {
                                    localBillList.add(homeBillBean)
                                }
                            } else {
                                localBillList.add(homeBillBean)
                            }
                        }
                        // The loaded groups were changed in memory, so the whole list is written
                        // back under the same key before the activity closes. No result is set in
                        // this branch.
                        BillDataStore.getInstance().setDataList("billInfoList",localBillList)
                        activity.finish()
                    } else {
                        // In edit mode, when the store holds no list, nothing is saved and the
                        // activity stays open.
                        if (localBillList != null) {
                            // The list is read from the store a second time. All edits below are
                            // made on billInfoList, and that is the list saved at the end.
                            val billInfoList: MutableList<HomeBillGroup>? =
                                BillDataStore.getInstance()
                                    .getDataList("billInfoList")
                            if (billInfoList != null) {
                                // childIsRemove records that the bill was taken out of its old day
                                // because its date changed. billFound stops every loop from
                                // touching another record once the target is handled.
                                var childIsRemove = false
                                var billFound: Boolean = false
                                for (homeBillBean in billInfoList) {
                                    // Case-sensitive match of chooseMonth against each group's
                                    // date. The JZHomeBillBean!! and dailyBillDetailList!! below
                                    // throw if the matching group lacks either.
                                    if (activity.chooseMonth.equals(homeBillBean.date, ignoreCase = false)) {
                                        if (!billFound) {
                                            val jzHomeBillBean = homeBillBean.JZHomeBillBean!!

                                            val dailyBillDetailList: MutableList<MonthlyBillSummary.DailyBillDetail> =
                                                jzHomeBillBean.dailyBillDetailList!!
                                            for (dailyBillDetail in dailyBillDetailList) {
                                                // The day is matched by dailyBillId and then the
                                                // record by billId. If nothing matches, nothing is
                                                // changed, but the list is still saved, and the
                                                // success toast and result still follow.
                                                if (dailyBillDetail.id == activity.dailyBillId) {
                                                    if (!billFound) {
                                                        val billList: MutableList<MonthlyBillSummary.DailyBillDetail.UserAccountBook> =
                                                            dailyBillDetail.userAccountBooks!!
                                                        for (billRecord in billList) {
                                                            if (billRecord.id == activity.billId) {
                                                                if (!billFound) {
                                                                    // Same date: update the bill in place; otherwise take it out of its old day
                                                                    if (activity.billOldDate.equals(
                                                                            activity.billDate,
                                                                            ignoreCase = false
                                                                        )
                                                                    ) {
                                                                        // The new amount is normalized through BigDecimal,
                                                                        // so text such as 012.50 becomes 12.50.
                                                                        val amountText =
                                                                            activity.findViewById<TextView>(
                                                                                R.id.rfbmp_gupkyp_cfoq_gsjtml
                                                                            ).text
                                                                                .toString()

                                                                        val amount =
                                                                            BigDecimal(amountText).toString()

                                                                        // The branch follows the record's stored
                                                                        // billTypeName, not the billType assigned below.
                                                                        // Each total becomes the old total minus the old
                                                                        // bill amount plus the new amount. For example, a
                                                                        // day income of 50.00 with a bill of 20 edited to 35
                                                                        // gives 50.00 - 20 + 35 = 65.00, and the month
                                                                        // income moves by the same 15.
                                                                        if (billRecord.billTypeName == "收入") {
                                                                            dailyBillDetail.incomeAmount =
                                                                                BigDecimal(
                                                                                    dailyBillDetail.incomeAmount
                                                                                ).subtract(
                                                                                    BigDecimal(
                                                                                        billRecord.billAmount
                                                                                    )
                                                                                ).add(
                                                                                    BigDecimal(
                                                                                        amount
                                                                                    )
                                                                                ).toString()

                                                                            jzHomeBillBean.totalIncomeAmount =
                                                                                BigDecimal(
                                                                                    jzHomeBillBean.totalIncomeAmount
                                                                                ).subtract(
                                                                                    BigDecimal(
                                                                                        billRecord.billAmount
                                                                                    )
                                                                                ).add(
                                                                                    BigDecimal(
                                                                                        amount
                                                                                    )
                                                                                ).toString()
                                                                        } else {
                                                                            dailyBillDetail.expenditureAmount =
                                                                                BigDecimal(
                                                                                    dailyBillDetail.expenditureAmount
                                                                                ).subtract(
                                                                                    BigDecimal(
                                                                                        billRecord.billAmount
                                                                                    )
                                                                                ).add(
                                                                                    BigDecimal(
                                                                                        amount
                                                                                    )
                                                                                ).toString()

                                                                            jzHomeBillBean.totalExpenditureAmount =
                                                                                BigDecimal(
                                                                                    jzHomeBillBean.totalExpenditureAmount
                                                                                ).subtract(
                                                                                    BigDecimal(
                                                                                        billRecord.billAmount
                                                                                    )
                                                                                ).add(
                                                                                    BigDecimal(
                                                                                        amount
                                                                                    )
                                                                                ).toString()
                                                                        }



                                                                        // The record is updated only after the totals,
                                                                        // because the totals above read its old billAmount.
                                                                        billRecord.billAmount =
                                                                            BigDecimal(
                                                                                activity.findViewById<TextView>(
                                                                                    R.id.rfbmp_gupkyp_cfoq_gsjtml
                                                                                ).text.toString()
                                                                            ).toString()
                                                                        billRecord.billDate =
                                                                            activity.billDate as String
                                                                        billRecord.billName =
                                                                            activity.billName.toString()
                                                                        billRecord.billType =
                                                                            activity.billType
                                                                        billRecord.remarks =
                                                                            activity.findViewById<AmountEditText>(
                                                                                R.id.hdqlm_kdacqul_jboj_anbrlj
                                                                            ).text.toString()
                                                                    } else {
                                                                        // On a date change the old amount is only subtracted
                                                                        // from the old day and month. The bill reaches its
                                                                        // new date's month through appendMonthBillDate after
                                                                        // the loops.
                                                                        if (billRecord.billTypeName == "收入") {
                                                                            dailyBillDetail.incomeAmount =
                                                                                BigDecimal(
                                                                                    dailyBillDetail.incomeAmount
                                                                                ).subtract(
                                                                                    BigDecimal(
                                                                                        billRecord.billAmount
                                                                                    )
                                                                                ).toString()

                                                                            jzHomeBillBean.totalIncomeAmount =
                                                                                BigDecimal(
                                                                                    jzHomeBillBean.totalIncomeAmount
                                                                                ).subtract(
                                                                                    BigDecimal(
                                                                                        billRecord.billAmount
                                                                                    )
                                                                                ).toString()
                                                                        } else {
                                                                            dailyBillDetail.expenditureAmount =
                                                                                BigDecimal(
                                                                                    dailyBillDetail.expenditureAmount
                                                                                ).subtract(
                                                                                    BigDecimal(
                                                                                        billRecord.billAmount
                                                                                    )
                                                                                ).toString()

                                                                            jzHomeBillBean.totalExpenditureAmount =
                                                                                BigDecimal(
                                                                                    jzHomeBillBean.totalExpenditureAmount
                                                                                ).subtract(
                                                                                    BigDecimal(
                                                                                        billRecord.billAmount
                                                                                    )
                                                                                ).toString()
                                                                        }

                                                                        // Removing and then breaking at once means the
                                                                        // for-each iterator over billList is never advanced
                                                                        // over the changed list. A fail-fast java.util
                                                                        // iterator would reject that with
                                                                        // ConcurrentModificationException.
                                                                        billList.remove(
                                                                            billRecord
                                                                        )

                                                                        // A day left with no records is dropped from its
                                                                        // month.
                                                                        if (billList.size <= 0) {
                                                                            dailyBillDetailList.remove(
                                                                                dailyBillDetail
                                                                            )
                                                                        }
                                                                        childIsRemove = true
                                                                    }
                                                                    // Marks the target as handled so the outer loops
                                                                    // ignore any later month or day with matching ids.
                                                                    billFound = true
                                                                    break
                                                                }
                                                            }
                                                        }

                                                        // monthSummary is still null here, so after a removal
                                                        // this always leaves the day loop. Iteration
                                                        // therefore never continues over the just-modified
                                                        // dailyBillDetailList.
                                                        if (childIsRemove && monthSummary == null) {
                                                            billFound = true
                                                            break
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                var flag = false
                                // Only a bill moved to another date needs re-filing. The month
                                // group for the new date is found or created as in the append
                                // branch, and its summary is passed to appendMonthBillDate.
                                if (childIsRemove) {

                                    billInfoList.forEach { hbb ->
                                        if (hbb.date == date) {
                                            // When date equals chooseMonth, the groups matched
                                            // here include the one the bill was just removed from.
                                            monthSummary = hbb.JZHomeBillBean
                                            activity.appendMonthBillDate(monthSummary!!)
                                        }
                                    }

                                    if (monthSummary == null) {
                                        val homeBillBean = HomeBillGroup()
                                        homeBillBean.date = date

                                        val monthlyBillSummary = MonthlyBillSummary()
                                        activity.appendMonthBillDate(monthlyBillSummary)
                                        homeBillBean.JZHomeBillBean = monthlyBillSummary

                                        // The insertion position comes from the same compareDate1
                                        // scan as in the append branch; flag is only set by that
                                        // scan.
                                        if (billInfoList.size > 0) {

                                            var i = 0
                                            run lit@{
                                                billInfoList.forEach { hbb ->
                                                    val localDate = hbb.date
                                                    if (activity.compareDate1(date, localDate)) {
                                                        flag = true
                                                        return@lit
                                                    }
                                                    i++
                                                }
                                            }

                                            if (flag) {
                                                billInfoList.add(i, homeBillBean)
                                            } else {
                                                billInfoList.add(homeBillBean)
                                            }
                                        } else {
                                            billInfoList.add(homeBillBean)
                                        }
                                    }
                                }
                                // Removes at most one group per save: the first whose day list is
                                // empty. Groups with a null day list are skipped, and
                                // JZHomeBillBean!! throws for a group without a summary. The break
                                // after remove keeps the for-each iterator from advancing over the
                                // changed list.
                                for (homeBillBean in billInfoList) {
                                    if (homeBillBean.JZHomeBillBean!!.dailyBillDetailList == null) {
                                        continue
                                    }
                                    if (homeBillBean.JZHomeBillBean!!.dailyBillDetailList!!.size <= 0) {
                                        billInfoList.remove(homeBillBean)
                                        break
                                    }
                                }

                                // Written even when no record matched, so the store is rewritten
                                // on every edit click that gets this far.
                                BillDataStore.getInstance().setDataList("billInfoList",billInfoList)

                                // A copy of the edited fields for the caller. Its billAmount is
                                // set from a BigDecimal, while the stored record above holds the
                                // amount as the BigDecimal's string.
                                val singleBillBean = BillRecord()
                                singleBillBean.billAmount =
                                    BigDecimal(activity.findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml).text.toString())
                                singleBillBean.billDate = activity.billDate
                                singleBillBean.billName = activity.billName
                                singleBillBean.billType = activity.billType
                                singleBillBean.remarks =
                                    activity.findViewById<AmountEditText>(R.id.hdqlm_kdacqul_jboj_anbrlj).text.toString()
                                singleBillBean.id = activity.billId
                                SimpleToast.showLong("修改成功")
                                // The activity's own launching Intent is reused as the result, so
                                // any extras it was started with are returned along with the ones
                                // added here.
                                val intent: Intent = activity.intent
                                intent.putExtra("singleBillBean", singleBillBean)
                                // The day and month the bill is filed under now, which a move changes.
                                intent.putExtra("dailyBillId", activity.dailyBillId)
                                // date, the month key of the new billDate rather than chooseMonth,
                                // is what the caller receives as the month.
                                intent.putExtra("chooseMonth", date)
                                // Result code 100 is set before finish so it reaches the caller,
                                // which has to check for that code. Only the edit branch sets a
                                // result.
                                activity.setResult(100, intent)
                                activity.finish()
                            }
                        }
                    }
                }
            }
        }
    }
}
