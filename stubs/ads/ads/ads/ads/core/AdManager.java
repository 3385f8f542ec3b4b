// Stands in for the private ad SDK (Sigmob adapter, ads.ads.ads): slot positions, eCPM and reports.
package ads.ads.ads.core;

import com.androidx.basis.BasisTask;
import com.androidx.basis.fore.ent.BasisEntry;

import java.util.HashMap;
import java.util.Map;

import adsdk.provider.resource.report.ReportManager;

public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    private final Map<Integer, String> ecpms = new HashMap<>();
    private int splashMode;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** The last eCPM shown for the ad kind. */
    public void updateEcpm(int kind, String ecpm) {
        ecpms.put(kind, ecpm);
    }

    /** 1 preloads the next splash when one is shown; 0 (the start) does not. */
    public int getSplashMode() {
        return splashMode;
    }

    public void setSplashMode(int splashMode) {
        this.splashMode = splashMode;
    }

    public BasisEntry getPosition(String slot) {
        return BasisTask.getBasisEntryByPID(BasisTask.decryption(slot));
    }

    /** type: 0 request, 1 show, 2 error, 3 click, 4 close, as SourceRequest reports. */
    public void report(int type, String src, int adKind, String msg, String positionName,
                       String positionId) {
        Map<String, Object> params = new HashMap<>();
        params.put("report_type", type);
        params.put("source", ReportManager.getInstance().resolve(src));
        params.put("ad_type", adKind);
        params.put("msg", msg);
        params.put("bt_pname", positionName);
        params.put("bt_pid", positionId);
        ReportManager.getInstance().report(params);
    }
}
