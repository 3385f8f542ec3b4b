/*
 * Shows a permission hint whose confirm label and message depend on typeTS; confirm runs the
 * optional callback and then closes the dialog.
 */
package com.ui.dialog;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jj.battery.followspot.R;

public class PermissionTipDialog extends BaseDialog2 {
    public void setOnBZClickLisenter(OnBZClickLisenter onBZClickLisenter) {
        this.onBZClickLisenter = onBZClickLisenter;
    }

    /**
     * Optional; when null, confirm only dismisses the dialog.
     */
    private OnBZClickLisenter onBZClickLisenter;
    //1是存储权限  2是拨打电话
    private int typeTS;

    public PermissionTipDialog(Context context, int typeTS) {
        super(context);
        this.typeTS = typeTS;
    }

    /**
     * Only typeTS 1 labels confirm "去设置", and only typeTS 2 shows the phone-call message, so every
     * other value, 1 included, shows the storage message.
     */
    @Override
    protected void init() {
        // Outside taps and the close icon dismiss without running the callback.
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.tv_confirm)).setText(typeTS == 1 ? "去设置" : "知道了");
        ((TextView) findViewById(R.id.tv_tip_content)).setText(typeTS == 2 ? "该功能需要拨打电话权限,请前往手机设置-应用设置管理-找到本应用,开启拨打电话权限." : "该功能需要读写手机存储权限,请前往手机设置-应用设置管理-找到本应用,开启读写手机存储权限.");
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });
        ((TextView) findViewById(R.id.tv_confirm)).setOnClickListener(v -> {
            // The callback runs before dismiss, while the dialog is still showing.
            if (onBZClickLisenter != null) {
                onBZClickLisenter.onBzClick();
            }
            dismiss();
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_permission_tip;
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
