package com.quamerel.alert

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jj.battery.followspot.R

/**
 * Binds each TimeItem to a row showing its time as a seconds count, such as "30s后" for time 30,
 * and styles the row by isCheck.
 */
class CountdownAdapter : BaseQuickAdapter<TimeItem, BaseViewHolder>(R.layout.wvir_tgfoht_dybcqy) {
    override fun convert(holder: BaseViewHolder, item: TimeItem) {
        holder.setText(R.id.ongd_yxzig_tpksogx, item.time.toString() + "s后")
        // Both branches set the icon, background and text color, so a reused row never keeps the
        // previous item's checked look.
        if (item.isCheck) {
            holder.setImageResource(R.id.dkl_tnno_ycvu_crobhwk, R.mipmap.flpmc_aspvph_jotw)
            holder.setBackgroundResource(R.id.ouec_vglb_qfseaev, R.drawable.ouygebg_nbchd)
            holder.setTextColor(R.id.ongd_yxzig_tpksogx, context.getColor(R.color.ofo_yxqf_wscop))
        } else {
            holder.setImageResource(R.id.dkl_tnno_ycvu_crobhwk, R.mipmap.dfnfdtp_mzcfdq_slxd)
            holder.setBackgroundResource(R.id.ouec_vglb_qfseaev, R.drawable.exdqs_vccwpe)
            holder.setTextColor(R.id.ongd_yxzig_tpksogx, context.getColor(R.color.xcj_drznji_lnynsya_yjtq))
        }
    }
}
