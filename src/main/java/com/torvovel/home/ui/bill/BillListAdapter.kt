/*
 * Binds a day-grouped bill list, with two kinds of row. Header rows show a date, a week flag, and
 * the day's income and expense totals, each only when it is non-zero. Item rows show one bill's
 * name, optional remarks, a signed amount and a category icon. BaseSectionQuickAdapter sends each
 * BillSectionItem to convertHeader or convert. Headers read dailyBillDetail, and item rows read
 * userAccountBook.
 */
package com.torvovel.home.ui.bill

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draranix.home.feature.bill.bean.BillSectionItem
import com.jj.battery.followspot.R
import java.math.BigDecimal

class BillListAdapter(data: MutableList<BillSectionItem>) :
    BaseSectionQuickAdapter<BillSectionItem, BaseViewHolder>(
        R.layout.bemuq_yksl_pedxm, R.layout.bjil_jglw,
        data
    ) {
    override fun convert(holder: BaseViewHolder, item: BillSectionItem) {

        val bill = item.userAccountBook
        // The safe calls on bill do not protect item rows: the bill!! below throws if an item row
        // has no userAccountBook.
        holder.getView<TextView>(R.id.lcs_xumltcw_idmi_vkfcq).text = bill?.billName
        val text = holder.getView<TextView>(R.id.ewis_twrrz_nnvik)
        // Remarks are shown only when they are non-null and non-empty. Otherwise the view is set
        // to GONE so it takes no space. Both branches set visibility because recycled holders keep
        // the state of their last bind.
        if (bill?.remarks != null && bill?.remarks != "") {
            text.visibility = View.VISIBLE
            text.text = bill?.remarks
        } else {
            text.visibility = View.GONE
        }
        val money = holder.getView<TextView>(R.id.sum_money)
        // Bills whose type name is 支出 get a leading "-". BigDecimal is built from billAmount's
        // string form, so the digits shown are that string's digits; for example, 12.5 shows as
        // "-12.5".
        if (bill!!.billTypeName == "支出") {
            money.text = "-" + BigDecimal(bill.billAmount.toString())
        } else {

            money.text = BigDecimal(bill.billAmount.toString()).toString()
        }
        val icon = holder.getView<ImageView>(R.id.zeqde_lqivtm_mteb_ltlelg)
        // This default icon stays for any billName not listed below. It also stays for 其他 when the
        // type is not 支出.
        var id = R.mipmap.wookj_ectkj_ybfw
        when (bill?.billName) {
            "亲友" -> id = R.mipmap.mjvkay_zzth
            "书籍" -> id = R.mipmap.mzbheee_mcbv_uhil
            "住房" -> id = R.mipmap.kqpr_dyojd
            "交通" -> id = R.mipmap.yawlaay_oekqr
            "其他" -> {
                // 其他 has its own icon only for 支出 bills.
                if (bill.billTypeName == "支出") {
                    id = R.mipmap.jcciq_zkxsk_zbrw
                }
            }

            "办公" -> id = R.mipmap.mjahoi_ugdvvw
            "兼职" -> id = R.mipmap.xbhkh_rbkjjxv
            "医疗" -> id = R.mipmap.rgeph_axxw_iwtqh
            "娱乐" -> id = R.mipmap.llri_ydcmeln_offaqf
            "学习" -> id = R.mipmap.cdfjfp_hinw
            "孩子" -> id = R.mipmap.tquw_wgqotae_krchxoc
            "居家" -> id = R.mipmap.ypcwz_zyvvdzi
            "宠物" -> id = R.mipmap.hicuejp_hbolj_rwaj
            "工资" -> id = R.mipmap.hnwlmg_brom
            "彩票" -> id = R.mipmap.pvcg_uxlunuf_cpcbl
            "快递" -> id = R.mipmap.wapwljv_hpvsup
            "捐赠" -> id = R.mipmap.slayz_xxwevq_psgxyv
            "数码" -> id = R.mipmap.ggucyw_ypayehg_jhuv
            "日用" -> id = R.mipmap.aaevqmb_ihksg_gkej
            "旅行" -> id = R.mipmap.nyrdiwb_olzjybx
            "服饰" -> id = R.mipmap.xfawaja_cwuqdsz_dzjfqba
            "水果" -> id = R.mipmap.joillz_yghhdjp_pvonb
            "汽车" -> id = R.mipmap.rrdd_ytvfd
            "烟酒" -> id = R.mipmap.kwti_ymnht
            "理财" -> id = R.mipmap.dibsf_rohszia_tgwjfb
            "社交" -> id = R.mipmap.erycw_tbcx_heipegw
            "礼物" -> id = R.mipmap.mxzsj_kgeat_dhqtmev
            "礼金" -> {
                // 礼金 is the one name with two icons, picked by whether the type name is 支出.
                id = if (bill.billTypeName == "支出") {
                    R.mipmap.hnldu_rnvnnn
                } else {
                    R.mipmap.wemrvxm_psfdxqi
                }
            }

            "维修" -> id = R.mipmap.sgonhz_shuoda_lfio
            "美容" -> id = R.mipmap.jtka_aalby_brvw
            "蔬菜" -> id = R.mipmap.drtauol_hbmlsl_jsakxnf
            "购物" -> id = R.mipmap.abri_wtrbk
            "运动" -> id = R.mipmap.uwqnkd_yljtxrh
            "通讯" -> id = R.mipmap.nspsmn_wfxmeg_kguu
            "长辈" -> id = R.mipmap.igppc_wkoh_ldow
            "零食" -> id = R.mipmap.hent_qgbyid_xlaxdh
            "餐饮" -> id = R.mipmap.sqkqkkc_wwkswd_tocz
        }
        Glide.with(context).load(id).into(icon)
        // Registering this child view lets taps on it reach the adapter's child-click listener.
        // The registration runs again on every item bind.
        addChildClickViewIds(R.id.xmo_ayafgf_xvpa_uphyznb)
    }

    override fun convertHeader(helper: BaseViewHolder, item: BillSectionItem) {
        val head = item.dailyBillDetail
        helper.getView<TextView>(R.id.f_time).text = head?.billDate
        helper.getView<TextView>(R.id.purw_ojvxhqi_sfxxpba_qrbgb).text = head?.weekFlag
        val income = helper.getView<TextView>(R.id.ugk_zhhao_pzgou_vrkrzlw)
        // Zero is detected by string comparison, so only "0.00", "0" and "0.0" hide the total; a
        // form such as "0.000" is still shown. A null head gives the string "null", which is shown
        // as "收入：null".
        if (head?.incomeAmount.toString() == "0.00" || head?.incomeAmount.toString() == "0" || head?.incomeAmount.toString() == "0.0") {
            income.visibility = View.GONE
        } else {
            income.visibility = View.VISIBLE
            income.text = "收入：" + head?.incomeAmount.toString()
        }
        val out = helper.getView<TextView>(R.id.cpr_nuzil_vydlsun)
        // Uses the same string-based zero test as income, applied to the expense total.
        if (head?.expenditureAmount.toString() == "0.00" || head?.expenditureAmount.toString() == "0" || head?.expenditureAmount.toString() == "0.0") {
            out.visibility = View.GONE
        } else {
            out.visibility = View.VISIBLE
            out.text = "支出：" + head?.expenditureAmount.toString()
        }
    }


}
