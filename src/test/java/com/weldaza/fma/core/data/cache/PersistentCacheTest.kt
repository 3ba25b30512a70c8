/*
 * Tests data-layer pieces resolved from the global Koin graph. One test covers the blocked-review
 * DAO: storing, ignoring a duplicate, and filtering by site and location. The other covers
 * coalescing of concurrent calls in CoalescenceOwner. tearDown stops Koin after each test.
 */
package com.weldaza.fma.core.data.cache

import com.weldaza.fma.core.functional.CoalescenceOwner
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.atomic.AtomicInteger

/** The data layer as the app's Koin graph builds it. */
@RunWith(RobolectricTestRunner::class)
class PersistentCacheTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun blockedReviewIsReadBackFromRoom() = runBlocking {
        val dao = GlobalContext.get().get<BlockedReviewDao>()
        dao.blockReview(reviewId = 42L, siteId = 7L, locationId = "3")
        // The same review, site and location stored a second time; the next assertion shows it
        // yields one id, not two.
        dao.blockReview(reviewId = 42L, siteId = 7L, locationId = "3")

        // Ids are stored as Longs but read back as Strings. Location "4" has none, so the query
        // filters on both site and location.
        assertEquals(listOf("42"), dao.getBlockedReviewIds("7", "3"))
        assertEquals(emptyList<String>(), dao.getBlockedReviewIds("7", "4"))
    }

    @Test
    fun concurrentCallsAreCoalesced() = runBlocking {
        val owner = GlobalContext.get().get<CoalescenceOwner>()
        val calls = AtomicInteger()
        // All three `async` calls run on `runBlocking`'s single thread. The 100 ms `delay` lets
        // the second and third calls start while the first is still in flight.
        val results = List(3) {
            async {
                // The block's parameter is "site", as the expected results "site-1" show. The
                // counter numbers each time the block actually runs.
                owner.executeCoalesced("site", String::class.java, "test", null) { param ->
                    delay(100)
                    "$param-${calls.incrementAndGet()}"
                }
            }
        }.map { it.await() }

        // Every caller gets the first run's result, and the counter confirms the block ran once.
        assertEquals(listOf("site-1", "site-1", "site-1"), results)
        assertEquals(1, calls.get())
    }
}
