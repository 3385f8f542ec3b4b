/*
 * Compound reward tile: the constructor inflates a layout into this LinearLayout and caches its
 * icon, description, badge and centre text views. setType fills the description and, for three
 * known flag strings, swaps the icon and reveals the badge or the centre text. startValue sets the
 * tile drifting in an endless jitter, and detaching from the window cancels that drift.
 */
package com.prilador.redpacket;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jj.battery.followspot.R;
import com.solnorix.random.AppUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class RewardItemView extends LinearLayout {

    public ImageView iv_icon;
    public CountDownTextView tv_desc;
    public TextView tv_received,tvCenter;

    /**
     * Holds only the set from the latest startValue call and is null until then, hence the null
     * check on detach.
     */
    private AnimatorSet driftAnimatorSet;

    public RewardItemView(Context context) {
        this(context, null);
    }

    public RewardItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.gaqp_nklsisx, this);
        iv_icon = findViewById(R.id.zeqde_lqivtm_mteb_ltlelg);
        tv_desc = findViewById(R.id.hlj_rnnedv_ujctdho_hpcdppp);
        tv_received = findViewById(R.id.vnv_jfylr_zsklzo_rnada);
        tvCenter = findViewById(R.id.rir_cjud_fxkty_bsvq);
    }

    public void setCenterText(String s){
        tvCenter.setText(s);
    }

    public void startValue(){
        List<Animator> animatorList = new ArrayList<>();
        // Keyframes -6, 6, -6 pixels swing the tile sideways and back to its start, so each repeat
        // joins without a jump.
        ObjectAnimator value_x = ObjectAnimator.ofFloat(this, "translationX",new float[]{-6,6,-6});
        // Each axis takes its own duration from getRandom(1000, 2000), so the two axes drift out
        // of step and the path is not a fixed loop.
        value_x.setDuration(AppUtilsKt.getRandom(1000,2000));
        value_x.setRepeatCount(ValueAnimator.INFINITE);
        value_x.start();
        animatorList.add(value_x);

        ObjectAnimator value_y = ObjectAnimator.ofFloat(this, "translationY",new float[]{-3,3,-3});
        value_y.setDuration(AppUtilsKt.getRandom(1000,2000));
        value_y.setRepeatCount(ValueAnimator.INFINITE);
        value_y.start();
        animatorList.add(value_y);

        driftAnimatorSet = new AnimatorSet();
        driftAnimatorSet.playTogether(animatorList);
        driftAnimatorSet.setStartDelay(2000);
        driftAnimatorSet.start();
    }


    public String getText() {
        return tv_desc.getText().toString();
    }

    /**
     * flag must not be null, since equals is called on it; any other string only changes the
     * description, and this method never hides views it has shown.
     */
    public void setType(String flag){
        tv_desc.setText(flag);
        if(flag.equals("领红包")){
            iv_icon.setImageResource(R.mipmap.wsdviq_yokau_bwyy);
            tv_received.setVisibility(VISIBLE);
            tv_received.setText("秒到账");
        }else if(flag.equals("签到")){
            iv_icon.setImageResource(R.mipmap.jerv_qsng);
            tv_received.setVisibility(VISIBLE);
            tv_received.setText("188元");
        }else if(flag.equals("步数奖励")){
            iv_icon.setImageResource(R.mipmap.velwabz_jcyosu_ppvsog);
            tvCenter.setVisibility(VISIBLE);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(null!=driftAnimatorSet){
            driftAnimatorSet.cancel();
        }
    }

  
}
