/*
 * Builds the home tab without HomeFragment by inflating FragmentHomeBinding in a plain
 * AppCompatActivity and giving it the HomeViewModel from Koin, the activity as lifecycle owner and
 * a HomeModuleListAdapter. Beforehand it moves the data's classes to coming days, starts the
 * backend, stores the base URL, owner and gym ids, and loads signed-out or empty repositories into
 * Koin. The main looper is then idled in steps until the adapter holds three items, and the rows
 * and the subtitle are checked.
 */
package com.weldaza.fma.feature.home.presentation

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import app.repository.AuthSessionRepository
import app.repository.ConnectUserProfileRepository
import app.repository.DataSource
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import request.RequestVerificationParams
import app.repository.OwnerDataRepository
import com.weldaza.fma.feature.book.appointment.data.repository.AppointmentRepository
import com.weldaza.fma.model.Location
import com.weldaza.fma.model.SessionType
import java.util.Date
import app.ui.binding.FragmentHomeBinding
import backend.StudioBackend
import com.google.gson.JsonParser
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.feature.home.presentation.adapters.HomeModuleListAdapter
import com.weldaza.fma.feature.home.presentation.viewmodel.CustomHomeMessageViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.HomeViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.UpcomingClassesViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.WhatsHotViewModel
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.time.LocalDate
import testing.endOpenedActivities

/** The home tab's layout as HomeFragment wires it: its list shows the modules the home view model loads. */
@RunWith(RobolectricTestRunner::class)
class HomeListBindingTest {
    /**
     * The backend serves this parsed object, so the class dates edited below take effect only
     * because the edit comes before backend.start.
     */
    private val data = JsonParser.parseString(File("stubs/backend/studio.json").readText()).asJsonObject
    private val backend = StudioBackend(data)

    @After
    fun tearDown() {
        // Activities opened in the test are ended before the backend and Koin are stopped.
        endOpenedActivities()
        backend.stop()
        stopKoin()
    }

    @Test
    fun theListShowsTheChosenLocationsModulesUnderItsName() {
        // The data's classes move to the coming days, so that they stay upcoming.
        data.getAsJsonArray("sites")[0].asJsonObject.getAsJsonArray("classes").forEach {
            val item = it.asJsonObject
            // Class id 999 stays on today and id 1002 moves three days ahead; substring(10) keeps
            // everything after the ten-character date that LocalDate's text replaces.
            val day = LocalDate.now().plusDays(item["id"].asLong - 999).toString()
            item.addProperty("start", day + item["start"].asString.substring(10))
            item.addProperty("end", day + item["end"].asString.substring(10))
        }
        backend.start()
        // Unlike a home load for the gym alone, the subtitle's location needs the owner id as well
        // as the gym id.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl).putInt("owner_id_key", 1).putInt("gym_id_key", 101).commit()
        // These singles are loaded into the running graph for the types they name, so
        // HomeViewModel is built with them.
        loadKoinModules(module {
            single<AuthSessionRepository> {
                object : AuthSessionRepository {
                    override suspend fun refreshToken(refreshToken: String?) = TODO()
                    override fun getSession() = TODO()
                    /**
                     * No valid session, and a session flow of false, so the home loads as signed
                     * out.
                     */
                    override fun hasValidSession() = false
                    override suspend fun saveSession(param: app.query.SessionEntity) = TODO()
                    override fun clearSession() = TODO()
                    override fun observeSessionValid() = flowOf(false)
                }
            }
            // The owner's app links are kept in a Room table, and the app's Room database is not in the build yet.
            single<OwnerDataRepository> {
                object : OwnerDataRepository {
                    /**
                     * Every owner lookup emits a single null.
                     */
                    override fun getOwnerData(ownerId: Int, source: DataSource) = flowOf(null)
                }
            }
            // Nor is the Connect profile's repository (its cache is a Room table); nobody signed in has a profile.
            single<ConnectUserProfileRepository> {
                object : ConnectUserProfileRepository {
                    /**
                     * Both profile lookups answer null, the suspend one directly and the flow one
                     * as a single null emission.
                     */
                    override suspend fun getConnectUserProfileSuspend(identityUserId: IdentityUserId, source: DataSource?) = null
                    override fun getConnectAuthUri() = TODO()
                    override fun getConnectLogoutUri() = TODO()
                    override suspend fun clearConnectProfile() = TODO()
                    override fun observeConnectUpdates(params: RequestVerificationParams) = TODO()
                    override fun getConnectUserProfile(identityUserId: IdentityUserId, source: DataSource?) = flowOf(null)
                }
            }
            // The appointments repository is not in the build yet; loading the home screen doesn't use it.
            single<AppointmentRepository> {
                object : AppointmentRepository {
                    override suspend fun getAppointment(siteId: String, visitId: String, userId: String) = TODO()
                    override suspend fun cancelAppointment(siteId: String, visitId: String, userId: String) = TODO()
                    override suspend fun bookAppointment(
                        sessionTypeId: String, staffId: String, startTime: Date, endTime: Date, notes: String,
                        userId: String, locationId: String, siteId: String,
                    ) = TODO()
                    override suspend fun getActiveSessionTimes(sessionTypeId: String, fromDate: Date, toDate: Date) = TODO()
                    override suspend fun getStaffBookableTimeRanges(
                        siteId: String, location: Location, sessionType: SessionType, startDateTime: String,
                        endDateTime: String, staffId: Array<Long>,
                    ) = TODO()
                }
            }
        })

        // setup() takes the activity through create, start and resume, so the lifecycle owner is
        // active when the binding observes LiveData.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val binding = FragmentHomeBinding.inflate(activity.layoutInflater)
        val adapter = HomeModuleListAdapter(activity)
        // The lifecycle owner must be set for the binding's LiveData expressions to update, and it
        // is set before the view model so that its data shows up.
        binding.lifecycleOwner = activity
        binding.homeViewModel = GlobalContext.get().get<HomeViewModel>()
        binding.recyclerView.adapter = adapter
        activity.setContentView(binding.root)
        // Up to 200 rounds of 25 ms of looper time plus 25 ms of sleep, about 10 seconds in all,
        // stop as soon as the adapter has three items; a timeout shows up as a failed assertion
        // below.
        for (attempt in 1..200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            if (adapter.itemCount >= 3) break
            Thread.sleep(25)
        }

        // The three modules become the custom message, what's-hot and upcoming-classes item view
        // models, in this order.
        assertEquals(
            listOf(CustomHomeMessageViewModel::class, WhatsHotViewModel::class, UpcomingClassesViewModel::class),
            adapter.currentList.map { it::class },
        )
        // All three items are laid out as rows, not just held by the adapter.
        assertEquals(3, binding.recyclerView.childCount)
        // The subtitle shows the name of the location the stored gym id picks from the data.
        assertEquals("Weldaza Downtown", binding.subtitleText.text.toString())
    }
}
