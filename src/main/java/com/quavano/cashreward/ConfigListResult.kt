package com.quavano.cashreward

/**
 * One config entry from the update endpoint: configValue is a JSON text, status 1 means active.
 */
class ConfigListResult {
    /**
     * Null when absent. It is text that callers must parse themselves.
     */
    var configValue: String? = null
    var status: Int = 0
}
