/*
 * Shows a floating red-packet layout with an image overlaid on top and passes taps on to an
 * OnRedClickListener. The constructor inflates the layout into this FrameLayout, appends the image
 * view, then wires the float layout's click; findViewById needs the inflated children, so
 * inflation must come first. showDialog filters out rapid repeat taps with isFastClick and hands
 * off to nextStep, which hides the float layout, resets the image and overlay, and notifies the
 * listener. show and stop toggle the float layout, and DialogLisenter calls show when a dialog
 * button is pressed.
 */
package com.prilador.redpacket;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jj.battery.followspot.R;

import io.reactivex.disposables.Disposable;

public class RedPacketView extends FrameLayout {
    public RedPacketFloatLayout redPacketFloatLayout;
    public ImageView imageView;
    private Disposable countdownDisposable;
    private TextView textView;
    private LinearLayout layout;
    /**
     * Time in ms of the last accepted tap; it starts at 0, so the first tap always passes.
     */
    private  long time = 0;
    private Context mContext;
    private OnRedClickListener listener;
    private OnDismissLisenter dismissLisenter;

    public RedPacketView(Context context) {
        this(context,null);
    }

    public RedPacketView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RedPacketView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr,0);
    }

    public RedPacketView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.owpbo_mcfqwor_alcfha,this);
        // This is the no-argument addView overload below, not ViewGroup.addView. Running it after
        // inflate puts the image last, so it draws above the inflated children.
        addView();
        redPacketFloatLayout = findViewById(R.id.kep_uxvgbsa_xbcms_devjjc);
        initClickListener();
    }

    private void initClickListener() {
        redPacketFloatLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }
    public void addView() {
        imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(params);
        addView(imageView);
    }

    /**
     * 弹出窗
     */
    public void showDialog() {
        if (!isFastClick()) {
            nextStep();
        }
    }

    /**
     * 下一步
     */
    public void nextStep() {
        redPacketFloatLayout.setVisibility(View.GONE);
        // This is the no-argument initView, not initView(Context).
        initView();
        // Any exception from the listener call is discarded.
        try {
            listener.onClick();
        } catch (Exception e) {

        }
    }

    public void initView() {
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }

        // Sets the image's top margin back to 0; the params object is written back so the change
        // takes effect.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        params.topMargin = 0;
        imageView.setLayoutParams(params);
        // Passing true here removes clickability, focus and the background, so this view itself
        // stops consuming taps.
        setBackgroundClickable(true);
    }

    /**
     * 是否快速点击
     * @return 是否
     */
    public boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        // Example: after a tap accepted at 1000 ms, a call at 1300 returns true and keeps time at
        // 1000; a call at 1600 returns false and stores 1600.
        if (currentTime - time < 500) {
            return true;
        }
        time = System.currentTimeMillis();
        return false;
    }

    private void setBackgroundClickable(boolean clickable) {
        if (clickable) {
            // The flag works in reverse: true turns clickability off, and false turns it on with a
            // translucent black backdrop.
            this.setClickable(false);
            this.setFocusable(false);
            this.setFocusableInTouchMode(false);
            this.setBackground(null);
        } else {
            this.setClickable(true);
            this.setFocusable(true);
            this.setFocusableInTouchMode(true);
            this.setBackgroundColor(Color.parseColor("#99000000"));
        }
    }
    public void show() {
        initView();
        redPacketFloatLayout.setVisibility(View.VISIBLE);
    }

    public void stop() {
        redPacketFloatLayout.setVisibility(View.GONE);
    }

    /**
     * 设置接口
     * @param lisenter lisenter
     */
    public void setOnDismissLisenter(OnDismissLisenter lisenter) {
        this.dismissLisenter = lisenter;
    }

    public void setOnRedClickListener(OnRedClickListener listener) {
        this.listener = listener;
    }

    public interface OnDismissLisenter {
        /**
         * 消失回调
         */
        void dismisss();
    }

    public interface OnRedClickListener {
        /**
         * 点击事件
         */
        void onClick();
    }

    public class DialogLisenter implements DialogInterface.OnClickListener {
        RedPacketView redPacketView;

        DialogLisenter(RedPacketView redPacketView) {
            this.redPacketView = redPacketView;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            redPacketView.show();
            // show runs for every button, but the dismiss callback fires only when which equals 2.
            if (dismissLisenter != null && i == 2) {
                dismissLisenter.dismisss();
            }
        }
    }
}
