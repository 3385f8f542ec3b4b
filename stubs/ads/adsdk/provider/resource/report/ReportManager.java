// Stands in for the private ad SDK (com.androidx.provider): records the ad reports instead of sending them.
package adsdk.provider.resource.report;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportManager {

    private static final ReportManager INSTANCE = new ReportManager();
    private static final int KEEP = 200;

    private final List<Map<String, Object>> reports = new ArrayList<>();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    /** The stand-in's strings are plain: nothing to decode. */
    public String resolve(String value) {
        return value;
    }

    /** Keeps the latest reports. */
    public void report(Map<String, Object> params) {
        Log.i("ReportManager", String.valueOf(params));
        if (reports.size() == KEEP) {
            reports.remove(0);
        }
        reports.add(params);
    }

    public List<Map<String, Object>> getReports() {
        return reports;
    }
}
