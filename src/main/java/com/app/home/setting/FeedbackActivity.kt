/*
 * Collects user feedback and submits it through UpdateViewModel. initView attaches the listeners.
 * A radio group sets feedbackType to 1, 2, 3 or 99 and highlights the chosen option. The submit
 * button checks the phone field and the content, then builds a FeedbackRequest and calls
 * getFeedback. The result is seen only through startObserve, which toasts whatever message the
 * view model's feedback LiveData posts and then closes the screen. A separate button opens a
 * reusable dialog that copies a contact string to the clipboard.
 */
package com.app.home.setting

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.app.home.base.BaseVMActivity
import com.calnevex.reward.UpdateViewModel
import com.jj.battery.followspot.R
import com.quavano.cashreward.FeedbackRequest
import com.fennelor.helper.AppInfoUtil
import com.fennelor.helper.DeviceUtil
import com.fennelor.helper.SimpleToast
import com.fennelor.helper.StatusBarUtil
import com.fennelor.helper.StringUtils
import kotlinx.coroutines.Job
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.util.regex.Pattern

class FeedbackActivity : BaseVMActivity<UpdateViewModel>() {
    var isNight = false
    private var launch1: Job? = null
    private var mDialog : Dialog?= null
    /**
     * This is the type code sent with the request. It starts at 1, matching the first radio
     * option, and only the radio group listener changes it.
     */
    var feedbackType = 1
    override fun setLayoutId(): Int { return R.layout.iqaaonu_gnxre_maomvuj
    }

