/*
 * Shows toasts on the main thread, keeping one toast at a time and dropping a repeat of the last
 * message within two seconds of its last showing.
 */
package com.fenvezo.ads.union

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import kotlin.math.abs

object ToastHelper {
  private var mainHandler: Handler? = null
  private var currentToast: Toast? = null
  private var lastMessage: String? = null
  private var lastShownAt: Long = 0
  private var currentTime: Long = 0


  private fun replaceToast(context: Context, message: String?, showTime: Int) {
    currentToast!!.cancel()
    currentToast = Toast.makeText(
      context.applicationContext,
      message, showTime
    )
    currentToast!!.show()
  }

  fun showResToast(context: Context, resId: Int) {
    postToast(context, context.resources.getString(resId), Toast.LENGTH_SHORT)
  }

  fun showToast(context: Context, msg: String) {
    postToast(context, msg, Toast.LENGTH_SHORT)
  }

  /**
   * Creating the handler lazily on the main looper lets callers on any thread reach
   * showThrottledToast on the main thread.
   */
  fun postToast(context: Context, msg: String, duration: Int) {
    if (ToastHelper.mainHandler == null) {
      ToastHelper.mainHandler = Handler(Looper.getMainLooper())
    }
    mainHandler!!.post { showThrottledToast(context, msg, duration) }
  }

  fun showThrottledToast(context: Context, msg: String, duration: Int) {
    // The first toast doesn't set lastMessage, so the next call replaces it even with the same
    // text.
    if (currentToast == null) {
      currentToast = Toast.makeText(context.applicationContext, msg, duration)
      currentToast!!.show()
      lastShownAt = System.currentTimeMillis()
    } else {
      currentTime = System.currentTimeMillis()
      if (msg == lastMessage) {
        // E.g. the same text 1500 ms after its last showing is dropped, but 2100 ms after it is
        // shown again.
        if (abs(currentTime - lastShownAt) > 2000) {
          replaceToast(context, msg, duration)
          lastShownAt = currentTime
        }
      } else {
        //不一样,直接弹出
        replaceToast(context, msg, duration)
        lastMessage = msg
        lastShownAt = currentTime
      }
    }
  }
}
