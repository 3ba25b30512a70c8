package com.weldaza.fma.feature.home

import androidx.preference.PreferenceManager
import backend.StudioBackend
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.feature.home.domain.interactor.GetPromoGroups
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The home tab's "What's hot" promo groups: the chosen location's, from the stand-in backend through the app's Koin graph. */
@RunWith(RobolectricTestRunner::class)
class PromoGroupsTest {
    private val backend = StudioBackend.fromFile().start()

    @Before
    fun setUp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl).putInt("gym_id_key", 101).commit()
    }

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    @Test
    fun theChosenLocationsPromoGroupsComeInTheirOrder() = runBlocking {
        val groups = GlobalContext.get().get<GetPromoGroups>()()

        assertEquals(listOf("New classes", "Summer deals"), groups.map { it.name })
    }
}
