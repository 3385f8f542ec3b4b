/*
 * Lets the user pick one of four alert styles in a fixed two-column grid and returns the choice.
 * The incoming style extra checks its item and seeds mPosition. Taps move the single check mark
 * and mPosition together. The confirm text returns itemList[mPosition].style with result code 103,
 * while the back icon finishes with no result.
 */
package com.quamerel.alert

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.home.base.BaseActivity
import com.jj.battery.followspot.R
import com.solnorix.random.loadFull
import com.solnorix.random.loadNative
import com.fennelor.helper.SpStore
import com.fennelor.helper.StatusBarUtil

class StyleSelectActivity : BaseActivity() {
    private var styleItemAdapter: IconSelectAdapter? = null
    /**
     * Index into itemList, 0 to 3, kept in step with the checked item by the click handler.
     */
    var mPosition = 0
    var itemList: ArrayList<IconItem>? = null
    override fun setLayoutId(): Int {
        return R.layout.hqjxk_boqqp
    }

    override fun initData() {
    }

    override fun onPause() {
        super.onPause()
        // Both flags are written on every pause, including the pause that follows finish.
        SpStore.set("isFirst", true)
        SpStore.set("isFirstMul", true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.vtatq_nass_fkxk_kvrswsu))
        StatusBarUtil.darkMode(this, true)
        loadNative(this, findViewById<FrameLayout>(R.id.cxf_cruvcvm_iouelhv))
        val style = intent.getIntExtra("style", 0)
        // For example, style 3 gives mPosition 2, the third item; an unknown style leaves
        // mPosition at 0.
        if (style in 1..4) mPosition = style - 1
        // Each item's style number is its index plus one; with style 0 no item starts checked.
        itemList = arrayListOf(
            IconItem(1,R.mipmap.remlii_tluhox,style==1 ),
            IconItem(2,R.mipmap.vlxe_aknpv,style==2 ),
            IconItem(3,R.mipmap.tmlbwk_aqhe_plmwbvy,style==3 ),
            IconItem(4,R.mipmap.rywjsbn_kzgvdwt,style==4 )
        )
        // Four items in two columns make two rows, and vertical scrolling is turned off.
        var gridLayoutManager: GridLayoutManager = object : GridLayoutManager(this, 2, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        findViewById<RecyclerView>(R.id.kxsuf_gbuvz_zkcvu).layoutManager = gridLayoutManager

        styleItemAdapter = IconSelectAdapter()
        findViewById<RecyclerView>(R.id.kxsuf_gbuvz_zkcvu).adapter = styleItemAdapter
        styleItemAdapter?.setNewInstance(itemList)

        styleItemAdapter?.setOnItemClickListener { adapter, view, position ->
            mPosition = position
            itemList!!.forEach {
                it.isCheck = false
            }
            // After the clear loop this toggle always sets true, so exactly one item is checked,
            // even when the checked one is tapped again.
            itemList!![position].isCheck = !itemList!![position].isCheck
            styleItemAdapter?.notifyDataSetChanged()
        }

        findViewById<ImageView>(R.id.rdk_qlmszmo_ljubzfo_jihlct).setOnClickListener{
            finish()
        }

        findViewById<TextView>(R.id.pgqu_uznbqx_wewxix).setOnClickListener {
            // The result is set and the screen closed only inside the loadFull callback. Until a tap,
            // mPosition is the incoming style's item, or the first one.
            loadFull(this) {
                val intent = Intent()
                intent.putExtra("selectStyle", itemList!![mPosition].style)
                setResult(103,intent)
                finish()
            }
        }
    }
}
