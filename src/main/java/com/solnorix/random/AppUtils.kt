/*
 * Holds top-level Android helpers: permission prompts that show an explanatory dialog first, ad
 * loading with a five-second fallback timer, ids and guide flags kept in preferences, number
 * formatting, and device memory and storage readings. In the permission path, checkPermisssion
 * shows PermissionDialog before asking. Its all-files-access branch opens a settings screen, and
 * the activity must pass that result to checkManagePermisssionOnActivitResult. Each of the three
 * callback-taking ad helpers owns one main-looper Handler per ad kind. A show, a close or a
 * skipped load of that kind clears any pending fallback, even one posted by an earlier call.
 */
package com.solnorix.random

import android.app.Activity
import android.app.ActivityManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.androidx.basis.BasisTask
import com.androidx.provider.R
import com.androidx.provider.callback.ResourceCallback
import com.androidx.provider.luck.LuckWork
import com.androidx.utils.PlateMmkvUtils
import com.androidx.utils.PlateStringUtils
import com.ui.dialog.PermissionDeniedDialog
import com.ui.dialog.PermissionDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import com.fennelor.helper.SpStore
import com.fennelor.helper.SimpleToast
import com.rendador.service.ForegroundNotifyService
import com.widget.clean.showApWidget
import com.yeteiss.kieysk.AppContextHolder

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.Random

import kotlin.math.ceil

val permissionExternal = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
val permissionHealthCampaign = arrayOf("android.permission.ACTIVITY_RECOGNITION")
val permissionExternalOnlyRead = arrayOf("android.permission.READ_EXTERNAL_STORAGE")
/**
 * Request code for the all-files-access settings screen; the activity's onActivityResult has to
 * match it before calling checkManagePermisssionOnActivitResult.
 */
val manageExternalStorageRequestCode = 1111
fun Context.color(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)
fun View.color(colorRes: Int): Int = context.color(colorRes)
/**
 * Fills this TypedValue in place with resolveRefs set to true, so a chain of attribute references
 * is followed down to the final resource id.
 */
fun TypedValue.resourceId(resId: Int, theme: Resources.Theme): Int {
    theme.resolveAttribute(resId, this,  true)
    return this.resourceId
}
/**
 * The cast back to T holds because the listener only receives the view it was set on.
 */
fun <T: View> T.click(blk: (T) -> Unit) {
    setOnClickListener {
        blk(it as T)
    }
}
/**
 * Uses the system display metrics rather than a context's and truncates the result, so 3 dp at
 * density 1.5 gives 4.5 and then 4 px.
 */
fun Number.dp2px(): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  this.toFloat(),  Resources.getSystem().displayMetrics).toInt()
/**
 * Passes isNeedWrite as false, so this overload never takes the all-files-access branch.
 */
fun FragmentActivity.checkPermisssion(permissions: Array<String>, type: Int = 1, then: (() -> Unit)? = null) {
    this.checkPermisssion(false, permissions, type, then)
}
fun FragmentActivity.checkPermisssion(isNeedWrite: Boolean = false, permissions: Array<String>, type: Int = 1, then: (() -> Unit)? = null) {
    // Only type 2 with isNeedWrite on Android 11 or later asks for all-files access, and in that
    // case the listed permissions are not checked at all.
    if (type == 2 && isNeedWrite && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            PermissionDialog(this, type).apply {
                setOnClickAgree(object: PermissionDialog.OnClickListen {
                    override fun onClickAgree() {
                        // The result comes back to this activity under
                        // manageExternalStorageRequestCode, and then does not run from here.
                        val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                        startActivityForResult(intent, manageExternalStorageRequestCode)
                    }
                })
                show()
            }
        } else {
            then?.invoke()
        }
    } else if (isGranted(*permissions)) {
        then?.invoke()
    } else {
        PermissionDialog(this, type).apply {
            setOnClickAgree(object : PermissionDialog.OnClickListen {
                override fun onClickAgree() {
                    val rxPermissions = RxPermissions(this@checkPermisssion)
                    // requestEachCombined emits one combined result that is granted only when
                    // every listed permission is granted; any denial shows the denied dialog and
                    // skips then.
                    rxPermissions.requestEachCombined(*permissions).subscribe {
                        if (it.granted) {
                            then?.invoke()
                        } else {
                            PermissionDeniedDialog(this@checkPermisssion, type).show()
                        }
                    }
                }
            })
            show()
        }
    }
}
/**
 * all returns true for an empty list, so a call with no permissions counts as granted.
 */
