// Stand-in for a phone: runs the app in Robolectric from its launcher, with the backend stand-in, and shows its screen.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.BatteryManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inspector.WindowInspector;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The README's start command: mvn -q test -Dtest=StartApp [-Dtap="text,text"] [-Dseconds=6] [-Dpng=file].
 * Starts the backend stand-in on 127.0.0.1, starts the launcher activity the manifest names,
 * runs the main looper forward (following every activity the app starts), taps the views showing
 * the given texts one after another, then writes the screen to a PNG and prints its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    @Test
    public void start() throws Exception {
        // the phone's storage: 32 GB, half of it free
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 8388608, 4194304, 4194304);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8388608, 4194304, 4194304);
        // the phone's battery, as the system keeps it: 80 %, on battery, good health
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4100).putExtra(BatteryManager.EXTRA_TEMPERATURE, 300));
        int port;
        try {
            port = BackendServer.start(BackendServer.DEFAULT_PORT);
        } catch (RuntimeException busy) {
            port = BackendServer.start(0);
            System.setProperty("api.base.url", "http://127.0.0.1:" + port + "/");
        }
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) {
                throw new IllegalStateException("the manifest names no launcher activity");
            }
            String launcher = found.get(0).activityInfo.name;
            System.out.println("backend on 127.0.0.1:" + port + ", launcher " + launcher);
            main.setClassName(app, launcher).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            open(main);
            long seconds = Long.parseLong(System.getProperty("seconds", "6"));
            run(app, seconds);
            String taps = System.getProperty("tap", "");
            for (String text : taps.split(",")) {
                if (text.trim().isEmpty()) continue;
                tap(text.trim());
                run(app, seconds);
            }
            show(new File(System.getProperty("png", "target/start-screen.png")));
        } finally {
            BackendServer.stop();
        }
    }

    /** Starts an activity the way the system does: the one below pauses and stops. */
    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws ClassNotFoundException {
        Activity below = top();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (below != null && !below.isFinishing()) {
            // The activity below pauses and stops before the new one is created, while a phone
            // pauses it first and stops it only after the new one is shown.
            controllerOf(below).pause().stop();
        }
        // Each started intent becomes a new activity on top of the stack. Launch modes and flags
        // such as FLAG_ACTIVITY_CLEAR_TOP are not honoured, and onNewIntent is never called,
        // unlike on a phone.
        stack.add(Robolectric.buildActivity(type, intent).setup());
        System.out.println("started " + type.getName() + " at " + SystemClock.uptimeMillis() + " ms");
    }

    /** Advances the main looper in steps, following started and finished activities. */
    private void run(Application app, long seconds) throws Exception {
        for (int step = 0; step < seconds * 10; step++) {
            // Each step moves the looper clock forward 100 ms but sleeps only 10 ms of real time.
            // With seconds=6, the 60 steps cover 6 s of app time while sleeping 0.6 s in all.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10); // lets the network threads answer
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                // Intents without an explicit component are dropped, while a phone would resolve
                // them through the package manager.
                if (next.getComponent() != null) {
                    open(next);
                }
            }
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c.get().isFinishing()) {
                    boolean wasTop = c.get() == top();
                    // The finished activity is destroyed before the one below resumes, while a
                    // phone resumes the one below first.
                    c.pause().stop().destroy();
                    stack.remove(c);
                    System.out.println("finished " + c.get().getClass().getName() + " at " + SystemClock.uptimeMillis() + " ms");
                    Activity now = top();
                    if (wasTop && now != null) {
                        controllerOf(now).start().resume();
                    }
                }
            }
            if (stack.isEmpty()) {
                System.out.println("the app closed");
                return;
            }
        }
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get() == activity) return c;
        }
        throw new IllegalStateException();
    }

    /** The windows on screen, bottom first: the top activity and the windows above it. */
    private List<View> windows() {
        List<View> shown = new ArrayList<>();
        Activity top = top();
        for (View root : WindowInspector.getGlobalWindowViews()) {
            boolean activityWindow = false;
            for (ActivityController<? extends Activity> c : stack) {
                if (c.get().getWindow().peekDecorView() == root) activityWindow = true;
            }
            boolean topWindow = top != null && top.getWindow().peekDecorView() == root;
            // Activity windows below the top one are left out even when the top activity is
            // translucent, where a phone would show them through it.
            if (root.getVisibility() == View.VISIBLE && root.getWidth() > 0 && (!activityWindow || topWindow)) {
                // the activity's window lies under its dialogs and popups
                shown.add(topWindow ? 0 : shown.size(), root);
            }
        }
        return shown;
    }

    /** Taps the middle of the topmost shown view whose text is the given one, as a finger would. */
    private void tap(String text) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = find(roots.get(i), text);
            if (view != null) {
                int[] at = new int[2];
                view.getLocationInWindow(at);
                float x = at[0] + view.getWidth() / 2f;
                float y = at[1] + view.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
                MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
                // The events go straight to the window's root view with no input system in
                // between, and the clock does not move between down and up.
                roots.get(i).dispatchTouchEvent(down);
                roots.get(i).dispatchTouchEvent(up);
                System.out.println("tapped \"" + text + "\" at " + SystemClock.uptimeMillis() + " ms");
                return;
            }
        }
        System.out.println("nothing on screen shows \"" + text + "\"");
    }

    private View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View hit = find(group.getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        return null;
    }

    /** Draws the windows as the screen shows them, writes the PNG and prints the visible texts. */
    private void show(File png) throws Exception {
        DisplayMetrics dm = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        Bitmap screen = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        canvas.drawColor(Color.BLACK);
        List<String> texts = new ArrayList<>();
        for (View root : windows()) {
            Rect frame = new Rect();
            int gravity = Gravity.CENTER;
            if (root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
                if (lp.gravity != 0) gravity = lp.gravity;
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (255 * lp.dimAmount), 0, 0, 0));
                }
                Gravity.apply(gravity, root.getWidth(), root.getHeight(),
                        new Rect(0, 0, dm.widthPixels, dm.heightPixels), lp.x, lp.y, frame);
            }
            canvas.save();
            canvas.translate(frame.left, frame.top);
            root.draw(canvas);
            canvas.restore();
            collect(root, texts);
        }
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("on screen: " + (top() == null ? "nothing" : top().getClass().getName()));
        System.out.println("screen written to " + png.getPath());
        System.out.println("visible texts:");
        for (String text : texts) {
            System.out.println("  " + text);
        }
    }

    private void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
