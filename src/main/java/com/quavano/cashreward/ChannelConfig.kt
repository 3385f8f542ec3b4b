/*
 * Mutable, nullable channel fields: app source, channel name and config key.
 */
package com.quavano.cashreward

/**
 * 渠道配置
 */
class ChannelConfig {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}
