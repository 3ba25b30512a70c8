package com.weldaza.fma.views

import android.os.Looper
import androidx.preference.PreferenceManager
import app.analytics.Analytics
import app.repository.GlobalSettingsRepository
import backend.StudioBackend
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import config.AppConfigStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import query.LocationQuery

/** The location picker as the app starts it: the studio's locations from the backend, and a pick that leads on. */
@RunWith(RobolectricTestRunner::class)
class InitLocationActivityTest {
    private val backend = StudioBackend.fromFile().start()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl).putInt("owner_id_key", 1).commit()
        // The start-up has stored the owner's locations to choose from
        val repository = GlobalContext.get().get<GlobalSettingsRepository>()
        AppConfigStore.getInstance(app).saveGyms(runBlocking { repository.getLocationListSuspend(LocationQuery(1)) })
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    private fun <T> await(read: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(25)
        }
        error("nothing came")
    }

    @Test
    fun listsTheStudiosLocationsAndAPickLeadsOn() {
        val activity = Robolectric.buildActivity(InitLocationActivity::class.java).setup().get()

        val items = await { activity.viewModel.locations.value?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Weldaza Downtown", "Weldaza Riverside"), items.map { it.location.locationName })

        // The list item's "View" button
        InitLocationActivityOnCreateClosure4x1x2x4(activity, false, "")(items[1].location, Analytics.Screens.selectLocationListViewScreen)

        val next = await { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(BottomNavigationActivity::class.java.name, next.component?.className)
    }
}
