/*
 * Binds barrage messages to one of three row holders, picked by each message's type code.
 * getItemLayout turns the type into a layout resource id, and onCreateViewHolder maps that id back
 * to a BigHolder, WithDrawHolder or TextViewHolder, so the two must be changed together. Each
 * holder finds its views once in its constructor and fills them in onBind.
 */
package com.app.redpacket.barrage;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jj.battery.followspot.R;

public class BarrageAdapter extends BaseBarrageAdapter<BarrageMessage> {

    /**
     * Used by TextViewHolder for Glide image loads and for the check that the Activity is still
     * alive.
     */
    private Context context;

    public BarrageAdapter(OnItemClickListener<BarrageMessage> onItemClickListener, Context context) {
        super(onItemClickListener,context);
        this.context = context;
    }

    @Override
    protected BarrageViewHolder onCreateViewHolder(View view, int viewType) {
        Log.d("Debug", "当前的type值" + viewType);
        // viewType is a layout id rather than the raw message type, so any id other than these
        // two, including the default layout, yields a TextViewHolder.
        if (viewType ==  R.layout.tjia_rpbqrde_pkhatha) {
            return new BigHolder(view);
        }
        else if(viewType == R.layout.lfvze_jimdh){
            return new WithDrawHolder(view);
        }
        return new TextViewHolder(view);
    }

    @Override
    public int getItemLayout(BarrageMessage item) {
        // Example: type 2 returns the second layout below, while types 0, 3 or -1 all fall through
        // to the default layout.
        int viewType;
        switch (item.getType()) {
            case 1:
                viewType = R.layout.tjia_rpbqrde_pkhatha;
                break;
            case 2:
                viewType =  R.layout.lfvze_jimdh;
                break;
            default:
                viewType =  R.layout.ysgxizu_lviaun;
                break;
        }
        return viewType;
    }

    class TextViewHolder extends BaseBarrageAdapter.BarrageViewHolder<BarrageMessage> {

        private TextView mContent;
        private LinearLayout guizu_levelLl;
        private ImageView nobilityIv;
        private TextView mAmount;




        public TextViewHolder(View itemView) {
            super(itemView);
            nobilityIv = itemView.findViewById(R.id.gofww_gkeiitf_nxwh_fwmdr);
            mContent = itemView.findViewById(R.id.evrr_zverhr_icjb_eiiwo);
            mAmount = itemView.findViewById(R.id.rlmnz_uxhv_tsdzfyv);
            guizu_levelLl = itemView.findViewById(R.id.bmt_oiwis_ezrtrk);
        }

        @Override
        protected void onBind(BarrageMessage item) {
            // Only type 0 loads the image. The context must be an Activity or this cast throws,
            // and the destroyed check keeps Glide from starting a load on a finished Activity.
            if(item.getType() == 0 && !((Activity)context).isDestroyed()) {
                Glide.with(context).load(item.getImg()).error(R.mipmap.sdygu_syzsao).into(nobilityIv);
            }
            mContent.setText(item.getContent());
            mAmount.setText(item.getAmount());
            // Measures the level container without constraints and pins its layout params to that
            // natural size in pixels, so the container wraps its current children.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getWidth(guizu_levelLl),getHeight(guizu_levelLl));
            guizu_levelLl.setLayoutParams(params);
        }
    }


    class BigHolder extends BaseBarrageAdapter.BarrageViewHolder<BarrageMessage> {
        private TextView mContent;
        private ImageView mHeadView;

        public BigHolder(View itemView) {
            super(itemView);
            mHeadView = itemView.findViewById(com.ny.key.R.id.image);
            mContent = itemView.findViewById(R.id.evrr_zverhr_icjb_eiiwo);
        }

        @Override
        protected void onBind(BarrageMessage item) {
            mContent.setText(item.getContent());
        }
    }

    class WithDrawHolder extends BaseBarrageAdapter.BarrageViewHolder<BarrageMessage> {
        private TextView mContent;
        public WithDrawHolder(View itemView) {
            super(itemView);
            mContent = itemView.findViewById(R.id.evrr_zverhr_icjb_eiiwo);
        }

        @Override
        protected void onBind(BarrageMessage item) {
            mContent.setText(item.getContent());
        }
    }


    /**
     * Measures with UNSPECIFIED in both directions and returns the natural width. getHeight
     * repeats the same pass, so each bind measures the container twice.
     */
    private int getWidth(View view){
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredWidth();
    }

    private int getHeight(View view){
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredHeight();
    }

}
