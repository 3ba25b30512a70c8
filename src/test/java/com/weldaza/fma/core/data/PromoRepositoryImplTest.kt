/*
 * Fetches promos for the arguments "7" and "101" through the Koin-built PromoRepository against a
 * local StudioBackend. It then repeats the call with the backend stopped, showing that a second
 * default-source read is answered from the Room cache. The second test shows that skipCaching
 * returns the remote result but leaves the cache empty.
 */
package com.weldaza.fma.core.data

import androidx.preference.PreferenceManager
import app.repository.DataSource
import app.repository.PromoRepository
import backend.StudioBackend
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.model.Promo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A location's promos of one group through the app's Koin graph: from the stand-in WAP API, cached in Room, read back. */
@RunWith(RobolectricTestRunner::class)
class PromoRepositoryImplTest {
    private val backend = StudioBackend.fromFile().start()

    private val repository get() = GlobalContext.get().get<PromoRepository>()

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
    fun promosAreFetchedCachedAndReadBack() = runBlocking {
        val fetched = repository.getPromos("7", "101")
        backend.stop()

        // Promos are compared as sets so that ordering from the backend or the cache does not
        // matter. A promo with no link carries an empty string.
        assertEquals(
            setOf(
                Promo("Two weeks for one", "https://img.example/two-weeks.png", "https://weldaza.example/offers/two-weeks", 2),
                Promo("Bring a friend", "https://img.example/friend.png", "", 1),
            ),
            fetched.toSet(),
        )
        // This is the same default-source call as the fetch, now with the backend down, so its
        // result must come from what the first call cached.
        assertEquals(fetched.toSet(), repository.getPromos("7", "101").toSet())
        // Only the fetched group was cached, so a cached read for "3" gives an empty list rather
        // than an error.
        assertEquals(emptyList<Promo>(), repository.getPromos("3", "101", DataSource.DataSourceCached))
    }

    @Test
    fun optionsThatSkipCachingLeaveTheCacheEmpty() = runBlocking {
        // skipCaching still returns the remote result (one promo) but writes nothing, as the
        // cached read that follows shows.
        assertEquals(1, repository.getPromos("3", "101", DataSource.DataSourceOptions(skipCaching = true)).size)
        assertEquals(emptyList<Promo>(), repository.getPromos("3", "101", DataSource.DataSourceCached))
    }
}
