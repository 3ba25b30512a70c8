/*
 * Runs the app's GlobalSettingsRepository and GetWapGlobalSettings, both from Koin, against a
 * local StudioBackend. Its base URL and owner ID 1 are written into default shared preferences
 * before each test. Most tests fetch remotely, stop the backend, then read with DataSourceCached,
 * so a matching read can only come from the local cache. Others check that an expired cache entry
 * is fetched again, that observing settings with nothing cached goes to the network, and which
 * errors arise with no backend or no cached data.
 */
package com.weldaza.fma.core.data

import androidx.preference.PreferenceManager
import app.model.SiteSelection
import app.repository.DataSource
import app.repository.GlobalSettingsRepository
import backend.StudioBackend
import com.weldaza.fma.core.data.cache.RegionCacheDao
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import query.LocationQuery
import java.io.IOException

/** Locations and global settings of the owner, through the app's Koin graph, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class LocationRepositoryImplTest {
    private val backend = StudioBackend.fromFile().start()

    /**
     * This is a getter, so each use looks the repository up in the current Koin context instead of
     * holding one from an earlier test.
     */
    private val repository get() = GlobalContext.get().get<GlobalSettingsRepository>()

    @Before
    fun setUp() {
        // commit() is synchronous, so the URL and owner are stored before any test body runs.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl).putInt("owner_id_key", 1).commit()
    }

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    @Test
    fun globalSettingsAreFetchedCachedAndReadBack() = runBlocking {
        val fetched = GlobalContext.get().get<GetWapGlobalSettings>().fetch()
        // Stopping the backend right after the fetch means the cached read below cannot reach the
        // network.
        backend.stop()

        assertFalse(fetched.hideHomeScreen)
        assertEquals(SiteSelection.AllSites, fetched.videoTab)
        assertTrue(fetched.enableAchievements)
        assertEquals(fetched, repository.getGlobalSettingsSuspend(1, DataSource.DataSourceCached))
    }

    @Test
    fun locationsAreFetchedCachedAndReadBackByName() = runBlocking {
        val fetched = repository.getLocationListSuspend(LocationQuery(ownerId = 1))
        backend.stop()
        // limit = 1 makes the cached read return only one of the two stored locations. The
        // assertion expects one specific name, so the cache's ordering decides which.
        val cached = repository.getLocationListSuspend(LocationQuery(ownerId = 1, limit = 1), DataSource.DataSourceCached)

        assertEquals(listOf(101L, 102L), fetched.map { it.id }.sorted())
        // siteId is asserted in fetch order, and both are -99.
        assertEquals(listOf(-99L, -99L), fetched.map { it.siteId })
        assertEquals(listOf("Weldaza Downtown"), cached.map { it.locationName })
    }

    @Test
    fun locationDetailsAreFetchedCachedAndReadBack() = runBlocking {
        val fetched = repository.getLocationSuspend(102, DataSource.DataSourceRemote)
        backend.stop()

        assertEquals(-99L, fetched.siteId)
        assertEquals(2, fetched.locationId)
        assertEquals(fetched, repository.getLocationSuspend(102, DataSource.DataSourceCached))
    }

    @Test
    fun expiredGlobalSettingsAreFetchedAgain() = runBlocking {
        val dao = GlobalContext.get().get<RegionCacheDao>()
        repository.getGlobalSettingsSuspend(1, DataSource.DataSourceRemote)
        // A timestamp of 0 makes the stored entry look as old as possible. Setting hideHomeScreen
        // to true marks it, so a re-fetch shows up as the backend's value, false.
        val expired = dao.getSettings(1)!!.copy(hideHomeScreen = true).apply { timestamp = 0L }
        dao.update(expired)

        assertFalse(repository.getGlobalSettingsSuspend(1).hideHomeScreen)
        // The entry's timestamp must now be within the last minute, showing that the default read
        // wrote the fetched settings back to the cache.
        assertTrue(System.currentTimeMillis() - dao.getSettings(1)!!.timestamp < 60_000)
    }

    @Test
    fun observedGlobalSettingsComeFromTheNetworkWhenNotCached() = runBlocking {
        // invoke() returns a flow, and first() takes its first emission. With nothing cached yet,
        // that emission must come from the network.
        val settings = GlobalContext.get().get<GetWapGlobalSettings>()().first()

        assertFalse(settings.hideHomeScreen)
        assertEquals(settings, repository.getGlobalSettingsSuspend(1, DataSource.DataSourceCached))
    }

    @Test(expected = IOException::class)
    fun ownerSettingsWithoutTheBackendFailWithAnIoError(): Unit = runBlocking {
        backend.stop()
        // With the backend stopped, the owner-settings call must throw IOException, which the test
        // annotation expects.
        repository.getOwnerSettings(1)
        // The trailing Unit gives the runBlocking lambda the Unit result that the declared return
        // type asks for.
        Unit
    }

    @Test(expected = IllegalStateException::class)
    fun cachedReadWithoutSettingsFails(): Unit = runBlocking {
        // Nothing has been fetched in this test, so the cached read finds no settings and throws
        // IllegalStateException.
        repository.getGlobalSettingsSuspend(1, DataSource.DataSourceCached)
        Unit
    }
}
