/*
 * Reads site settings for site "-99" through the SiteSettingsRepository from Koin, with the local
 * StudioBackend's URL stored in preferences before each test. The first test checks that the cache
 * starts empty. It then fetches with a null data source, stops the backend and repeats the
 * null-source call, getting the same settings back from Room. Each setting becomes the
 * SiteSetting2 variant that matches its value type. The other tests show that skipCaching fetches
 * without storing, and that an unknown site surfaces the API's message inside a RestApiException.
 */
package com.weldaza.fma.core.data

import androidx.preference.PreferenceManager
import app.model.SiteSetting2
import app.repository.DataSource
import app.repository.SiteSettingsRepository
import backend.StudioBackend
import com.weldaza.fma.core.data.remote.exception.ApiException
import com.weldaza.fma.core.data.remote.exception.RestApiException
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A site's settings through the app's Koin graph: fetched from the stand-in backend, cached in Room, read back. */
@RunWith(RobolectricTestRunner::class)
class SiteSettingsRepositoryImplTest {
    private val backend = StudioBackend.fromFile().start()

    private val repository get() = GlobalContext.get().get<SiteSettingsRepository>()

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
    fun settingsAreFetchedCachedAndReadBackWithTheirTypes() = runBlocking {
        // A cached read on an empty cache returns an empty list instead of throwing.
        assertEquals(emptyList<SiteSetting2>(), repository.getSiteSettings("-99", DataSource.DataSourceCached))

        // A null data source goes to the network here because the cache is empty. The same
        // null-source call after the backend stops is answered from the cache.
        val fetched = repository.getSiteSettings("-99", null)
        backend.stop()

        // the setting of a type the app doesn't read (DateTime) is left out
        assertEquals(
            listOf(
                SiteSetting2.BooleanSetting("-99", "SubstituteInRed", true),
                SiteSetting2.BooleanSetting("-99", "EnableCheckIn", true),
                SiteSetting2.IntSetting("-99", "CheckInWindowMinutes", 30),
                SiteSetting2.StringSetting("-99", "CurrencySymbol", "$"),
            ),
            fetched,
        )
        // The results are compared as sets, so the cached read need not keep the fetched order.
        assertEquals(fetched.toSet(), repository.getSiteSettings("-99", null).toSet())
    }

    @Test
    fun optionsThatSkipCachingLeaveTheCacheEmpty() = runBlocking {
        // Four settings arrive because the DateTime-typed one is still left out, and skipCaching
        // stores none of them.
        assertEquals(4, repository.getSiteSettings("-99", DataSource.DataSourceOptions(skipCaching = true)).size)
        assertEquals(emptyList<SiteSetting2>(), repository.getSiteSettings("-99", DataSource.DataSourceCached))
    }

    @Test
    fun anUnknownSiteFailsWithTheApisError() = runBlocking {
        // runCatching captures the failure so that both its type and its cause can be checked.
        val error = runCatching { repository.getSiteSettings("-1", DataSource.DataSourceRemote) }.exceptionOrNull()

        assertTrue(error is RestApiException)
        // The API's error is reached through the cause, an ApiException whose error carries the
        // message text.
        assertEquals("No such site", (error!!.cause as ApiException).error.message)
    }
}
