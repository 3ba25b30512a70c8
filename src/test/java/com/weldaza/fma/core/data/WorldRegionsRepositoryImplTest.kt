/*
 * Tests the graph's GeoRepository for countries and provinces. The backend serves a JSON object
 * parsed from a file, and the test keeps that object. A test can therefore edit it and have the
 * next fetch see the change. Reads come as Flows or as suspend lists, from remote, cache,
 * skip-caching or default sources. Stopping the backend partway proves which reads come from the
 * cache.
 */
package com.weldaza.fma.core.data

import androidx.preference.PreferenceManager
import app.model.Country
import app.model.FindCountriesRequest
import app.model.FindProvincesRequest
import app.repository.DataSource
import app.repository.GeoRepository
import backend.StudioBackend
import com.google.gson.JsonParser
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.core.domain.CountriesSortOrderEntity
import com.weldaza.fma.core.domain.ProvincesSortOrderEntity
import kotlinx.coroutines.flow.first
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
import retrofit2.HttpException
import java.io.File

/** Countries and provinces from the stand-in gateway, through the app's Koin graph, cached in Room and read back. */
@RunWith(RobolectricTestRunner::class)
class WorldRegionsRepositoryImplTest {
    /**
     * The path is relative to the working directory the tests run from.
     */
    private val data = JsonParser.parseString(File("stubs/backend/studio.json").readText()).asJsonObject
    /**
     * The backend is given the parsed object itself, so edits made to `data` show up in later
     * answers.
     */
    private val backend = StudioBackend(data).start()
    private val repository get() = GlobalContext.get().get<GeoRepository>()
    private val byName = FindCountriesRequest(listOf(CountriesSortOrderEntity.NAME to true))
    private val unitedStates = Country(id = 1, name = "United States", code = "US", phoneCode = "1")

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
    fun countriesAndProvincesAreFetchedThenReadFromTheCache() = runBlocking {
        val countries = repository.getCountriesSuspend(byName, DataSource.DataSourceRemote)
        // Provinces of the United States sorted by ID with the flag true; the expected codes come
        // out as CA, IL, AK.
        val provinces = repository.getProvincesSuspend(
            FindProvincesRequest(unitedStates, listOf(ProvincesSortOrderEntity.ID to true)), DataSource.DataSourceRemote
        )
        // Every assertion after this stop is made against results already fetched or against the
        // cache.
        backend.stop()

        assertEquals(unitedStates, countries.first())
        assertEquals(listOf("CA", "IL", "AK"), provinces.map { it.code })
        // Names sort as Brazil, Canada, United States, so the codes read BR, CA, US.
        assertEquals(listOf("BR", "CA", "US"), repository.getCountriesSuspend(byName, DataSource.DataSourceCached).map { it.code })
        val cached = repository.getProvinces(
            FindProvincesRequest(unitedStates, listOf(ProvincesSortOrderEntity.NAME to false)), DataSource.DataSourceCached
        ).first()
        // NAME with the flag false gives Illinois, California, Alaska, the reverse of alphabetical
        // order.
        assertEquals(listOf("Illinois", "California", "Alaska"), cached.map { it.name })
        // Every cached province belongs to country id 1.
        assertEquals(setOf(1), cached.map { it.countryId }.toSet())
    }

    @Test
    fun theCacheIsUsedOnlyWhenFilledAndAnUnknownCountryFails() = runBlocking {
        val unknown = Country(id = 9, name = "Nowhere", code = "NO", phoneCode = null)
        // Country id 9 is unknown to the backend, so the call fails with an HttpException whose
        // code is 404.
        val error = runCatching { repository.getProvincesSuspend(FindProvincesRequest(unknown, emptyList()), DataSource.DataSourceRemote) }
        assertEquals(404, (error.exceptionOrNull() as HttpException).code())

        // The skip-caching read returns all three countries, but the cached read on the next line
        // is empty.
        assertEquals(3, repository.getCountriesSuspend(byName, DataSource.DataSourceOptions(skipCaching = true)).size)
        assertTrue(repository.getCountries(byName, DataSource.DataSourceCached).first().isEmpty())

        // With no source given, the cache is still empty, so this call fetches and stores the
        // three countries.
        assertEquals(3, repository.getCountriesSuspend(byName).size)
        backend.stop()
        // The backend is stopped, so the default source answers from the now-filled cache.
        assertEquals(listOf("Brazil", "Canada", "United States"), repository.getCountriesSuspend(byName).map { it.name })
        // Only countries were fetched in this test, so no provinces are cached.
        assertTrue(repository.getProvincesSuspend(FindProvincesRequest(unitedStates, emptyList()), DataSource.DataSourceCached).isEmpty())
    }

    @Test
    fun aNewFetchReplacesTheCountrysCachedProvinces() = runBlocking {
        val byId = FindProvincesRequest(unitedStates, listOf(ProvincesSortOrderEntity.ID to true))
        repository.getProvinces(byId, DataSource.DataSourceRemote).first()
        // The first country's province array; this is the one the United States request is served
        // from.
        val provinces = data.getAsJsonArray("countries")[0].asJsonObject.getAsJsonArray("provinces")
        // Removes the third entry and renames the first. The refetch then returns two provinces,
        // and the earlier Alaska row must not survive.
        provinces.remove(2)
        provinces[0].asJsonObject.addProperty("name", "Alta California")
        repository.getProvinces(byId, DataSource.DataSourceRemote).first()

        val cached = repository.getProvincesSuspend(byId, DataSource.DataSourceCached)
        // Only the two refetched rows remain, with the new name, so a fetch replaces the country's
        // cached provinces rather than merging with them.
        assertEquals(listOf("Alta California", "Illinois"), cached.map { it.name })
    }
}
