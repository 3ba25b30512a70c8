/*
 * Tests the subscriber-info repository, which is built from two graph dependencies. setUp stores a
 * user token so its calls are signed in. The tests show that fetched info outlives any single
 * repository instance and is kept for only one site at a time. They also show that skip-caching
 * options store nothing.
 */
package com.weldaza.fma.core.data

import androidx.preference.PreferenceManager
import app.repository.DataSource
import backend.StudioBackend
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.core.di.userStorageQualifier
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A site's subscriber info from the gateway (signed in), kept in the app's in-memory cache for one site at a time. */
@RunWith(RobolectricTestRunner::class)
class SubscriberInfoRepositoryImplTest {
    private val backend = StudioBackend.fromFile().start()
    private val koin get() = GlobalContext.get()
    /**
     * Builds a new repository on every access. A cached answer surviving across instances
     * therefore shows that the cache lives in a graph-held dependency.
     */
    private val repository get() = SubscriberInfoRepositoryImpl(koin.get(), koin.get())

    @Before
    fun setUp() = runBlocking {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl).commit()
        // Stores a fixed bearer token under the user qualifier inside `runBlocking`, before any
        // test call.
        koin.get<AuthCacheService>(userStorageQualifier)
            .setToken(AccessToken("user", 3600, "refresh-user", "openid", "Bearer"))
    }

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    @Test
    fun infoIsFetchedThenReadFromTheCacheUntilAnotherSiteIsAsked() = runBlocking {
        assertEquals(true, repository.getSubscriberInfo("-99", null)?.hasConsumerIdentity)
        // After this stop, the second read of site "-99" can only come from the cache.
        backend.stop()

        assertEquals(true, repository.getSubscriberInfo("-99", null)?.hasConsumerIdentity)
        // A cached read for another site finds nothing, and the assertion on the next line shows
        // that it also drops the kept "-99" entry.
        assertNull(repository.getSubscriberInfo("7", DataSource.DataSourceCached))
        assertNull(repository.getSubscriberInfo("-99", DataSource.DataSourceCached))
    }

    @Test
    fun optionsThatSkipCachingLeaveTheCacheEmpty() = runBlocking {
        // The skip-caching fetch still returns the value, but the following cached read is null.
        assertEquals(true, repository.getSubscriberInfo("-99", DataSource.DataSourceOptions(skipCaching = true))?.hasConsumerIdentity)
        assertNull(repository.getSubscriberInfo("-99", DataSource.DataSourceCached))
    }
}
