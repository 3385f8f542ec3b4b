/*
 * Tests the splash path under Robolectric. One test loads a splash through LuckWork into a
 * FrameLayout and idles the main looper: the splash is added with a show callback, then removed
 * with a close callback five seconds later. The other test drives SigmobSplashListener directly
 * with a WMSplashAd that was never loaded, then checks the callbacks, AdCache and the
 * ReportManager entries. The shared events list records every callback in the order it arrives.
 */
package ads.ads.ads.sigmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import ads.ads.ads.core.AdCache;
import ads.ads.ads.report.AdEventCallback;
import adsdk.provider.resource.report.ReportManager;
import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import com.androidx.basis.BasisTask;
import com.androidx.basis.fore.ent.BasisEntry;
import com.androidx.provider.callback.ClassifyListener;
import com.androidx.provider.callback.ResourceCallback;
import com.androidx.provider.luck.LuckWork;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.splash.WMSplashAd;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash loader's listener: a ready splash in its container, a failed or not-ready one reported. */
@RunWith(RobolectricTestRunner.class)
public class SigmobSplashListenerTest {

    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // A fresh activity is built before each test, so each splash gets a live context and its
        // own container.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void readySplashShowsInItsContainerAndCloses() {
        FrameLayout box = new FrameLayout(activity);
        LuckWork.loadS(activity, BasisTask.getBasisEntryByPID(BasisTask.decryption(BasisTask.BASIS_TEN)), box, true,
                new ResourceCallback() {
                    @Override public void onShow() { events.add("show"); }
                    @Override public void onClose() { events.add("close"); }
                });
        // The load finishes through tasks posted to the main looper; idling runs them, so the
        // splash view is in the box before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, box.getChildCount());
        assertEquals(Arrays.asList("show"), events);

        // Advancing the looper clock five seconds lets the splash end on its own: the box empties
        // and close follows show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, box.getChildCount());
        assertEquals(Arrays.asList("show", "close"), events);
    }

    @Test
    public void notReadyAndFailedSplashesAreReported() {
        List<Map<String, Object>> reports = ReportManager.getInstance().getReports();
        // The report list is shared, so it is cleared first; the four expected entries then come
        // only from this test.
        reports.clear();
        AdEventCallback builder = new AdEventCallback() {
            @Override public void onShow(String src, String slotId, String placementId, String networkName,
                                         String ecpm, String networkId, BasisEntry entry) { events.add("show"); }
            @Override public void onClosed(String src, String slotId) { events.add("closed"); }
            @Override public void onClick(String src, String slotId) { events.add("click"); }
            @Override public void onError(String src, String slotId, String msg) { events.add("error " + msg); }
        };
        ClassifyListener classify = new ClassifyListener() {
            @Override public void success() { events.add("success"); }
            @Override public void error(String message) { events.add("listener error"); }
        };
        SigmobSplashListener listener = new SigmobSplashListener();
        WMSplashAd notLoaded = new WMSplashAd(activity, "slot", listener);
        FrameLayout box = new FrameLayout(activity);
        listener.init(activity, notLoaded, box, "slot", builder, true, classify);
        AdCache.getInstance().put("slot", notLoaded);

        // A success callback for an ad that is not ready is handled as a failure. The expected
        // events show it closing and calling the classify error, while the real failure calls
        // onError with its message and then the classify error again.
        listener.onSplashAdSuccessLoad("slot");
        listener.onSplashAdFailToLoad(new WindMillError(1, "no fill"), "slot");

        assertEquals(0, box.getChildCount());
        // Both paths leave the cache without the slot, and no view is added to the box.
        assertNull(AdCache.getInstance().get("slot"));
        assertEquals(Arrays.asList("closed", "listener error", "error no fill", "listener error"), events);
        assertEquals(4, reports.size());
        // Each callback leaves two reports, typed 0 then 2. The last report, from the failed load,
        // carries the error message.
        assertEquals(Arrays.asList(0, 2, 0, 2), Arrays.asList(reports.get(0).get("report_type"),
                reports.get(1).get("report_type"), reports.get(2).get("report_type"), reports.get(3).get("report_type")));
        assertEquals("no fill", reports.get(3).get("msg"));
    }
}
