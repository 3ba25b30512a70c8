/*
 * Stores a backend's base URL, owner 1 and gym 101 in the default preferences. The backend is
 * started from its default data file. The test then resolves `BottomNavigationViewModel` from the
 * running Koin graph and checks which tabs go in the bar and which go under More.
 */
package com.weldaza.fma.feature.navigation

import android.os.Looper
import androidx.preference.PreferenceManager
import backend.StudioBackend
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The tabs of the tab shell, from the owner's global settings and the chosen location's settings on the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class BottomNavigationViewModelTest {
    /**
     * Started when the class instance is created, so its base URL exists by the time `setUp`
     * stores it.
     */
    private val backend = StudioBackend.fromFile().start()

    @Before
    fun setUp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl)
            .putInt("owner_id_key", 1)
            .putInt("gym_id_key", 101)
            .commit()
    }

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    @Test
    fun fourTabsAndMoreAreShownTheRestGoesUnderMore() {
        val viewModel = GlobalContext.get().get<BottomNavigationViewModel>()

        val deadline = System.currentTimeMillis() + 10_000
        // Polls for at most 10 seconds, draining the main looper every 20 ms, until `primaryItems`
        // has a value. If none comes, the asserts below fail on null.
        while (viewModel.primaryItems.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // Home screen shown, video tab on, classes enabled at the location.
        assertEquals(
            listOf(NavigationTab.Schedule, NavigationTab.Home, NavigationTab.Classes, NavigationTab.Profile, NavigationTab.More),
            viewModel.primaryItems.value
        )
        // `Account` is the only tab left for the More list.
        assertEquals(listOf(NavigationTab.Account), viewModel.secondaryItems.value)
    }
}
