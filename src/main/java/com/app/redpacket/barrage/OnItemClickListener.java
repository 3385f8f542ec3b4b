/*
 * Callback that receives a tapped barrage row's holder together with its message.
 */
package com.app.redpacket.barrage;

public interface OnItemClickListener<T> {
    void onItemClick(BaseBarrageAdapter.BarrageViewHolder<T> holder, T item);
}
