/*
 * Seeds the Room cache with two recommend modules aged eight and six days, then runs
 * initializeFullMode. It then checks that one unique work named data_sync_work is enqueued with
 * the data_sync tag and that only the six-day row survives. The cleanup finishes asynchronously,
 * so the row count is polled for up to 10 s.
 */
package com.fenbeno.gamecenter.manager

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.fenbeno.gamecenter.data.database.GameCenterDatabase
import com.fenbeno.gamecenter.data.database.RecommendModuleEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Full initialisation: the week-old cache rows go and the periodic data sync is scheduled. */
@RunWith(RobolectricTestRunner::class)
class InitializationManagerTest {

    /**
     * Only resId and updateTime vary, and the other constructor fields get empty or zero values.
     */
    private fun module(resId: String, updateTime: Long) = RecommendModuleEntity(
        resId = resId, resIcon = "", resName = resId, desc = "", isMore = 0, quaMarkIcon = "", hotImage = "",
        total = 0, row = 0, rowNum = 0, categoryType = 0, gameList = emptyList(), moduleType = "A01", updateTime = updateTime
    )

    @Test
    fun fullModeCleansExpiredCacheAndSchedulesTheDataSync() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val dao = GameCenterDatabase.getDatabase(app).recommendDao()
        // 86,400,000 ms is one day, so 8 * day puts the first row past a week and 6 * day keeps
        // the second inside it.
        val day = 86_400_000L
        val now = System.currentTimeMillis()
        runBlocking { dao.insertModules(listOf(module("H01A01001", now - 8 * day), module("H01A01002", now - 6 * day))) }

        InitializationManager.initializeFullMode(app)

        // get() blocks on the future, and single fails unless exactly one work exists under that
        // unique name.
        val sync = WorkManager.getInstance(app).getWorkInfosForUniqueWork("data_sync_work").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, sync.state)
        assertTrue("data_sync" in sync.tags)
        val end = now + 10_000
        // Polls every 50 ms until one row is left or 10 s pass. If time runs out, the assert below
        // shows which rows remain.
        while (runBlocking { dao.getModuleCount() } != 1 && System.currentTimeMillis() < end) Thread.sleep(50)
        assertEquals(listOf("H01A01002"), runBlocking { dao.getAllModules() }.map { it.resId })
    }
}