fun isGranted(vararg permissions: String) = permissions.all { isPermissionGranted(it) }
/**
 * Below Android 6.0 every permission counts as granted; the check uses the app-wide context, so it
 * needs no activity.
 */
private fun  isPermissionGranted(permission: String)  = (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || ContextCompat.checkSelfPermission(AppContextHolder.CONTEXT, permission) == PackageManager.PERMISSION_GRANTED

/**
 * Below Android 11 the condition is false, so then always runs.
 */
fun checkManagePermisssionOnActivitResult(then: (() -> Unit)? = null) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
        SimpleToast.showLong("无法使用文件权限")
    } else {
        then?.invoke()
    }
}

/**
 * Reports the first guide whose flag is still 0, in the order 1 to 4, and 0 when all are set; for
 * example shakeRed=1 and cityRed=0 gives 2. The callback runs synchronously.
 */
fun FragmentActivity.homeFunGuide(then: ((Int) -> Unit)? = null) {
    when {
        SpStore.getInt("shakeRed", 0) == 0 -> {
            then?.invoke(1)
        }
        SpStore.getInt("cityRed", 0) == 0 -> {
            then?.invoke(2)
        }
        SpStore.getInt("redRain", 0) == 0 -> {
            then?.invoke(3)
        }
        SpStore.getInt("luckTurntable", 0) == 0 -> {
            then?.invoke(4)
        }
        else -> {
            then?.invoke(0)
        }
    }
}

fun setDiaryId(id: Int) {
    SpStore.set("diary_id", id)
}

fun getDiaryId(): Int = SpStore.getInt("diary_id")

/**
 * Adds decimals as the value shrinks: 0.0005 gives "0.0005", 0.005 gives "0.005" and 0.5 gives
 * "0.50". Any negative value falls in the first branch, so -2.0 gives "-2.0000". The default
 * locale sets the decimal separator.
 */
fun formatNumber(number: Double): String {
    return if (number < 0.001) {
        String.format("%.4f", number)
    } else if (number < 0.01) {
        String.format("%.3f", number)
    } else {
        String.format("%.2f", number)
    }
}

fun formatNumberTwo(number: Double) = String.format("%.2f", number)
/**
 * Both ends are inclusive: min 3 and max 5 call nextInt(3), which yields 0..2, so the result is
 * 3..5. When max is below min the bound is not positive and nextInt throws.
 */
fun getRandom(min: Int, max: Int) = Random().nextInt(max - min + 1) + min
/**
 * Returns true only when all three stored flags are set; the receiver activity is not used.
 */
fun Activity.showBackInterstitial(): Boolean {
    val isWithDrawNewPeople = SpStore.getBoolean("isWithDrawNewPeople", false)
    val alreadySign = SpStore.getBoolean("alreadySign", false)
    val lookVideoRounds = SpStore.getInt("lookVideoRounds", 0)
    return isWithDrawNewPeople
            && alreadySign
            && lookVideoRounds > 0
}
fun setNotebookId(id: Int) {
    SpStore.set("notebook_id", id)
}

fun getNotebookId(): Int = SpStore.getInt("notebook_id")
/**
 * The int block size and block count are widened to Long before multiplying, so the byte total of
 * the data partition does not overflow.
 */
fun getMemoryInfo(): Long {
    val path = Environment.getDataDirectory()
    val stat = StatFs(path.path)
    val blockSize = stat.blockSize.toLong()
    val totalBlocks = stat.blockCount.toLong()
    return totalBlocks*blockSize
}

/**
 * The handlers are separate so that clearing one ad kind's fallback leaves the others pending.
 */
private val newHandlerInterstitial = Handler(Looper.getMainLooper())
private val newHandlerFull = Handler(Looper.getMainLooper())
private val newHandlerReward = Handler(Looper.getMainLooper())

fun Activity.loadNative(viewGroup: ViewGroup, type: Int = 0) {
    // When either switch is off, nothing loads and there is no callback.
    if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()) {
        val entry = BasisTask.getBasisEntryByPID(BasisTask.decryption(BasisTask.BASIS_THREE))
        LuckWork.loadN(this, entry, viewGroup, true, type)
    }
}

fun Activity.loadMixRNative(viewGroup: ViewGroup, type: Int = 0, style: Int = 0) {
    if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()) {
        val entry = BasisTask.getBasisEntryByPID(BasisTask.decryption(BasisTask.BASIS_FIVE))
        LuckWork.loadRNMix(this, entry, viewGroup, true, type, style)
    }
}

