/*
 * Points both UpdateQuery URL fields at a local PrivacyUpdateServer before each test, then queries
 * it with a package and a version. The tests check that version 1 gets version 2 with the updated
 * text while version 2 gets no update, and that the test flag sends only its own call to the test
 * path.
 */
package com.tallalix.lite.ui.data

import com.tallalix.stub.privacy.PrivacyUpdateServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UpdateQueryTest {
    private lateinit var server: PrivacyUpdateServer

    @Before
    fun startServer() {
        server = PrivacyUpdateServer()
        // These fields are set on UpdateQuery itself, so each test sets them again for its new
        // server.
        UpdateQuery.URL = server.url("/privacy/check")
        UpdateQuery.URL_TEST = server.url("/test/privacy/check")
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun anOlderVersionGetsTheNewPolicy() {
        val resp = UpdateQuery.query(UpdateQueryReq("com.fenbeno.gamecenter", "1"))
        assertTrue(resp.hasUpdate())
        assertEquals("2", resp.data.ver)
        assertTrue(resp.data.content.startsWith("《隐私政策》已更新"))
        assertFalse(UpdateQuery.query(UpdateQueryReq("com.fenbeno.gamecenter", "2")).hasUpdate())
    }

    @Test
    fun aTestQueryLeavesTheUrlAlone() {
        UpdateQuery.query(UpdateQueryReq("com.fenbeno.gamecenter", "1"), true)
        UpdateQuery.query(UpdateQueryReq("com.fenbeno.gamecenter", "1"))
        assertEquals(listOf("/test/privacy/check", "/privacy/check"), server.requests)
    }
}
