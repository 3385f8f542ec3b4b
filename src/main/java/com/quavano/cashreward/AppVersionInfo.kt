/*
 * Holds version-check details as mutable nullable strings, including the must-update flag as text.
 */
package com.quavano.cashreward

class AppVersionInfo {
    var downloadUrl: String? = null
    var mustUpdate: String? = null
    var versionBody: String? = null
    var versionId: String? = null
}
