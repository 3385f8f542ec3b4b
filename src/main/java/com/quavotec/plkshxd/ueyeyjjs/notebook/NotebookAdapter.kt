/*
 * Fills each note row with its picture icon or a fallback image, a month/day date, a morning or
 * afternoon label with a 12-hour time, the title and the body text.
 */
package com.quavotec.plkshxd.ueyeyjjs.notebook

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jj.battery.followspot.R

class NotebookAdapter : BaseQuickAdapter<NotebookItem, BaseViewHolder>(R.layout.mpnk_zutu_gltmli) {

    override fun convert(holder: BaseViewHolder, item: NotebookItem) {
        val pictureBean: NotebookPicture? = item.pictureBean
        if (pictureBean != null) {
            holder.setImageResource(R.id.mthv_qmnlvln_xkipjzc_rovyv, pictureBean.iconId)
        } else {
            holder.setImageResource(R.id.mthv_qmnlvln_xkipjzc_rovyv, R.mipmap.ggqpmq_odyim_wkfdhse)
        }
        val noteTime: IntArray? = item.time
        // The time array follows getCurrentDate's layout [year, month, day, 24-hour hour, 12-hour
        // hour, minute]; for 14:05 on 7 March the row shows "3/7", the afternoon label and "2:5".
        holder.setText(R.id.mau_mdyht_xsqy_edbe, "" + noteTime?.get(1) + "/" + noteTime?.get(2))

        holder.setText(R.id.drdqz_znmdr_gjsxki, ("" + (if (noteTime!![3] < 12) "上午" else "下午")) + noteTime[4] + ":" + noteTime[5])

        holder.setText(R.id.jqv_iisi_toygy_abbtg, item.title)
        holder.setText(R.id.hsgy_pmfvf_itbtlh, item.content)
    }
}
