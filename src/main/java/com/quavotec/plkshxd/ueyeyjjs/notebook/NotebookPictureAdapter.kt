/*
 * Binds each picture's image into a grid cell and draws a selected or unselected marker over it.
 * The marker comes from a position-to-flag map that the owner fills through setChooseOnePicture
 * and empties through deleteAllChoosePicture. Changing the map redraws nothing, so the owner must
 * notify the adapter afterwards.
 */
package com.quavotec.plkshxd.ueyeyjjs.notebook

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jj.battery.followspot.R

class NotebookPictureAdapter :
    BaseQuickAdapter<NotebookPicture, BaseViewHolder>(R.layout.fajzgic_lvvzxsy_iarvj) {
    private val chooseOnePicture: MutableMap<Int, Boolean> = mutableMapOf()

    override fun convert(holder: BaseViewHolder, item: NotebookPicture) {
        holder.setImageResource(R.id.eofya_fpica_fqefuy,item.iconId)
        // An empty map means nothing is chosen, so every cell gets the unselected marker. A
        // position that is missing from the map or mapped to false is also drawn unselected.
        if (chooseOnePicture.isEmpty()){
            holder.setImageResource(R.id.paq_xaema_avkwd_jceogus,R.mipmap.vxoc_opvboqw)
        }else{
            for (entry in chooseOnePicture){
                if (chooseOnePicture.containsKey(holder.adapterPosition)){
                    val isSelected = chooseOnePicture.get(holder.adapterPosition)
                    if (isSelected!!){
                        holder.setImageResource(R.id.paq_xaema_avkwd_jceogus,R.mipmap.uffx_tnsntrw_bewn)
                    }else{
                        holder.setImageResource(R.id.paq_xaema_avkwd_jceogus,R.mipmap.vxoc_opvboqw)
                    }
                }else{
                    holder.setImageResource(R.id.paq_xaema_avkwd_jceogus,R.mipmap.vxoc_opvboqw)
                }
            }

        }
    }

    fun setChooseOnePicture(key: Int, value: Boolean) {
        chooseOnePicture[key] = value
    }

    fun deleteAllChoosePicture() {
        chooseOnePicture.clear()
    }
}
