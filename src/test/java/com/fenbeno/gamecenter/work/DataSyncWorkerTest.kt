/*
 * Runs DataSyncWorker through a real WorkManager instance and judges the outcome by WorkInfo
 * state. With GameCenterApiServer running, the recommend cache ends up non-empty; with the server
 * stopped, the work returns to ENQUEUED after one attempt. runSync is the step both tests share:
 * it enqueues a one-time request and polls until the worker has run once.
 */
package com.fenbeno.gamecenter.work

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.fenbeno.gamecenter.data.database.GameCenterDatabase
import com.fenbeno.stub.api.GameCenterApiServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The data sync run by WorkManager itself, as the periodic work runs it, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class DataSyncWorkerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Enqueues one sync and waits until WorkManager has run it once. */
    private fun runSync(): WorkInfo {
        val request = OneTimeWorkRequest.from(DataSyncWorker::class.java)
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(request)
        val end = System.currentTimeMillis() + 15_000
        var info = workManager.getWorkInfoById(request.id).get()!!
        // Keeps polling for up to 15 s while the work is RUNNING or has not yet been attempted; a
        // retry leaves it ENQUEUED with runAttemptCount 1, which also ends the loop.
        while ((info.state == WorkInfo.State.RUNNING || info.runAttemptCount == 0) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle() // WorkManager starts a worker on the main thread
            Thread.sleep(50)
            info = workManager.getWorkInfoById(request.id).get()!!
        }
        return info
    }

    @Test
    fun syncFillsTheHomeCacheFromTheServer() {
        GameCenterApiServer.start()
        assertEquals(WorkInfo.State.SUCCEEDED, runSync().state)
        val cached = runBlocking { GameCenterDatabase.getDatabase(app).recommendDao().getAllModules() }
        // Non-empty modules alone are not enough: at least one of them must carry games.
        assertTrue(cached.isNotEmpty() && cached.any { it.gameList.isNotEmpty() })
    }

    @Test
    fun serverDownAsksForARetry() {
        GameCenterApiServer.start()
        // Starting and then stopping the server at once leaves nothing to answer the worker's
        // request.
        GameCenterApiServer.stop()
        val info = runSync()
        // ENQUEUED after exactly one attempt is how WorkManager shows a worker that returned a
        // retry result.
        assertEquals(WorkInfo.State.ENQUEUED, info.state)
        assertEquals(1, info.runAttemptCount)
    }
}
