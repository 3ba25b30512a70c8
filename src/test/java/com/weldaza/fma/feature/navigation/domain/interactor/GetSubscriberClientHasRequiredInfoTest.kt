/*
 * Opens the signed-in profile tab through `SignedInProfileTab`, then runs
 * `GetSubscriberClientHasRequiredInfo` from the Koin graph on `Dispatchers.IO`. The result is
 * polled with the tab's `await` until it completes. Between runs, the test edits the member's
 * client record in the backend data, so each call sees the latest fields.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import requiredinfo.RequiredInfo
import testing.SignedInProfileTab

/** The member's client profile checked against the studio's required fields (the app's Koin graph, the stand-in backend). */
@RunWith(RobolectricTestRunner::class)
class GetSubscriberClientHasRequiredInfoTest {
    private var tab: SignedInProfileTab? = null

    @After
    fun tearDown() {
        tab?.stop()
        stopKoin()
    }

    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    private fun requiredInfo(): RequiredInfo {
        // `GlobalScope.async` returns at once. The Deferred is polled instead of awaited, so the
        // tab's `await` keeps running the main looper while the call works.
        val result = GlobalScope.async(Dispatchers.IO) { GlobalContext.get().get<GetSubscriberClientHasRequiredInfo>()() }
        return tab!!.await { if (result.isCompleted) result else null }.let {
            // `getCompleted` returns the value, or rethrows the exception the call ended with.
            @Suppress("OPT_IN_USAGE") it.getCompleted()
        }
    }

    @Test
    fun aRequiredFieldLeftEmptyOrAnUnsignedWaiverLeavesTheProfileIncomplete() {
        tab = SignedInProfileTab().also { it.open() }
        val client = tab!!.data.getAsJsonArray("sites")[0].asJsonObject.getAsJsonArray("clients")[0].asJsonObject

        // Studio -99 requires "referred by" and its waiver signed; Ana Silva's client record has neither
        val missing = requiredInfo()
        assertTrue(missing.isEnrolled)
        assertFalse(missing.isProfileComplete())

        // Filling `referredBy` alone still leaves the profile incomplete. Only when
        // `liabilityRelease` is also set does the check pass.
        client.addProperty("referredBy", "Friend")
        assertFalse(requiredInfo().isProfileComplete())
        client.addProperty("liabilityRelease", true)
        assertTrue(requiredInfo().isProfileComplete())
    }
}
