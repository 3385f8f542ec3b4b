/*
 * Tests each custom reward view by adding it to a FrameLayout in a freshly set-up activity,
 * running the main looper, drawing it into a bitmap and checking pixels, texts or callbacks. Time
 * is driven rather than waited for. A TestScheduler stands in for RxJava's computation scheduler,
 * and the paused main looper is advanced with idleFor or one task at a time for animations that
 * never end. RulerView is pointed at a fake surface holder whose canvas records every drawn string
 * and its centre. The load-more test puts RedPacketLoadMoreView into a BaseQuickAdapter and walks
 * the footer through its four states.
 */
package com.prilador.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jj.battery.followspot.R;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

/** The reward views, each created in a real activity, drawn, and driven through its calls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RewardViewsTest {
    /**
     * A new activity and container are built before every test, so no view carries over.
     */
    private Activity activity;
    private FrameLayout content;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = new FrameLayout(activity);
        activity.setContentView(content);
    }

    /**
     * idleFor moves the looper clock forward and runs every task due within ms. idle(0) runs only
     * tasks already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The 50 ms idle lets measure and layout run, so sizes can be read. In the layout params -1
     * means match parent and -2 means wrap content.
     */
    private <V extends View> V add(V view, int width, int height) {
        content.addView(view, new FrameLayout.LayoutParams(width, height));
        idle(50);
        return view;
    }

    /**
     * Call only after layout, because Bitmap.createBitmap throws on a zero width or height.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void countDownShowsTheTimeLeftThenTheClaim() {
        TestScheduler clock = new TestScheduler();
        // Computation-scheduler work now runs on the test clock, and the reset in finally puts the
        // real scheduler back.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            CountDownTextView view = add(new CountDownTextView(activity), -2, -2);
            int[] finished = {0};
            view.setCountDownListener(() -> finished[0]++);
            // 3725 s = 3600 + 120 + 5, which is one hour, two minutes and five seconds, so the
            // text reads 01:02:05.
            view.countDownTime(3725);
            // triggerActions runs the tick due at time zero, and idle(0) then runs what it handed
            // to the main thread.
            clock.triggerActions();
            idle(0);
            assertEquals("01:02:05", view.getText().toString());
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            idle(0);
            assertEquals("01:02:04", view.getText().toString());

            // a new count replaces the running one
            view.countDownTime(2);
            clock.triggerActions();
            idle(0);
            // Under an hour the hours field is dropped: 2 s reads 00:02.
            assertEquals("00:02", view.getText().toString());
            assertFalse(view.isClick());
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            idle(0);
            assertEquals("00:01", view.getText().toString());
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            idle(0);
            assertEquals("领取金币", view.getText().toString());
            assertTrue(view.isClick());
            assertEquals(1, finished[0]);
            // Five more seconds change nothing, so the count stopped at zero and the listener
            // fired once.
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            idle(0);
            assertEquals("领取金币", view.getText().toString());
            draw(view);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /**
     * True when some nearly opaque pixel (alpha > 200) has a channel spread over 120. Black, grey
     * and white never pass: (200, 40, 40) spreads 160 and passes, while (100, 100, 100) spreads 0
     * and fails.
     */
    private static boolean colourful(Bitmap bitmap) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int c = bitmap.getPixel(x, y);
                int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
                if (Color.alpha(c) > 200 && Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)) > 120) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void fontAndGradientText() {
        CustomFontTextView font = new CustomFontTextView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.fontType, "1").build());
        font.setText("12:30");
        add(font, -2, -2);
        // assertSame shows the view uses the very instance the cache returns for key 1.
        assertSame(TypefaceCache.getTypeFace(activity, 1), font.getTypeface());
        assertNotEquals(Typeface.DEFAULT, font.getTypeface());
        draw(font);

        GradientTextView text = new GradientTextView(activity, null);
        text.setText("WWWWW");
        text.setTextSize(40);
        text.setTextColor(Color.BLACK);
        add(text, -2, -2);
        // Type 1 is expected to paint saturated colour over the black text, and type 2 is not.
        text.setTypee(1);
        assertTrue(colourful(draw(text)));
        text.setTypee(2);
        assertFalse(colourful(draw(text)));
    }

    @Test
    public void progressDrawsTrackAndFraction() {
        ProgressView bar = new ProgressView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pvBackgroundColor, "#0000FF")
                .addAttribute(R.attr.pvBackgroundHeight, "30px")
                .addAttribute(R.attr.pvBackgroundRadius, "0px")
                .addAttribute(R.attr.pvInset, "10px")
                .addAttribute(R.attr.pvProgressColor, "#FF0000")
                .addAttribute(R.attr.pvProgressHeight, "10px")
                .addAttribute(R.attr.pvProgressRadius, "0px").build());
        // set before layout: the value waits for the size
        bar.setCurrentPercent(0.5f);
        // Assuming the track and the progress bar are centred and the progress runs from the 10 px
        // inset to 190, 0.5 ends at x = 100 and 0.9 at x = 172. The 30 px track spans y 5..35 and
        // the 10 px bar y 15..25, and each pixel below fits that.
        add(bar, 200, 40);
        Bitmap b = draw(bar);
        assertEquals(Color.RED, b.getPixel(50, 20));
        assertEquals(Color.RED, b.getPixel(11, 16));
        assertEquals(Color.BLUE, b.getPixel(5, 20));
        assertEquals(Color.BLUE, b.getPixel(50, 8));
        assertEquals(Color.BLUE, b.getPixel(150, 20));
        assertEquals(Color.BLUE, b.getPixel(1, 6));
        // 0 is fully transparent: y = 2 lies above the track.
        assertEquals(0, b.getPixel(150, 2));

        // animated: it starts from the shown value
        bar.setPercent(0.9f, true);
        // Right after an animated set the shown value is still 0.5, so x = 120 stays blue.
        assertEquals(Color.BLUE, draw(bar).getPixel(120, 20));
        idle(1000);
        b = draw(bar);
        assertEquals(Color.RED, b.getPixel(165, 20));
        assertEquals(Color.BLUE, b.getPixel(180, 20));
    }

    @Test
    public void redPacketFloatsInsideItsParentUntilStopped() {
        RedPacketView packet = add(new RedPacketView(activity), -1, -1);
        int[] clicks = {0};
        packet.setOnRedClickListener(() -> clicks[0]++);
        RedPacketFloatLayout floater = packet.redPacketFloatLayout;
        assertEquals(View.GONE, floater.getVisibility());

        packet.show();
        // the drift never ends, so the looper is run task by task (one frame each) instead of idled
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long start = SystemClock.uptimeMillis();
        float lastX = floater.getX(), lastY = floater.getY();
        int moves = 0;
        for (int i = 0; i < 500; i++) {
            // runOneTask moves the clock to each task's time, so 500 frame tasks cover more than 5
            // s.
            looper.runOneTask();
            // The bounds are read again at every step, with 10 px of slack, because sizes can
            // change once layout runs.
            float maxX = packet.getWidth() - floater.getWidth(), maxY = packet.getHeight() - floater.getHeight();
            assertTrue(floater.getX() >= -10 && floater.getX() <= maxX + 10);
            assertTrue(floater.getY() >= -10 && floater.getY() <= maxY + 10);
            if (floater.getX() != lastX || floater.getY() != lastY) moves++;
            lastX = floater.getX();
            lastY = floater.getY();
        }
        assertEquals(View.VISIBLE, floater.getVisibility());
        assertTrue(SystemClock.uptimeMillis() - start > 5000);
        assertTrue(moves > 250);
        draw(packet);

        floater.performClick();
        assertEquals(1, clicks[0]);
        packet.stop();
        assertEquals(View.GONE, floater.getVisibility());
        lastX = floater.getX();
        idle(1000);
        // After stop a further second of looper time leaves x unmoved.
        assertEquals(lastX, floater.getX(), 0);
    }

    @Test
    public void redPacketHiddenBeforeItsFirstLayoutStaysHiddenAndShowsAgainLater() {
        RedPacketView packet = new RedPacketView(activity);
        // show and stop arrive before the first layout. The later layout must not reveal the
        // floater, while a later show must.
        content.addView(packet, new FrameLayout.LayoutParams(-1, -1)); // not laid out yet
        packet.show();
        packet.stop();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 20; i++) looper.runOneTask(); // a drift never ends: frame by frame
        assertEquals(View.GONE, packet.redPacketFloatLayout.getVisibility());
        packet.show();
        for (int i = 0; i < 20; i++) looper.runOneTask();
        assertEquals(View.VISIBLE, packet.redPacketFloatLayout.getVisibility());
        packet.stop();
    }

    // RulerView paints on its surface: here the surface is a bitmap, and the texts drawn are kept
    private static final List<String> texts = new ArrayList<>();
    private static final List<Float> textX = new ArrayList<>();
    /**
     * Holds the last frame, which is replaced on every lockCanvas.
     */
    private static Bitmap frame;
    private static final SurfaceHolder surface = new ShadowSurfaceView.FakeSurfaceHolder() {
        @Override
        public Canvas lockCanvas() {
            texts.clear();
            textX.clear();
            // 720 × 1600 px matches the ruler test's 360dp × 800dp screen at density 2.
            frame = Bitmap.createBitmap(720, 1600, Bitmap.Config.ARGB_8888);
            return new Canvas(frame) {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    texts.add(text);
                    // Records the text's horizontal centre, taking x as its left edge.
                    textX.add(x + paint.measureText(text) / 2);
                    super.drawText(text, x, y, paint);
                }
            };
        }
    };

    /**
     * The getHolder override sends RulerView's drawing to the fake holder instead of a real
     * surface.
     */
    static class Ruler extends RulerView {
        Ruler(Context context) {
            super(context);
        }

        @Override
        public SurfaceHolder getHolder() {
            return surface;
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xhdpi")
    public void rulerDrawsScalesAndReadoutsAndFollowsTheFinger() {
        Ruler ruler = add(new Ruler(activity), -1, -1);
        int colour = activity.getColor(R.color.ofo_yxqf_wscop);
        // The line sits 24 mm across and 105 mm down from the padding, which yields the 2.4cm and
        // 10.5cm readouts.
        float x = ruler.PADDING + 24 * ruler.UNIT_MM;
        ruler.setLineXY(x, ruler.PADDING + 105 * ruler.UNIT_MM_Y);
        assertTrue(texts.containsAll(Arrays.asList("1", "2", "3", "2.4cm", "10.5cm")));
        // a full-height tick at 1 cm, and the X readout circle under the line
        assertEquals(colour, frame.getPixel((int) (ruler.PADDING + 10 * ruler.UNIT_MM), 5));
        assertEquals(colour, frame.getPixel((int) x, (int) (ruler.SCREEN_H - 200 - ruler.RADIUS_SMALL * 1.8f)));
        // each readout is centred on its circle
        assertEquals(x, textX.get(texts.indexOf("2.4cm")), 1);
        assertEquals(ruler.SCREEN_W - ruler.RADIUS_SMALL - 30, textX.get(texts.indexOf("10.5cm")), 1);

        long t = SystemClock.uptimeMillis();
        // The finger lands 5 px right of the line and moves 10 mm. The line must shift by the
        // finger's movement (to x + 10 mm), not jump to the finger, so the X readout becomes
        // 3.4cm.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x + 5, 600, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + 5 + 10 * ruler.UNIT_MM, 600, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + 5 + 10 * ruler.UNIT_MM, 600, 0));
        assertEquals(x + 10 * ruler.UNIT_MM, ruler.lineX, 0.01);
        assertTrue(texts.containsAll(Arrays.asList("3.4cm", "10.5cm")));
    }

    @Test
    public void turntableStopsOnTheChosenSector() {
        TurntableView wheel = add(new TurntableView(activity), -2, -2);
        List<Integer> ends = new ArrayList<>();
        int[] frames = {0};
        wheel.setRotateListener(new RotateListener() {
            @Override
            public void setValueAnimator(ValueAnimator valueAnimator) {
                frames[0]++;
            }

            @Override
            public void setValue(int index, String value) {
                ends.add(index);
            }
        });
        wheel.startAnima();
        ImageView disc = wheel.findViewById(R.id.opv_qrpp_aelqlfv);
        int[] sectorColours = {0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047, 0xFF00ACC1, 0xFF1E88E5};
        // Each index is expected to stop at index × 45 degrees: 2 gives 90 and 5 gives 225.
        for (int index : new int[] {2, 5}) {
            wheel.startRotation(index);
            assertTrue(wheel.isRunning());
            idle(5000);
            assertFalse(wheel.isRunning());
            assertEquals(index * 45, disc.getRotation() % 360, 0.01);
            // the sector under the pointer
            assertEquals(sectorColours[index], draw(wheel).getPixel(wheel.getWidth() / 2, 80));
        }
        // The end callback fires once per spin, in order, and the frame callback fires many times
        // along the way.
        assertEquals(Arrays.asList(2, 5), ends);
        assertTrue(frames[0] > 50);
    }

    /**
     * A two-row adapter with the load-more module, using the platform's simple list row.
     */
    static class Adapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {
        Adapter() {
            super(android.R.layout.simple_list_item_1, new ArrayList<>(Arrays.asList("a", "b")));
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            holder.setText(android.R.id.text1, item);
        }
    }

    @Test
    public void loadMoreFooterShowsEachState() {
        Adapter adapter = new Adapter();
        BaseLoadMoreModule loadMore = adapter.getLoadMoreModule();
        loadMore.setLoadMoreView(new RedPacketLoadMoreView());
        // Auto load-more is off and a no-op listener is set, so only the calls below change the
        // footer.
        loadMore.setAutoLoadMore(false);
        loadMore.setOnLoadMoreListener(() -> { });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Without an item animator, footer changes apply straight away.
        list.setItemAnimator(null);
        list.setAdapter(adapter);
        add(list, -1, -1);
        int[] ids = {R.id.kqeas_arlwlru_glzyyc, R.id.gdb_maoxsuf_rezyhj_wpika,
                R.id.mmtl_waqe_mpzs_tqyrh, R.id.rgw_uvmfzwr_anvzd_swzsfnu};
        Runnable[] states = {loadMore::loadMoreToLoading, loadMore::loadMoreComplete,
                loadMore::loadMoreEnd, loadMore::loadMoreFail};
        for (int state = 0; state < 4; state++) {
            states[state].run();
            idle(50);
            // After rows "a" and "b", child 2 is the footer.
            ViewGroup footer = (ViewGroup) list.getChildAt(2);
            for (int i = 0; i < 4; i++) {
                // Exactly one of the four views is visible per state, in the order loading,
                // complete, end, fail.
                assertEquals(i == state, footer.findViewById(ids[i]).getVisibility() == View.VISIBLE);
            }
        }
        draw(list);
    }
}
