package com.quavano.cashreward

/**
 * Reply data of the WeChat bind; the bound state is read back through the user profile.
 */
class WxBindResult
