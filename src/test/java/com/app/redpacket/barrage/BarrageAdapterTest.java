/*
 * Builds three barrage rows through the adapter under Robolectric and checks each row's content
 * and the tap callback. Two messages built with 1 and 2, plus a four-argument coin message, each
 * go through createView, are added to a vertical parent, and the main looper is idled so layout
 * and image loading settle before the checks. The parent is then drawn into a bitmap, and the coin
 * row is clicked. The click must hand the listener that row's holder and the same message object.
 */
package com.app.redpacket.barrage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.jj.battery.followspot.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BarrageAdapterTest {

    /**
     * Reads a row child's text by id. A view under that id that is not a TextView throws
     * ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void makesTheRowOfEachTypeAndReportsATap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(activity);
        parent.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(parent);
        List<Object> taps = new ArrayList<>();
        // The listener appends the holder and then the item, so one click must leave exactly two
        // entries in that order.
        BarrageAdapter adapter = new BarrageAdapter((holder, item) -> {
            taps.add(holder);
            taps.add(item);
        }, activity);

        View big = adapter.createView(parent, new BarrageMessage("恭喜获得大奖", 1));
        View cash = adapter.createView(parent, new BarrageMessage("提现 30 元成功", 2));
        BarrageMessage coinMessage = new BarrageMessage("小王领取了", "8.88元", 0, null);
        View coin = adapter.createView(parent, coinMessage);
        parent.addView(big);
        parent.addView(cash);
        parent.addView(coin);
        // Idling runs the posted work, so layout gives views real widths and pending image loads
        // finish before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // The big-prize row is looked up through a different R class than the other rows use.
        assertTrue(big.findViewById(com.ny.key.R.id.image) instanceof ImageView);
        assertEquals("恭喜获得大奖", text(big, R.id.evrr_zverhr_icjb_eiiwo));
        assertEquals("提现 30 元成功", text(cash, R.id.evrr_zverhr_icjb_eiiwo));
        assertEquals("小王领取了", text(coin, R.id.evrr_zverhr_icjb_eiiwo));
        assertEquals("8.88元", text(coin, R.id.rlmnz_uxhv_tsdzfyv));
        // no picture: Glide shows the fallback
        assertNotNull(((ImageView) coin.findViewById(R.id.gofww_gkeiitf_nxwh_fwmdr)).getDrawable());
        View level = coin.findViewById(R.id.bmt_oiwis_ezrtrk);
        // The level view must be measured to a positive width equal to an explicit width in its
        // layout params. MATCH_PARENT or WRAP_CONTENT are negative there, so either would fail
        // this check.
        assertTrue(level.getWidth() > 0 && level.getWidth() == level.getLayoutParams().width);

        // Drawing the whole parent runs each row's draw path. createBitmap rejects a zero width or
        // height, so this also fails if the parent never got laid out.
        Bitmap bitmap = Bitmap.createBitmap(parent.getWidth(), parent.getHeight(), Bitmap.Config.ARGB_8888);
        parent.draw(new Canvas(bitmap));

        // performClick calls the row's listener synchronously, so taps is already filled on the
        // next line.
        coin.performClick();
        assertEquals(2, taps.size());
        assertSame(coin, ((BaseBarrageAdapter.BarrageViewHolder<?>) taps.get(0)).itemView);
        assertSame(coinMessage, taps.get(1));
    }
}
