/*
 * Binds each IconItem to a row, setting its image and showing a marker view only while isCheck is
 * true.
 */
package com.quamerel.alert

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jj.battery.followspot.R

class IconSelectAdapter : BaseQuickAdapter<IconItem, BaseViewHolder>(R.layout.dzktxwz_wqhjdv_avvtbi) {


    override fun convert(holder: BaseViewHolder, item: IconItem) {
        holder.setImageResource(R.id.dbzyt_vybzbb_spjtrw,item.resource)
        // Both branches set visibility, since recycled rows keep the last item's state.
        if (item.isCheck){
            holder.setVisible(R.id.rtpmp_oaynugs_nqekuw,true)
        }else{
            holder.setVisible(R.id.rtpmp_oaynugs_nqekuw,false)
        }
    }
}
