/*
 * Holds one selectable picture's image resource id, defaulting to 0.
 */
package com.quavotec.plkshxd.ueyeyjjs.notebook

class NotebookPicture(var iconId:Int=0)
