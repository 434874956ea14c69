/*
 * Builds a NotificationChannel but does not register it anywhere.
 */
package com.fenvezo.ads.union

import android.app.NotificationChannel

object NotificationChannels {
    @JvmStatic
    fun createChannel(id: String, name: String, importance: Int) = NotificationChannel(id, name, importance)
}
