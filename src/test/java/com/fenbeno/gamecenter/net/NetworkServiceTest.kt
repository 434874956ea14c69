/*
 * Runs NetworkService calls against a local API server under a plain Application, so the
 * manifest's own Application class is not used. Before each test the server is started, and each
 * call runs under runBlocking and returns a Kotlin Result. getOrThrow unwraps successes, and
 * apiCode reads the code from a failure after casting it to ApiException. The tests cover
 * recommend ordering, category paging, search, per-account often-played lists, real-name and
 * anti-addiction state, and error envelopes.
 */
package com.fenbeno.gamecenter.net

import com.fenbeno.gamecenter.data.model.ModuleStyleType
import com.fenbeno.gamecenter.net.model.OftenGameCreateRequest
import com.fenbeno.gamecenter.net.model.OftenGameDeleteRequest
import com.fenbeno.gamecenter.net.model.OftenGameListRequest
import com.fenbeno.gamecenter.net.model.ResIdWithType
import com.fenbeno.stub.api.GameCenterApiServer
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** NetworkService → t50/v50 → the stand-in API server, one call family a test. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkServiceTest {
    private val service get() = NetworkService.getInstance()

    @Before
    fun startServer() {
        GameCenterApiServer.start()
    }

    /**
     * On a successful Result, exceptionOrNull is null and the cast throws, so the helper only
     * suits expected failures.
     */
    private fun <T> Result<T>.apiCode() = (exceptionOrNull() as ApiException).code

    @Test
    fun recommendModulesComeBackInAskedOrderWithTheirStyles() = runBlocking {
        // The unknown id X01Z99999 is dropped, and the other three come back in the order they
        // were asked for.
        val response = service.fetchRecommend(listOf("H01B01001", "H01A01001", "X01Z99999", "H01I01001")).getOrThrow()
        val modules = response.data!!
        assertEquals(listOf("H01B01001", "H01A01001", "H01I01001"), modules.map { it.resId })
        assertEquals(ModuleStyleType.HORIZONTAL_CATEGORY, modules[0].styleType)
        assertTrue(modules[0].cateRes!!.isNotEmpty())
        assertEquals(8, modules[1].gameList!!.size)
        assertTrue(modules[1].gameList!!.all { it.appKey.isNotEmpty() })
        assertEquals("H01E01001", modules[2].sonRes!!.first().resId)

        val ranking = service.fetchResourceList(listOf(ResIdWithType("P01A01002", 1))).getOrThrow().single()
        val times = ranking.gameList!!.map { it.updateTime!! }
        // Comparing the list with its own descending sort checks newest-first order, and equal
        // times still pass.
        assertEquals(times.sortedDescending(), times)
    }

    @Test
    fun categoryGamesArePagedWithHasMore() = runBlocking {
        fun page(n: Int) = runBlocking {
            service.getCategoryTypeList(mapOf("page" to n, "size" to 4, "categoryType" to 1, "searchType" to 0)).getOrThrow()
        }
        val first = page(1)
        assertEquals(4, first.list!!.size)
        // count works as a has-more flag here and is true on the first page of four.
        assertTrue(first.count)
        var n = 1
        // Advances to the first page whose count is false, which must still hold items while the
        // page after it is empty. With 10 games, pages 1 and 2 report more, page 3 holds 2 and
        // reports none, and page 4 is empty.
        while (page(n).count) n++
        assertFalse(page(n).list.isNullOrEmpty())
        assertTrue(page(n + 1).list.isNullOrEmpty())
        assertTrue(service.getCategoryList().getOrThrow().any { it.id == 1 })
    }

    @Test
    fun searchFindsGamesByName() = runBlocking {
        val games = service.searchGames(mapOf("gameName" to "方块")).getOrThrow().gameList!!
        assertTrue(games.isNotEmpty())
        assertTrue(games.all { it.gameName!!.contains("方块") })
    }

    @Test
    fun oftenPlayedListIsPerAccountNewestFirst() = runBlocking {
        service.createOftenGame(OftenGameCreateRequest("gc003", "often-a")).getOrThrow()
        service.createOftenGame(OftenGameCreateRequest("gc007", "often-a")).getOrThrow()
        val list = service.getOftenGameList(OftenGameListRequest(1, 10, "often-a")).getOrThrow()
        // gc007 was created after gc003, so it comes first.
        assertEquals(listOf("gc007", "gc003"), list.list!!.map { it.appKey })
        service.deleteOftenGame(OftenGameDeleteRequest("often-a", listOf("gc007"))).getOrThrow()
        val after = service.getOftenGameList(OftenGameListRequest(1, 10, "often-a")).getOrThrow()
        assertEquals(listOf("gc003"), after.list!!.map { it.appKey })
        val other = service.getOftenGameList(OftenGameListRequest(1, 10, "often-b")).getOrThrow()
        assertTrue(other.list.isNullOrEmpty())
    }

    @Test
    fun realNameAndAntiAddictionFollowTheStoredIdentity() = runBlocking {
        val account = mapOf("accountId" to "minor-1")
        // Before any submission the check fails with 1016. The ID on the next line ends in 0,
        // where the weighted sum of its body gives 8, and it is rejected with 1010.
        assertEquals(1016, service.realNameCheck(account).apiCode())
        assertEquals(1010, NetworkService.create().submitRealNameAuth(mapOf("realName" to "李四", "idCard" to "110105200001010000", "accountId" to "minor-1")).apiCode())

        val minor = NetworkService.create().submitRealNameAuth(mapOf("realName" to "李四", "idCard" to idCard(LocalDate.now().minusYears(12)), "accountId" to "minor-1")).getOrThrow()
        assertEquals(12, minor.age)
        // After a valid submission the check reports isAuth 1, and the stored identity gives back
        // age 12.
        assertEquals(1, service.realNameCheck(account).getOrThrow().isAuth)
        assertEquals(12, NetworkService.create().queryIdentityInfo(account).getOrThrow().age)
        val rules = service.getAntiAddictionInfo(account).getOrThrow()
        assertFalse(rules.isAdult)
        assertTrue(rules.remainingMinutes > 0)
    }

    @Test
    fun errorEnvelopeBecomesApiException() = runBlocking {
        // categoryType 999 makes the server answer with an error envelope, which arrives as a
        // failed Result holding an ApiException with its code and message.
        val result = service.getCategoryTypeList(mapOf("page" to 1, "size" to 20, "categoryType" to 999, "searchType" to 0))
        assertEquals(1001, result.apiCode())
        assertEquals("分类不存在", result.exceptionOrNull()!!.message)
    }

    /** An 18-digit ID number with a valid check digit for [birth]. */
    private fun idCard(birth: LocalDate): String {
        // Builds the number the same way fileRealName does in GameJumpManagerTest, a weighted
        // digit sum modulo 11 that picks the check character.
        val body = "110105" + birth.toString().replace("-", "") + "001"
        val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        val sum = body.indices.sumOf { (body[it] - '0') * weights[it] }
        return body + "10X98765432"[sum % 11]
    }
}
