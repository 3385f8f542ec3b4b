/*
 * Shows a tip whose message comes from its layout; only the confirm label depends on typeTS, and
 * confirm runs the optional callback before closing.
 */
package com.ui.dialog;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jj.battery.followspot.R;

public class SimpleTipDialog extends BaseDialog2 {
    public void setOnBZClickLisenter(OnBZClickLisenter onBZClickLisenter) {
        this.onBZClickLisenter = onBZClickLisenter;
    }

    private OnBZClickLisenter onBZClickLisenter;
    /**
     * Only the value 1 labels confirm "去设置"; any other value gives "知道了".
     */
    private int typeTS;

    public SimpleTipDialog(Context context, int typeTS) {
        super(context);
        this.typeTS = typeTS;
    }

    @Override
    protected void init() {
        // Outside taps and the close icon dismiss without running the callback.
        setCanceledOnTouchOutside(true);

        ((TextView) findViewById(R.id.tv_confirm)).setText(typeTS == 1 ? "去设置" : "知道了");

        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });
        ((TextView) findViewById(R.id.tv_confirm)).setOnClickListener(v -> {
            // With no listener set, confirm just dismisses.
            if (onBZClickLisenter != null) {
                onBZClickLisenter.onBzClick();
            }
            dismiss();
        });
    }

    @Override
    protected int getContentViewId() {
        // The tip text shown is whatever this layout holds, since init never sets it.
        return R.layout.dialog_simple_tip;
    }

    @Override
    protected AnimatorSet setEnterAnim() {
        return null;
    }

    @Override
    protected AnimatorSet setExitAnim() {
        return null;
    }

    @Override
    protected float setWidthScale() {
        return 0.8f;
    }

    public interface OnBZClickLisenter {
        void onBzClick();
    }
}
