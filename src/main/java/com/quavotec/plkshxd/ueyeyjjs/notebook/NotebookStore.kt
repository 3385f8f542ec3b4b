/*
 * Keeps all notes as a single Gson JSON string in SpStore under one key; every read parses a fresh
 * list and every change rewrites the whole list. Notes are matched by id. An empty list is stored
 * as an empty string, which reads back as an empty list.
 */
package com.quavotec.plkshxd.ueyeyjjs.notebook

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fennelor.helper.SpStore
import java.lang.reflect.Type
import java.util.Calendar

object NotebookStore {


    /**
     * 插入便签
     *
     * @param item 便签实体
     */
    fun insertNotebook(item: NotebookItem) {

        // Removing any note with the same id before appending means re-saving a note replaces it
        // and moves it to the end of the list.
        val list = notebookList
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val tNotebook = iterator.next()
            if (tNotebook.id == item.id) iterator.remove()
        }
        list.add(item)
        setNotebookList(list)
    }

    /**
     * 获取便签列表
     */
    @JvmStatic
    val notebookList: ArrayList<NotebookItem>
        get() {
            val notebookJson = SpStore.getString("notebook")
            // Covers both a key that was never written and the empty string written for an empty
            // list.
            if (TextUtils.isEmpty(notebookJson)) {
                return ArrayList()
            }
            val type: Type =
                object : TypeToken<List<NotebookItem?>?>() {}.type
            return Gson().fromJson(notebookJson, type)
        }

    /**
     * 删除便签
     *
     * @param item 便签实体
     */
    fun deleteNotebookList(item: NotebookItem) {

        val list = notebookList
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val tNotebook = iterator.next()
            if (tNotebook.id == item.id) iterator.remove()
        }
        setNotebookList(list)
    }

    private fun setNotebookList(notebookList: List<NotebookItem>) {
        if (notebookList.isEmpty()) {
            SpStore.set("notebook", "")
            return
        }
        SpStore.set("notebook", Gson().toJson(notebookList))
    }

    /**
     * Returns the first note with a matching id from a fresh parse, so changes to it are not
     * stored until it is passed to insertNotebook.
     */
    fun getNotebookWithId(id: Int): NotebookItem? {
        val list = notebookList
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val tNotebook = iterator.next()
            if (tNotebook.id == id) return tNotebook
        }
        return null
    }

    fun clearNotebook() {
        val list = notebookList
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            iterator.next()
            iterator.remove()
        }
        setNotebookList(list)
    }

    /**
     * 获取当前日期
     *
     * @return 日期
     */
    fun getCurrentDate(): IntArray {
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        // Calendar months are zero-based, so one is added; at 14:05 the result holds 14 at index 3
        // and 2 at index 4.
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        val h = calendar[Calendar.HOUR_OF_DAY]
        val hHour = calendar[Calendar.HOUR]
        val minute = calendar[Calendar.MINUTE]
        return intArrayOf(year, month, day, h, hHour, minute)
    }
}
