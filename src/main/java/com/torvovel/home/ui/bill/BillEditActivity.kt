/*
 * Runs the screen for entering one income or expenditure record. A pair of tabs picks the kind,
 * one of two category radio groups sets billName, a custom keypad builds the amount text, and a
 * date view opens a year-month-day picker. The record's state sits in public fields (billType,
 * billName, billDate, chooseCheckedId and the ids), which the listeners from initData keep in step
 * with the views; initView sets the default expenditure look and, in append mode, loads an
 * existing record from the intent. The amount text holds at most one + or - between two operands:
 * an operator key first collapses any pending operation through calculateNumber, while
 * appendNumber and dotInput limit digits and decimals. appendMonthBillDate folds the entered
 * record into a MonthlyBillSummary, and saving is handed to BillSaveClickListener on the done
 * view.
 */
package com.torvovel.home.ui.bill

import android.graphics.Typeface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.app.home.base.BaseActivity
import com.ledger.home.ui.bill.widget.AmountEditText
import com.ledger.home.ui.bill.widget.CategoryRadioGroup
import com.ledger.home.ui.bill.widget.SoftKeyboardHelper
import com.draranix.home.feature.bill.bean.MonthlyBillSummary
import com.jj.battery.followspot.R
import com.solnorix.random.loadInterstitial
import com.fennelor.helper.DateUtils
import com.fennelor.helper.SpStore
import com.fennelor.helper.StatusBarUtil
import com.fennelor.helper.ViewClickHelper
import com.umeng.analytics.MobclickAgent
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * All record state is kept in public mutable fields. initView fills them from defaults and intent
 * extras, and the listeners installed in initData change them as the user taps tabs, categories,
 * keys and the date.
 */
class BillEditActivity: BaseActivity() {
    //记账类型
    var billType = 2
    //记账时间
    var billDate: String ?= null
    //记账时间
    var billOldDate: String ?= null
    //选中的记账类型
    var chooseCheckedId = -1
    //子记录type
    var billName: String ?= null
    //新建或者追加(1：新建 2：追加)
    var isAppend: Int = 1
    //追加编辑的billId
    var billId: Long = 0
    //追加编辑的dailyBillId
    var dailyBillId: Long = 0
    //日用列表id
    var billDateId: Long = 0
    //当前选择的月份月份
    var chooseMonth: String ?= null
    //Edittext是否第一次编辑
    var isFistEdit: Boolean = true
    /**
     * Screen height in pixels, read once in initView. Several category selections scroll by half
     * of it, so a 2000-pixel screen gives a 1000-pixel scroll.
     */
    var screenHeight = 0

    /**
     * Every pause writes true under the keys isFirst and isFirst3 through SpStore; no code in this
     * class reads them back.
     */
    override fun onPause() {
        super.onPause()
        SpStore.set("isFirst", true)
        SpStore.set("isFirst3", true)
    }
    /**
     * Sets up the views in a fixed order: the soft-keyboard callback, screen metrics, the default
     * expenditure look with today's date, then the intent extras. Append mode runs last, so it
     * overwrites every default it touches, including billDate and the visible category group.
     */
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.qgaw_rncovz_rhlnpw))

