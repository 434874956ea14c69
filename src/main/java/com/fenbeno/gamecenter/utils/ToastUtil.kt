/*
 * Posts each toast to the main looper, so even a call from the main thread shows it on a later
 * loop pass rather than at once.
 */
package com.fenbeno.gamecenter.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.fenbeno.gamecenter.app.MyApp

/**
 * 任意线程弹短 Toast（切回主线程，使用应用 Context）
 */
object ToastUtil {

    private val mainHandler = Handler(Looper.getMainLooper())

    fun showShort(message: String) {
        mainHandler.post {
            Toast.makeText(MyApp.getInstance(), message, Toast.LENGTH_SHORT).show()
        }
    }
}
