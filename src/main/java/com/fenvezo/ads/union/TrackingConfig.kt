/*
 * A lazily made singleton holding one volatile flag, off until setTrackingEnabled(true), so a
 * change is seen by other threads at once.
 */
package com.fenvezo.ads.union

/**
 * 埋点开关：关闭时 EventTracker 不上报
 */
class TrackingConfig private constructor() {

    @Volatile
    private var trackingEnabled = false

    fun isTrackingEnabled(): Boolean = trackingEnabled

    fun setTrackingEnabled(enabled: Boolean) {
        trackingEnabled = enabled
    }

    companion object {
        val instance: TrackingConfig by lazy { TrackingConfig() }
    }
}
