/*
 * Checks what GetHomeModules, resolved from the app's Koin graph, builds from a StudioBackend
 * served from studio.json. In setUp the class dates are rewritten, the backend is started and only
 * the base URL and gym id are stored. The signed-out test overrides AuthSessionRepository and
 * checks that a cached result survives a data change until a forced refresh. The member test reads
 * GymRepository directly for identity user 12.
 */
package com.weldaza.fma.feature.home.domain.interactor

import androidx.preference.PreferenceManager
import app.model.VisitEntity2
import app.repository.AuthSessionRepository
import app.repository.DataSource
import app.repository.GymRepository
import backend.StudioBackend
import com.google.gson.JsonParser
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.feature.authentication.domain.IdentityUserId.Companion.fromString
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import params.GetHomeModulesParams
import java.io.File
import java.time.LocalDate

/** The home dashboard's modules, through the app's Koin graph against the stand-in backend's home-modules API. */
@RunWith(RobolectricTestRunner::class)
class GetHomeModulesTest {
    /**
     * The backend serves this same object, which is why edits made later in a test, such as the
     * welcome title, reach it.
     */
    private val data = JsonParser.parseString(File("stubs/backend/studio.json").readText()).asJsonObject
    private val backend = StudioBackend(data)

    @Before
    fun setUp() {
        // The data's classes move to the coming days, so that they stay upcoming.
        data.getAsJsonArray("sites")[0].asJsonObject.getAsJsonArray("classes").forEach {
            val item = it.asJsonObject
            // Each class moves to id minus 999 days from today, so id 1001 lands two days ahead;
            // substring(10) drops the first ten characters, which LocalDate's yyyy-MM-dd text
            // replaces, so the time of day is kept.
            val day = LocalDate.now().plusDays(item["id"].asLong - 999).toString()
            item.addProperty("start", day + item["start"].asString.substring(10))
            item.addProperty("end", day + item["end"].asString.substring(10))
        }
        // The backend starts only after the edit, so it serves the moved times.
        backend.start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl).putInt("gym_id_key", 101).commit()
    }

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    @Test
    fun someoneSignedOutSeesTheWelcomeAndTheOpenClassesKeptUntilARefresh() {
        // The sign-in session store is not in the build yet: nobody is signed in.
        loadKoinModules(module {
            single<AuthSessionRepository> {
                object : AuthSessionRepository {
                    override suspend fun refreshToken(refreshToken: String?) = TODO()
                    override fun getSession() = TODO()
                    /**
                     * No valid session, and a session flow that only emits false, make the home
                     * load as signed out.
                     */
                    override fun hasValidSession() = false
                    override suspend fun saveSession(param: app.query.SessionEntity) = TODO()
                    override fun clearSession() = TODO()
                    override fun observeSessionValid() = flowOf(false)
                }
            }
        })
        val getHomeModules = GlobalContext.get().get<GetHomeModules>()
        // first takes only the flow's first emission.
        val modules = runBlocking { getHomeModules().first() }

        assertEquals(VisitEntity2.WelcomeMessageEntity("Welcome to Weldaza", "New here? Try a class on us."), modules[0])
        // modules[1] lists the open classes by classInstanceId in this order.
        assertEquals(listOf(1001L, 1002L, 1004L), (modules[1] as VisitEntity2.UpcomingClassesEntity).classes.map { it.classInstanceId })

        // The first site's welcome title changes after the first load, so an unforced load must
        // return the earlier modules unchanged while a forced one picks up the new title.
        data.getAsJsonArray("owners")[0].asJsonObject.getAsJsonArray("gyms")[0].asJsonObject["welcome"].asJsonObject
            .addProperty("title", "Happy holidays")
        assertEquals(modules, runBlocking { getHomeModules(GetHomeModulesParams(forceRefresh = false)).first() })
        assertEquals(
            VisitEntity2.WelcomeMessageEntity("Happy holidays", "New here? Try a class on us."),
            runBlocking { getHomeModules(GetHomeModulesParams(forceRefresh = true)).first() }[0],
        )
    }

    @Test
    fun aMembersHomeShowsTheirNextClassAndLeavesItOutOfTheOpenClasses() {
        val modules = runBlocking {
            // No session override is loaded here; the member's identity user id is passed straight
            // to the repository with a remote source.
            GlobalContext.get().get<GymRepository>().getGyms(101, "12".fromString(), DataSource.DataSourceRemote).first()
        }

        // Module 1 is the member's next class, 1001, and that class is missing from the open
        // classes at index 2.
        assertEquals("Morning Flow Yoga", (modules[1] as VisitEntity2.NextClassVisitEntity).scheduleInstance.name)
        assertEquals(listOf(1002L, 1004L), (modules[2] as VisitEntity2.UpcomingClassesEntity).classes.map { it.classInstanceId })
    }
}
