package com.weldaza.fma.feature.home.domain.interactor

import androidx.preference.PreferenceManager
import app.model.VisitEntity2
import app.repository.DataSource
import app.repository.GymRepository
import backend.StudioBackend
import com.google.gson.JsonParser
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.feature.authentication.domain.IdentityUserId.Companion.fromString
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.time.LocalDate

/** The home dashboard's modules, through the app's Koin graph against the stand-in backend's home-modules API. */
@RunWith(RobolectricTestRunner::class)
class GetHomeModulesTest {
    private var backend: StudioBackend? = null

    @After
    fun tearDown() {
        backend?.stop()
        stopKoin()
    }

    private val data = JsonParser.parseString(File("stubs/backend/studio.json").readText()).asJsonObject

    private fun modules(userId: String, source: DataSource) = runBlocking {
        GlobalContext.get().get<GymRepository>().getGyms(101, userId.fromString(), source).first()
    }

    private fun startBackend() {
        backend = StudioBackend(data).start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend!!.baseUrl).commit()
    }

    @Test
    fun aMembersHomeShowsTheWelcomeTheirNextClassAndTheOpenClasses() {
        // The data's classes move to the coming days, so that they stay upcoming.
        data.getAsJsonArray("sites")[0].asJsonObject.getAsJsonArray("classes").forEach {
            val item = it.asJsonObject
            val day = LocalDate.now().plusDays(item["id"].asLong - 999).toString()
            item.addProperty("start", day + item["start"].asString.substring(10))
            item.addProperty("end", day + item["end"].asString.substring(10))
        }
        startBackend()

        val modules = modules("12", DataSource.DataSourceRemote)

        assertEquals(VisitEntity2.WelcomeMessageEntity("Welcome to Weldaza", "New here? Try a class on us."), modules[0])
        assertEquals("Morning Flow Yoga", (modules[1] as VisitEntity2.NextClassVisitEntity).scheduleInstance.name)
        assertEquals(listOf(1002L, 1004L), (modules[2] as VisitEntity2.UpcomingClassesEntity).classes.map { it.classInstanceId })
    }

    @Test
    fun storedModulesServeTheSameUserUntilARefreshIsAsked() {
        startBackend()
        val welcome = data.getAsJsonArray("owners")[0].asJsonObject.getAsJsonArray("gyms")[0].asJsonObject["welcome"].asJsonObject
        val first = modules("", DataSource.DataSourceCached)
        welcome.addProperty("title", "Happy holidays")

        assertEquals(first, modules("", DataSource.DataSourceCached))
        assertEquals(VisitEntity2.WelcomeMessageEntity("Happy holidays", "New here? Try a class on us."), modules("", DataSource.DataSourceRemote)[0])
    }
}