fun Activity.loadInterstitial(then: (() -> Unit)? = null) {
    // Only interstitials also need task event 5 to pass.
    if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff() && BasisTask.exeTaskEventResultBoolen(null, 5)) {
        val entry = BasisTask.getBasisEntryByPID(BasisTask.decryption(BasisTask.BASIS_ONE))
        // Set when the fallback has run, so a close after it does not run then a second time.
        var fellBack = false
        LuckWork.loadV(this, entry, true, object : ResourceCallback {
            override fun onClose() {
                newHandlerInterstitial.removeCallbacksAndMessages(null)
                if (!fellBack) then?.invoke()
            }

            override fun onShow() {
                newHandlerInterstitial.removeCallbacksAndMessages(null)
            }
        })
        // Trace: if the ad shows at 2 s, onShow clears this timer and then waits for the close. If
        // it never shows, then runs at 5 s and sets fellBack, so a later close does not run it
        // again.
        newHandlerInterstitial.postDelayed({
            fellBack = true
            then?.invoke()
        }, 5000)
    } else {
        // Clears a fallback left by an earlier call before running then at once, so then is not
        // also run a second time by that timer.
        newHandlerInterstitial.removeCallbacksAndMessages(null)
        then?.invoke()
    }
}

/**
 * Same flow as loadInterstitial without the task-event check, using its own handler.
 */
fun Activity.loadFull(then: (() -> Unit)? = null) {
    if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()) {
        val entry = BasisTask.getBasisEntryByPID(BasisTask.decryption(BasisTask.BASIS_TWO))
        var fellBack = false
        LuckWork.loadV(this, entry, true, object : ResourceCallback {
            override fun onClose() {
                newHandlerFull.removeCallbacksAndMessages(null)
                if (!fellBack) then?.invoke()
            }

            override fun onShow() {
                newHandlerFull.removeCallbacksAndMessages(null)
            }
        })
        newHandlerFull.postDelayed({
            fellBack = true
            then?.invoke()
        }, 5000)
    } else {
        newHandlerFull.removeCallbacksAndMessages(null)
        then?.invoke()
    }
}

/**
 * Same flow again for the reward slot, on the reward handler.
 */
fun Activity.loadAppReward(then: (() -> Unit)? = null) {
    if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()) {
        val entry = BasisTask.getBasisEntryByPID(BasisTask.decryption(BasisTask.BASIS_FOUR))
        var fellBack = false
        LuckWork.loadV(this, entry, true, object : ResourceCallback {
            override fun onClose() {
                newHandlerReward.removeCallbacksAndMessages(null)
                if (!fellBack) then?.invoke()
            }

            override fun onShow() {
                newHandlerReward.removeCallbacksAndMessages(null)
            }
        })
        newHandlerReward.postDelayed({
            fellBack = true
            then?.invoke()
        }, 5000)
    } else {
        newHandlerReward.removeCallbacksAndMessages(null)
        then?.invoke()
    }
}

fun showNotify(context: Context) {
    val intent = Intent(context, ForegroundNotifyService::class.java)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Android8.0 使用startForegroundService启动前台服务
        context.startForegroundService(intent)
    } else {
        context.startService(intent)
    }
}

/**
 * Mapping to Boolean and then calling any is true when at least one running service has exactly
 * this class name. On Android 8.0 and later the system returns only the caller's own services.
 */
fun isServiceRunning(context: Context, serviceClass: Class<*>) = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        .getRunningServices(Int.MAX_VALUE)
        .map {
            serviceClass.name == it.service.className
        }
        .any { it }

fun createAppWidget(context: Context?) {
    if (isCreateAppWidget(context) && BasisTask.exeTaskEventResultBoolen(null, 5)) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The current time is stored before the widget attempt, so it is recorded even when
            // showApWidget throws, and that exception is swallowed.
            PlateMmkvUtils.set(PlateStringUtils.getString(R.string.nkjez_imip_trakzah), System.currentTimeMillis())
            if (context != null) {
                try {
                    showApWidget(context)
                } catch (e: Exception) {
                }
            }
        }
    }
}

/**
 * Returns false once the "isCreateAppWidget" flag is set. Otherwise it depends on whether the
 * launcher supports pinning widgets, which requires Android 8.0.
 */
fun isCreateAppWidget(context: Context?): Boolean {
    if (PlateMmkvUtils.getBoolean("isCreateAppWidget")) {
        return false
    }
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        false
    } else {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.isRequestPinAppWidgetSupported
    }
}

