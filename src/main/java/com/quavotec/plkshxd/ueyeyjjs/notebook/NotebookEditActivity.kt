/*
 * Edits one notebook entry. actionStart hands the entry and an optional listener over through
 * companion fields. initData uses an id of 0 to decide whether the entry is new, then fills the
 * screen. toAddNotebook writes the title, content, time and picture back into that same entry
 * object and inserts it into NotebookStore. A picture is picked through toDialog or cleared by the
 * remove button, and toPictureState runs after each change so the image, its remove button and the
 * add button match pictureBean. Saving, picking a picture and deleting each do their work inside
 * the block given to loadFull or loadInterstitial.
 */
package com.quavotec.plkshxd.ueyeyjjs.notebook

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.app.home.base.BaseActivity
import com.jj.battery.followspot.R
import com.solnorix.random.loadFull
import com.solnorix.random.loadInterstitial
import com.solnorix.random.notebookId
import com.fennelor.helper.SimpleToast
import com.fennelor.helper.SpStore
import com.fennelor.helper.StatusBarUtil
import com.fennelor.helper.ViewClickHelper
import kotlinx.android.synthetic.main.bhkvttk_dunzys_ghujj.*

class NotebookEditActivity: BaseActivity() {

    private var notebookPictureDialog: NotebookPictureDialog?= null
    private var pictureBean: NotebookPicture?= null

    // Taken from the entry and written back unchanged on save; this screen never edits it.
    private var time: IntArray?= null
    // Staging copies used only to fill the fields for an existing entry; saving reads the text
    // fields instead.
    private var title: String? = ""
    private var content: String? = ""

    // Id the entry receives on save: the next free number for a new entry, or the entry's own id
    // otherwise.
    private var diaryId = 0

    companion object {
        /**
         * These are static, so a later actionStart replaces the entry and listener of any screen
         * that is still open.
         */
        private var notebookBean: NotebookItem?= null
        private var editDiaryInterface: NoteActionListener?= null

        /**
         * Opening the screen this way matters because initData, delete and toAddNotebook all work
         * on the entry stored here.
         */
        fun actionStart(activity: Activity, notebookBean: NotebookItem, editDiaryInterface: NoteActionListener? = null) {
            this.notebookBean = notebookBean
            this.editDiaryInterface = editDiaryInterface
            activity.startActivity(Intent(activity, NotebookEditActivity::class.java))
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.bhkvttk_dunzys_ghujj
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, vfscn_vjxiw_njzeyyo_wwepqr)
        ViewClickHelper.doubleClick(jatr_yzxacnw_rlazuc_sdiimwb, object : ViewClickHelper.OnEvent {
            override fun onEventClick() {
                finish()
            }
        })

        ViewClickHelper.doubleClick(tlj_wmjkec_jhhwfrq_pnhezad, object : ViewClickHelper.OnEvent{
            override fun onEventClick(){
                loadInterstitial(this@NotebookEditActivity) {
                    toDialog()
                }
            }
        })

        // Delete button, hidden by initData for new entries; the confirm dialog appears only from
        // the loadInterstitial block, and only its delete callback removes the entry.
        ViewClickHelper.doubleClick(typ_szrkh_nnlvnj_rfigv, object : ViewClickHelper.OnEvent {
            override fun onEventClick() {
                loadInterstitial(this@NotebookEditActivity) {
                    val deleteDialog = DeleteDialog(this@NotebookEditActivity)
                    deleteDialog.setOnDeleteListener(object : DeleteDialog.OnClickListener {
                        override fun delete() {
                            NotebookStore.deleteNotebookList(notebookBean!!)
                            editDiaryInterface?.delete()
                            finish()
                        }
                    })
                    deleteDialog.show()
                }
            }
        })

        // Both watchers recompute the save button's enabled state after every edit to either
        // field.
        nofqf_ofob_afcqme_qtdpx.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                szdzq_qymem_cpib.setEnabled(isCanAddNotebook())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        xetc_fdhnt_skuene.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                szdzq_qymem_cpib.setEnabled(isCanAddNotebook())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // Repeats the isCanAddNotebook test so a press shows a toast for the first empty field,
        // checking the title before the content.
        ViewClickHelper.doubleClick(szdzq_qymem_cpib, object : ViewClickHelper.OnEvent {
            override fun onEventClick() {
                if (TextUtils.isEmpty(nofqf_ofob_afcqme_qtdpx.text.toString())) {
                    SimpleToast.showShort("请编辑云签标题")
                    return
                }
                if (TextUtils.isEmpty(xetc_fdhnt_skuene.text.toString())) {
                    SimpleToast.showShort("请编辑云签内容")
                    return
                }
                loadFull(this@NotebookEditActivity) {
                    toAddNotebook()
                }
            }
        })

        // Clearing pictureBean means a later save stores no picture, and the redraw brings back
        // the add button.
        ViewClickHelper.doubleClick(ypq_gztoy_bqqk_vduxxdj, object : ViewClickHelper.OnEvent {
            override fun onEventClick() {
                pictureBean = null
                toPictureState()
            }
        })
    }

