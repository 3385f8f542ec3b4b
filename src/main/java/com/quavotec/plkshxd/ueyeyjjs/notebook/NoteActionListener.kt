/*
 * Callbacks for deleting, and for editing with an optional status.
 */
package com.quavotec.plkshxd.ueyeyjjs.notebook

interface NoteActionListener {
    fun delete()
    fun edit(status:String?)
}