    /**
     * Left empty; all setup for this screen is done in initView.
     */
    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        var rootLayout=findViewById<ConstraintLayout>(R.id.yojy_vcbwom_osspoy_mcxmcvd)
        StatusBarUtil.setPaddingSmart(this,rootLayout)
        findViewById<ImageView>(R.id.rdk_qlmszmo_ljubzfo_jihlct).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        var contentEdit=findViewById<EditText>(R.id.hjari_anvwzi_rdiwb_numgxz)
        // This watcher only shows a toast once the text length is 200 or more. It neither blocks
        // nor trims input, so the toast appears again on each further change at or above that
        // length.
        contentEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                var contentEdit=findViewById<EditText>(R.id.hjari_anvwzi_rdiwb_numgxz)
                if (contentEdit.text.length>=200){
                    SimpleToast.showShort("已达到最大输入限制")
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        var phoneEdit=findViewById<EditText>(R.id.shf_jfea_ghwlghm_yozl)
        phoneEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // Each branch stores the type code for the checked button and gives that button the
        // highlight color, resetting the other three to the normal color. An id not listed here
        // changes neither the type nor the colors.
        findViewById<RadioGroup>(R.id.gqt_ogdrhlo_hhsjvp).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                when(checkedId){
                    R.id.wqmua_qjfl_hhfl->{
                        feedbackType=1
                        findViewById<RadioButton>(R.id.wqmua_qjfl_hhfl).setTextColor(resources.getColor(R.color.oah_pmux_juhoyp_ngsb))
                       findViewById<RadioButton>(R.id.dbkt_lcucrxb_kltbo).setTextColor(resources.getColor(R.color.rki_fymroyc_cnmdyhn))
                        findViewById<RadioButton>(R.id.zrc_pwmcdwg_unet_nheduqd).setTextColor(resources.getColor(R.color.rki_fymroyc_cnmdyhn))
                        findViewById<RadioButton>(R.id.etwc_lbhisgd_ioyxez_unxaq).setTextColor(resources.getColor(R.color.rki_fymroyc_cnmdyhn))
                    }
                    R.id.dbkt_lcucrxb_kltbo->{
                        feedbackType=2
                        findViewById<RadioButton>(R.id.wqmua_qjfl_hhfl).setTextColor(resources.getColor(R.color.rki_fymroyc_cnmdyhn))
                        findViewById<RadioButton>(R.id.dbkt_lcucrxb_kltbo).setTextColor(resources.getColor(R.color.oah_pmux_juhoyp_ngsb))
                        findViewById<RadioButton>(R.id.zrc_pwmcdwg_unet_nheduqd).setTextColor(resources.getColor(R.color.rki_fymroyc_cnmdyhn))
                        findViewById<RadioButton>(R.id.etwc_lbhisgd_ioyxez_unxaq).setTextColor(resources.getColor(R.color.rki_fymroyc_cnmdyhn))
                    }
                    R.id.zrc_pwmcdwg_unet_nheduqd->{
                        feedbackType=3
                        findViewById<RadioButton>(R.id.wqmua_qjfl_hhfl).setTextColor(resources.getColor(R.color.rki_fymroyc_cnmdyhn))
                        findViewById<RadioButton>(R.id.dbkt_lcucrxb_kltbo).setTextColor(resources.getColor(R.color.rki_fymroyc_cnmdyhn))
                        findViewById<RadioButton>(R.id.zrc_pwmcdwg_unet_nheduqd).setTextColor(resources.getColor(R.color.oah_pmux_juhoyp_ngsb))
                        findViewById<RadioButton>(R.id.etwc_lbhisgd_ioyxez_unxaq).setTextColor(resources.getColor(R.color.rki_fymroyc_cnmdyhn))
                    }
                    R.id.etwc_lbhisgd_ioyxez_unxaq->{
                        // The fourth option maps to 99 rather than 4, so the type code is not the
                        // option's position.
                        feedbackType=99
                        findViewById<RadioButton>(R.id.wqmua_qjfl_hhfl).setTextColor(resources.getColor(R.color.rki_fymroyc_cnmdyhn))
                        findViewById<RadioButton>(R.id.dbkt_lcucrxb_kltbo).setTextColor(resources.getColor(R.color.rki_fymroyc_cnmdyhn))
                        findViewById<RadioButton>(R.id.zrc_pwmcdwg_unet_nheduqd).setTextColor(resources.getColor(R.color.rki_fymroyc_cnmdyhn))
                        findViewById<RadioButton>(R.id.etwc_lbhisgd_ioyxez_unxaq).setTextColor(resources.getColor(R.color.oah_pmux_juhoyp_ngsb))
                    }

                }
            }

        })
        findViewById<ImageView>(R.id.rdk_qlmszmo_ljubzfo_jihlct).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<TextView>(R.id.qahyk_slqsgf_iiht).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // For example, 13900000000 has 11 digits and starts with 1 then 3, so it passes.
                // 12345678901 fails isMobileNO because its second digit is 2, and it shows the
                // invalid phone number toast.
                if (findViewById<EditText>(R.id.shf_jfea_ghwlghm_yozl).text.toString().length==11&&isMobileNO(findViewById<EditText>(R.id.shf_jfea_ghwlghm_yozl).text.toString())){
                    // Content must be non-empty after trimming characters up to and including
                    // space at both ends. Content made only of spaces or newlines trims to empty
                    // and shows the "content or contact cannot be empty" toast.
                    if (!StringUtils.isEmpty(findViewById<EditText>(R.id.hjari_anvwzi_rdiwb_numgxz).text.toString().trim { it <= ' ' })&&!StringUtils.isEmpty(findViewById<EditText>(R.id.shf_jfea_ghwlghm_yozl).text.toString().trim { it <= ' ' })&&findViewById<EditText>(R.id.shf_jfea_ghwlghm_yozl).text.toString().length==11){
                        // The request carries a fixed app source code, the version name, a device
                        // id, the trimmed content and phone, and the selected type. The reply
                        // arrives later through the feedback LiveData, not from this call.
                        var feedback=FeedbackRequest()
                        feedback.setAppSource("zgdcb")
                        feedback.setAppVersion(AppInfoUtil.getAppVersionName())
                        feedback.setDeviceId(DeviceUtil.getUniqueDeviceId())
                        feedback.setContent(findViewById<EditText>(R.id.hjari_anvwzi_rdiwb_numgxz).text.toString().trim { it <= ' ' })
                        feedback.setContactInformation(findViewById<EditText>(R.id.shf_jfea_ghwlghm_yozl).text.toString().trim { it <= ' ' })
                        feedback.setFeedbackType(feedbackType)
                        mViewModel.getFeedback(feedback)
                    }else{
                        SimpleToast.showShort("反馈内容或者联系人不能为空")
                    }


                }else{
                    SimpleToast.showShort("请输入正确的手机号码")
                }
            }

        })
        findViewById<TextView>(R.id.qboq_vsairf_kcjrw_mnjtu).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                showContact()
            }
        })
    }
    override fun startObserve() {
        // The observer does not tell success from error: any posted string is toasted and the
        // activity finishes. It is tied to this activity's lifecycle.
        mViewModel.feedback.observe(this, Observer<String> {
            SimpleToast.showShort(it)
            finish()
        })
    }
    override fun initVM(): UpdateViewModel {
        return getViewModel()
    }
    /**
     * Returns true only for an 11-digit string whose first digit is 1 and second digit is 3 to 9.
     * A null input makes matcher throw, and the catch turns that into false.
     */
    fun isMobileNO(mobiles: String?): Boolean {
        var flag = false
        try {
            val p = Pattern.compile("^1[3-9]\\d{9}$")
            val m = p.matcher(mobiles)
            flag = m.matches()
        } catch (e: Exception) {
            flag = false
        }
        return flag
    }
    /**
     * The dialog is created once and kept in mDialog. Its content view and both click listeners
     * are set again on every call, replacing the previous ones.
     */
    private fun showContact(){
        if (mDialog == null) {
            mDialog = Dialog(this, R.style.jsdk_brzgkk_xzxcxl_isdb)
        }
        //设置对话框布局
        mDialog!!.setContentView(R.layout.erjebnd_ojka)
        //取消按钮
        mDialog!!.findViewById<View>(R.id.pgtdq_ompm_jams).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mDialog!!.dismiss()
            }
        })
        //复制联系方式按钮
        mDialog!!.findViewById<View>(R.id.hvg_irurq_epnjada_utujyyq).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Puts a fixed plain-text string on the clipboard under the label "Label" and
                // toasts success. The dialog stays open until cancel or an outside touch.
                val clipboard =
                    getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                
                val mClipData = ClipData.newPlainText(
                    "Label",
                    "123456789"
                )
                clipboard.setPrimaryClip(mClipData)
                Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()  
            }
        })
        mDialog!!.setCanceledOnTouchOutside(true) //设置点击屏幕外Dialog消失
        mDialog!!.show()
    }
}
