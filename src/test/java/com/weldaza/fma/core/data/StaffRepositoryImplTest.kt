/*
 * Builds a StaffRepositoryImpl by hand from Koin-provided dependencies and the class cache of the
 * app's BmaDatabase. It runs against a local StudioBackend whose URL is written to preferences
 * before each test. A fetch asked with 2 still returns all three staff members; then the backend
 * stops and a cached read returns the same staff. The other tests cover a cache miss, an unknown
 * studio reported as InvalidInput, and appointment types that succeed only once a member's access
 * token is stored.
 */
package com.weldaza.fma.core.data

import androidx.preference.PreferenceManager
import app.repository.DataSource
import app.result.StaffResult
import backend.StudioBackend
import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.core.di.userStorageQualifier
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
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

/** A studio's staff from the stand-in Connect API (with the app's token, as Koin builds its APIs), page after page, cached in the app's Room database and read back. */
@RunWith(RobolectricTestRunner::class)
class StaffRepositoryImplTest {
    private val backend = StudioBackend.fromFile().start()
    private val koin get() = GlobalContext.get()

    /**
     * This is a getter, so each access builds a new repository. The cached read therefore relies
     * on the shared database, not on state held inside one repository instance.
     */
    private val repository: StaffRepositoryImpl
        get() = StaffRepositoryImpl(koin.get(), koin.get(), koin.get(), koin.get<BmaDatabase>().classCache)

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
    fun everyPageIsFetchedThenTheStaffIsReadFromTheCache() = runBlocking {
        // The request is made with 2, yet the result holds all three staff, so fetching carries on
        // past a first batch of that size.
        val fetched = repository.getAppointmentStaff("-99", 2, null) as StaffResult.Success
        backend.stop()
        val cached = repository.getAppointmentStaff("-99", 10, DataSource.DataSourceCached) as StaffResult.Success

        assertEquals(listOf(11L, 12L, 13L), fetched.staff.map { it.id })
        // isReservationStaff follows each member's backend data, in fetch order.
        assertEquals(listOf(true, true, false), fetched.staff.map { it.isReservationStaff })
        assertEquals(fetched.staff.toSet(), cached.staff.toSet())
    }

    @Test
    fun anEmptyCacheOrAnUnknownStudioGiveNoStaff() = runBlocking {
        // A cached read before any fetch throws DataNotFoundException rather than returning an
        // empty result.
        val cacheMiss = runCatching { repository.getAppointmentStaff("-99", 10, DataSource.DataSourceCached) }
        assertTrue(cacheMiss.exceptionOrNull() is DataNotFoundException)

        val unknown = repository.getAppointmentStaff("7", 10, DataSource.DataSourceRemote)
        // Studio "7" is unknown to the backend. Its HTTP 404 comes back as InvalidInput carrying
        // the message, not as a thrown error.
        assertTrue((unknown as StaffResult.InvalidInput).error.message!!.startsWith("HTTP 404"))
    }

    @Test
    fun appointmentStaffAreAskedWithTheMembersToken() = runBlocking {
        // With no stored token, the request is reported as InvalidInput.
        assertTrue(repository.getAppointmentTypes(-99, 1, 5) is StaffResult.InvalidInput)

        // A bearer token is stored under the user storage qualifier, with its other fields null.
        // After that the same call succeeds and returns only staff 12 and 13.
        koin.get<AuthCacheService>(userStorageQualifier).setToken(AccessToken("user", 3600, null, null, "Bearer"))
        val staff = repository.getAppointmentTypes(-99, 1, 5) as StaffResult.Success
        assertEquals(listOf(12L, 13L), staff.staff.map { it.id })
    }
}
