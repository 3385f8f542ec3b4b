/*
 * Binds a list of Drawable objects to rows of a quick adapter, loading each one through Glide into
 * the row's image view.
 */
package com.draranix.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jj.battery.followspot.R

/**
 * The context passed in is the one Glide is bound to for every row's load.
 */
class DrawableAdapter(val  mcontext: Context) :
    BaseQuickAdapter<Drawable, BaseViewHolder>(R.layout.mdaxz_twnc) {


    override fun convert(holder: BaseViewHolder, item: Drawable) {

        Glide.with(mcontext)
            .load(item)
            .into(holder.getView<ImageView>(R.id.lamx_iyucio_pyskg_qwhiyi))
    }

}
