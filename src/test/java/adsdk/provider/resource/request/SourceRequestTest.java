/*
 * Tests SourceRequest under Robolectric: which loader it picks for each ad type, with and without
 * a container, and how a placeholder ad shows and closes. Types are read from string resources and
 * parsed as ints, and a BasisEntry carries the type. Each built request is run at once, so its
 * loader field can be checked. One shared callback records show, close and error in the events
 * list.
 */
package adsdk.provider.resource.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import adsdk.provider.resource.channel.ChannelAltPopupLoader;
import adsdk.provider.resource.channel.ChannelEmbeddedLoader;
import adsdk.provider.resource.channel.ChannelFlexLoader;
import adsdk.provider.resource.channel.ChannelPopupLoader;
import adsdk.provider.resource.channel.popup.ChannelDualPopupLoader;
import adsdk.provider.resource.network.NetworkAltPopupLoader;
import adsdk.provider.resource.network.NetworkEmbeddedLoader;
import adsdk.provider.resource.network.NetworkFlexLoader;
import adsdk.provider.resource.network.NetworkPopupLoader;
import adsdk.provider.resource.network.popup.NetworkDualPopupLoader;
import adsdk.provider.resource.report.ReportManager;
import com.androidx.basis.BasisTask;
import com.androidx.basis.fore.ent.BasisEntry;
import com.androidx.provider.R;
import com.androidx.provider.callback.ResourceCallback;
import com.androidx.provider.luck.LuckWork;
import com.androidx.utils.PlateStringUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** SourceRequest as the ad stand-in runs it: loader choice, placeholder show and close. */
@RunWith(RobolectricTestRunner.class)
public class SourceRequestTest {

    private Activity activity;
    private final List<String> events = new ArrayList<>();
    /**
     * Every request in a test uses this one callback, so events keeps the order across requests.
     */
    private final ResourceCallback callback = new ResourceCallback() {
        @Override public void onShow() { events.add("show"); }
        @Override public void onClose() { events.add("close"); }
        @Override public void onError() { events.add("error"); }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static int type(int res) {
        // The type ids are stored in string resources as decimal text; parseInt throws for a
        // resource that is not a number.
        return Integer.parseInt(PlateStringUtils.getString(res));
    }

    private SourceRequest request(int res, ViewGroup container) {
        // A res of 0 gives type 99, which none of the resource types use, so that request matches
        // no loader.
        SourceRequest request = new SourceRequest.Builder(activity, new BasisEntry("p", "p", res == 0 ? 99 : type(res), "p"))
                .setContainer(container).setCallback(callback).build();
        // request() runs before returning, so the loader is already chosen, or left null, when the
        // test reads it.
        request.request();
        return request;
    }

    @Test
    public void picksTheLoaderForEachTypeWithAndWithoutContainer() {
        int[] types = {R.string.rykh_yublin_mnomyi, R.string.qbeon_yiyazo_pyefjd, R.string.jkjkp_tfcfsa_ubxyp,
                R.string.qwyp_zzraq_hijkoma_qqtnk, R.string.yfyqk_ckztplb_bvbe, R.string.raogg_gypla_cijhf,
                R.string.rwri_xeqa_xxnqc_xqgxbp, R.string.juge_tcpg_iknzkxm_qzqeozz, R.string.ofjp_pbtcgmn_sadl,
                R.string.aed_irln_wxgmz};
        // These are the expected loaders by index when no container is given. The first two types
        // share ChannelPopupLoader and the next two share NetworkPopupLoader.
        Class<?>[] popup = {ChannelPopupLoader.class, ChannelPopupLoader.class, NetworkPopupLoader.class,
                NetworkPopupLoader.class, ChannelAltPopupLoader.class, NetworkAltPopupLoader.class,
                NetworkDualPopupLoader.class, ChannelDualPopupLoader.class, ChannelFlexLoader.class,
                NetworkFlexLoader.class};
        for (int i = 0; i < types.length; i++) {
            assertEquals(popup[i], request(types[i], null).loader.getClass());
        }
        FrameLayout box = new FrameLayout(activity);
        // With a container, types 7 and 6 switch to embedded loaders, while types 8 and 9 keep the
        // same flex loaders as without one.
        assertEquals(ChannelEmbeddedLoader.class, request(types[7], box).loader.getClass());
        assertEquals(NetworkEmbeddedLoader.class, request(types[6], box).loader.getClass());
        assertEquals(ChannelFlexLoader.class, request(types[8], box).loader.getClass());
        assertEquals(NetworkFlexLoader.class, request(types[9], box).loader.getClass());

        // A popup-only type in a container, and a type that matches nothing, close with an error.
        events.clear();
        assertNull(request(types[0], box).loader);
        assertNull(request(0, null).loader);
        // Each of the two failed requests adds close then error, so the pair appears twice.
        assertEquals(Arrays.asList("close", "error", "close", "error"), events);
    }

    @Test
    public void placeholderAdReportsShowAndCloseToTheCallback() {
        List<Map<String, Object>> reports = ReportManager.getInstance().getReports();
        reports.clear();
        LuckWork.loadV(activity, BasisTask.getBasisEntryByPID(BasisTask.decryption(BasisTask.BASIS_ONE)), true, callback);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        assertEquals(Arrays.asList("show"), events);
        // loadV shows the ad over the activity, so the placeholder is looked for by its AD text in
        // the window's decor view.
        assertEquals(1, find(decor, "AD").size());

        // Tapping the view whose text is Close sends onClose and removes the AD view from the
        // decor. The three reports so far have types 0, 1 and 4, in that order.
        find(decor, "Close").get(0).performClick();
        assertEquals(Arrays.asList("show", "close"), events);
        assertEquals(0, find(decor, "AD").size());
        assertEquals(Arrays.asList(0, 1, 4), Arrays.asList(reports.get(0).get("report_type"),
                reports.get(1).get("report_type"), reports.get(2).get("report_type")));

        // A native ad goes in its container.
        FrameLayout box = new FrameLayout(activity);
        // loadN takes the container, so its ad is found inside the box rather than in the window.
        LuckWork.loadN(activity, BasisTask.getBasisEntryByPID(BasisTask.decryption(BasisTask.BASIS_THREE)), box, true, 0);
        assertEquals(1, find(box, "AD").size());
    }

    private static ArrayList<View> find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }
}
