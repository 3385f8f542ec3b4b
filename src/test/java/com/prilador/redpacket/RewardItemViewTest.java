/*
 * Builds one RewardItemView per reward type in a real activity with native graphics and draws each
 * into a bitmap. Each tile's label, badge visibility and text, centre-text visibility and the
 * colour at its icon's centre are then checked. The first two types show a fixed badge and hide
 * the centre text, and the type with a null badge shows the centre text instead.
 */
package com.prilador.redpacket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes draw produce real pixels for the colour checks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RewardItemViewTest {

    @Test
    public void eachTypeShowsItsIconAndBadge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        activity.setContentView(content);
        String[] types = {"领红包", "签到", "步数奖励"};
        int[] icons = {0xFFE53935, 0xFF1E88E5, 0xFF43A047};
        String[] badges = {"秒到账", "188元", null};
        for (int i = 0; i < 3; i++) {
            RewardItemView tile = new RewardItemView(activity);
            content.addView(tile, new FrameLayout.LayoutParams(-2, -2));
            tile.setType(types[i]);
            tile.setCenterText("3000步");
            // Idling the main looper lets layout run, so width and height are non-zero when the
            // bitmap is created.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(types[i], tile.getText());
            assertEquals(badges[i] != null, tile.tv_received.getVisibility() == View.VISIBLE);
            if (badges[i] != null) assertEquals(badges[i], tile.tv_received.getText().toString());
            assertEquals(badges[i] == null, tile.tvCenter.getVisibility() == View.VISIBLE);
            Bitmap bitmap = Bitmap.createBitmap(tile.getWidth(), tile.getHeight(), Bitmap.Config.ARGB_8888);
            tile.draw(new Canvas(bitmap));
            View icon = tile.iv_icon;
            // The sample point is the icon's left/top plus half its size, the middle of the icon.
            assertEquals(icons[i], bitmap.getPixel(icon.getLeft() + icon.getWidth() / 2, icon.getTop() + icon.getHeight() / 2));
            // The tile is removed so the next tile is laid out on its own.
            content.removeView(tile);
        }
    }
}
