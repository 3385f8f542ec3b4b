/*
 * Shows one month of locally stored bills as a swipeable list of day headers with their records,
 * plus the month's income and expenditure totals. Every read and write goes through the
 * "billInfoList" entry of BillDataStore, whose items carry a "yyyy-MM" date and a monthly summary.
 * chooseMonth selects which entry is shown, and refreshLocalData finds that entry and hands it to
 * setListData, which rebuilds dataList, the list the adapter shares. Pull-down, load-more, the
 * month picker, swipe deletion and returns from the edit screens each change chooseMonth or the
 * stored data, then reload through refreshLocalData. isRefresh and isLoadMore must be set before
 * each reload, because setListData uses them to pick the list's entry animation.
 */
package com.torvovel.home.ui.bill

import android.content.Intent
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.home.base.BaseFragment
import com.draranix.home.feature.bill.bean.BillSectionItem
import com.draranix.home.feature.bill.bean.MonthlyBillSummary
import com.draranix.home.feature.bill.bean.MonthlyBillSummary.DailyBillDetail
import com.draranix.home.feature.bill.bean.MonthlyBillSummary.DailyBillDetail.UserAccountBook
import com.ledger.home.ui.bill.store.BillDataStore
import com.jj.battery.followspot.R
import com.solnorix.random.loadInterstitial
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.fennelor.helper.SpStore
import com.fennelor.helper.StatusBarUtil
import com.fennelor.helper.ViewClickHelper
import com.fennelor.helper.NativeAdLoader
import com.umeng.analytics.MobclickAgent
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.math.BigDecimal

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener

class MonthBillFragment : BaseFragment() {

    /**
     * Built once in initView around dataList; setListData calls notifyDataSetChanged on it after
     * changing that shared list in place.
     */
    var acountMonthBillAapter: BillListAdapter? = null
    /**
     * Flattened rows for the adapter: each day appears as a header item followed by its records,
     * so a list position from the swipe menu or a click maps straight to an index here.
     */
    var dataList: MutableList<BillSectionItem> = mutableListOf<BillSectionItem>()

    /**
     * The shown month as "yyyy-MM", compared as plain text against each stored bill's date to find
     * the month's summary.
     */
    var chooseMonth: String = ""
    /**
     * Set here from the calendar, then replaced by the summary's own lastMonth and nextMonth in
     * setListData.
     */
    var lastMonth: String = ""
    var nextMonth: String = ""

    /**
     * Flags read by setListData: isRefresh plays the slide-down entry animation, isLoadMore the
     * slide-up one; both false reloads without animation.
     */
    var isRefresh: Boolean = false
    var isLoadMore: Boolean = false


    override fun setLayoutResId(): Int {
        return R.layout.zajfrx_cjxlqfa_rmxvciz
    }