//监听键盘的开关状态
        SoftKeyboardHelper.assistActivity(this, true, object : SoftKeyboardHelper.OnChangeListener {
            // The callback acts only while the keyboardLayout panel is visible, which happens
            // after a category is picked or a record is loaded. While the soft keyboard is open it
            // hides the layout fccst_egpg_jvkck_mypd and shows the remarks field's cursor, and it
            // reverses both when the keyboard closes.
            override fun showChange(isShow: Boolean) {
                val layout = findViewById<LinearLayout>(R.id.pmzt_sckl_gmibcea)
                if (layout.visibility == View.VISIBLE) {
                    if (isShow) {//监听到键盘是打开的
                        val layout = findViewById<LinearLayout>(R.id.fccst_egpg_jvkck_mypd)
                        layout.visibility = View.GONE
                        //显示光标
                        val remarksEdit = findViewById<AmountEditText>(R.id.hdqlm_kdacqul_jboj_anbrlj)
                        remarksEdit.isCursorVisible = true;
                    } else {//监听到软键盘不是打开的
                        val layout = findViewById<LinearLayout>(R.id.fccst_egpg_jvkck_mypd)
                        layout.visibility = View.VISIBLE
                        //隐藏光标
                        val remarksEdit = findViewById<AmountEditText>(R.id.hdqlm_kdacqul_jboj_anbrlj)
                        remarksEdit.isCursorVisible = false;
                    }
                }
            }
        })

        // DisplayMetrics from the default display give the pixel height that later half-screen
        // scrolls use.
        val dm = DisplayMetrics()
        //获取屏幕信息
        windowManager.defaultDisplay.getMetrics(dm)
        screenHeight = dm.heightPixels

        /*** 根据收支支出类型设置主题色 */
        val expendIndicator = findViewById<View>(R.id.wnaa_zaeyi_uvpil)
        expendIndicator.visibility = View.VISIBLE
        val incomeIndicator = findViewById<View>(R.id.svkpv_jxydj_tkzeoes)
        incomeIndicator.visibility = View.INVISIBLE

        val expendTitle = findViewById<TextView>(R.id.eme_uyulo_moqsnqh_cssssq)
        expendTitle.typeface = Typeface.DEFAULT_BOLD
        val incomeTitle = findViewById<TextView>(R.id.ffae_jeadwd_ssya)
        incomeTitle.typeface = Typeface.DEFAULT

        // The two groups also keep their own mCheckedId, which this class writes by hand whenever
        // it checks or clears a button in code.
        val EXPEND_RADIO = findViewById<CategoryRadioGroup>(R.id.tvovx_wkxrdf_bfsw)
        EXPEND_RADIO.visibility = View.VISIBLE
        val INCOME_RADIO = findViewById<CategoryRadioGroup>(R.id.qtss_nmsfio_zpbllrm_fhkb)
        INCOME_RADIO.visibility = View.GONE

        // The keyboardLayout panel starts GONE and is shown only after a category is picked or an
        // existing record is loaded.
        val keyboardLayout = findViewById<LinearLayout>(R.id.pmzt_sckl_gmibcea)
        keyboardLayout.visibility = View.GONE

        // Today's date in yyyy-MM-dd form becomes the default billDate. This is the shape that
        // compareDate, DateUtils.strToDate and the split in appendMonthBillDate all parse.
        val format1 = SimpleDateFormat("yyyy-MM-dd")
        //记账时间
        val calendar = Calendar.getInstance()
        val dateView = findViewById<TextView>(R.id.mza_dvunghe_clkd)
        dateView.setText(format1.format(calendar.getTime()))
        // billDate is the value every later step reads; the date view only mirrors it.
        billDate = format1.format(calendar.getTime())

        //是否新建或者追加
        isAppend = intent.getIntExtra("isAppend", 1)
        //账单id
        billId = intent.getLongExtra("billId", 0)
        //账单DateId
        billDateId = intent.getLongExtra("billDateId", 0)

        // Append mode (isAppend 2) loads an existing record: amount, date, remarks and category
        // all come from extras, and billOldDate keeps the date as loaded. The other kind's tab is
        // hidden, which matches the tab listeners' refusal to reset anything in this mode.
        if (isAppend == 2) {//追加
            //当前选择的月份
            val monthExtra = intent.getStringExtra("chooseMonth")
            // chooseMonth stays null unless the extra is present.
            if (monthExtra != null) {
                chooseMonth = monthExtra
            }
            //记账名称
            billName = intent.getStringExtra("billName")
            //记账金额
            val billAmount = intent.getStringExtra("billAmount")
            // The loaded amount is shown as given. Because isFistEdit starts true, the first
            // keypad press clears this text before it adds its own digit.
            val amountView = findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml)
            amountView.setText(billAmount)
            //记账时间
            billDate = intent.getStringExtra("billDate")
            // billOldDate is a copy of the loaded date; the picker later changes only billDate.
            billOldDate = billDate
            val dateView = findViewById<TextView>(R.id.mza_dvunghe_clkd)
            dateView.setText(billDate)
            //备注
            val remarks = intent.getStringExtra("remarks")
            val remarksEdit = findViewById<AmountEditText>(R.id.hdqlm_kdacqul_jboj_anbrlj)
            remarksEdit.setText(remarks)
            //账单类型名称
            val billTypeName = intent.getStringExtra("billTypeName")
            //子账单id
            dailyBillId = intent.getLongExtra("dailyBillId", 0)

            // On a nullable String, equals is Kotlin's null-safe extension, so a missing
            // billTypeName returns false and takes the income branch.
            if (billTypeName.equals("支出")) {//支出
                billType = 2
                val incomeTab = findViewById<LinearLayout>(R.id.fopzm_vmypzgu_xkqzid)
                incomeTab.visibility = View.GONE

                val expendIndicator = findViewById<View>(R.id.wnaa_zaeyi_uvpil)
                expendIndicator.visibility = View.GONE
                val incomeIndicator = findViewById<View>(R.id.svkpv_jxydj_tkzeoes)
                incomeIndicator.visibility = View.INVISIBLE

                val expendTitle = findViewById<TextView>(R.id.eme_uyulo_moqsnqh_cssssq)
                expendTitle.typeface = Typeface.DEFAULT_BOLD
                val incomeTitle = findViewById<TextView>(R.id.ffae_jeadwd_ssya)
                incomeTitle.typeface = Typeface.DEFAULT

                val EXPEND_RADIO = findViewById<CategoryRadioGroup>(R.id.tvovx_wkxrdf_bfsw)
                EXPEND_RADIO.visibility = View.VISIBLE
                val INCOME_RADIO = findViewById<CategoryRadioGroup>(R.id.qtss_nmsfio_zpbllrm_fhkb)
                INCOME_RADIO.visibility = View.GONE

                //未匹配时默认选中餐饮
                var chooseRadio = R.id.kgdez_eqpc_jnvgpmc_nqugv
                // Each known expenditure name maps to its radio id. Names whose buttons sit low in
                // the grid also schedule a scroll, so the checked button comes into view once
                // layout has run.
                when(billName) {
                    "餐饮"->{
                        chooseRadio = R.id.kgdez_eqpc_jnvgpmc_nqugv
                    }
                    "日用"->{
                        chooseRadio = R.id.xwf_hjoe_lhjwoxn_sdtltx
                    }
                    "服饰"->{
                        chooseRadio = R.id.dnevi_waazc_lbzz
                    }
                    "美容"->{
                        chooseRadio = R.id.kwmq_ojjy_ikopx_voglww
                    }
                    "交通"->{
                        chooseRadio = R.id.rrwv_zwbb_vrux
                    }
                    "汽车"->{
                        chooseRadio = R.id.pgqt_jcferb_lcyw_solgkmo
                        scrollToShow()
                    }
                    "购物"->{
                        chooseRadio = R.id.tzciy_fqmhv_moaoemp_rkhxwf
                    }
                    "快递"->{
                        chooseRadio = R.id.aypqk_vtaljk_mzahrw_idiwnfe
                        scrollToShow()
                    }
                    "水果"->{
                        chooseRadio = R.id.sbdos_mtbisx_tvihz
                    }
                    "蔬菜"->{
                        chooseRadio = R.id.qql_tdjgigm_avrqbg
                    }
                    "住房"->{
                        chooseRadio = R.id.dilb_jronflb_wrqjpxb
                    }
                    "通讯"->{
                        chooseRadio = R.id.thfm_gxfioy_xxrxz_tlidzkj
                    }
                    "学习"->{
                        chooseRadio = R.id.tpu_qebzs_xifja_hzly
                        scrollToShow()
                    }
                    "运动"->{
                        chooseRadio = R.id.fekv_bbvsh_fdrc_akuvn
                    }
                    "维修"->{
                        chooseRadio = R.id.eoy_fzur_hojea_hbkkbg
                        scrollToShow()
                    }
                    "娱乐"->{
                        chooseRadio = R.id.mmieb_jkph_jqwtg_nhgz
                    }
                    "旅行"->{
                        chooseRadio = R.id.mmpt_zyul_edai
                        // Here the scroll is a relative scrollBy of half the screen height, run
                        // 300 ms later through postDelayed, instead of the jump to the bottom that
                        // scrollToShow posts.
                        findViewById<ScrollView>(R.id.hlbao_itbd_tdmf).postDelayed(
                            object : Runnable {
                                override fun run() {
                                    findViewById<ScrollView>(R.id.hlbao_itbd_tdmf).scrollBy(0, screenHeight/2)
                                }
                            }, 300)
                    }
                    "医疗"->{
                        chooseRadio = R.id.qmto_curq_uyre_eabxh
                        scrollToShow()
                    }
                    "书籍"->{
                        chooseRadio = R.id.jddf_wznofew_kujsg
                        scrollToShow()
                    }
                    "办公"->{
                        chooseRadio = R.id.abetw_cffagy_eusnzs
                        scrollToShow()
                    }
                    "数码"->{
                        chooseRadio = R.id.pzxg_muhkqk_clqflvf_pxphf
                        findViewById<ScrollView>(R.id.hlbao_itbd_tdmf).postDelayed(
                            object : Runnable {
                                override fun run() {
                                    findViewById<ScrollView>(R.id.hlbao_itbd_tdmf).scrollBy(0, screenHeight/2)
                                }
                            }, 300)
                    }
                    "孩子"->{
                        chooseRadio = R.id.nzhld_hgvyyv_szqqp
                    }
                    "长辈"->{
                        chooseRadio = R.id.bbxwp_livfaui_btsugld
                    }
                    "宠物"->{
                        chooseRadio = R.id.pqma_ldvhgqt_bayhk_ktjl
                        scrollToShow()
                    }
                    "社交"->{
                        chooseRadio = R.id.eten_pyxnm_mjjb
                        findViewById<ScrollView>(R.id.hlbao_itbd_tdmf).postDelayed(
                            object : Runnable {
                                override fun run() {
                                    findViewById<ScrollView>(R.id.hlbao_itbd_tdmf).scrollBy(0, screenHeight/2)
                                }
                            }, 300)
                    }
                    "居家"->{
                        chooseRadio = R.id.mjlo_pfppzdf_wjol
                    }
                    "烟酒"->{
                        chooseRadio = R.id.klrxf_cprrsj_hjsexa
                        findViewById<ScrollView>(R.id.hlbao_itbd_tdmf).postDelayed(
                            object : Runnable {
                                override fun run() {
                                    findViewById<ScrollView>(R.id.hlbao_itbd_tdmf).scrollBy(0, screenHeight/2)
                                }
                            }, 300)
                    }
                    "零食"->{
                        chooseRadio = R.id.paaz_kuwlep_mbobgq
                    }
                    "捐赠"->{
                        chooseRadio = R.id.ptrw_pyqqd_qpymirm_nfjdf
                        scrollToShow()
                    }
                    "亲友"->{
                        chooseRadio = R.id.xhay_zjdyeb_ltgaq_pikddv
                        scrollToShow()
                    }
                    "礼金"->{
                        chooseRadio = R.id.ukbsi_rgoi_xgly
                        scrollToShow()
                    }
                    "礼物"->{
                        chooseRadio = R.id.rswlk_jimwcha_wyesljc
                        scrollToShow()
                    }
                    "其他"->{
                        chooseRadio = R.id.gvbf_yvtszs_inibg_actj
                        scrollToShow()
                    }
                }
                // The button is checked directly, and the same id goes into chooseCheckedId and
                // into the group's mCheckedId. All three then agree, so a later clear of
                // chooseCheckedId unchecks the right button.
                val radioButton = findViewById<RadioButton>(chooseRadio)
                radioButton.isChecked = true
                chooseCheckedId = chooseRadio
                EXPEND_RADIO.mCheckedId = chooseRadio
            } else {//收入
                // Any billTypeName other than 支出, null included, loads the record as income with
                // billType 1.
                billType = 1
                val expendTab = findViewById<LinearLayout>(R.id.cza_wcpmpqg_efiywj_fcqugc)
                expendTab.visibility = View.GONE

                val expendIndicator = findViewById<View>(R.id.wnaa_zaeyi_uvpil)
                expendIndicator.visibility = View.INVISIBLE
                val incomeIndicator = findViewById<View>(R.id.svkpv_jxydj_tkzeoes)
                incomeIndicator.visibility = View.GONE

                val expendTitle = findViewById<TextView>(R.id.eme_uyulo_moqsnqh_cssssq)
                expendTitle.typeface = Typeface.DEFAULT
                val incomeTitle = findViewById<TextView>(R.id.ffae_jeadwd_ssya)
                incomeTitle.typeface = Typeface.DEFAULT_BOLD

                val EXPEND_RADIO = findViewById<CategoryRadioGroup>(R.id.tvovx_wkxrdf_bfsw)
                EXPEND_RADIO.visibility = View.GONE
                val INCOME_RADIO = findViewById<CategoryRadioGroup>(R.id.qtss_nmsfio_zpbllrm_fhkb)
                INCOME_RADIO.visibility = View.VISIBLE

                //未匹配时默认选中工资
                var choodeIncomeRadio = R.id.bill_income_salary
                // The five income buttons map the same way. A name outside them keeps the initial
                // value set just above.
                when (billName) {
                    "工资" -> {
                        choodeIncomeRadio = R.id.bill_income_salary
                    }
                    "兼职" -> {
                        choodeIncomeRadio = R.id.gvpp_jzvub_yncr_zjlqwa
                    }
                    "理财" -> {
                        choodeIncomeRadio = R.id.baev_vcrltze_wgnlkw_lrbiq
                    }
                    "礼金" -> {
                        choodeIncomeRadio = R.id.uzo_bewn_irjul_mkcj
                    }
                    "其他" -> {
                        choodeIncomeRadio = R.id.rhr_lymo_ztzcs_wlsaqp
                    }
                }
                val radioButton = findViewById<RadioButton>(choodeIncomeRadio)
                radioButton.isChecked = true
                chooseCheckedId = choodeIncomeRadio
                INCOME_RADIO.mCheckedId = choodeIncomeRadio
            }
            // Loading a record ends with the keyboardLayout panel shown, so the amount can be
            // edited straight away and the soft-keyboard callback is active.
            val keyboardLayout = findViewById<LinearLayout>(R.id.pmzt_sckl_gmibcea)
            keyboardLayout.visibility = View.VISIBLE
        }
    }


    /**
     * Installs every listener: back, the two kind tabs, both category groups, the date view, ten
     * digit keys, the point, plus and minus keys, done and delete. They share state only through
     * the fields and the amount text view, so the order in which the user presses them decides the
     * record.
     */
    override fun initData() {
        findViewById<ImageView>(R.id.rdk_qlmszmo_ljubzfo_jihlct).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            }
        )

        //支出
        findViewById<LinearLayout>(R.id.cza_wcpmpqg_efiywj_fcqugc).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Each tab press calls loadInterstitial with this activity and logs an
                    // analytics event through MobclickAgent before any state changes, in append
                    // mode as well.
                    loadInterstitial(this@BillEditActivity);
                    MobclickAgent.onEvent(this@BillEditActivity, "expend")
                    // Outside append mode, switching kind resets the whole record: billType, the
                    // checked category, billName, remarks, the amount back to 0 and the date back
                    // to today. Nothing typed under the other kind carries over.
                    if (isAppend != 2) {//追加不做切换
                        billType = 2
                        //清空之前选过的收入
                        val INCOME_RADIO = findViewById<CategoryRadioGroup>(R.id.qtss_nmsfio_zpbllrm_fhkb)
                        // The checked button is cleared whenever a category was chosen, and both
                        // groups' mCheckedId go back to -1 so no stale selection remains.
                        if (chooseCheckedId != -1) {
                            val radioButton = findViewById<RadioButton>(chooseCheckedId)
                            radioButton.isChecked = false
                            INCOME_RADIO.mCheckedId = -1
                            val EXPEND_RADIO = findViewById<CategoryRadioGroup>(R.id.tvovx_wkxrdf_bfsw)
                            EXPEND_RADIO.mCheckedId = -1
                        }
                        //切换记账类型隐藏子类层
                        val keyboardLayout = findViewById<LinearLayout>(R.id.pmzt_sckl_gmibcea)
                        keyboardLayout.visibility = View.GONE

                        //清空子记账名称
                        billName = ""
                        //清空备注
                        val remarksEdit = findViewById<AmountEditText>(R.id.hdqlm_kdacqul_jboj_anbrlj)
                        remarksEdit.setText("")
                        //默认支出清空数据
                        val amountView = findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml)
                        amountView.text = "0"
                        //记账时间
                        val calendar = Calendar.getInstance()
                        //记账时间
                        val format1 = SimpleDateFormat("yyyy-MM-dd")
                        val dateView = findViewById<TextView>(R.id.mza_dvunghe_clkd)
                        dateView.setText(format1.format(calendar.getTime()))
                        billDate = format1.format(calendar.getTime())
                    }

                    // The visual switch runs in both modes. In append mode only the look changes,
                    // while billType and the loaded category stay as they were.
                    val expendIndicator = findViewById<View>(R.id.wnaa_zaeyi_uvpil)
                    expendIndicator.visibility = View.VISIBLE
                    val incomeIndicator = findViewById<View>(R.id.svkpv_jxydj_tkzeoes)
                    incomeIndicator.visibility = View.INVISIBLE

                    val expendTitle = findViewById<TextView>(R.id.eme_uyulo_moqsnqh_cssssq)
                    expendTitle.typeface = Typeface.DEFAULT_BOLD
                    val incomeTitle = findViewById<TextView>(R.id.ffae_jeadwd_ssya)
                    incomeTitle.typeface = Typeface.DEFAULT

                    val EXPEND_RADIO = findViewById<CategoryRadioGroup>(R.id.tvovx_wkxrdf_bfsw)
                    EXPEND_RADIO.visibility = View.VISIBLE
                    val INCOME_RADIO = findViewById<CategoryRadioGroup>(R.id.qtss_nmsfio_zpbllrm_fhkb)
                    INCOME_RADIO.visibility = View.GONE
                }
            }
        )

        //收入
        findViewById<LinearLayout>(R.id.fopzm_vmypzgu_xkqzid).setOnClickListener(
            object : View.OnClickListener {
                // Mirrors the expenditure tab with billType 1. The same fields are reset, but here
                // the keyboardLayout panel is hidden last rather than first.
                override fun onClick(v: View?) {
                    loadInterstitial(this@BillEditActivity);
                    MobclickAgent.onEvent(this@BillEditActivity, "income")
                    if (isAppend != 2) {//追加不做切换
                        billType = 1
                        //清空之前选过的支出
                        if (chooseCheckedId != -1) {
                            val radioButton = findViewById<RadioButton>(chooseCheckedId)
                            radioButton.isChecked = false
                            val INCOME_RADIO = findViewById<CategoryRadioGroup>(R.id.qtss_nmsfio_zpbllrm_fhkb)
                            INCOME_RADIO.mCheckedId = -1
                            val EXPEND_RADIO = findViewById<CategoryRadioGroup>(R.id.tvovx_wkxrdf_bfsw)
                            EXPEND_RADIO.mCheckedId = -1
                        }

                        //清空子记账名称
                        billName = ""
                        //清空备注
                        val remarksEdit = findViewById<AmountEditText>(R.id.hdqlm_kdacqul_jboj_anbrlj)
                        remarksEdit.setText("")
                        //默认收入清空数据
                        val amountView = findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml)
                        amountView.setText("0")

                        //记账时间
                        val calendar = Calendar.getInstance()
                        //记账时间
                        val format1 = SimpleDateFormat("yyyy-MM-dd")
                        val dateView = findViewById<TextView>(R.id.mza_dvunghe_clkd)
                        dateView.setText(format1.format(calendar.getTime()))
                        billDate = format1.format(calendar.getTime())
                        //切换记账类型隐藏子类层
                        val keyboardLayout = findViewById<LinearLayout>(R.id.pmzt_sckl_gmibcea)
                        keyboardLayout.visibility = View.GONE
                    }

                    // Here the income indicator becomes VISIBLE and the expenditure one INVISIBLE,
                    // so it keeps its space.
                    val expendIndicator = findViewById<View>(R.id.wnaa_zaeyi_uvpil)
                    expendIndicator.visibility = View.INVISIBLE
                    val incomeIndicator = findViewById<View>(R.id.svkpv_jxydj_tkzeoes)
                    incomeIndicator.visibility = View.VISIBLE

                    val expendTitle = findViewById<TextView>(R.id.eme_uyulo_moqsnqh_cssssq)
                    expendTitle.typeface = Typeface.DEFAULT
                    val incomeTitle = findViewById<TextView>(R.id.ffae_jeadwd_ssya)
                    incomeTitle.typeface = Typeface.DEFAULT_BOLD

                    val EXPEND_RADIO = findViewById<CategoryRadioGroup>(R.id.tvovx_wkxrdf_bfsw)
                    EXPEND_RADIO.visibility = View.GONE
                    val INCOME_RADIO = findViewById<CategoryRadioGroup>(R.id.qtss_nmsfio_zpbllrm_fhkb)
                    INCOME_RADIO.visibility = View.VISIBLE
                }

            }
        )

        //支出类型选择
        findViewById<CategoryRadioGroup>(R.id.tvovx_wkxrdf_bfsw).setOnCheckedChangeListener(object : CategoryRadioGroup.OnCheckedChangeListener{
            // Any check in the expenditure group stores the id in chooseCheckedId, forces billType
            // to 2 and sets billName from the id. An unknown id gives an empty billName, and the
            // keyboardLayout panel is shown in every case.
            override fun onCheckedChanged(group: CategoryRadioGroup?, checkedId: Int) {
                MobclickAgent.onEvent(this@BillEditActivity, "expendType")
                chooseCheckedId = checkedId
                billType = 2
                when(checkedId) {
                    R.id.kgdez_eqpc_jnvgpmc_nqugv->{//餐饮
                        billName = "餐饮"
                    }
                    R.id.xwf_hjoe_lhjwoxn_sdtltx->{//日用
                        billName = "日用"
                    }
                    R.id.dnevi_waazc_lbzz->{//服饰
                        billName = "服饰"
                    }
                    R.id.kwmq_ojjy_ikopx_voglww->{//美容
                        billName = "美容"
                    }
                    R.id.rrwv_zwbb_vrux->{//交通
                        billName = "交通"
                    }
                    R.id.pgqt_jcferb_lcyw_solgkmo->{//汽车
                        billName = "汽车"
                        // Some lower buttons jump the scroll view to an absolute offset of half
                        // the screen height with scrollTo, while others post scrollToShow to reach
                        // the bottom. Because scrollTo is absolute, picking a second such button
                        // from the same spot does not move the view again.
                        findViewById<ScrollView>(R.id.hlbao_itbd_tdmf).scrollTo(0, screenHeight/2)
                    }
                    R.id.tzciy_fqmhv_moaoemp_rkhxwf->{//购物
                        billName = "购物"
                    }
                    R.id.aypqk_vtaljk_mzahrw_idiwnfe->{//快递
                        billName = "快递"
                        scrollToShow()
                    }
                    R.id.sbdos_mtbisx_tvihz->{//水果
                        billName = "水果"
                    }
                    R.id.qql_tdjgigm_avrqbg->{//蔬菜
                        billName = "蔬菜"
                    }
                    R.id.dilb_jronflb_wrqjpxb->{//住房
                        billName = "住房"
                    }
                    R.id.thfm_gxfioy_xxrxz_tlidzkj->{//通讯
                        billName = "通讯"
                    }
                    R.id.tpu_qebzs_xifja_hzly->{//学习
                        billName = "学习"
                        findViewById<ScrollView>(R.id.hlbao_itbd_tdmf).scrollTo(0, screenHeight/2)
                    }
                    R.id.fekv_bbvsh_fdrc_akuvn->{//运动
                        billName = "运动"
                    }
                    R.id.eoy_fzur_hojea_hbkkbg->{//维修
                        billName = "维修"
                        scrollToShow()
                    }
                    R.id.mmieb_jkph_jqwtg_nhgz->{//娱乐
                        billName = "娱乐"
                    }
                    R.id.mmpt_zyul_edai->{//旅行
                        billName = "旅行"
                        findViewById<ScrollView>(R.id.hlbao_itbd_tdmf).scrollTo(0, screenHeight/2)
                    }
                    R.id.qmto_curq_uyre_eabxh->{//医疗
                        billName = "医疗"
                        findViewById<ScrollView>(R.id.hlbao_itbd_tdmf).scrollTo(0, screenHeight/2)
                    }
                    R.id.jddf_wznofew_kujsg->{//书籍
                        billName = "书籍"
                        findViewById<ScrollView>(R.id.hlbao_itbd_tdmf).scrollTo(0, screenHeight/2)
                    }
                    R.id.abetw_cffagy_eusnzs->{//办公
                        billName = "办公"
                        scrollToShow()
                    }
                    R.id.pzxg_muhkqk_clqflvf_pxphf->{//数码
                        billName = "数码"
                        findViewById<ScrollView>(R.id.hlbao_itbd_tdmf).scrollTo(0, screenHeight/2)
                    }
                    R.id.nzhld_hgvyyv_szqqp->{//孩子
                        billName = "孩子"
                    }
                    R.id.bbxwp_livfaui_btsugld->{//长辈
                        billName = "长辈"
                    }
                    R.id.pqma_ldvhgqt_bayhk_ktjl->{//宠物
                        billName = "宠物"
                        scrollToShow()
                    }
                    R.id.eten_pyxnm_mjjb->{//社交
                        billName = "社交"
                        findViewById<ScrollView>(R.id.hlbao_itbd_tdmf).scrollTo(0, screenHeight/2)
                    }
                    R.id.mjlo_pfppzdf_wjol->{//居家
                        billName = "居家"
                    }
                    R.id.klrxf_cprrsj_hjsexa->{//烟酒
                        billName = "烟酒"
                        findViewById<ScrollView>(R.id.hlbao_itbd_tdmf).scrollTo(0, screenHeight/2)
                    }
                    R.id.paaz_kuwlep_mbobgq->{//零食
                        billName = "零食"
                    }
                    R.id.ptrw_pyqqd_qpymirm_nfjdf->{//捐赠
                        billName = "捐赠"
                        scrollToShow()
                    }
                    R.id.xhay_zjdyeb_ltgaq_pikddv->{//亲友
                        billName = "亲友"
                        scrollToShow()
                    }
                    R.id.ukbsi_rgoi_xgly->{//礼金
                        billName = "礼金"
                        scrollToShow()
                    }
                    R.id.rswlk_jimwcha_wyesljc->{//礼物
                        billName = "礼物"
                        scrollToShow()
                    }
                    R.id.gvbf_yvtszs_inibg_actj->{//其他
                        billName = "其他"
                        scrollToShow()
                    }
                    else->{
                        billName = ""
                    }
                }
                // Showing the panel after each pick is what lets the soft-keyboard callback from
                // initView start acting.
                val keyboardLayout = findViewById<LinearLayout>(R.id.pmzt_sckl_gmibcea)
                keyboardLayout.visibility = View.VISIBLE
            }
        })


        //收入
        findViewById<CategoryRadioGroup>(R.id.qtss_nmsfio_zpbllrm_fhkb).setOnCheckedChangeListener(object : CategoryRadioGroup.OnCheckedChangeListener{
            // Works like the expenditure listener, but with billType 1 and no scrolling.
            override fun onCheckedChanged(group: CategoryRadioGroup?, checkedId: Int) {
                MobclickAgent.onEvent(this@BillEditActivity, "incomeType")
                chooseCheckedId = checkedId
                billType = 1
                when(checkedId) {
                    R.id.bill_income_salary->{//工资
                        billName = "工资"
                    }
                    R.id.gvpp_jzvub_yncr_zjlqwa->{//兼职
                        billName = "兼职"
                    }
                    R.id.baev_vcrltze_wgnlkw_lrbiq->{//理财
                        billName = "理财"
                    }
                    R.id.uzo_bewn_irjul_mkcj->{//礼金
                        billName = "礼金"
                    }
                    R.id.rhr_lymo_ztzcs_wlsaqp->{//其他
                        billName = "其他"
                    }
                    else->{
                        billName = ""
                    }
                }

                val keyboardLayout = findViewById<LinearLayout>(R.id.pmzt_sckl_gmibcea)
                keyboardLayout.visibility = View.VISIBLE

            }
        })

        //记账时间
        val dateView = findViewById<TextView>(R.id.mza_dvunghe_clkd)
        // The date view opens the picker through ViewClickHelper.doubleClick rather than a plain
        // click listener.
        ViewClickHelper.doubleClick(dateView,object : ViewClickHelper.OnEvent{
            override fun onEventClick() {
                showChooseTime()
            }
        })
        //数字键点击事件
        findViewById<TextView>(R.id.itl_lazpbl_ztte_uqyuigb).setOnClickListener (
            object : View.OnClickListener {
                // In append mode, the first key press clears the loaded amount and sets isFistEdit
                // to false, so the digit starts a new amount; later presses, and every press in
                // new mode, just call appendNumber. For example, a loaded 35.5 followed by 7 gives
                // 7.
                override fun onClick(v: View?) {
                    //追加清空
                    if (isAppend == 2) {
                        if (isFistEdit) {
                            isFistEdit = false
                            //0
                            val amountView = findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml)
                            amountView.text = ""
                            // With the text now empty, appendNumber writes 0. A later digit
                            // replaces it, because appendNumber treats a lone 0 as empty: 0 then 5
                            // gives 5.
                            appendNumber("0")
                        } else {
                            appendNumber("0")
                        }
                    } else {
                        appendNumber("0")
                    }
                }
            }
        )

        // Keys 1 to 9 repeat the pattern of the 0 key, each passing its own digit to appendNumber.
        findViewById<TextView>(R.id.xulo_uqwyd_iumxv).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    //追加清空
                    if (isAppend == 2) {
                        if (isFistEdit) {
                            isFistEdit = false
                            //0
                            val amountView = findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml)
                            amountView.text = ""
                            appendNumber("1")
                        } else {
                            appendNumber("1")
                        }
                    } else {
                        appendNumber("1")
                    }
                }
            }
        )
        findViewById<TextView>(R.id.trn_zpcbwxn_syve_ymcpy).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    //追加清空
                    if (isAppend == 2) {
                        if (isFistEdit) {
                            isFistEdit = false
                            //0
                            val amountView = findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml)
                            amountView.text = ""
                            appendNumber("2")
                        } else {
                            appendNumber("2")
                        }
                    } else {
                        appendNumber("2")
                    }
                }
            }
        )
        findViewById<TextView>(R.id.kgtqs_bautjud_ucqxv_isiih).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    //追加清空
                    if (isAppend == 2) {
                        if (isFistEdit) {
                            isFistEdit = false
                            //0
                            val amountView = findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml)
                            amountView.text = ""
                            appendNumber("3")
                        } else {
                            appendNumber("3")
                        }
                    } else {
                        appendNumber("3")
                    }
                }
            }
        )
        findViewById<TextView>(R.id.zjjk_cfcw_idvog).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    //追加清空
                    if (isAppend == 2) {
                        if (isFistEdit) {
                            isFistEdit = false
                            //0
                            val amountView = findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml)
                            amountView.text = ""
                            appendNumber("4")
                        } else {
                            appendNumber("4")
                        }
                    } else {
                        appendNumber("4")
                    }
                }
            }
        )
        findViewById<TextView>(R.id.pjuau_gacrol_krnyq).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    //追加清空
                    if (isAppend == 2) {
                        if (isFistEdit) {
                            isFistEdit = false
                            //0
                            val amountView = findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml)
                            amountView.text = ""
                            appendNumber("5")
                        } else {
                            appendNumber("5")
                        }
                    } else {
                        appendNumber("5")
                    }
                }
            }
        )
        findViewById<TextView>(R.id.xyg_lqhoyy_krbgwpw).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    //追加清空
                    if (isAppend == 2) {
                        if (isFistEdit) {
                            isFistEdit = false
                            //0
                            val amountView = findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml)
                            amountView.text = ""
                            appendNumber("6")
                        } else {
                            appendNumber("6")
                        }
                    } else {
                        appendNumber("6")
                    }
                }
            }
        )
        findViewById<TextView>(R.id.fetf_mfoq_vxlf).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    //追加清空
                    if (isAppend == 2) {
                        if (isFistEdit) {
                            isFistEdit = false
                            //0
                            val amountView = findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml)
                            amountView.text = ""
                            appendNumber("7")
                        } else {
                            appendNumber("7")
                        }
                    } else {
                        appendNumber("7")
                    }
                }
            }
        )
        findViewById<TextView>(R.id.iihl_nrvyc_ynudsuc).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    //追加清空
                    if (isAppend == 2) {
                        if (isFistEdit) {
                            isFistEdit = false
                            //0
                            val amountView = findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml)
                            amountView.text = ""
                            appendNumber("8")
                        } else {
                            appendNumber("8")
                        }
                    } else {
                        appendNumber("8")
                    }
                }
            }
        )
        findViewById<TextView>(R.id.optyx_ygve_rpkum).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    //追加清空
                    if (isAppend == 2) {
                        if (isFistEdit) {
                            isFistEdit = false
                            //0
                            val amountView = findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml)
                            amountView.text = ""
                            appendNumber("9")
                        } else {
                            appendNumber("9")
                        }
                    } else {
                        appendNumber("9")
                    }
                }
            }
        )
        //小数点输入事件
        findViewById<TextView>(R.id.jbgah_dqia_ohxuuxo_kfyqhn).setOnClickListener(
            object : View.OnClickListener {
                // The point key's first press in append mode resets the amount to 0 rather than to
                // empty, so dotInput turns it into 0.; a loaded 35.5 therefore becomes 0. after
                // one press.
                override fun onClick(v: View?) {
                    //追加清空
                if (isAppend == 2) {
                    if (isFistEdit) {
                        isFistEdit = false
                        //0
                        val amountView = findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml)
                        amountView.text = "0"
                        dotInput()
                    } else {
                        dotInput()
                    }
                } else {
                    dotInput()
                }
            }
        })

        //加号键
        findViewById<TextView>(R.id.ikf_tpfq_ztlzl_cwabaho).setOnClickListener(
            object : View.OnClickListener {
                // Plus key. A trailing minus is swapped for plus, and a trailing plus leaves the
                // text alone. Otherwise any pending operation is first collapsed by
                // calculateNumber and then + is appended, and in every case the done view shows =.
                // Example: 12+3 becomes 15.00 and then 15.00+.
                override fun onClick(v: View?) {
                    val amountView = findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml)
                    val str = amountView.text.toString()
                    //判断是否有+-
                    val endStr = str.substring(str.length-1, str.length)
                    if (endStr == "-") {
                        //末尾是减号，替换为加号
                        val substring = str.substring(0, str.length - 1)
                        amountView.text = substring + "+"
                    } else if (endStr != "+") {
                        //判断是否是负数
                        var startPos = ""
                        if (str.length >= 1) {
                            startPos = str.substring(0, 1)
                        }
                        // A leading minus marks a negative number, not an operation, so only the
                        // rest is searched. -5 alone gets + appended directly, while -5-3 is first
                        // computed to -8.00 and becomes -8.00+.
                        if (startPos == "-") {
                            //去除-后
                            val substring = str.substring(1, str.length)

                            if (substring.contains("-") || substring.contains("+")) {
                                calculateNumber()
                            }
                        } else {
                            if (str.contains("-") || str.contains("+")) {
                                //是运算，需要计算之前的运算
                                calculateNumber()
                            }
                        }
                        // The text is read again because calculateNumber may have replaced it.
                        val str1 = amountView.text.toString()
                        val amountView = findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml)
                        amountView.text = str1 + "+"
                    }
                    //切换为等号
                    val doneView = findViewById<TextView>(R.id.eovqm_lwqrav_kcyr_hunssp)
                    // The done view shows = while an operation is pending; the delete key sets it
                    // back to 完成 once none is left.
                    doneView.text = "="

                }
            }
        )

        //减号键
        findViewById<TextView>(R.id.cuus_nnlm_evjfbw_mqjha).setOnClickListener(
            object : View.OnClickListener {
                // Minus key, same as the plus key except that a trailing minus is left alone and a
                // trailing plus is turned into minus. Examples: 8 becomes 8-, 8+ becomes 8-, and
                // 12+3 becomes 15.00-.
                override fun onClick(v: View?) {
                    val amountView = findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml)
                    val str = amountView.text.toString()
                    //判断是否有+-
                    val endStr = str.substring(str.length-1, str.length)
                    if (endStr == "-") {
                        //末尾已是减号，不处理
                    } else if (endStr == "+") {
                        val substring = str.substring(0, str.length - 1)
                        amountView.text = substring + "-"
                    } else {
                        //判断是否是负数
                        var startPos = ""
                        if (str.length >= 1) {
                            startPos = str.substring(0, 1)
                        }
                        if (startPos == "-") {
                            //去除-后
                            val substring = str.substring(1, str.length)
                            if (substring.contains("-") || substring.contains("+")) {
                                calculateNumber()
                            }
                        } else {
                            if (str.contains("-") || str.contains("+")) {
                                //是运算，需要计算之前的运算
                                calculateNumber()
                            }
                        }
                        val str1 = amountView.text.toString()
                        val amountView = findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml)
                        amountView.text = str1 + "-"
                    }
                    //切换为等号
                    val doneView = findViewById<TextView>(R.id.eovqm_lwqrav_kcyr_hunssp)
                    doneView.text = "="

                }
            }
        )

        //完成保存
        findViewById<TextView>(R.id.eovqm_lwqrav_kcyr_hunssp).setOnClickListener(BillSaveClickListener(this))

        //删除
        findViewById<RelativeLayout>(R.id.ldhl_hjih_gqsur_hdlgshw).setOnClickListener(
            object : View.OnClickListener {
                // Delete removes the last character, but the text never becomes empty: a lone 0
                // stays 0, and removing the only character leaves 0. Examples: 12+ becomes 12 and
                // 7 becomes 0.
                override fun onClick(v: View?) {
                    val amountView = findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml)
                    val numberStr = amountView.text.toString()
                    if (numberStr.length == 1 && numberStr == "0") {
                        amountView.text = "0"
                    } else {
                        val number = numberStr.substring(0, numberStr.length -1)
                        if (number.length == 0) {
                            amountView.text = "0"
                        } else {
                            amountView.text = number
                        }
                    }
                    //转为完成
                    if (!amountView.text.drop(1).contains("+") && !amountView.text.drop(1).contains("-")) {
                        val doneView = findViewById<TextView>(R.id.eovqm_lwqrav_kcyr_hunssp)
                        doneView.text = "完成"
                    }
                    // Text longer than 19 characters shrinks from 18 to 15, the same rule
                    // appendNumber applies after each digit.
                    if (amountView.text.length > 19) {
                        amountView.textSize = 15.toFloat()
                    } else {
                        amountView.textSize = 18.toFloat()
                    }
                }
            }
        )


    }

    /**
     * 滚动到底部显示选中项
     */
    fun scrollToShow() {
        // Posting defers fullScroll(FOCUS_DOWN) to a later turn of the UI thread rather than
        // running it inside the calling listener, so it acts after the current view changes.
        findViewById<ScrollView>(R.id.hlbao_itbd_tdmf).post(object :Runnable {
            override fun run() {
                findViewById<ScrollView>(R.id.hlbao_itbd_tdmf).fullScroll(ScrollView.FOCUS_DOWN)
            }
        })
    }

    /**
     * 点击小数点输入
     */
    fun dotInput() {
        // Adds a point to the operand being typed and never a second one to the same operand. A
        // bare 0 becomes 0., an empty operand after an operator gets 0. (12+ gives 12+0.), and a
        // non-empty operand gets a point (12+3 gives 12+3.).
        val amountView = findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml)
        val number = amountView.text.toString()

        if (number == "0") {
            amountView.text = "0."
        } else {
            // When a point already exists, only the last operand is checked, so 1.5+2 can still
            // become 1.5+2.; a single number that already has a point, such as 1.5, is left
            // unchanged.
            if (number.contains(".")) {//已经存在点
                if (number.contains("+")) {
                    val split = number.split("+")
                    if (!split[split.size-1].contains(".")) {//判断是否已经存在小数点
                        //如果最后一次运算是空，需要加0.
                        if (split[split.size-1] == "") {//空
                            amountView.text = "$number" + "0."
                        } else {
                            amountView.text = "$number."
                        }
                    }
                } else if (number.contains("-")) {
                    // The split is on every -, so the last part is the operand after the operator.
                    // For -5 the parts are empty and 5, which gives -5.
                    val split = number.split("-")
                    if (!split[split.size-1].contains(".")) {//判断是否已经存在小数点
                        //如果最后一次运算是空，需要加0.
                        if (split[split.size-1] == "") {//空
                            amountView.text = "$number" + "0."
                        } else {
                            amountView.text = "$number."
                        }
                    }
                }
            } else {//不存在点
                if (number.contains("+")) {//是加法操作
                    val split = number.split("+")
                    if (!split[split.size-1].contains(".")) {//判断是否已经存在小数点
                        //如果最后一次运算是空，需要加0.
                        if (split[split.size-1] == "") {//空
                            amountView.text = "$number" + "0."
                        } else {
                            amountView.text = "$number."
                        }
                    }
                } else if (number.contains("-")) {//是减法操作
                    val split = number.split("-")
                    if (!split[split.size-1].contains(".")) {//判断是否已经存在小数点
                        //如果最后一次运算是空，需要加0.
                        if (split[split.size-1] == "") {//空
                            amountView.text = "$number" + "0."
                        } else {
                            amountView.text = "$number."
                        }
                    }
                } else {//不是运算
                    // A plain number with no point, such as 12, becomes 12.
                    amountView.text = "$number."
                }
            }
        }
    }

    /**
     * 追加记账需要附加数据
     */
    fun appendMonthBillDate(bean: MonthlyBillSummary) {
        //账单是收入还是支出
        if(billType == 1) {//收入
            //处理总的收入支出
            val totalIncomeAmount = bean.totalIncomeAmount
            // The entered amount is added to the month's income total, for example 100.50 plus 20
            // gives 120.50. BigDecimal(String) throws on anything but a plain number, so both the
            // stored total and the amount text must be plain numbers at this point.
            var totailIncome = BigDecimal(totalIncomeAmount)
            val amountView = findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml)
            val numberStr = amountView.text.toString()
            totailIncome = totailIncome.add(BigDecimal(numberStr))
            bean.totalIncomeAmount = totailIncome.toString()
        } else {
            //总的支出累计
            val totalExpenditureAmount = bean.totalExpenditureAmount
            // Expenditure goes to the month's expenditure total in the same way.
            var totalExpenditure = BigDecimal(totalExpenditureAmount)
            val amountView = findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml)
            val numberStr = amountView.text.toString()
            totalExpenditure = totalExpenditure.add(BigDecimal(numberStr))
            bean.totalExpenditureAmount = totalExpenditure.toString()
        }

        //查看时间是否存在,月份:日
        val split = billDate!!.split("-")
        // billDate is yyyy-MM-dd, so the parts are year, month and day. The day key joins month
        // and day with 月 and 日, keeps the leading zeros and drops the year, and it is compared as
        // text with each day's billDate.
        val billDateStr = split[1] + "月" + split[2] + "日"
        //查询星期
        val date = DateUtils.strToDate(billDate, "yyyy-MM-dd")!!
        val weekFlag = toWeek(date)
        // A null day list is replaced by a new ArrayList, and that list is written back to bean in
        // both branches below.
        var dailyBillDetailList = bean.dailyBillDetailList
        if (dailyBillDetailList == null) {
            dailyBillDetailList = ArrayList()
        }
        var hasAddDate = false
        // Each day whose label equals the key gets the amount added to its own total and gets a
        // new record. hasAddDate then stops a second, new day from being created.
        for (childBean in dailyBillDetailList) {
            if (billDateStr == childBean.billDate) {//包含本月的billDate
                //子账单累计支出
                if(billType == 1) {//收入
                    val incomeAmount = childBean.incomeAmount
                    var childTotailIncome = BigDecimal(incomeAmount)
                    val amountView = findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml)
                    val numberStr = amountView.text.toString()
                    childTotailIncome = childTotailIncome.add(BigDecimal(numberStr))
                    childBean.incomeAmount = childTotailIncome.toString()
                } else {
                    //子账单支出
                    val expenditureAmount = childBean.expenditureAmount
                    var childTotalExpenditure = BigDecimal(expenditureAmount)
                    val amountView = findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml)
                    val numberStr = amountView.text.toString()
                    childTotalExpenditure = childTotalExpenditure.add(BigDecimal(numberStr))
                    childBean.expenditureAmount = childTotalExpenditure.toString()
                }

                var childList = childBean.userAccountBooks
                if (childList == null) {
                    childList = ArrayList()
                }
                // The new record copies remarks, kind, category name and date from the current
                // fields and views. billName!! requires billName to be non-null by now.
                var user = MonthlyBillSummary.DailyBillDetail.UserAccountBook()
                val remarksEdit = findViewById<AmountEditText>(R.id.hdqlm_kdacqul_jboj_anbrlj)
                user.remarks = remarksEdit.text.toString()
                user.billType = billType
                user.billName = billName!!
                // Record ids are one above the day's highest, so an id is not given again after a
                // delete.
                user.id = (childList.maxOfOrNull { it.id } ?: 0L) + 1
                user.dailyBillId = childBean.id
                // An edited bill that moved day is found by these ids from now on.
                billId = user.id
                dailyBillId = user.dailyBillId

                if(billType == 1) {//收入
                    user.billTypeName = "收入"
                } else {
                    //子账单支出
                    user.billTypeName = "支出"
                }
                user.billDate = billDate!!
                val amountView = findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml)
                // The record keeps the amount exactly as shown in the text view.
                user.billAmount = amountView.text.toString()
                childList.add(user)
                childBean.userAccountBooks = childList
                bean.dailyBillDetailList = dailyBillDetailList
                hasAddDate = true
            }
        }
        if (!hasAddDate) {//不存在日期
            // No day matched, so a new day is built. Its total starts from whatever a new
            // DailyBillDetail holds and gains the amount, and it gets the label, the weekday, an
            // id and a record list.
            val dailyBillDetail = MonthlyBillSummary.DailyBillDetail()
            if(billType == 1) {//收入
                //子账单累计支出
                val incomeAmount = dailyBillDetail.incomeAmount
                var childTotailIncome = BigDecimal(incomeAmount)
                val amountView = findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml)
                val numberStr = amountView.text.toString()
                childTotailIncome = childTotailIncome.add(BigDecimal(numberStr))
                dailyBillDetail.incomeAmount = childTotailIncome.toString()
            } else {
                //子账单支出
                val expenditureAmount = dailyBillDetail.expenditureAmount
                var childTotalExpenditure = BigDecimal(expenditureAmount)
                val amountView = findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml)
                val numberStr = amountView.text.toString()
                childTotalExpenditure = childTotalExpenditure.add(BigDecimal(numberStr))
                dailyBillDetail.expenditureAmount = childTotalExpenditure.toString()
            }
            dailyBillDetail.billDate = billDateStr
            dailyBillDetail.weekFlag = weekFlag
            // Day ids follow the same rule: one above the month's highest, whatever position the
            // day is inserted at.
            dailyBillDetail.id = (dailyBillDetailList.maxOfOrNull { it.id } ?: 0L) + 1
            var childList = dailyBillDetail.userAccountBooks
            if (childList == null) {
                childList = ArrayList()
            }
            var user = MonthlyBillSummary.DailyBillDetail.UserAccountBook()
            val remarksEdit = findViewById<AmountEditText>(R.id.hdqlm_kdacqul_jboj_anbrlj)
            user.remarks = remarksEdit.text.toString()
            user.billType = billType
            user.billName = billName!!
            if(billType == 1) {//收入
                user.billTypeName = "收入"
            } else {
                //子账单支出
                user.billTypeName = "支出"
            }
            user.billDate = billDate!!
            // The list comes from the new DailyBillDetail, so unless it starts with records the id
            // works out to 0 plus 1, which is 1.
            user.id = (childList.maxOfOrNull { it.id } ?: 0L) + 1
            user.dailyBillId = dailyBillDetail.id
            billId = user.id
            dailyBillId = user.dailyBillId
            val amountView = findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml)
            user.billAmount = amountView.text.toString()
            childList.add(user)

            dailyBillDetail.userAccountBooks = childList
            //添加vo到日期中
            if (dailyBillDetailList.size > 0) {
                //倒序排列，选择日期插入到数组位置
                var hasInsertDate = false
                //循环比对指定日期
                var i = 0
                // Days are kept newest first. The loop skips every day whose first record's date
                // is later than billDate and inserts before the first day that is not later.
                // Example: days on the 10th and 5th with a new day on the 7th give 10th, 7th, 5th.
                for (child in dailyBillDetailList) {
                    // The first record's full yyyy-MM-dd date is used because the day label has no
                    // year.
                    val childDate = child?.userAccountBooks!![0].billDate
                    if (compareDate(billDate!!, childDate)) {
                        i += 1
                        continue
                    } else {//小于当前时间插入当前的位置
                        dailyBillDetailList.add(i, dailyBillDetail)
                        hasInsertDate = true
                        break
                    }
                }

                // If every day is later, i has reached the list size, so add appends the new day
                // at the end.
                if (!hasInsertDate) {//遍历完都没有小于的，插入到index
                    dailyBillDetailList.add(i, dailyBillDetail)
                }
            } else {
                // An empty list simply takes the new day.
                dailyBillDetailList.add(dailyBillDetail)
            }

            bean.dailyBillDetailList = dailyBillDetailList
        }
    }

    /**
     * @param nowDate 当前日期
     * @param compareDate 比较的日期
     * 如果当前比较日期在比较日期之前则返回true ,可以插入到比较日期之前
     * 否则返回false,减少一个插入位置
     */
    fun compareDate(nowDate: String, compareDate: String): Boolean {
        // Strictly before: equal dates return false. Both strings are parsed with yyyy-MM-dd, and
        // parse throws ParseException on text it cannot read.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return sdf.parse(nowDate).before(sdf.parse(compareDate))
    }

    /**
     * @param nowDate 当前日期
     * @param compareDate 比较的日期
     * 如果当前比较日期在比较日期之前则返回true ,可以插入到比较日期之前
     * 否则返回false,减少一个插入位置
     */
    fun compareDate1(nowDate: String, compareDate: String): Boolean {
        // Same comparison at month precision. DateFormat.parse(String) stops after yyyy-MM, so
        // full yyyy-MM-dd strings also work, and two days in the same month return false.
        val sdf = SimpleDateFormat("yyyy-MM")
        return sdf.parse(nowDate).before(sdf.parse(compareDate))
    }

    /**
     * 转换为星期
     */
    fun toWeek(date: Date): String {
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
        // this list, which starts at 星期日. Wednesday is 4, which gives index 3 and 星期三.
        val weekArray = arrayListOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")
        val cal = Calendar.getInstance()
        cal.time = date
        var index = cal.get(Calendar.DAY_OF_WEEK) - 1
        if (index < 0) {
            index = 0
        }
        return weekArray[index]
    }

    /**
     * Builds and shows a new year-month-day wheel picker on each call. A confirmed day replaces
     * both the date text and billDate and logs an analytics event.
     */
    private fun showChooseTime() {
        // The wheels start at the current time, not at the billDate already shown.
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Calendar.set takes zero-based months, so 0 is January; these two calendars bound the
        // wheels.
        startDate.set(1900, 0, 1)
        val endDate = Calendar.getInstance()
        endDate.set(2100, 0, 1)

        val pvCustomTime = TimePickerBuilder(this, object :
            OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {//选中事件回调
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                val dateView = findViewById<TextView>(R.id.mza_dvunghe_clkd)
                // Formatting with yyyy-MM-dd keeps billDate in the shape that appendMonthBillDate
                // and compareDate parse.
                dateView.setText(sdf.format(date))
                billDate = sdf.format(date)
                MobclickAgent.onEvent(this@BillEditActivity, "appendBillDate")
            }
        })
            .setType(booleanArrayOf(true, true, true, false, false, false)) // 只显示年月日
            .setCancelText("取消")//取消按钮文字
            .setSubmitText("确定")//确认按钮文字
            .setContentTextSize(20)//滚轮文字大小
            .setTitleSize(20)//标题文字大小
            .setTitleText("选择日期")//标题文字
            .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
            .isCyclic(false)//是否循环滚动
            .setTitleBgColor(resources.getColor(R.color.xvoqr_iztqt_cphf_bmgvqh))//标题背景颜色 Night mode
            .setTitleColor(resources.getColor(R.color.pnvdi_bppz_aeemy_yjnr))//标题文字颜色
            .setSubmitColor(resources.getColor(R.color.pnvdi_bppz_aeemy_yjnr))//确定按钮文字颜色
            .setCancelColor(resources.getColor(R.color.pnvdi_bppz_aeemy_yjnr))//取消按钮文字颜色
            .setBgColor(resources.getColor(R.color.xvoqr_iztqt_cphf_bmgvqh))//滚轮背景颜色 Night mode
            .setDate(selectedDate)// 如果不设置的话，默认是系统时间
            .setRangDate(startDate, endDate)//起始终止年月日设定
            .setLabel("年", "月", "日", "", "", "")//默认设置为年月日时分秒
            .isCenterLabel(false) //是否只显示中间选中项的lab1el文字，false则每项item全部都带有label。
            .isDialog(false)//是否显示为对话框样式
            .build()
        pvCustomTime.show()
    }

    /**
     * Appends one digit to the amount text under input limits. A lone 0 counts as empty, a whole
     * operand may reach 8 characters, and at most two digits may follow a point. A second operand
     * that is only 0 has that zero replaced by the next non-zero digit. A leading minus is cut off
     * first and put back on every write, and text that would break a limit is left unchanged.
     */
    fun appendNumber(number: String){
        val amountView = findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml)
        var current = amountView.text.toString()
        // Example: 0 then 5 gives 5, not 05.
        if (current == "0") {//没有选择默认值0，点击数字清空数字0
            current = ""
        }
        //判断数据是否超过7位数(判断是否是负数)
        var startPos = ""
        if (current.length >= 1) {
            startPos = current.substring(0, 1)
        }
        // With a sign, current is the text after it, so for -12+3 the operands are 12 and 3.
        if (startPos == "-") {
            //去除-后
            current = current.substring(1, current.length)
            if (current.contains("+")) {//减法并且存在加法计算，需要确认点后面是否超过两位
                val split = current.split("+")
                // split1[1] holds the decimals, so 3.1 takes one more digit to become 3.14 and
                // then refuses further digits.
                if (split[1].contains(".")) {//已经存在点,点后超过两位不能继续添加
                    val split1 = split[1].split(".")
                    if (split1[1].length < 2) {
                        amountView.text = "-" + current + number
                    }
                } else {
                    // A second operand that is just 0 gets its zero swapped out: -12+0 with 5
                    // gives -12+5, while another 0 is refused.
                    if (split[1].length >= 1 && split[1].substring(0, 1) == "0") {//首位为0，需要去掉首位数字
                        if (number != "0" && split[1].length < 8) {
                            val substring = current.substring(0, current.length - 1)
                            amountView.text = "-" + substring + number
                        }
                    } else {
                        if (split[1].length < 8) {
                            amountView.text = "-" + current + number
                        }
                    }
                }
            } else if (current.contains("-")) {//是减法并且存在减法计算，需要确认点后面是否超过两位
                // current.split("-") splits at the operator here because the sign is already gone,
                // so -12-3 gives the parts 12 and 3.
                val split = current.split("-")
                if (split[1].contains(".")) {//已经存在点,点后超过两位不能继续添加
                    val split1 = split[1].split(".")
                    if (split1[1].length < 2) {
                        amountView.text = "-" + current + number
                    }
                } else {
                    if (split[1].length >= 1 && split[1].substring(0, 1) == "0") {//首位为0，需要去掉首位数字
                        if (number != "0" && split[1].length < 8) {
                            val substring = current.substring(0, current.length - 1)
                            amountView.text = "-" + substring + number
                        }
                    } else {
                        if (split[1].length < 8) {
                            amountView.text = "-" + current + number
                        }
                    }
                }
            } else {
                //减法不是计算，判断是否有点，有点需要确认点后是否超过两位
                if (current.contains(".")) {//已经存在点,点后超过两位不能继续添加
                    val split1 = current.split(".")
                    if (split1[1].length < 2) {
                        amountView.text = "-" + current + number
                    }
                } else {
                    //无点，最多输入8位
                    if (current.length < 8) {
                        amountView.text = "-" + current + number
                    }
                }
            }
        } else {

            // Unsigned text with a point somewhere. When an operator is present, only the operand
            // after it is checked, so 1.25+3 can still take digits.
            if (current.contains(".")) {//已经存在点
                if (current.contains("+")) {//是加法并且存在加法计算，需要确认点后面是否超过两位
                    val split = current.split("+")
                    if (split[1].contains(".")) {//已经存在点,点后超过两位不能继续添加
                        val split1 = split[1].split(".")
                        if (split1[1].length < 2) {
                            amountView.text = "$current" + number
                        }
                    } else {
                        if (split[1].length >= 1 && split[1].substring(0, 1) == "0") {//首位为0，需要去掉首位数字
                            if (number != "0" && split[1].length < 8) {
                                val substring = current.substring(0, current.length - 1)
                                amountView.text = substring + number
                            }
                        } else {
                            if (split[1].length < 8) {
                                amountView.text = "$current" + number
                            }
                        }
                    }
                } else if (current.contains("-")) {//是减法并且存在减法计算，需要确认点后面是否超过两位
                    val split = current.split("-")
                    if (split[1].contains(".")) {//已经存在点,点后超过两位不能继续添加
                        val split1 = split[1].split(".")
                        if (split1[1].length < 2) {
                            amountView.text = "$current" + number
                        }
                    } else {
                        if (split[1].length >= 1 && split[1].substring(0, 1) == "0") {//首位为0，需要去掉首位数字
                            if (number != "0" && split[1].length < 8) {
                                val substring = current.substring(0, current.length - 1)
                                amountView.text = substring + number
                            }
                        } else {
                            if (split[1].length < 8) {
                                amountView.text = "$current" + number
                            }
                        }
                    }
                } else {
                    //加法不是计算，需要确认点后面是否超过两位
                    val split1 = current.split(".")
                    if (split1[1].length < 2) {
                        amountView.text = "$current" + number
                    }
                }
            } else {

                // Unsigned text without a point: the operand after + or - is limited to 8
                // characters, and a lone leading 0 in it is replaced, as in the signed branch.
                if (current.contains("+")) {//加法操作
                    val split = current.split("+")
                    if (split[1].length >= 1 && split[1].substring(0, 1) == "0") {//首位为0，需要去掉首位数字
                        if (number != "0" && split[1].length < 8) {
                            val substring = current.substring(0, current.length - 1)
                            amountView.text = substring + number
                        }
                    } else {
                        if (split[1].length < 8) {
                            amountView.text = "$current" + number
                        }
                    }
                } else if (current.contains("-")) {//减法操作
                    val split = current.split("-")
                    if (split[1].length >= 1 && split[1].substring(0, 1) == "0") {//首位为0，需要去掉首位数字
                        if (number != "0" && split[1].length < 8) {
                            val substring = current.substring(0, current.length - 1)
                            amountView.text = substring + number
                        }
                    } else {
                        if (split[1].length < 8) {
                            amountView.text = "$current" + number
                        }
                    }
                } else {//其他情况
                    // For example, 1234567 becomes 12345678, and the next digit is dropped.
                    if (current.length < 8) {//最多可以输入不超过8个字符,包括小数点
                        amountView.text = "$current" + number
                    }
                }
            }
        }

        // The size check runs even when no digit was appended.
        if (amountView.text.length > 19) {
            amountView.textSize = 15.toFloat()
        } else {
            amountView.textSize = 18.toFloat()
        }
    }

    /**
     * 计算结果
     */
    fun calculateNumber() {
        // Evaluates the one pending operation and writes the result with two decimals. Only split
        // parts 0 and 1 are read, since the operator keys collapse each operation before adding
        // the next. With no operator, neither branch runs and resultNumber stays 0.0, so callers
        // check for an operator before calling.
        var resultNumber: Double = 0.0

        val amountView = findViewById<TextView>(R.id.rfbmp_gupkyp_cfoq_gsjtml)
        val number = amountView.text.toString()

        //判断是否是负数
        var startPos = ""
        if (number.length > 0) {
            startPos = number.substring(0, 1)
        }
        // A leading minus becomes part of the first operand: -5+3 is -5 plus 3, which gives -2.00.
        if (startPos == "-") {
            val substring = number.substring(1, number.length)
                if (substring.contains("+")) {//加法
                    val split = substring.split("+")
                    // An empty part counts as zero, so 12+ gives 12.00.
                    var fistDouble = BigDecimal("-0.0")
                    if (split[0] != "") {
                        fistDouble = BigDecimal("-" + split[0])
                    }

                    var twoDouble = BigDecimal("0.0")
                    if (split[1] != "") {
                        twoDouble = BigDecimal(split[1])
                    }
                    resultNumber = fistDouble.add(twoDouble).toDouble()
                }
                // The + and - branches are separate ifs; with one operator only one of them runs.
                if (substring.contains("-")) {//减法
                    val split = substring.split("-")
                    var fistDouble = BigDecimal("-0.0")
                    if (split[0] != "") {
                        fistDouble = BigDecimal("-" + split[0])
                    }
                    var twoDouble = BigDecimal(0.0)
                    if (split[1] != "") {
                        twoDouble = BigDecimal(split[1])
                    }

                    resultNumber = fistDouble.subtract(twoDouble).toDouble()
                }
        } else {
                // For unsigned text, 12+3 gives 15.00 and 12-3 gives 9.00.
                if (number.contains("+")) {//加法
                    val split = number.split("+")
                    var fistDouble = BigDecimal("0.0")
                    if (split[0] != "") {
                        fistDouble = BigDecimal(split[0])
                    }

                    var twoDouble = BigDecimal("0.0")
                    if (split[1] != "") {
                        twoDouble = BigDecimal(split[1])
                    }
                    resultNumber = fistDouble.add(twoDouble).toDouble()
                }
                if (number.contains("-")) {//减法
                    val split = number.split("-")
                    var fistDouble = BigDecimal("0.0")
                    if (split[0] != "") {
                        fistDouble = BigDecimal(split[0])
                    }
                    var twoDouble = BigDecimal(0.0)
                    if (split[1] != "") {
                        twoDouble = BigDecimal(split[1])
                    }

                    resultNumber = fistDouble.subtract(twoDouble).toDouble()
                }
        }

        // The sum passes through Double, so BigDecimal(resultNumber) carries the double's binary
        // value, and setScale(2, ROUND_HALF_UP) rounds it to two places. Example: 0.1+0.2 gives
        // 0.3, held as about 0.29999999999999998, which rounds to 0.30.
        val bigDecimal = BigDecimal(resultNumber)
        val saveBigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)

        // The result always has two decimals, such as 15.00. A digit pressed right after it
        // therefore hits the two-decimal limit in appendNumber and is refused until delete
        // shortens the text.
        amountView.text = saveBigDecimal.toString()
    }
    override fun setLayoutId(): Int {
        return R.layout.qojf_fssjlv
    }
}
