/*
 * Shows stored notes newest-first in a two-column staggered grid and opens the note editor after
 * an interstitial ad. The editor gets either a new note stamped with the current time or the
 * tapped note. The fragment registers itself as the editor's listener, and its edit and delete
 * callbacks reload the list from NotebookStore. A preference flag set during view setup lets
 * onResume load a native ad once.
 */
package com.quavotec.plkshxd.ueyeyjjs.notebook

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.app.home.base.BaseFragment
import com.jj.battery.followspot.R
import com.solnorix.random.loadInterstitial
import com.fennelor.helper.NativeAdLoader
import com.fennelor.helper.SpStore
import com.fennelor.helper.StatusBarUtil
import com.fennelor.helper.ViewClickHelper

class NotebookFragment : BaseFragment(), NoteActionListener {

    private var notebookAdapter: NotebookAdapter? = null

    private var deleteNotebookDialog: DeleteDialog? = null


    /**
     * Read at each use, so a note added later is stamped with the click time.
     */
    private val cDate: IntArray get() = NotebookStore.getCurrentDate()
    /**
     * Holds the reversed list last given to the adapter, so a tapped position indexes the same
     * note that the row shows.
     */
    private var realList: List<NotebookItem> = ArrayList()


    override fun setLayoutResId(): Int {
        return R.layout.rdytn_fsnm_kzbslaw
    }

    override fun initView() {


        StatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById(R.id.bzl_hxthq_lcaogkl_nkrbg))

        StatusBarUtil.darkMode(requireActivity())


        // Set here and cleared in onResume, so the native ad is requested once after the view is
        // set up rather than on every resume.
        SpStore.set("isFirst8", true)

        ViewClickHelper.doubleClick(requireView().findViewById(R.id.ddkgh_zykkvyn_yduiwfc_zqrgfw), object :
            ViewClickHelper.OnEvent {
            override fun onEventClick() {

                requireActivity().loadInterstitial {
                    // The new item carries only the time; its id, title and content keep their
                    // defaults.
                    NotebookEditActivity.actionStart(requireActivity(), NotebookItem(time = cDate), this@NotebookFragment)

                }


            }
        })



        //创建LayoutManager对象
        val manager: StaggeredGridLayoutManager = object : StaggeredGridLayoutManager(
            2, StaggeredGridLayoutManager.VERTICAL
        ) {
            // Vertical scrolling is turned off on the grid itself.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        requireView().findViewById<RecyclerView>(R.id.bry_wveaa_hoqs).layoutManager = manager


        notebookAdapter = NotebookAdapter()

        requireView().findViewById<RecyclerView>(R.id.bry_wveaa_hoqs).adapter = notebookAdapter
        notebookAdapter?.addChildClickViewIds(R.id.pswp_uwho_gnmk_icarxfw)
        notebookAdapter?.setOnItemClickListener { _, _, position ->

            requireActivity().loadInterstitial {

                NotebookEditActivity.actionStart(requireActivity(), realList[position], this@NotebookFragment)

            }
        }
    }

    override fun initData() {

        showAdapter()

    }

    override fun edit(status: String?) {

        // Only an add reloads the list; any other status leaves the shown list as it is.
        if (status == "add") {
            showAdapter()
        }
    }

    override fun delete() {

        showAdapter()
    }


    private fun showAdapter() {
        realList = NotebookStore.notebookList
        // Reversed because insertNotebook appends, so the note inserted or re-saved last appears
        // first.
        realList = realList.reversed()
        if (realList.isNotEmpty()) {

            notebookAdapter?.setList(realList)
        } else {
            notebookAdapter?.setList(realList)
            // The list is set even when empty, so old rows are cleared before the empty view is
            // shown.
            notebookAdapter?.setEmptyView(R.layout.dtjzi_grlbwqp_hegujzt)
        }
    }


    override fun onResume() {
        super.onResume()
        if (SpStore.getBoolean("isFirst8")) {
            SpStore.set("isFirst8", false)

            NativeAdLoader.loadNative(requireActivity(), requireView().findViewById(R.id.judqu_blsid_rxdezc_nxdz))

        }


    }
}
