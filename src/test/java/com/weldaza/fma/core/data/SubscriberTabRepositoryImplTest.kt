/*
 * Tests the schedule-tab repository, built from a graph dependency and the database's `baseDao2`.
 * Each test asks for one site's tabs sorted by `SORT_ORDER`. Reads return a Flow, and `first()`
 * takes its first emission. Remote results are compared with the expected order, then cached reads
 * check whether anything was stored.
 */
package com.weldaza.fma.core.data

import androidx.preference.PreferenceManager
import app.model.FindSubscriberTabsRequest
import app.model.SubscriberTabItem
import app.repository.DataSource
import backend.StudioBackend
import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.SubscriberTabDao
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.core.domain.SubscriberTabSortOrderEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A site's schedule tabs over the app's Koin-built schedule service and Room cache: fetched, kept, read back in order. */
@RunWith(RobolectricTestRunner::class)
class SubscriberTabRepositoryImplTest {
    private val backend = StudioBackend.fromFile().start()

    private val repository: SubscriberTabRepositoryImpl
        get() {
            val koin = GlobalContext.get()
            // The cast throws ClassCastException if `baseDao2` is not a SubscriberTabDao. A new
            // repository is built on each access.
            return SubscriberTabRepositoryImpl(koin.get(), koin.get<BmaDatabase>().baseDao2 as SubscriberTabDao)
        }

    /**
     * Site -99 with a single sort key, `SORT_ORDER`, flagged true.
     */
    private val request = FindSubscriberTabsRequest(-99, listOf(SubscriberTabSortOrderEntity.SORT_ORDER to true))

    /**
     * The expected tabs in the order the request's sort must yield; comparing lists checks both
     * content and order.
     */
    private val inOrder = listOf(
        SubscriberTabItem.Reservation(2, "Classes", 1, listOf(1)),
        SubscriberTabItem.Other(9, "Our story", 2, "https://weldaza.example/story"),
        SubscriberTabItem.Enrollment(7, "Workshops", 3, listOf(4, 5)),
        SubscriberTabItem.Appointment(11, "Appointments", 4, listOf(30, 31)),
    )

    @Before
    fun setUp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl).commit()
    }

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    @Test
    fun anEmptyCacheIsFilledFromTheNetworkAndReadBackInOrder() = runBlocking {
        // A null source fills the empty cache from the network. `withTimeout` fails the test after
        // 10 000 ms rather than hanging.
        assertEquals(inOrder, withTimeout(10_000) { repository.getCatalogItems(request, null).first() })
        backend.stop()

        // The backend is stopped, so this ordered list comes from the cache written by the
        // previous call.
        assertEquals(inOrder, repository.getCatalogItems(request, DataSource.DataSourceCached).first())
    }

    @Test
    fun aSiteWithoutTabsAnswersNoTabs() = runBlocking {
        val noTabs = FindSubscriberTabsRequest(-7, listOf(SubscriberTabSortOrderEntity.SORT_ORDER to true))
        // Site -7 has no tabs, so the answer is an empty list rather than an error.
        assertEquals(emptyList<SubscriberTabItem>(), withTimeout(10_000) { repository.getCatalogItems(noTabs, null).first() })
    }

    @Test
    fun optionsThatSkipCachingAnswerSortedAndLeaveTheCacheEmpty() = runBlocking {
        // The skip-caching read is already sorted, and the cached read after it is empty, so
        // nothing was stored.
        assertEquals(inOrder, repository.getCatalogItems(request, DataSource.DataSourceOptions(skipCaching = true)).first())
        assertEquals(emptyList<SubscriberTabItem>(), repository.getCatalogItems(request, DataSource.DataSourceCached).first())
    }
}
