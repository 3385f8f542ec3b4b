/*
 * Forwards native ad loading unchanged to com.solnorix.random.loadNative and declares callback
 * contracts for video and black-status loading. LoadVideoCallBack supplies empty defaults so
 * callers override only the events they need.
 */
package com.fennelor.helper

import android.app.Activity
import android.view.ViewGroup

object NativeAdLoader {
  /**
   * When type is omitted it defaults to 0 and is passed through as is.
   */
  fun loadNative(context: Activity, viewGroup: ViewGroup, type: Int = 0) {
    com.solnorix.random.loadNative(context, viewGroup, type)
  }

  interface VideoCallBackInterface {
    fun onSuccess()
    fun onFailed()
    fun onComplete(click: Int? = 0, ecpm: String? = null)
    fun onClose()
  }

  interface LoadBlackCallBack {
    fun onComplete()
    fun onBlackStatus()
  }

  abstract class LoadVideoCallBack : VideoCallBackInterface {
    override fun onSuccess() {

    }

    override fun onFailed() {

    }

    override fun onComplete(click: Int?, ecpm: String?) {

    }

    override fun onClose() {

    }
  }

}