    override fun initView() {
        StatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.ypca_cvua_nrnnwxi_bqralhb))

        // Arms the one-time native ad load that onResume checks and clears.
        SpStore.set("isFirst3",true)

        val calendar = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("yyyy-MM")

        // Starts on the current month; splitting "2024-05" gives "2024" and "05" for the year and
        // month labels.
        chooseMonth = dateFormat.format(calendar.time)
        val datalist: List<String> = chooseMonth.split("-")
        requireView().findViewById<TextView>(R.id.qebfl_iwyyyln_xykkik).setText(datalist[0])
        requireView().findViewById<TextView>(R.id.miya_flegawb_fanrg_fawhmxg).setText(datalist[1])

        // Calendar.add rolls the year over, so from "2024-01" lastMonth is "2023-12" and nextMonth
        // is "2024-02".
        val calendarFront = Calendar.getInstance()
        calendarFront.add(Calendar.MONTH, -1)
        lastMonth = dateFormat.format(calendarFront.getTime())


        val calendarNext = Calendar.getInstance()
        calendarNext.add(Calendar.MONTH, 1)
        nextMonth = dateFormat.format(calendarNext.getTime())

        Log.d("hahah",lastMonth+"...."+nextMonth)

        val linearLayoutManager = LinearLayoutManager(requireActivity())
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL)
        requireView().findViewById<SwipeRecyclerView>(R.id.htf_zxrxie_eypv).setLayoutManager(linearLayoutManager)

        // Every row gets one right-hand delete button as tall as the row; swipeRightMenu is
        // dereferenced with !! so the library must pass a right menu.
        requireView().findViewById<SwipeRecyclerView>(R.id.htf_zxrxie_eypv).setSwipeMenuCreator(object : SwipeMenuCreator {
            override fun onCreateMenu(
                swipeLeftMenu: SwipeMenu?,
                swipeRightMenu: SwipeMenu?,
                viewType: Int
            ) {
                MobclickAgent.onEvent(activity,"deleteBill")
                val height = ViewGroup.LayoutParams.MATCH_PARENT

                // 侧滑删除按钮
                val deleteItem: SwipeMenuItem = SwipeMenuItem(activity)
                    .setBackgroundColor(resources.getColor(R.color.wxk_lrrjt_lctuy_lgqr))
                    .setText("删除")
                    .setTextColor(resources.getColor(R.color.xvoqr_iztqt_cphf_bmgvqh))
                    .setWidth(dp2px(67f))
                    .setHeight(height)
                swipeRightMenu!!.addMenuItem(deleteItem)
            }

        })

        // position indexes the flattened dataList, so a day header row deletes the whole day and a
        // record row deletes only that record.
        requireView().findViewById<SwipeRecyclerView>(R.id.htf_zxrxie_eypv).setOnItemMenuClickListener(object : OnItemMenuClickListener {
            override fun onItemClick(menuBridge: SwipeMenuBridge, position: Int) {

                // The deletion runs inside the block handed to loadInterstitial, so the menu
                // closes and the store changes only when that block is invoked.
                requireActivity().loadInterstitial {
                        menuBridge.closeMenu()
                        MobclickAgent.onEvent(activity,"deleteBill")

                        val data= dataList.get(position)

                        //日账单删除
                        if (data.dailyBillDetail != null) {
                            var dailyBillId = data.dailyBillDetail!!.id

                            // Edits the stored objects in place and writes the whole list back
                            // afterwards; nothing is changed if the store has no list.
                            val bills = BillDataStore.getInstance().getDataList("billInfoList")

                            if (bills != null) {

                                var billDelete = false

                                for(bill in bills) {

                                    // billDelete stops the search after the first match, so only
                                    // one day is removed even if several month entries share
                                    // chooseMonth.
                                    if (chooseMonth == bill.date && !billDelete) {
                                        var bean = bill.JZHomeBillBean!!

                                        var detailList: MutableList<DailyBillDetail>?

                                        detailList = bean.dailyBillDetailList

                                        var totalIn = bean.totalIncomeAmount
                                        var totalOut = bean.totalExpenditureAmount

                                        for(billDetail in detailList!!) {
                                            if (billDetail.id == dailyBillId &&!billDelete) {

                                                var incomeAmount = billDetail.incomeAmount
                                                var expenditureAmount = billDetail.expenditureAmount

                                                // Totals are kept as decimal strings and subtracted
                                                // with BigDecimal to avoid float rounding, e.g.
                                                // month income "150.50" minus the day's "20" gives
                                                // "130.50".
                                                var totalIncome = BigDecimal(totalIn) .subtract( BigDecimal(incomeAmount)) .toString()
                                                bean.totalIncomeAmount = totalIncome

                                                var totalExpenditure = BigDecimal(totalOut) .subtract( BigDecimal(expenditureAmount)) .toString()
                                                bean.totalExpenditureAmount = totalExpenditure

                                                // Removing from detailList while iterating it is
                                                // safe only because the loop breaks right after.
                                                detailList.remove(billDetail)
                                                billDelete = true;
                                                break
                                            }
                                        }
                                    }
                                }

                                // Persists the changed list, then reloads the same month with no
                                // animation so the totals and rows match the store.
                                BillDataStore.getInstance().setDataList("billInfoList",bills)

                                isRefresh = false
                                isLoadMore = false
                                refreshLocalData()
                            }

                        } else {
                            // 账单删除

                            val billId = data.userAccountBook!!.id
                            // The record's dailyBillId finds its day and its id finds the record
                            // inside that day.
                            val billDailyId = data.userAccountBook!!.dailyBillId
                            val billAmount = data.userAccountBook!!.billAmount
                            val billType = data.userAccountBook!!.billTypeName

                            var bills = BillDataStore.getInstance().getDataList("billInfoList")

                            if (bills != null) {

                                var billDelete = false;
                                for(bill in bills) {

                                    if (chooseMonth == bill.date && !billDelete) {
                                        var bean = bill.JZHomeBillBean!!

                                        var detailList: MutableList<DailyBillDetail>?
                                        detailList = bean.dailyBillDetailList

                                        for(billDetail in detailList!!) {
                                            if (billDetail.id == billDailyId && !billDelete) {

                                                var userAccountBookList: MutableList<UserAccountBook>? = billDetail.userAccountBooks

                                                for (bookDetail in userAccountBookList!!) {
                                                    if (bookDetail.id == billId && !billDelete) {

                                                        // Income records (type name "收入") reduce the day's
                                                        // and the month's income; any other type name
                                                        // reduces expenditure by the same amount.
                                                        if (billType.equals("收入")) {
                                                            var totalIncome = BigDecimal(billDetail.incomeAmount) .subtract( BigDecimal(billAmount)) .toString()
                                                            billDetail.incomeAmount = totalIncome

                                                            var totalIn = bean.totalIncomeAmount
                                                            var totalIncTotal = BigDecimal(totalIn) .subtract( BigDecimal(billAmount)) .toString()
                                                            bean.totalIncomeAmount = totalIncTotal
                                                        } else {
                                                            var totalExpenditure = BigDecimal(billDetail.expenditureAmount) .subtract( BigDecimal(billAmount)) .toString()
                                                            billDetail.expenditureAmount = totalExpenditure

                                                            var totalOut = bean.totalExpenditureAmount
                                                            var totalOutTotal = BigDecimal(totalOut) .subtract( BigDecimal(billAmount)) .toString()
                                                            bean.totalExpenditureAmount = totalOutTotal
                                                        }

                                                        // The break after this removal exits the record loop
                                                        // at once, so the modified list is not iterated
                                                        // further.
                                                        userAccountBookList.remove(bookDetail)
                                                        billDelete = true;
                                                        break
                                                    }
                                                }

                                                // A day left with no records is dropped too; the
                                                // break leaves the day loop right after changing
                                                // detailList.
                                                if (userAccountBookList.size == 0) {
                                                    detailList.remove(billDetail)
                                                    break
                                                }

                                            }
                                        }

                                    }
                                }

                                // Same write-back and unanimated reload as the day deletion.
                                BillDataStore.getInstance().setDataList("billInfoList",bills)


                                isRefresh = false
                                isLoadMore = false
                                refreshLocalData()
                            }
                        }


                    }

            }
        })


        // The adapter gets the same dataList instance, so setListData's clear-and-refill shows up
        // after notifyDataSetChanged.
        acountMonthBillAapter = BillListAdapter(dataList)
        requireView().findViewById<SwipeRecyclerView>(R.id.htf_zxrxie_eypv).setAdapter(acountMonthBillAapter)

        //编辑账单页
        acountMonthBillAapter!!.setOnItemClickListener { aapter, view, position ->
            if (view.id == R.id.xmo_ayafgf_xvpa_uphyznb) {
                var bean = dataList.get(position)
                if (bean.userAccountBook != null) {
                    val bill = bean.userAccountBook!!

                    val intent = Intent(context, BillDetailActivity::class.java)
                    intent.putExtra("billId", bill.id)
                    intent.putExtra("dailyBillId", bill.dailyBillId)
                    intent.putExtra("billTypeName", bill.billTypeName)
                    intent.putExtra("billName", bill.billName)
                    // billAmount is passed as a string, with chooseMonth, so the detail screen can
                    // find the record inside its month's stored summary.
                    intent.putExtra("billAmount", bill.billAmount.toString())
                    intent.putExtra("billDate", bill.billDate)
                    intent.putExtra("remarks", bill.remarks)
                    intent.putExtra("chooseMonth", chooseMonth)
                    requireActivity().loadInterstitial {
                        // Request code 100 is shared with the new-bill screen; onActivityResult
                        // reloads the month for either.
                        startActivityForResult(intent,100)
                    }

                }
            }
        }

        // First load of the current month, with both animation flags false.
        refreshLocalData()
    }

    override fun onResume() {
        super.onResume()
        // Loads the native ad only while the flag set in initView is still true, then clears it,
        // so later resumes do not reload it.
        if (SpStore.getBoolean("isFirst3")){
            SpStore.set("isFirst3",false)
            NativeAdLoader.loadNative(requireActivity(),requireView().findViewById<FrameLayout>(R.id.whfrg_cuqosij_tczkjg_wmdnsq))
        }
    }

    /**
     * Looks up chooseMonth in the store and shows it; when there is no list or no matching month,
     * the list is hidden, the empty view shown and both totals set to "0".
     */
    fun refreshLocalData() {

        val bills = BillDataStore.getInstance().getDataList("billInfoList")

        var isFind = false;
        if (bills != null) {
            for(bill in bills) {

                // Each entry with a matching date is passed to setListData, so if two entries
                // share a month the later one is what stays shown.
                if (bill.date == chooseMonth) {
                    var bean = bill.JZHomeBillBean!!
                    setListData(bean)
                    isFind = true
                }

            }
        } else {
            requireView().findViewById<TextView>(R.id.ffae_jeadwd_ssya).setText("0")
            requireView().findViewById<TextView>(R.id.eme_uyulo_moqsnqh_cssssq).setText("0")
        }



        if (!isFind) {
            requireView().findViewById<SwipeRecyclerView>(R.id.htf_zxrxie_eypv).removeAllViews()
            requireView().findViewById<SwipeRecyclerView>(R.id.htf_zxrxie_eypv).setVisibility(View.GONE)
            requireView().findViewById<RelativeLayout>(R.id.dbju_oedbbjs_qtkrq_pnncjpe).setVisibility(View.VISIBLE)

            requireView().findViewById<TextView>(R.id.ffae_jeadwd_ssya).setText("0")
            requireView().findViewById<TextView>(R.id.eme_uyulo_moqsnqh_cssssq).setText("0")
        }

        // Both indicators are finished on every path so a pull or load-more gesture never stays
        // spinning.
        requireView().findViewById<SmartRefreshLayout>(R.id.bawt_opzlla_kqwj_qpxsh).finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.bawt_opzlla_kqwj_qpxsh).finishRefresh()
    }

    //比较日期大小
    fun compareDate(nowDate: String, compareDate: String): Boolean {
        // Returns true only when nowDate's month is strictly before compareDate's: "2024-03" vs
        // "2024-05" is true, equal months are false, and a parse failure is logged and gives
        // false.
        val format = SimpleDateFormat("yyyy-MM")
        try {
            val dt1 = format.parse(nowDate)
            val dt2 = format.parse(compareDate)
            return if (dt1.before(dt2)) {
                true
            } else {
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }


    override fun initData() {
        //刷新数据
        requireView().findViewById<SmartRefreshLayout>(R.id.bawt_opzlla_kqwj_qpxsh).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            // Pull-down moves to a later month; the interstitial is requested without a block, so
            // the month change runs right away.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                requireActivity().loadInterstitial()
                isRefresh = true
                isLoadMore = false

                val bills = BillDataStore.getInstance().getDataList("billInfoList")

                if (bills != null) {
                    var isFind = false
                    var minMonth = ""

                    // Picks the first stored month, in store order, that is after chooseMonth; it
                    // is not necessarily the nearest later one.
                    for(bill in bills) {
                        if (!isFind && chooseMonth != bill.date) {
                            if (compareDate(chooseMonth, bill.date)) {
                                minMonth = bill.date
                                isFind = true
                            }
                        }
                    }

                    // An empty minMonth means no later month exists, so only the indicators are
                    // finished and the shown month stays.
                    if (!minMonth.isEmpty()) {
                        chooseMonth = minMonth

                        val datalist: List<String> = chooseMonth.split("-")
                        requireView().findViewById<TextView>(R.id.qebfl_iwyyyln_xykkik).setText(datalist[0])
                        requireView().findViewById<TextView>(R.id.miya_flegawb_fanrg_fawhmxg).setText(datalist[1])
                        refreshLocalData()

                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.bawt_opzlla_kqwj_qpxsh).finishLoadMore()
                        requireView().findViewById<SmartRefreshLayout>(R.id.bawt_opzlla_kqwj_qpxsh).finishRefresh()
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.ffae_jeadwd_ssya).setText("0")
                    requireView().findViewById<TextView>(R.id.eme_uyulo_moqsnqh_cssssq).setText("0")
                    requireView().findViewById<SwipeRecyclerView>(R.id.htf_zxrxie_eypv).setVisibility(View.GONE)
                    requireView().findViewById<RelativeLayout>(R.id.dbju_oedbbjs_qtkrq_pnncjpe).setVisibility(View.VISIBLE)

                    requireView().findViewById<SmartRefreshLayout>(R.id.bawt_opzlla_kqwj_qpxsh).finishLoadMore()
                    requireView().findViewById<SmartRefreshLayout>(R.id.bawt_opzlla_kqwj_qpxsh).finishRefresh()
                }
            }

            // Left empty; load-more is handled by the listener set just below.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }
        })

        requireView().findViewById<SmartRefreshLayout>(R.id.bawt_opzlla_kqwj_qpxsh).setEnableAutoLoadMore(false)//关闭自动加载
        requireView().findViewById<SmartRefreshLayout>(R.id.bawt_opzlla_kqwj_qpxsh).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {

                isRefresh = false
                isLoadMore = true
                // Load-more moves to an earlier month and sets isLoadMore so setListData slides
                // the list up from the bottom.
                val bills = BillDataStore.getInstance().getDataList("billInfoList")

                if (bills != null) {
                    // Starting from chooseMonth, maxMonth takes each earlier stored month in turn,
                    // so it ends as the last earlier one in store order; with none it stays
                    // chooseMonth and the same month reloads.
                    var maxMonth = chooseMonth
                    for(bill in bills) {

                        if (chooseMonth != bill.date) {
                            if (compareDate(bill.date,chooseMonth)) {
                                maxMonth = bill.date
                            }
                        }
                    }

                    if (maxMonth.length > 0) {
                        chooseMonth = maxMonth

                        val datalist: List<String> = chooseMonth.split("-")
                        requireView().findViewById<TextView>(R.id.qebfl_iwyyyln_xykkik).setText(datalist[0])
                        requireView().findViewById<TextView>(R.id.miya_flegawb_fanrg_fawhmxg).setText(datalist[1])
                        refreshLocalData()

                    } else {

                        requireView().findViewById<SmartRefreshLayout>(R.id.bawt_opzlla_kqwj_qpxsh).finishLoadMore()
                        requireView().findViewById<SmartRefreshLayout>(R.id.bawt_opzlla_kqwj_qpxsh).finishRefresh()
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.ffae_jeadwd_ssya).setText("0")
                    requireView().findViewById<TextView>(R.id.eme_uyulo_moqsnqh_cssssq).setText("0")
                    requireView().findViewById<SwipeRecyclerView>(R.id.htf_zxrxie_eypv).setVisibility(View.GONE)
                    requireView().findViewById<RelativeLayout>(R.id.dbju_oedbbjs_qtkrq_pnncjpe).setVisibility(View.VISIBLE)

                    requireView().findViewById<SmartRefreshLayout>(R.id.bawt_opzlla_kqwj_qpxsh).finishLoadMore()
                    requireView().findViewById<SmartRefreshLayout>(R.id.bawt_opzlla_kqwj_qpxsh).finishRefresh()
                }
            }
        })

        // Opens the new-bill screen through the interstitial; the result comes back on request
        // code 100.
        ViewClickHelper.doubleClick(requireView().findViewById<ImageView>(R.id.ykfu_gopwv_fpif_dvwdh),object : ViewClickHelper.OnEvent{
            override fun onEventClick() {
                requireActivity().loadInterstitial {
                        val intent = Intent(activity,BillEditActivity::class.java)
                        startActivityForResult(intent,100)
                    }
            }
        })

        //选择时间
        ViewClickHelper.doubleClick(requireView().findViewById<LinearLayout>(R.id.vtb_nrnn_pynb_ofmcpb), object : ViewClickHelper.OnEvent {
            override fun onEventClick() {

                MobclickAgent.onEvent(activity,"chooseMonth")

                // The picker opens on the shown month, limited to 1900-01-01 through 2100-01-01.
                requireActivity().loadInterstitial {
                        val datalist: List<String> = chooseMonth.split("-")
                        val startDate = Calendar.getInstance()

                        startDate.set(1900, 0, 1)
                        val endDate = Calendar.getInstance()
                        endDate.set(2100, 0, 1)
                        val calendar = Calendar.getInstance()
                        // Calendar months are zero-based, so "2024-05" becomes set(2024, 4, 1).
                        calendar.set(Integer.parseInt(datalist[0]), Integer.parseInt(datalist[1])-1, 1)

                        // A picked date is formatted back to "yyyy-MM", the labels are updated and
                        // the month reloads with no animation.
                        val timeSelectListener = OnTimeSelectListener { date, v ->
                            val simpleDateFormat = SimpleDateFormat("yyyy-MM")
                            chooseMonth = simpleDateFormat.format(date)

                            val datalist: List<String> = chooseMonth.split("-")
                            requireView().findViewById<TextView>(R.id.qebfl_iwyyyln_xykkik).setText(datalist[0])
                            requireView().findViewById<TextView>(R.id.miya_flegawb_fanrg_fawhmxg).setText(datalist[1])

                            isRefresh = false
                            isLoadMore = false

                            refreshLocalData()
                        }
                        val pickerView = TimePickerBuilder(activity, timeSelectListener)
                            .setType(booleanArrayOf(true, true, false, false, false, false))
                            .setCancelText("取消")
                            .setSubmitText("确定")
                            .setContentTextSize(20)
                            .setTitleSize(20)
                            .setTitleText("选择月份")
                            .setOutSideCancelable(false)
                            .isCyclic(false)
                            .setTitleBgColor(resources.getColor(R.color.xvoqr_iztqt_cphf_bmgvqh))
                            .setTitleColor(resources.getColor(R.color.pnvdi_bppz_aeemy_yjnr))
                            .setSubmitColor(resources.getColor(R.color.pnvdi_bppz_aeemy_yjnr))
                            .setCancelColor(resources.getColor(R.color.pnvdi_bppz_aeemy_yjnr))
                            .setBgColor(resources.getColor(R.color.xvoqr_iztqt_cphf_bmgvqh))
                            .setDate(calendar)
                            .setRangDate(startDate, endDate)
                            .setLabel("年", "月", "", "", "", "")
                            .isCenterLabel(false)
                            .isDialog(false)
                            .build()
                        pickerView.show()
                    }

            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads for request code 100 whatever resultCode is, since either screen may have
        // changed the store.
        if (requestCode == 100) {

            isRefresh = false
            isLoadMore = false

            refreshLocalData()
        }
    }

    /**
     * Rebuilds the totals and rows from one monthly summary, then picks the entry animation from
     * isRefresh and isLoadMore.
     */
    fun setListData(data: MonthlyBillSummary) {
        dataList.clear()
        requireView().findViewById<SwipeRecyclerView>(R.id.htf_zxrxie_eypv).removeAllViews()


        var result = data.totalIncomeAmount.toString()
        // A zero total stored as "0.0" or "0.00" is shown as "0"; other values are shown as
        // stored.
        result=if (result=="0.0"||result=="0.00"){
            "0"
        }else{
            result
        }

        requireView().findViewById<TextView>(R.id.ffae_jeadwd_ssya).setText(result)
        // Font size follows the raw string's length: "1234567.89" (10 characters) gets 19sp, over
        // 10 gets 16sp, 8 or fewer gets 25sp.
        if (data.totalIncomeAmount.toString().length > 10) {
            requireView().findViewById<TextView>(R.id.ffae_jeadwd_ssya).setTextSize(16f);
        } else if (data.totalIncomeAmount.toString().length > 8) {
            requireView().findViewById<TextView>(R.id.ffae_jeadwd_ssya).setTextSize(19f);
        } else {
            requireView().findViewById<TextView>(R.id.ffae_jeadwd_ssya).setTextSize(25f);
        }

        var result2 = data.totalExpenditureAmount.toString()
        result2=if (result2=="0.0"||result2=="0.00"){
            "0"
        }else{
            result2
        }

        requireView().findViewById<TextView>(R.id.eme_uyulo_moqsnqh_cssssq).setText(result2)
        if (data.totalExpenditureAmount.toString().length > 10) {
            requireView().findViewById<TextView>(R.id.eme_uyulo_moqsnqh_cssssq).setTextSize(16f);
        } else if (data.totalExpenditureAmount.toString().length > 8) {
            requireView().findViewById<TextView>(R.id.eme_uyulo_moqsnqh_cssssq).setTextSize(19f);
        } else {
            requireView().findViewById<TextView>(R.id.eme_uyulo_moqsnqh_cssssq).setTextSize(25f);
        }

        lastMonth = data.lastMonth.orEmpty()
        nextMonth = data.nextMonth.orEmpty()

        // The summary must have a non-null dailyBillDetailList; a null one throws here.
        if(data.dailyBillDetailList!!.isNotEmpty()){
            for (dataentity in data.dailyBillDetailList!!) {

                // The true flag marks the day's header row; its records follow it as child rows,
                // which keeps each day and its records together for deletion by position.
                var dailyBeanl = BillSectionItem(true, dataentity)

                dataList.add(dailyBeanl)

                if (dataentity.userAccountBooks != null) {

                    if (dataentity.userAccountBooks!!.isNotEmpty()) {


                        for(subentity in dataentity.userAccountBooks!!) {

                            var userbean = BillSectionItem(subentity)
                            dataList.add(userbean)

                        }
                    }
                }
            }
        }

        // An empty month shows the empty view instead of the list.
        if (dataList.size > 0) {
            requireView().findViewById<SwipeRecyclerView>(R.id.htf_zxrxie_eypv).setVisibility(View.VISIBLE)
            requireView().findViewById<RelativeLayout>(R.id.dbju_oedbbjs_qtkrq_pnncjpe).setVisibility(View.GONE)
        } else {
            requireView().findViewById<SwipeRecyclerView>(R.id.htf_zxrxie_eypv).setVisibility(View.GONE)
            requireView().findViewById<RelativeLayout>(R.id.dbju_oedbbjs_qtkrq_pnncjpe).setVisibility(View.VISIBLE)
        }

        acountMonthBillAapter!!.notifyDataSetChanged()


        // Measures the list with an unspecified height spec; the result is stored in
        // mRecyclerViewHeight.
        val measureSpec = View.MeasureSpec.makeMeasureSpec(
            0,
            View.MeasureSpec.UNSPECIFIED
        )
        requireView().findViewById<SwipeRecyclerView>(R.id.htf_zxrxie_eypv).measure(0, measureSpec)
        val mRecyclerViewHeight = requireView().findViewById<SwipeRecyclerView>(R.id.htf_zxrxie_eypv).measuredHeight

        val dm = DisplayMetrics()
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm)
        // Screen height in pixels, used as the start offset of the load-more animation.
        var sHeight = dm.heightPixels //屏幕高

        // While the list slides in from 1000px above, refresh and load-more are disabled and the
        // header and footer collapsed to 0, so no second gesture starts mid-animation.
        if (isRefresh) {
            requireView().findViewById<SmartRefreshLayout>(R.id.bawt_opzlla_kqwj_qpxsh).setEnableRefresh(false)
            requireView().findViewById<SmartRefreshLayout>(R.id.bawt_opzlla_kqwj_qpxsh).setEnableLoadMore(false)
            requireView().findViewById<SmartRefreshLayout>(R.id.bawt_opzlla_kqwj_qpxsh).setHeaderHeight(0f)
            requireView().findViewById<SmartRefreshLayout>(R.id.bawt_opzlla_kqwj_qpxsh).setFooterHeight(0f)

            val animation = TranslateAnimation(0f, 0f, -1000f, 0f)
            animation.duration = 400
            animation.isFillEnabled = true
            animation.fillAfter = true
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                    // After the 400ms slide, both gestures and the 100-unit header and footer
                    // heights are restored.
                    requireView().findViewById<SmartRefreshLayout>(R.id.bawt_opzlla_kqwj_qpxsh).setEnableRefresh(true)
                    requireView().findViewById<SmartRefreshLayout>(R.id.bawt_opzlla_kqwj_qpxsh).setEnableLoadMore(true)
                    requireView().findViewById<SmartRefreshLayout>(R.id.bawt_opzlla_kqwj_qpxsh).setHeaderHeight(100f)
                    requireView().findViewById<SmartRefreshLayout>(R.id.bawt_opzlla_kqwj_qpxsh).setFooterHeight(100f)
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

            })
            requireView().findViewById<SwipeRecyclerView>(R.id.htf_zxrxie_eypv).animation = animation
            animation.startNow()
            requireView().findViewById<SwipeRecyclerView>(R.id.htf_zxrxie_eypv).scrollToPosition(0)
        }

        if (isLoadMore) {
            requireView().findViewById<SmartRefreshLayout>(R.id.bawt_opzlla_kqwj_qpxsh).setEnableRefresh(false)
            requireView().findViewById<SmartRefreshLayout>(R.id.bawt_opzlla_kqwj_qpxsh).setEnableLoadMore(false)

            // On a 2340px screen the list starts 2040px lower and slides up to its place over
            // 400ms.
            val moveHeight = sHeight - 300

            val animation = TranslateAnimation(0f, 0f, moveHeight.toFloat(), 0f)
            animation.duration = 400
            animation.isFillEnabled = true
            animation.fillAfter = true
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {

                }

                // Re-enables both gestures after the slide; header and footer heights are not
                // changed on this path.
                override fun onAnimationEnd(animation: Animation?) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.bawt_opzlla_kqwj_qpxsh).setEnableLoadMore(true)
                    requireView().findViewById<SmartRefreshLayout>(R.id.bawt_opzlla_kqwj_qpxsh).setEnableRefresh(true)

                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

            })
            requireView().findViewById<SwipeRecyclerView>(R.id.htf_zxrxie_eypv).animation = animation
            animation.startNow()
            requireView().findViewById<SwipeRecyclerView>(R.id.htf_zxrxie_eypv).scrollToPosition(0)
        }

    }

    /**
     * Rounds to the nearest pixel: 67dp at density 2.75 is 184.25, plus 0.5 gives 184.75,
     * truncated to 184.
     */
    fun dp2px(dpValue: Float): Int {
        val scale = Resources.getSystem().getDisplayMetrics().density
        return (dpValue * scale + 0.5f).toInt()
    }

}
