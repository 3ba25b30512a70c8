/*
 * Uploads a member's liability waiver signature through
 * UploadSubscriberClientLiabilityWaiverSignature inside a SignedInProfileTab. signature() writes a
 * temp PNG, wraps it in PendingLiabilityWaiverSignature and uploads it for the given client id.
 * The tests then check the Result2 outcome and that the file was deleted on success and on
 * failure. They also check the profile's liabilityRelease flag, fetched remotely, and the
 * signature size the backend stored. Interactor calls run on Dispatchers.IO while the tab's await
 * polls for the result.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.model.StringId
import app.repository.DataSource
import app.state.SubscriberClientProfileState
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.authentication.domain.IdentityUserId.Companion.fromString
import com.weldaza.fma.feature.profile.presentation.PendingLiabilityWaiverSignature
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import testing.SignedInProfileTab
import java.io.File

/** The member's signed liability waiver uploaded to the studio (the app's Koin graph, the stand-in backend). */
@RunWith(RobolectricTestRunner::class)
class LiabilityWaiverSignatureTest {
    /**
     * Set by signature(), so tearDown and signedProfile act on the same tab the upload used.
     */
    private var tab: SignedInProfileTab? = null
    private val koin get() = GlobalContext.get()

    @After
    fun tearDown() {
        tab?.stop()
        stopKoin()
    }

    /**
     * Starts the call on Dispatchers.IO and polls it through the tab's await instead of blocking
     * on the Deferred. getCompleted returns the value, or rethrows the call's exception.
     */
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    private fun <T> SignedInProfileTab.run(call: suspend () -> T): T {
        val result = GlobalScope.async(Dispatchers.IO) { call() }
        return await { if (result.isCompleted) result else null }.let {
            // Reached only after isCompleted is true, so getCompleted does not throw for an
            // unfinished Deferred.
            @Suppress("OPT_IN_USAGE") it.getCompleted()
        }
    }

    private fun signature(clientId: String): Pair<File, Result2<Unit>> {
        val tab = SignedInProfileTab().also { tab = it }
        tab.open()
        // Three bytes, so the first test can expect the backend to record a signature size of 3.
        val file = File.createTempFile("signature", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val pending = PendingLiabilityWaiverSignature(StringId("-99"), "12".fromString(), file)
        val result = tab.run {
            koin.get<UploadSubscriberClientLiabilityWaiverSignature>()(
                UploadSubscriberClientLiabilityWaiverSignatureParam(SubscriberClientId(clientId), pending)
            )
        }
        return file to result
    }

    /**
     * Needs signature() to have run first, or tab!! throws. A profile state other than Success
     * fails the cast, and with it the test.
     */
    private fun signedProfile(): Boolean = tab!!.run {
        (koin.get<GetSelectedSubscriberClientProfile>()(DataSource.DataSourceRemote) as SubscriberClientProfileState.Success)
            .profile.liabilityRelease
    }

    @Test
    fun theMembersSignatureIsAcceptedAndHerProfileShowsTheWaiverSigned() {
        val (file, result) = signature(clientId = "100015")

        assertTrue(result is Result2.SuccessResult)
        assertFalse(file.exists())
        assertTrue(signedProfile())
        // The first client's stored size equals the three bytes written into the temp file.
        assertEquals(3, tab!!.data.getAsJsonArray("sites")[0].asJsonObject.getAsJsonArray("clients")[0].asJsonObject["liabilityWaiverSignatureSize"].asInt)
    }

    @Test
    fun aSignatureForAClientTheStudioDoesNotHaveFailsAndIsStillRemoved() {
        // An id the backend is expected not to know. The upload must fail, yet the temp file must
        // still be deleted.
        val (file, result) = signature(clientId = "999")

        assertTrue(result is Result2.ErrorResult)
        assertFalse(file.exists())
        assertFalse(signedProfile())
    }
}
