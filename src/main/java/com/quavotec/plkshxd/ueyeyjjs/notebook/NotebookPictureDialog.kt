/*
 * Presents a full-width, content-height dialog with a two-column grid of eight fixed pictures,
 * where at most one can be chosen. Tapping a picture's image clears the dialog's selection state
 * and the adapter's marker map. Unless that position was already chosen, the tap then records the
 * position and its icon id again. The confirm view hands the chosen id back through
 * OnChooseListener, wrapped in a new NotebookPicture, or shows a toast when nothing is chosen. The
 * adapter and all click handlers are built in onResume. Selection state is cleared on cancel and
 * on destroy.
 */
package com.quavotec.plkshxd.ueyeyjjs.notebook

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jj.battery.followspot.R
import com.fennelor.helper.SimpleToast
import com.fennelor.helper.ViewClickHelper

class NotebookPictureDialog(private val mContext: Context) : DialogFragment() {

    private var notebookPictureAdapter: NotebookPictureAdapter?=null
    /**
     * Chosen positions, kept in step with the adapter's map; only containsKey is read, to tell a
     * re-tap from a new choice.
     */
    private var choosePicture: MutableMap<Int, Boolean> = mutableMapOf()
    /**
     * Icon ids of the chosen pictures. The click handler leaves at most one entry, and the confirm
     * handler reads index 0.
     */
    private val chosenPictureIds: MutableList<Int> = mutableListOf()
    var listener: OnChooseListener? = null
    private val pictureList= arrayListOf<NotebookPicture>(
        NotebookPicture(R.mipmap.ggqpmq_odyim_wkfdhse),
        NotebookPicture(R.mipmap.bihi_vaol),
        NotebookPicture(R.mipmap.gqet_qpaalg_xemxnny),
        NotebookPicture(R.mipmap.szdyuzl_byzru_xnehlma),
        NotebookPicture(R.mipmap.gwknzgm_oykxfq),
        NotebookPicture(R.mipmap.pndb_xspdwbb),
        NotebookPicture(R.mipmap.qdypy_slvni),
        NotebookPicture(R.mipmap.hrwpaqx_paxg))

    interface OnChooseListener {
        fun checkImage(bean: NotebookPicture)
    }

    companion object{
        /**
         * Attaches an empty argument bundle; the context reaches the fragment only through the
         * constructor.
         */
        fun newInstance(mContext: Context) :NotebookPictureDialog{
            val args = Bundle()
            val fragment = NotebookPictureDialog(mContext)
            fragment.arguments = args
            return fragment
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.yupjyy_msgd, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.soobd_gkkcef_gztqgv)
    }

    override fun onResume() {
        super.onResume()
        val window = dialog?.window
        // Both !! operators throw if the fragment has no activity or its dialog has no window.
        val displayMetrics = activity!!.resources.displayMetrics
        val attributes = window!!.attributes
        attributes.width = displayMetrics.widthPixels  //宽度占满屏幕
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT  //高度自适应内容
        window.attributes = attributes
        // A new adapter is built on every resume. Only the picture image view is registered for
        // child clicks, which routes taps to the listener set in initView.
        notebookPictureAdapter=NotebookPictureAdapter()
        notebookPictureAdapter?.addChildClickViewIds(R.id.eofya_fpica_fqefuy)
        val recyclerView=requireView().findViewById<RecyclerView>(R.id.xnxeo_knhb_knkijza)
        recyclerView.adapter=notebookPictureAdapter
        // Two columns scrolling vertically, so the eight pictures fill four rows.
        recyclerView.layoutManager = GridLayoutManager(mContext,2,LinearLayoutManager.VERTICAL,false)

        // Data and the child-click listener are bound only while the fragment is not hidden;
        // otherwise the grid stays empty.
        if (!isHidden) {
            initView()
        }
        val closeLayout=requireView().findViewById<RelativeLayout>(R.id.ajx_qqtwcwd_qizkdh)
        ViewClickHelper.doubleClick(closeLayout, object :ViewClickHelper.OnEvent{
            override fun onEventClick() {
                dismiss()
            }
        })

        val confirmView=requireView().findViewById<TextView>(R.id.yibbr_lsljsdw_pnbni)
        ViewClickHelper.doubleClick(confirmView, object :ViewClickHelper.OnEvent{
            override fun onEventClick() {
                // Only the first chosen id is delivered. For example, after tapping position 2,
                // the list holds that picture's icon id alone. The dialog stays open after
                // confirming.
                if (chosenPictureIds.size>0){
                    listener?.checkImage(NotebookPicture(chosenPictureIds[0]))
                }else{
                    SimpleToast.showShort("请选择图片")
                }
            }

        })
    }

    private fun initView() {
        notebookPictureAdapter?.setNewInstance(pictureList)

        notebookPictureAdapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val picture: NotebookPicture = adapter.data.get(position) as NotebookPicture
                if (view.id == R.id.eofya_fpica_fqefuy) {
                    // For example, with position 1 chosen, tapping 4 leaves only {4=true} and one
                    // id, and cell 1 must lose its marker too, so the whole list is redrawn.
                    // Re-tapping 4 empties everything, and only cell 4 changes.
                    if (choosePicture.containsKey(position)) {
                        //如果当前图片是选中状态 点击取消选中
                        choosePicture.clear()
                        notebookPictureAdapter!!.deleteAllChoosePicture()
                        chosenPictureIds.clear()
                        //刷新该位置的item
                        adapter.notifyItemChanged(position)
                    } else {
                        //首先重置所有的状态
                        choosePicture.clear()
                        notebookPictureAdapter!!.deleteAllChoosePicture()
                        chosenPictureIds.clear()
                        //更新当前选中态
                        choosePicture[position] = true
                        chosenPictureIds.add(picture.iconId)

                        notebookPictureAdapter!!.setChooseOnePicture(position, true)

                        //刷新整个列表
                        adapter.notifyDataSetChanged()
                    }
                    val confirmView=requireView().findViewById<TextView>(R.id.yibbr_lsljsdw_pnbni)
                    // The confirm view is enabled only while a picture is chosen; until the first
                    // tap it keeps the state the layout gives it.
                    confirmView.isEnabled = chosenPictureIds.size > 0
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing here and in onCancel means a reused instance starts with no chosen picture.
        choosePicture.clear()
        chosenPictureIds.clear()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        choosePicture.clear()
        chosenPictureIds.clear()
    }

    fun setOnChooseListener(listener: OnChooseListener?) {
        this.listener = listener
    }

    //通过反射修改 DialogFragment 的内部状态，以便用 commitAllowingStateLoss 显示
    fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
        try {
            // Through DialogFragment's private fields, marks the dialog as not dismissed and as
            // shown by itself, because the transaction below does not go through show(). A missing
            // or inaccessible field only prints a stack trace, and showing continues.
            val dismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissed.isAccessible = true
            dismissed[this] = false
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        try {
            val shown = DialogFragment::class.java.getDeclaredField("mShownByMe")
            shown.isAccessible = true
            shown[this] = true
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        val fragmentTransaction = manager.beginTransaction()
        // If a fragment with this tag is already present, that fragment is shown and this instance
        // is not added, so repeated calls add no duplicate. commitAllowingStateLoss lets the
        // commit run even after the host has saved its state.
        val fragment = manager.findFragmentByTag(tag)
        if (fragment != null) {
            fragmentTransaction.show(fragment)
        } else {
            fragmentTransaction.add(this, tag)
        }
        fragmentTransaction.commitAllowingStateLoss()
    }
}
