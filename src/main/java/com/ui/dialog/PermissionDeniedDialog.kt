/*
 * Explains that a permission was refused and offers to open the app's system settings page. code
 * picks the wording: 1 camera, 2 storage, 3 location, 4 health and exercise. Each hint embeds the
 * app name read from resources. The settings button launches ACTION_APPLICATION_DETAILS_SETTINGS
 * for this package and then dismisses. The other button only dismisses. One native ad is also
 * loaded when init runs.
 */
package com.ui.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.jj.battery.followspot.R
import com.fennelor.helper.NativeAdLoader

class PermissionDeniedDialog(context: Context, var code: Int) : BaseDialog2(context) {
    /**
     * setListener and setOnSelectButtonListener both overwrite this field, so getListener returns
     * whichever value was set last.
     */
    private var listener: OnSelectQuitListener? = null
    private val contentViewId = R.layout.hust_ombfn_tnflvh
    /**
     * Holds the constructor context. init and the settings click both cast it to Activity, so a
     * non-Activity context throws ClassCastException there.
     */
    var tcontext: Context? = context

    interface OnSelectQuitListener {
        fun sure()
    }

    fun getListener(): OnSelectQuitListener? {
        return listener
    }

    fun setListener(listener: OnSelectQuitListener?) {
        this.listener = listener
    }

    fun setOnSelectButtonListener(listener: OnSelectQuitListener?) {
        this.listener = listener
    }

    override fun getContentViewId(): Int {
        return contentViewId
    }

    override fun init() {
        (tcontext as Activity).let {
            NativeAdLoader.loadNative(
                it,
                findViewById<FrameLayout>(R.id.judqu_blsid_rxdezc_nxdz),
                1
            )
        }
        // Each branch sets a title plus a path hint of the form Settings > Apps > app name >
        // Permissions > item. A code outside 1 to 4 leaves both TextViews with their layout
        // defaults.
        if (code == 1) {
            findViewById<TextView>(R.id.nojgj_ucwhnfb_rwvlwxb).text =
                "无法使用相机"
            findViewById<TextView>(R.id.sqb_tazrx_tavr).setText("在【设置】>【应用程序】>【" +
                    tcontext?.resources?.getString(com.qq.e.R.string.app_name) +
                    "】>【权限】>【相机】中启用照相机")
        } else if (code == 2) {
            findViewById<TextView>(R.id.nojgj_ucwhnfb_rwvlwxb).text =
                "无法使用存储权限"
            findViewById<TextView>(R.id.sqb_tazrx_tavr).setText("在【设置】>【应用程序】>【" +
                    tcontext?.resources?.getString(com.qq.e.R.string.app_name) +
                    "】>【权限】>【存储】中启用照片存储权限")
        } else if (code == 3) {
            findViewById<TextView>(R.id.nojgj_ucwhnfb_rwvlwxb).text =
                "无法使用位置权限"
            findViewById<TextView>(R.id.sqb_tazrx_tavr).setText("在【设置】>【应用程序】>【" +
                    tcontext?.resources?.getString(com.qq.e.R.string.app_name) +
                    "】>【权限】>【位置】中启用位置权限")
        } else if (code == 4) {
            findViewById<TextView>(R.id.nojgj_ucwhnfb_rwvlwxb).text =
                "无法使用健康运动权限"
            findViewById<TextView>(R.id.sqb_tazrx_tavr).setText("在【设置】>【应用程序】>【" +
                    tcontext?.resources?.getString(com.qq.e.R.string.app_name) +
                    "】>【权限】>【健康运动】中启用健康运动权限")
        }
        // Opens this app's system settings page so the user can grant the permission
        findViewById<TextView>(R.id.acq_mtwmgl_pllgh).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
                // Uri.fromParts("package", name, null) builds a package:name URI, which tells the
                // details settings screen which app to show.
                val uri = Uri.fromParts("package", (tcontext as Activity).packageName, null)
                intent.data = uri
                (tcontext as Activity).startActivity(intent)
                // The dialog closes as soon as the settings screen is launched, so returning to
                // the app does not show it again.
                dismiss()
            }
        })
        findViewById<TextView>(R.id.umud_xecfq_azlqybn_zixsuat).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Closes the dialog without opening settings.
                dismiss()
            }
        })
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun setEnterAnim(): Void? {
        return null
    }

    override fun setExitAnim(): Void? {
        return null
    }

}
