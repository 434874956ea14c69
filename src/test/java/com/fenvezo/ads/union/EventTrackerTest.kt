/*
 * Checks that an EventTracker report reaches the log tag of DefaultEventTracker only once tracking
 * is enabled. The first launch report is dropped; the second is logged as the event name followed
 * by its parameter map.
 */
package com.fenvezo.ads.union

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** Analytics: a report reaches the sink with its name and parameters only while tracking is on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventTrackerTest {

    @Test
    fun reportsReachTheSinkOnlyWhileTrackingIsOn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        EventTracker.AppLifecycleTracker.reportAppLaunch(app, "cold")
        assertEquals(emptyList<String>(), ShadowLog.getLogsForTag(DefaultEventTracker.TAG).map { it.msg })

        TrackingConfig.instance.setTrackingEnabled(true)
        EventTracker.AppLifecycleTracker.reportAppLaunch(app, "cold")
        // Exactly one entry: the report sent while tracking was off was not held back to be logged
        // later.
        assertEquals(listOf("app_launch {start_type=cold}"), ShadowLog.getLogsForTag(DefaultEventTracker.TAG).map { it.msg })
    }
}
