/*
 * Shows one bill passed in through Intent extras, lets the user edit it in BillEditActivity or
 * delete it from stored data, and colours the header by category. initView reads the extras into
 * the mutable fields, refreshData copies them into the views and calls setColor, and initData
 * wires up the back, edit and delete buttons. The fields are the shared state. Edit sends them out
 * with request code 100, and onActivityResult overwrites them from the returned BillRecord and
 * redraws. Delete uses chooseMonth, dailyBillId and billId to find the entry in the "billInfoList"
 * data held by BillDataStore.
 */
package com.torvovel.home.ui.bill

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.app.home.base.BaseActivity
import com.draranix.home.feature.bill.bean.BillRecord
import com.ledger.home.ui.bill.store.BillDataStore
import com.jj.battery.followspot.R
import com.solnorix.random.loadInterstitial
import com.fennelor.helper.NativeAdLoader
import com.fennelor.helper.SimpleToast
import com.fennelor.helper.SpStore
import com.fennelor.helper.ViewClickHelper
import com.umeng.analytics.MobclickAgent
import org.jetbrains.anko.backgroundResource
import java.math.BigDecimal

class BillDetailActivity : BaseActivity() {
    /**
     * billId, dailyBillId and chooseMonth together locate the bill for deletion: chooseMonth
     * matches a month's date, dailyBillId the day entry within it, and billId the single record
     * within that day.
     */
    var billId: Long = 0
    var dailyBillId: Long = 0
    /**
     * Deletion subtracts from the income totals only when this equals "收入" and from the
     * expenditure totals otherwise; after an edit result it is always either "收入" or "支出".
     */
    var billTypeName = ""
    var billName: String? = null
    /**
     * Kept as a decimal string so delete can parse it with BigDecimal; an edit result sets it from
     * billAmount.toString().
     */
    var billAmount = ""
    var billDate: String? = null
    var remarks: String? = null
    var chooseMonth = ""
    override fun setLayoutId() = R.layout.lwvr_nlhtwtm

