/*
 * Mutable holder with four optional fields, each null until assigned.
 */
package com.quavano.cashreward

class AgreementInfo {
    var appSource: String? = null
    var channel: String? = null
    var protocolType: Int? = null
    var protocolUrl: String? = null
}
