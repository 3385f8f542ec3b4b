// Stand-in for Anko (org.jetbrains.anko:anko-sdk27): the write-only view properties.
package org.jetbrains.anko

import android.view.View
import android.widget.ImageView

/**
 * Reading this property or imageResource throws UnsupportedOperationException at run time in this
 * stub. Anko marks both getters deprecated at error level, so a read does not compile there, and
 * its getter throws AnkoException.
 */
var View.backgroundResource: Int
    get() = throw UnsupportedOperationException("'backgroundResource' property does not have a getter")
    set(value) = setBackgroundResource(value)

var ImageView.imageResource: Int
    get() = throw UnsupportedOperationException("'imageResource' property does not have a getter")
    set(value) = setImageResource(value)
