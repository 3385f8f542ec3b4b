package com.melvirex.service

import cn.jpush.android.service.JCommonService

/**
 * Service entry point for the JPush SDK.
 */
class PushService : JCommonService()
