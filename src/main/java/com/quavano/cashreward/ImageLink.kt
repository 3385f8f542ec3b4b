/*
 * Immutable value holding a description, picture string and URL, none nullable.
 */
package com.quavano.cashreward

data class ImageLink(
        val desc: String, val pic: String, val url: String) {
}
