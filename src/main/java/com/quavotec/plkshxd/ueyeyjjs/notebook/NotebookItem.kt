/*
 * One note: id, getCurrentDate-style time array, title, content, optional picture.
 */
package com.quavotec.plkshxd.ueyeyjjs.notebook

class NotebookItem(


    var id: Int = 0,



    var time: IntArray? = null,


    var title: String? = "",


    var content: String? = "",


    var pictureBean: NotebookPicture? = null
)
