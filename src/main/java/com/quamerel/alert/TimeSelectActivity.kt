/*
 * Shows five fixed time options in a vertical list that cannot scroll and returns the tapped one
 * at once. The incoming time extra checks its matching row. A tap checks only that row, returns
 * its time as selectTime with result code 102 and finishes, while the back icon finishes with no
 * result.
 */
package com.quamerel.alert

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.home.base.BaseActivity
import com.jj.battery.followspot.R
import com.fennelor.helper.StatusBarUtil

class TimeSelectActivity : BaseActivity() {
    private var timeItemAdapter: CountdownAdapter? = null
    private var itemList: ArrayList<TimeItem>? = null
    override fun setLayoutId(): Int {
        return R.layout.obmwa_rbtul
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.dbnqn_hudaxzq_rohqpdu_ysizqp))
        StatusBarUtil.darkMode(this, true)
        findViewById<ImageView>(R.id.rdk_qlmszmo_ljubzfo_jihlct).setOnClickListener{
            finish()
        }
        // A time not in the list, such as the default 0 or 15, leaves every row unchecked.
        val time = intent.getIntExtra("time",0)
        itemList = arrayListOf(
            TimeItem(5,time==5 ),
            TimeItem(10,time==10 ),
            TimeItem(20,time==20 ),
            TimeItem(30,time==30 ),
            TimeItem(40,time==40 )
        )


        // The five rows are shown with vertical scrolling turned off.
        var linearLayoutManager: LinearLayoutManager = object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        findViewById<RecyclerView>(R.id.vuy_thhkfz_rtdwx).layoutManager = linearLayoutManager

        timeItemAdapter = CountdownAdapter()
        findViewById<RecyclerView>(R.id.vuy_thhkfz_rtdwx).adapter = timeItemAdapter
        timeItemAdapter?.setNewInstance(itemList)

        timeItemAdapter?.setOnItemClickListener { adapter, view, position ->
            itemList!!.forEach {
                it.isCheck = false
            }
            // After the clear loop this toggle always leaves the tapped row checked, even if it
            // was checked before.
            itemList!![position].isCheck = !itemList!![position].isCheck
            timeItemAdapter?.notifyDataSetChanged()

            val intent = Intent()
            // For example, tapping position 2 returns 20.
            intent.putExtra("selectTime", itemList!![position].time)
            setResult(102,intent)
            finish()
        }


    }
}
