/*
 * Abstract base for one ad placement. Callers chain the setters, each of which returns this, to
 * fill in type, dismissible flag, container, slot index, entry, event callback and activity. They
 * then call the subclass's show(), which reads those public fields. release() drops the activity
 * reference and empties the container, while the other fields keep their values.
 */
package ads.ads.ads.sigmob;

import android.app.Activity;
import android.view.ViewGroup;

import com.androidx.basis.fore.ent.BasisEntry;

public abstract class SigmobAdBase {

    public int adType;
    public boolean dismissible;
    public ViewGroup container;
    public int slotIndex;
    public BasisEntry entry;
    public ads.ads.ads.report.AdEventCallback parent;
    public Activity activity;

    public abstract void show();

    public SigmobAdBase setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    public SigmobAdBase setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
        return this;
    }

    public SigmobAdBase setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    public SigmobAdBase setEntry(BasisEntry entry) {
        this.entry = entry;
        return this;
    }

    public SigmobAdBase setParent(ads.ads.ads.report.AdEventCallback parent) {
        this.parent = parent;
        return this;
    }

    public SigmobAdBase setActivity(Activity mActivity) {
        this.activity = mActivity;
        return this;
    }

    public SigmobAdBase setSlotIndex(int slotIndex) {
        this.slotIndex = slotIndex;
        return this;
    }

    /**
     * Removes the views from the container but keeps the container reference, so a later show()
     * can put content into the same container again.
     */
    public void release() {
        if (this.activity != null) {
            this.activity = null;
        }
        if (this.container != null) {
            this.container.removeAllViews();
        }
    }
}
