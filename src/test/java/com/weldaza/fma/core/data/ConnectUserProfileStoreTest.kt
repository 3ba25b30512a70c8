/*
 * Stores a profile through one ConnectProfileCache lookup from Koin's global context and reads it
 * back through a second lookup. The test passes only if both lookups reach the same stored state.
 */
package com.weldaza.fma.core.data

import app.model.CheckoutEvent
import app.model.ConnectUserProfile
import app.repository.ConnectProfileCache
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

/** The selected connect user profile, through the app's Koin graph: what one screen selects, the next one reads. */
@RunWith(RobolectricTestRunner::class)
class ConnectUserProfileStoreTest {

    /**
     * Stopping Koin after the test lets the next Robolectric Application start its graph afresh.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun theSelectedProfileIsKeptForTheNextReader() {
        // Most fields are empty strings and the identity user ID is empty. Only equality of the
        // whole profile is checked, so their values do not matter.
        val profile = ConnectUserProfile(
            CheckoutEvent.of(42L), "ann", "Ann", "Lee", "", "", "", "", "", "", false, "", "",
            IdentityUserId.empty(), listOf(), LocalDate.of(1990, 1, 2),
        )

        GlobalContext.get().get<ConnectProfileCache>().setConnectUserProfile(profile)

        assertEquals(profile, GlobalContext.get().get<ConnectProfileCache>().getConnectUserProfile())
    }
}
