// Stands in for the private ad SDK (com.androidx.*): its switches, consent and ad slots, kept as plain state.
package com.androidx.basis;

import android.content.Context;

import com.androidx.basis.fore.ent.BasisEntry;
import com.androidx.basis.fore.linser.NetListener;
import com.androidx.basis.fore.linser.OaidListener;
import com.androidx.provider.R;
import com.androidx.utils.PlateMmkvUtils;
import com.androidx.utils.PlateStringUtils;

import java.util.HashMap;
import java.util.Map;

import adsdk.provider.resource.report.ReportManager;

/**
 * The switches and task answers live in the app's MMKV store under the stand-in's own keys, off
 * until set; task 5 answers the consent recorded by setAgree (the SDK's agree key).
 */
public class BasisTask {

    // Ad slots (opaque names)
    public static final String BASIS_ZERO = "basis_zero";
    public static final String BASIS_ONE = "basis_one";
    public static final String BASIS_TWO = "basis_two";
    public static final String BASIS_THREE = "basis_three";
    public static final String BASIS_FOUR = "basis_four";
    public static final String BASIS_FIVE = "basis_five";
    public static final String BASIS_TEN = "basis_ten";

    private static final String KEY = "basis_switch_";
    private static final int TASK_AGREE = 5;
    private static final BasisBuilder BUILDER = new BasisBuilder();

    /** Slot -> the ad-type string whose number is the slot's luck type. */
    private static final Map<String, Integer> SLOT_TYPES = new HashMap<>();

    static {
        SLOT_TYPES.put(BASIS_ZERO, R.string.ofjp_pbtcgmn_sadl);  // splash
        SLOT_TYPES.put(BASIS_TEN, R.string.ofjp_pbtcgmn_sadl);   // splash
        SLOT_TYPES.put(BASIS_ONE, R.string.rykh_yublin_mnomyi);  // interstitial
        SLOT_TYPES.put(BASIS_TWO, R.string.jkjkp_tfcfsa_ubxyp);  // full screen
        SLOT_TYPES.put(BASIS_FOUR, R.string.yfyqk_ckztplb_bvbe); // reward video
        SLOT_TYPES.put(BASIS_THREE, R.string.juge_tcpg_iknzkxm_qzqeozz); // native
        SLOT_TYPES.put(BASIS_FIVE, R.string.rwri_xeqa_xxnqc_xqgxbp);     // mixed native
    }

    public static boolean isTotalWOnoff() {
        return PlateMmkvUtils.getBoolean(KEY + "total");
    }

    public static void setTotalWOnoff(boolean on) {
        PlateMmkvUtils.set(KEY + "total", on);
    }

    public static boolean isInsideLOnoff() {
        return PlateMmkvUtils.getBoolean(KEY + "inside");
    }

    public static void setInsideLOnoff(boolean on) {
        PlateMmkvUtils.set(KEY + "inside", on);
    }

    public static boolean isInOpen(Context context) {
        return PlateMmkvUtils.getBoolean(KEY + "in_open");
    }

    public static void setInOpen(boolean on) {
        PlateMmkvUtils.set(KEY + "in_open", on);
    }

    public static boolean wallOpen(Context context, boolean show) {
        return PlateMmkvUtils.getBoolean(KEY + "wall");
    }

    public static void setWallOpen(boolean on) {
        PlateMmkvUtils.set(KEY + "wall", on);
    }

    public static boolean exeTaskEventResultBoolen(Context context, int task) {
        if (task == TASK_AGREE) {
            return PlateMmkvUtils.getBoolean(PlateStringUtils.getString(R.string.oak_psawlk_fqvad_phyq));
        }
        return PlateMmkvUtils.getBoolean(KEY + "task_" + task);
    }

    public static void setTaskEventResult(int task, boolean result) {
        PlateMmkvUtils.set(KEY + "task_" + task, result);
    }

    public static void setAgree(boolean agree) {
        PlateMmkvUtils.set(PlateStringUtils.getString(R.string.oak_psawlk_fqvad_phyq), agree);
    }

    /** The stand-in has no device id service: the device has no OAID. */
    public static void getOaid(OaidListener listener) {
        listener.onResult(null);
    }

    /** The stand-in's config is its local state, so the request finishes at once. */
    public static void getConfAll(NetListener listener) {
        listener.onFinish();
    }

    public static void uploadClickPriAgree() {
        record("click_pri_agree");
    }

    public static void uploadLaunchAndBj() {
        record("launch");
    }

    public static BasisBuilder obBasisBuilder() {
        return BUILDER;
    }

    /** The slot names are plain here: nothing is decoded. */
    public static String decryption(String value) {
        return value;
    }

    public static BasisEntry getBasisEntryByPID(String pid) {
        Integer type = SLOT_TYPES.get(pid);
        if (type == null) {
            return null;
        }
        return new BasisEntry(pid, pid, Integer.parseInt(PlateStringUtils.getString(type)), pid);
    }

    private static void record(String event) {
        Map<String, Object> params = new HashMap<>();
        params.put("event", event);
        ReportManager.getInstance().report(params);
    }
}
