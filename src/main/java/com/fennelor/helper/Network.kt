/*
 * Wraps suspend API calls so failures come back as ApiResult.Error instead of being thrown, and
 * checks whether the active network uses a Wi-Fi, cellular or (on API 23+) ethernet transport.
 * Both are top-level functions with no shared state, and isInternetAvailable looks up the system
 * service through AppContextHolder.CONTEXT on every call.
 */
package com.fennelor.helper

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.quavano.oeuejs.yetehgs.ApiResult
import com.yeteiss.kieysk.AppContextHolder

/**
 * Any Exception thrown by call, but a cancellation, becomes ApiResult.Error, so callers get a
 * result rather than a throw.
 */
suspend fun <T> safeApiCall(call: suspend () -> ApiResult<T>): ApiResult<T> {
    return try {
        call()
    } catch (e: kotlinx.coroutines.CancellationException) {
        // A cancelled caller stays cancelled.
        throw e
    } catch (e: Exception) {
        ApiResult.Error(e)
    }
}

/**
 * True only when the active network has one of the listed transports; a missing service, no active
 * network or null capabilities all yield false.
 */
fun isInternetAvailable(): Boolean {
    val connectivityManager =
        AppContextHolder.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // 新版 API（Android 6.0+）
        connectivityManager?.let {
            val network = it.activeNetwork
            val capabilities =
                it.getNetworkCapabilities(network)
            return capabilities?.hasTransport(
                NetworkCapabilities.TRANSPORT_WIFI
            ) == true || capabilities?.hasTransport(
                NetworkCapabilities.TRANSPORT_CELLULAR
            ) == true || capabilities?.hasTransport(
                NetworkCapabilities.TRANSPORT_ETHERNET
            ) == true
        } ?: return false
    } else {
        // 旧版 API
        connectivityManager?.let {
            val networkInfo = it.activeNetworkInfo
            // Below API 23 ethernet is not checked, so only Wi-Fi or mobile counts.
            return networkInfo != null && (networkInfo.type
                    == ConnectivityManager.TYPE_WIFI ||
                    networkInfo.type == ConnectivityManager.TYPE_MOBILE)
        } ?: return false
    }
}
