package com.fennelor.helper

class VersionUtil private constructor() {
    companion object {

        /**
         * Compares dot-separated numeric parts left to right and the first differing part decides,
         * e.g. "1.2.10" vs "1.10.0" is true (2 < 10). Equal versions or a null argument give
         * false.
         */
        fun isUpdata(oldVersion: String?, newVersion: String?): Boolean {
            return if (oldVersion != null && newVersion != null) {
                val oldVer = oldVersion.split("\\.".toRegex()).toTypedArray()
                val newVer = newVersion.split("\\.".toRegex()).toTypedArray()
                // Only newVersion's parts are walked, so "1.2.1" vs "1.2" gives false; a missing old part counts as 0.
                for (i in newVer.indices) {
                    val old = oldVer.getOrElse(i) { "0" }.toInt()
                    if (old < newVer[i].toInt()) return true else if (old > newVer[i].toInt()) return false
                }
                false
            } else false
        }
    }
}
