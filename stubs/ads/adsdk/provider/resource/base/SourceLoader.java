// Stands in for the private ad SDK (com.androidx.provider): the base of its ad loaders.
package adsdk.provider.resource.base;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.androidx.basis.fore.ent.BasisEntry;

import adsdk.provider.resource.listener.SourceListener;

/**
 * A loader shows its ad as a plain placeholder: a view with the word "AD" in the container when
 * there is one, otherwise over the whole screen with a close control. It reports request, then
 * success, then dismiss when the placeholder is closed.
 */
public abstract class SourceLoader {

    public Activity activity;
    public ViewGroup container;
    public boolean dismissible;
    public BasisEntry entry;
    public SourceListener parent;
    public int adType;
    public int slotIndex;

    public SourceLoader setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public SourceLoader setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    public SourceLoader setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
        return this;
    }

    public SourceLoader setEntry(BasisEntry entry) {
        this.entry = entry;
        return this;
    }

    public SourceLoader setParent(SourceListener parent) {
        this.parent = parent;
        return this;
    }

    public SourceLoader setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    public SourceLoader setSlotIndex(int slotIndex) {
        this.slotIndex = slotIndex;
        return this;
    }

    public void show() {
        final String src = getClass().getSimpleName();
        final String btId = entry != null ? entry.getLuckId() : "";
        parent.onRequest(src, btId);

        final ViewGroup host = container != null
                ? container : (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout ad = new FrameLayout(activity);
        ad.setBackgroundColor(Color.rgb(255, 224, 130));
        ad.setClickable(true);
        int pad = (int) (24 * activity.getResources().getDisplayMetrics().density);
        TextView word = new TextView(activity);
        word.setText("AD");
        word.setTextSize(24);
        word.setTextColor(Color.rgb(62, 39, 35));
        word.setGravity(Gravity.CENTER);
        word.setPadding(pad, pad, pad, pad);
        word.setOnClickListener(v -> parent.onClick(src, btId));
        ad.addView(word, new FrameLayout.LayoutParams(-1, -1));
        if (container == null || dismissible) {
            TextView close = new TextView(activity);
            close.setText("Close");
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(Color.rgb(66, 66, 66));
            close.setPadding(pad / 2, pad / 4, pad / 2, pad / 4);
            close.setOnClickListener(v -> {
                host.removeView(ad);
                parent.onDismiss(src, btId);
            });
            ad.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        if (container != null) {
            container.removeAllViews();
        }
        host.addView(ad, new ViewGroup.LayoutParams(-1, container != null ? -2 : -1));
        // A placeholder has no network or price.
        parent.onSuccess(src, btId, src, btId, "0", String.valueOf(slotIndex), entry);
    }
}