    override fun initData() {
        // id 0 marks a new notebook that has not been saved yet
        if (notebookBean?.id == 0) {
            // INVISIBLE rather than GONE keeps the delete button's space in the layout.
            typ_szrkh_nnlvnj_rfigv.visibility = View.INVISIBLE
            // Example: an empty store gives 1; otherwise, with notebookId at 5, the new entry gets
            // 6, which toAddNotebook records back.
            diaryId = if (NotebookStore.notebookList.size == 0) {
                1
            } else {
                notebookId + 1
            }
            time = notebookBean?.time
        } else {
            typ_szrkh_nnlvnj_rfigv.visibility = View.VISIBLE
            diaryId = notebookBean?.id ?: 0
            time = notebookBean?.time
            title = notebookBean?.title
            content = notebookBean?.content
            // An existing entry without a picture is shown with the default picture, and keeps it
            // if saved.
            pictureBean = if (notebookBean?.pictureBean != null) {
                notebookBean?.pictureBean
            } else {
                NotebookPicture(R.mipmap.ggqpmq_odyim_wkfdhse)
            }
            // setText fires the watchers above, so the save button is already enabled once both
            // fields are filled.
            nofqf_ofob_afcqme_qtdpx.setText(title)
            xetc_fdhnt_skuene.setText(content)
            nofqf_ofob_afcqme_qtdpx.clearFocus()
            xetc_fdhnt_skuene.clearFocus()
        }
        // Runs in both branches; a new entry has no picture, so only the add button shows.
        toPictureState()
    }

    override fun onPause() {
        super.onPause()
        // Both flags are set to true on every pause, whether or not the entry was saved.
        SpStore.set("isFirst", true)
        SpStore.set("isFirst8", true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener holds the screen that opened this one, so it is let go once this one is done.
        if (isFinishing) editDiaryInterface = null
    }

    // Only length is tested, so text made only of spaces still enables saving.
    private fun isCanAddNotebook(): Boolean {
        if (nofqf_ofob_afcqme_qtdpx.getText().length > 0 && xetc_fdhnt_skuene.getText().length > 0) {
            return true
        }
        return false
    }

    fun toAddNotebook() {
        // Recording the id lets the next new note take diaryId + 1; an edited older note leaves it.
        if (diaryId > notebookId) notebookId = diaryId
        // The fields are written into the object the caller passed in, so the caller's item
        // changes as well as the stored copy.
        notebookBean?.id = diaryId
        notebookBean?.time = time
        notebookBean?.title = nofqf_ofob_afcqme_qtdpx.text.toString()
        notebookBean?.content = xetc_fdhnt_skuene.text.toString()
        notebookBean?.pictureBean = pictureBean
        if (notebookBean != null) {
            NotebookStore.insertNotebook(notebookBean!!)
        }
        // The listener receives "add" for both new and edited entries.
        editDiaryInterface?.edit("add")
        finish()
    }

    fun toDialog() {
        // One dialog is created and reused, while its listener is set again on each call.
        if (notebookPictureDialog == null) {
            notebookPictureDialog = NotebookPictureDialog.newInstance(this)
        }
        notebookPictureDialog!!.setOnChooseListener(object : NotebookPictureDialog.OnChooseListener {
            override fun checkImage(picture: NotebookPicture) {
                // The dialog closes at once, but the chosen picture is applied only inside the
                // loadInterstitial block.
                notebookPictureDialog!!.dismiss()
                loadInterstitial(this@NotebookEditActivity) {
                    pictureBean = picture
                    toPictureState()
                }
            }
        })
        // showAllowingStateLoss avoids the exception a plain show throws once state is saved, and
        // the isFinishing check skips showing on a closing screen.
        if (!this.isFinishing) {
            notebookPictureDialog!!.showAllowingStateLoss(supportFragmentManager, "notebookPictureDialog")
        }
    }

    // Keeps the image and its remove button opposite the add button, with one side visible and the
    // other GONE.
    fun toPictureState() {
        if (pictureBean == null) {
            oelpj_dqndr_fesisy_ppmgua.visibility = View.GONE
            ypq_gztoy_bqqk_vduxxdj.visibility = View.GONE
            tlj_wmjkec_jhhwfrq_pnhezad.visibility = View.VISIBLE
            // The drawable is dropped so the hidden view no longer holds the removed picture.
            oelpj_dqndr_fesisy_ppmgua.setImageDrawable(null)
        } else {
            oelpj_dqndr_fesisy_ppmgua.visibility = View.VISIBLE
            ypq_gztoy_bqqk_vduxxdj.visibility = View.VISIBLE
            tlj_wmjkec_jhhwfrq_pnhezad.visibility = View.GONE
            oelpj_dqndr_fesisy_ppmgua.setImageResource(pictureBean!!.iconId)
        }
    }
}