fun getTotalRam(): String {
    var strRam: String? = null
    try {
        val reader = FileReader("/proc/meminfo")
        val br = BufferedReader(reader, 4096)
        var line = br.readLine()
        // The first line of /proc/meminfo reads like "MemTotal: 3800000 kB", so splitting on
        // whitespace puts the kB count at index 1.
        val list = line.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }
        strRam = list.toTypedArray()[1]
        br.close()
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    // Converts kB to GB, rounding up: 3,800,000 / 1,048,576 ≈ 3.62, which becomes "4GB". If
    // reading or parsing fails, the result is "0GB".
    return (if (strRam != null) ceil((strRam.toFloat() / (1024 * 1024)).toDouble()).toInt() else 0).toString() + "GB"
}

/**
 * Returns the bytes the system reports as available RAM.
 */
fun getSystemAvaialbeMemorySize(context: Context) : Long {
    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val memoryInfo = ActivityManager.MemoryInfo()
    am.getMemoryInfo(memoryInfo)
    return memoryInfo.availMem
}
fun getTotalInternalMemorySize(): String {
    val path: File = Environment.getDataDirectory()
    val stat = StatFs(path.path)
    val blockSize: Long = stat.blockSizeLong
    val totalBlocks: Long = stat.blockCountLong
    val blockTotal = totalBlocks * blockSize
    val base = 1024 * 1024 * 1024
    val array = longArrayOf(
        2 * base.toLong(), 4 * base.toLong(), 8 * base.toLong(),
        16 * base.toLong(), 32 * base.toLong(), 64 * base.toLong(),
        128 * base.toLong(), 256 * base.toLong(), 512 * base.toLong(),
        1024 * base.toLong(),2048 * base.toLong()
    )
    val result = arrayOf("2GB","4GB","8GB","16GB","32GB","64GB","128GB","256GB","512GB","1024GB","2048GB")
    var index = 0
    // Steps to the first listed size the total does not exceed: a 100 GB total passes 2 to 64 and
    // stops at 128, giving "128GB". The comparison is strict, so exactly 64 GB gives "64GB".
    while (index < array.size && blockTotal > array[index]) {
        if (index == array.size) {
            index--
        }
        index++
    }
    return result[index]
}

/**
 * Reads free blocks on external storage, not on the data partition, and returns the free space in
 * bytes.
 */
fun getAvailableInternalMemorySize(): Long {
    val path: File = Environment.getExternalStorageDirectory()
    val stat = StatFs(path.path)
    val blockSize = stat.blockSize.toLong()
    val availableBlocks: Long = stat.availableBlocks.toLong()
    return availableBlocks * blockSize
}

/**
 * Divides until the value is at most base, with at most four divisions, and truncates the result.
 * For example, 5,000,000 with base 1024 gives 4882.8 and then 4.77, which returns 4. The number of
 * divisions is not returned, so the caller must know the unit.
 */
fun getUnitValue(size: Float, base: Float): Int {
    var result = size
    var unitIndex = 0
    while (result > base && unitIndex < 4) {
        result /= base
        unitIndex++
    }
    return result.toInt()
}

/**
 * The same helpers called with the activity first; JvmName keeps them apart from the extensions.
 */
@JvmName("loadInterstitialFor")
fun loadInterstitial(activity: Activity, then: (() -> Unit)? = null) = activity.loadInterstitial(then)

@JvmName("loadFullFor")
fun loadFull(activity: Activity, then: (() -> Unit)? = null) = activity.loadFull(then)

@JvmName("loadNativeFor")
fun loadNative(activity: Activity, viewGroup: ViewGroup, type: Int = 0) = activity.loadNative(viewGroup, type)

/**
 * The last note id given out, over the "notebook_id" key of setNotebookId/getNotebookId.
 */
var notebookId: Int
    @JvmName("notebookIdValue") get() = getNotebookId()
    @JvmName("notebookIdStore") set(value) = setNotebookId(value)

@JvmName("loadMixRNativeFor")
fun loadMixRNative(activity: Activity, viewGroup: ViewGroup, type: Int = 0, style: Int = 0) = activity.loadMixRNative(viewGroup, type, style)

@JvmName("loadAppRewardFor")
fun loadAppReward(activity: Activity, then: (() -> Unit)? = null) = activity.loadAppReward(then)

@JvmName("systemAvailableMemorySizeOf")
fun Context.getSystemAvaialbeMemorySize(): Long = getSystemAvaialbeMemorySize(this)

/**
 * Converting Long to Float loses precision above 2^24, which can shift the truncated result for
 * very large sizes.
 */
fun getUnitValue(size: Long, base: Float): Int = getUnitValue(size.toFloat(), base)
