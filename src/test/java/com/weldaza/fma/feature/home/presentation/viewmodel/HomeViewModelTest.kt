/*
 * Loads HomeViewModel from the app's Koin graph, with preferences pointing at a StudioBackend, and
 * checks the modules it produces. setUp shifts class dates from today, starts the backend, and
 * overrides AuthSessionRepository with one that always reports no valid session. loadedHome writes
 * the preferences before resolving the view model, then pumps the main looper until loadingState
 * turns false. A known gym gives three modules in a fixed order; an unknown gym gives none.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import android.os.Looper
import androidx.preference.PreferenceManager
import app.repository.AuthSessionRepository
import backend.StudioBackend
import com.google.gson.JsonParser
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.LocalDate

/** The home screen's modules, loaded by HomeViewModel as the app's Koin graph builds it, from the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {
    /**
     * Each test instance parses its own copy, so one test's date shifts never stack on another's.
     */
    private val data = JsonParser.parseString(File("stubs/backend/studio.json").readText()).asJsonObject
    private val backend = StudioBackend(data)

    @Before
    fun setUp() {
        // The data's classes move to the coming days, so that they stay upcoming.
        data.getAsJsonArray("sites")[0].asJsonObject.getAsJsonArray("classes").forEach {
            val item = it.asJsonObject
            // id minus 999 days: class 1001 moves to today plus 2 days, and 1004 to plus 5.
            val day = LocalDate.now().plusDays(item["id"].asLong - 999).toString()
            item.addProperty("start", day + item["start"].asString.substring(10))
            item.addProperty("end", day + item["end"].asString.substring(10))
        }
        backend.start()
        // The sign-in session store is not in the build yet: nobody is signed in.
        loadKoinModules(module {
            single<AuthSessionRepository> {
                object : AuthSessionRepository {
                    override suspend fun refreshToken(refreshToken: String?) = TODO()
                    override fun getSession() = TODO()
                    override fun hasValidSession() = false
                    override suspend fun saveSession(param: app.query.SessionEntity) = TODO()
                    override fun clearSession() = TODO()
                    override fun observeSessionValid() = flowOf(false)
                }
            }
        })
    }

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    /**
     * commit is synchronous, so the repositories see the backend URL, owner 1 and the given gym
     * when the view model starts loading.
     */
    private fun loadedHome(gymId: Int): HomeViewModel {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl).putInt("owner_id_key", 1).putInt("gym_id_key", gymId).commit()
        val viewModel = GlobalContext.get().get<HomeViewModel>()
        // A 10 s wall-clock limit. A null or true state keeps the loop going, and a timeout
        // returns without failing, leaving the assertions to report it.
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.loadingState.value != false && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // One more idle runs tasks posted as loading finished, such as module updates.
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel
    }

    @Test
    fun aVisitorSeesTheWelcomeTheWhatsHotPromosAndTheOpenClasses() {
        // A null module list becomes empty, so the order check fails with a clear message rather
        // than a null error.
        val modules = loadedHome(101).modules.value.orEmpty()

        assertEquals(
            listOf(CustomHomeMessageViewModel::class, WhatsHotViewModel::class, UpcomingClassesViewModel::class),
            modules.map { it::class },
        )
        // The empty observer makes the LiveData active, so a value computed only while it is
        // observed is present before it is read.
        assertEquals("Welcome to Weldaza", (modules[0] as CustomHomeMessageViewModel).messageHeadline.apply { observeForever {} }.value)
        // Compared as a set of title and promo-title pairs: group order is not checked, but promo
        // order within each group is.
        assertEquals(
            setOf("New classes" to listOf("Aerial yoga"), "Summer deals" to listOf("Bring a friend", "Two weeks for one")),
            (modules[1] as WhatsHotViewModel).promoGroups.value.orEmpty().map { group -> group.title to group.promos.map { it.title } }.toSet(),
        )
        assertEquals(
            listOf(1001L, 1002L, 1004L),
            (modules[2] as UpcomingClassesViewModel).classesState.value?.classes?.map { it.classInstanceId },
        )
    }

    @Test
    fun aLocationTheBackendDoesNotKnowShowsNoModulesAndStopsLoading() {
        // Gym 999 does not match any site in the data.
        val viewModel = loadedHome(999)

        assertEquals(false, viewModel.loadingState.value)
        // Loading still has to end, with hasNoModules true.
        assertTrue(viewModel.hasNoModules.apply { observeForever {} }.value == true)
    }
}
