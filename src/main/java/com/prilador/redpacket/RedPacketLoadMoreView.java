/*
 * Supplies the load-more footer for an adapter list. One inflated layout holds a child view for
 * each state (loading, complete, end, failed), and the base class fetches these views through the
 * getters.
 */
package com.prilador.redpacket;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jj.battery.followspot.R;

import java.util.Objects;

public final class RedPacketLoadMoreView extends BaseLoadMoreView {

    @Override
    public View getRootView(ViewGroup parent) {
        // The parent only supplies layout params; attaching the view is left to the caller.
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grti_btec_aacg, parent, false);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        // requireNonNull throws at once if the layout lacks this id, rather than handing back
        // null.
        return Objects.requireNonNull(holder.findView(R.id.kqeas_arlwlru_glzyyc));
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return Objects.requireNonNull(holder.findView(R.id.gdb_maoxsuf_rezyhj_wpika));
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return Objects.requireNonNull(holder.findView(R.id.mmtl_waqe_mpzs_tqyrh));
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return Objects.requireNonNull(holder.findView(R.id.rgw_uvmfzwr_anvzd_swzsfnu));
    }
}
