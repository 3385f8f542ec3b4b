package com.quavano.oeuejs.yetehgs

/**
 * The result of a backend call: its data, a thrown failure, or the server's message.
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    /**
     * Because T is out, ApiResult<Nothing> lets Error stand as any ApiResult<T>.
     */
    data class Error(val exception: Exception) : ApiResult<Nothing>()
    data class ErrorMessage(val message: String) : ApiResult<Nothing>()
}