    override fun onPause() {
        super.onPause()
        // Both flags are set to true on every pause, whatever the user did on this screen.
        SpStore.set("isFirst", true)
        SpStore.set("isFirst3", true)
    }


    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this,"billDetails")
        billId = intent.getLongExtra("billId", 0)
        // The billTypeName and billAmount extras are required, because the !! throws if either is
        // absent; the other string extras may stay null.
        billTypeName = intent.getStringExtra("billTypeName")!!
        billName = intent.getStringExtra("billName")
        billAmount = intent.getStringExtra("billAmount")!!
        billDate = intent.getStringExtra("billDate")
        remarks = intent.getStringExtra("remarks")
        dailyBillId = intent.getLongExtra("dailyBillId", 0)
        // chooseMonth stays "" when the extra is missing, so delete then only matches a month
        // whose date is also empty.
        intent.getStringExtra("chooseMonth")?.let {
            chooseMonth = it
        }
        val frameAd = findViewById<FrameLayout>(R.id.vtkmf_cwewb_iirewu)
        NativeAdLoader.loadNative(this, frameAd)

        refreshData()

    }

    /**
     * Called after the extras are read and again after each edit result, so the fields are the
     * only source of what is displayed.
     */
    fun refreshData() {
        findViewById<TextView>(R.id.ubsqb_bvfbdz_cwdgst_naqmsy).text = billTypeName
        findViewById<TextView>(R.id.mlm_hhuqtb_srepc_fgvo).text = billName
        findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml).text = billAmount
        findViewById<TextView>(R.id.mza_dvunghe_clkd).text = billDate
        findViewById<TextView>(R.id.avmj_havqsam_xqhdm_zorqvs).text = remarks
        // billName must be non-null by this point, since setColor takes a non-null String.
        setColor(billName!!, billTypeName)
    }

    override fun initData() {
        // The back button finishes without setting a result.
        findViewById<ImageView>(R.id.rdk_qlmszmo_ljubzfo_jihlct).setOnClickListener { finish() }
        ViewClickHelper.doubleClick(findViewById<TextView>(R.id.ltz_juwugz_gsmw_izrwzw), object : ViewClickHelper.OnEvent {
            override fun onEventClick() {
                // The edit code runs inside the block handed to loadInterstitial. It sends every
                // current field so the editor starts from the displayed values, and request code
                // 100 is the value onActivityResult checks for.
                loadInterstitial(this@BillDetailActivity) {
                    MobclickAgent.onEvent(this@BillDetailActivity,"editBill")
                    val intent = Intent(this@BillDetailActivity, BillEditActivity::class.java)
                    intent.putExtra("isAppend", 2)
                    intent.putExtra("billId", billId)
                    intent.putExtra("dailyBillId", dailyBillId)
                    intent.putExtra("billTypeName", billTypeName)
                    intent.putExtra("billName", billName)
                    intent.putExtra("billAmount", billAmount)
                    intent.putExtra("billDate", billDate)
                    intent.putExtra("remarks", remarks)
                    intent.putExtra("chooseMonth", chooseMonth)
                    startActivityForResult(intent, 100)
                }
            }
        })
        ViewClickHelper.doubleClick(findViewById<TextView>(R.id.jtsq_bzts_dqala_xrgpvi), object : ViewClickHelper.OnEvent {
            override fun onEventClick() {
                loadInterstitial(this@BillDetailActivity) {
                    val dialog = DeleteConfirmDialog(this@BillDetailActivity)
                    dialog.setOnDeleteClickListence(object : DeleteConfirmDialog.OnDeleteClickListence {
                        override fun delete() {
                            MobclickAgent.onEvent(this@BillDetailActivity,"deleteBill")
                            // Delete reads the whole list, changes it in place and writes it back
                            // under the same key. If the store returns null, nothing is saved, no
                            // toast shows and the activity stays open.
                            val dataList = BillDataStore.getInstance().getDataList("billInfoList")
                            dataList?.run {
                                // Remove this bill from its month and day, subtracting its amount from the totals
                                var isFindBill = false
                                // forEach cannot break, so isFindBill stops any further matching
                                // once the record is removed; every month whose date equals
                                // chooseMonth is searched until then.
                                dataList.forEach {
                                    if (chooseMonth == it.date && !isFindBill) {
                                        val curDateBillInfo = it.JZHomeBillBean
                                        val billItemBeanList = curDateBillInfo!!.dailyBillDetailList!!
                                        for (bill in billItemBeanList) {
                                            if (bill.id == dailyBillId && !isFindBill) {
                                                val userAccountBookBeanList = bill.userAccountBooks!!
                                                for (singleBill in userAccountBookBeanList) {
                                                    if (singleBill.id == billId && !isFindBill) {
                                                        if (billTypeName == "收入") {
                                                            // Example: incomeAmount "150.50" minus billAmount
                                                            // "20.5" gives "130.00". The day's amount and the
                                                            // month's total both drop by the same value.
                                                            bill.incomeAmount = BigDecimal(bill.incomeAmount)
                                                                    .subtract(BigDecimal(billAmount)).toString()
                                                            curDateBillInfo.totalIncomeAmount = BigDecimal(curDateBillInfo.totalIncomeAmount)
                                                                    .subtract(BigDecimal(billAmount)).toString()
                                                        } else {
                                                            bill.expenditureAmount = BigDecimal(bill.expenditureAmount)
                                                                    .subtract(BigDecimal(billAmount)).toString()
                                                            curDateBillInfo.totalExpenditureAmount = BigDecimal(curDateBillInfo.totalExpenditureAmount)
                                                                    .subtract(BigDecimal(billAmount)).toString()
                                                        }
                                                        // The loop breaks right after the removal, so the
                                                        // list is not iterated again after it changes;
                                                        // continuing would throw
                                                        // ConcurrentModificationException.
                                                        userAccountBookBeanList.remove(singleBill)
                                                        isFindBill = true
                                                        break
                                                    }
                                                }
                                                // A day with no records left is dropped from the
                                                // month, and the break again leaves the loop over
                                                // the list that was just changed. This check runs
                                                // for the matching day even if billId was not found
                                                // in it.
                                                if (userAccountBookBeanList.size == 0) {
                                                    billItemBeanList.remove(bill)
                                                    break
                                                }
                                            }
                                        }
                                    }
                                }
                                // The list is written back even when no record matched, in which
                                // case it is saved unchanged.
                                BillDataStore.getInstance().setDataList("billInfoList", dataList)
                                SimpleToast.showLong("删除成功")
                                finish()
                            }

                        }
                    })
                    dialog.show()
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any return that carries data on request code 100 is applied, whatever resultCode is. The
        // "singleBillBean" extra must be a BillRecord or the cast throws.
        if (requestCode == 100 && data != null) {
            val singleBillBean = data.getSerializableExtra("singleBillBean") as BillRecord
            // billType 1 maps to "收入"; null or any other value maps to "支出".
            if (singleBillBean.billType != null && singleBillBean.billType == 1) {
                billTypeName = "收入"
            } else {
                billTypeName = "支出"
            }
            // The day and month come back too, so a later delete finds a bill that moved day.
            dailyBillId = data.getLongExtra("dailyBillId", dailyBillId)
            data.getStringExtra("chooseMonth")?.let { chooseMonth = it }
            // These fields replace the current ones, so a later edit or delete uses the edited
            // record's values.
            billId = singleBillBean.id
            billName = singleBillBean.billName
            billAmount = singleBillBean.billAmount.toString()
            billDate = singleBillBean.billDate
            remarks = singleBillBean.remarks
            refreshData()
        }
    }

    // Picks the category icon and header background colour for the bill
    fun setColor(billName: String, billTypeName: String) {
        // These defaults are used when billName matches no case, so an unlisted category still
        // gets this colour and icon.
        var billTypeColor = R.color.bitw_legevp_giwxq
        var billTypeIcon = R.mipmap.jcciq_zkxsk_zbrw
        when (billName) {
            "餐饮" -> {
                billTypeColor = R.color.vgcl_zlkfnc_blara_yrhm
                billTypeIcon = R.mipmap.sqkqkkc_wwkswd_tocz
            }
            "交通" -> {
                billTypeColor = R.color.zyb_zcmtu_ahmdrna_jjqrsok
                billTypeIcon = R.mipmap.yawlaay_oekqr
            }
            "零食" -> {
                billTypeColor = R.color.kdaps_szrea_ngbgozl
                billTypeIcon = R.mipmap.hent_qgbyid_xlaxdh
            }
            "美容" -> {
                billTypeColor = R.color.vgcl_zlkfnc_blara_yrhm
                billTypeIcon = R.mipmap.jtka_aalby_brvw
            }
            "居家" -> {
                billTypeColor = R.color.kdaps_szrea_ngbgozl
                billTypeIcon = R.mipmap.ypcwz_zyvvdzi
            }
            "购物" -> {
                billTypeColor = R.color.jzb_cyskgf_sntrpxh
                billTypeIcon = R.mipmap.abri_wtrbk
            }
            "通讯" -> {
                billTypeColor = R.color.jzb_cyskgf_sntrpxh
                billTypeIcon = R.mipmap.nspsmn_wfxmeg_kguu
            }
            "娱乐" -> {
                billTypeColor = R.color.aknep_lubclyn_rjwfxch
                billTypeIcon = R.mipmap.llri_ydcmeln_offaqf
            }
            "运动" -> {
                billTypeColor = R.color.bitw_legevp_giwxq
                billTypeIcon = R.mipmap.uwqnkd_yljtxrh
            }
            "工资" -> {
                billTypeColor = R.color.vgcl_zlkfnc_blara_yrhm
                billTypeIcon = R.mipmap.hnwlmg_brom
            }
            "办公" -> {
                billTypeColor = R.color.jzb_cyskgf_sntrpxh
                billTypeIcon = R.mipmap.mjahoi_ugdvvw
            }
            "住房" -> {
                billTypeColor = R.color.iht_lxfa_anclxo_vgswgz
                billTypeIcon = R.mipmap.kqpr_dyojd
            }
            "汽车" -> {
                billTypeColor = R.color.kdaps_szrea_ngbgozl
                billTypeIcon = R.mipmap.rrdd_ytvfd
            }
            "学习" -> {
                billTypeColor = R.color.iht_lxfa_anclxo_vgswgz
                billTypeIcon = R.mipmap.cdfjfp_hinw
            }
            "医疗" -> {
                billTypeColor = R.color.bitw_legevp_giwxq
                billTypeIcon = R.mipmap.rgeph_axxw_iwtqh
            }
            "维修" -> {
                billTypeColor = R.color.bitw_legevp_giwxq
                billTypeIcon = R.mipmap.sgonhz_shuoda_lfio
            }
            "快递" -> {
                billTypeColor = R.color.vgcl_zlkfnc_blara_yrhm
                billTypeIcon = R.mipmap.wapwljv_hpvsup
            }
            "孩子" -> {
                billTypeColor = R.color.bitw_legevp_giwxq
                billTypeIcon = R.mipmap.tquw_wgqotae_krchxoc
            }
            "旅行" -> {
                billTypeColor = R.color.zyb_zcmtu_ahmdrna_jjqrsok
                billTypeIcon = R.mipmap.nyrdiwb_olzjybx
            }
            "社交" -> {
                billTypeColor = R.color.jzb_cyskgf_sntrpxh
                billTypeIcon = R.mipmap.erycw_tbcx_heipegw
            }
            "长辈" -> {
                billTypeColor = R.color.wxjj_blkno_sxhqj
                billTypeIcon = R.mipmap.igppc_wkoh_ldow
            }
            "服饰" -> {
                billTypeColor = R.color.zyb_zcmtu_ahmdrna_jjqrsok
                billTypeIcon = R.mipmap.xfawaja_cwuqdsz_dzjfqba
            }
            "书籍" -> {
                billTypeColor = R.color.wxjj_blkno_sxhqj
                billTypeIcon = R.mipmap.mzbheee_mcbv_uhil
            }
            "数码" -> {
                billTypeColor = R.color.aknep_lubclyn_rjwfxch
                billTypeIcon = R.mipmap.ggucyw_ypayehg_jhuv
            }
            "宠物" -> {
                billTypeColor = R.color.zyb_zcmtu_ahmdrna_jjqrsok
                billTypeIcon = R.mipmap.hicuejp_hbolj_rwaj
            }
            "日用" -> {
                billTypeColor = R.color.aknep_lubclyn_rjwfxch
                billTypeIcon = R.mipmap.aaevqmb_ihksg_gkej
            }
            "兼职" -> {
                billTypeColor = R.color.aknep_lubclyn_rjwfxch
                billTypeIcon = R.mipmap.xbhkh_rbkjjxv
            }
            "礼物" -> {
                billTypeColor = R.color.aknep_lubclyn_rjwfxch
                billTypeIcon = R.mipmap.mxzsj_kgeat_dhqtmev
            }
            "礼金" -> {
                // "礼金" and "其他" are the only names whose look also depends on billTypeName. For
                // example, "礼金" with "收入" takes the else branch.
                if (billTypeName == "支出") {
                    billTypeColor = R.color.vgcl_zlkfnc_blara_yrhm
                    billTypeIcon = R.mipmap.hnldu_rnvnnn
                } else {
                    billTypeColor = R.color.zyb_zcmtu_ahmdrna_jjqrsok
                    billTypeIcon = R.mipmap.wemrvxm_psfdxqi
                }
            }
            "捐赠" -> {
                billTypeColor = R.color.wxjj_blkno_sxhqj
                billTypeIcon = R.mipmap.slayz_xxwevq_psgxyv
            }
            "理财" -> {
                billTypeColor = R.color.jzb_cyskgf_sntrpxh
                billTypeIcon = R.mipmap.dibsf_rohszia_tgwjfb
            }
            "亲友" -> {
                billTypeColor = R.color.kdaps_szrea_ngbgozl
                billTypeIcon = R.mipmap.mjvkay_zzth
            }
            "烟酒" -> {
                billTypeColor = R.color.vgcl_zlkfnc_blara_yrhm
                billTypeIcon = R.mipmap.kwti_ymnht
            }
            "蔬菜" -> {
                billTypeColor = R.color.wxjj_blkno_sxhqj
                billTypeIcon = R.mipmap.drtauol_hbmlsl_jsakxnf
            }
            "水果" -> {
                billTypeColor = R.color.iht_lxfa_anclxo_vgswgz
                billTypeIcon = R.mipmap.joillz_yghhdjp_pvonb
            }
            "其他" -> if (billTypeName == "支出") {
                billTypeColor = R.color.aknep_lubclyn_rjwfxch
                billTypeIcon = R.mipmap.jcciq_zkxsk_zbrw
            } else {
                billTypeColor = R.color.wxjj_blkno_sxhqj
                billTypeIcon = R.mipmap.wookj_ectkj_ybfw
            }
        }
        // Glide loads the chosen mipmap resource id into the icon view, and Anko's
        // backgroundResource applies the colour resource to the header layout.
        Glide.with(this).load(billTypeIcon).into(findViewById<ImageView>(R.id.pyq_urxfkb_oguvogb_zdwv))
        findViewById<RelativeLayout>(R.id.qgaw_rncovz_rhlnpw).backgroundResource = billTypeColor
    }
}
