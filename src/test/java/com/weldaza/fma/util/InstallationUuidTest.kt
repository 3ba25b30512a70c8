/*
 * Asks the Koin-provided AnonymousIdProvider twice and checks that the id is stable and equals the
 * value stored under UUID in brandedapp.preferences.shared.
 */
package com.weldaza.fma.util

import android.content.Context
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The installation's anonymous id, through the app's Koin graph: generated once, then kept in the shared preferences. */
@RunWith(RobolectricTestRunner::class)
class InstallationUuidTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theIdIsGeneratedOnceAndStored() {
        val id = GlobalContext.get().get<AnonymousIdProvider>().getAnonymousId()

        // The second call gets the stored id back rather than generating another.
        assertEquals(id, GlobalContext.get().get<AnonymousIdProvider>().getAnonymousId())
        assertEquals(
            id,
            RuntimeEnvironment.getApplication()
                .getSharedPreferences("brandedapp.preferences.shared", Context.MODE_PRIVATE).getString("UUID", null)
        )
    }
}
