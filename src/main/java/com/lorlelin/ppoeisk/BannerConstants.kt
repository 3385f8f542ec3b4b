package com.lorlelin.ppoeisk

// Banner 广告位 ID
object BannerConstants {
    //测速广告位ID
    const val IN_WIFI_SPEED_TEST_BANNER = "w6USpPRuAQBoJbsfyFpfsg=="
    //蹭网广告位ID
    const val IN_WIFI_RUBBING_NET_BANNER = "XzS/IMBFzLtVeP9RvrJveg=="
}
