/*
 * Tests PaymentRemoteService, built directly on the UserService from Koin, against a backend
 * serving studio.json plus a payments section added in code. setUp stores the backend URL and a
 * member session first, and only then builds the service. Every request goes through call, which
 * runs the suspend block on the IO dispatcher while the main looper is pumped. call returns a
 * Result, so answers and Volley failures are asserted the same way. The delete test relies on the
 * backend keeping a deletion for the later calls of the same test.
 */
package com.weldaza.fma.core.data.remote.service

import android.os.Looper
import androidx.preference.PreferenceManager
import backend.StudioBackend
import com.android.volley.VolleyError
import com.google.gson.JsonParser
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import java.io.File
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.storeMemberSession
import userapi.UserService

/** The member's payment methods, cards on file and account balance over the app's Volley services, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class PaymentRemoteServiceTest {
    /**
     * Reads the stub file relative to the working directory and attaches user 12's methods at site
     * -99, two cards on file and a balance string.
     */
    private val data = JsonParser.parseString(File("stubs/backend/studio.json").readText()).asJsonObject.apply {
        // Both billing entries are Visa and differ only in their last four digits. The CreditCard
        // shares 4242 with entry 77, while the GiftCard has no card fields at all.
        add("payments", JsonParser.parseString("""{
            "userId": "12",
            "sites": {"-99": [
                {"type": "CreditCard", "cardType": "Visa", "cardLastFour": "4242", "token": "t1"},
                {"type": "GiftCard", "externalId": "g1", "token": ""}]},
            "billingInfo": [{"id": 77, "cardLastFour": "4242", "cardType": "Visa"}, {"id": 78, "cardLastFour": "1111", "cardType": "Visa"}],
            "accountBalance": "12.50"}"""))
    }
    /**
     * Built from the edited object rather than fromFile, so the payments section is served.
     */
    private val backend = StudioBackend(data).start()
    /**
     * lateinit: assigned in setUp only after the URL and the session are stored.
     */
    private lateinit var service: PaymentRemoteService

    @Before
    fun setUp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl).commit()
        // the wallet is the signed-in member's
        storeMemberSession()
        // The UserService is taken from the Koin graph at this point, after the preference and
        // session writes, and passed to the service directly.
        service = PaymentRemoteService(GlobalContext.get().get<UserService>())
    }

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    /**
     * runCatching inside the coroutine turns a failed request into Result.failure, so await below
     * returns it instead of rethrowing.
     */
    private fun <T> call(block: suspend () -> T): Result<T> {
        val answer = CoroutineScope(Dispatchers.IO).async { runCatching { block() } }
        // A 10 000 ms wall-clock deadline; if the call is still running then, the loop stops and
        // await blocks until the call finishes.
        val deadline = System.currentTimeMillis() + 10_000
        while (!answer.isCompleted && System.currentTimeMillis() < deadline) {
            // idle runs only what is already due on the main looper without moving its clock; the
            // sleep gives the IO thread time to post the answer.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return runBlocking { answer.await() }
    }

    @Test
    fun theSitesPaymentMethodsComeWithTheBillingIdOfTheMatchingCardOnFile() {
        val methods = call { service.getPaymentMethods(-99) }.getOrThrow()
        // The CreditCard carries entry 77's id, while the GiftCard, matching no card on file,
        // carries 0. Entry 78, ending in 1111, matches no offered method.
        assertEquals(listOf("CreditCard" to 77L, "GiftCard" to 0L), methods.map { it.type to it.billingInfoItemId })
        // The string "12.50" comes back as a BigDecimal of scale 2, and BigDecimal.equals compares
        // scale, so 12.5 would not pass.
        assertEquals(BigDecimal("12.50"), call { service.getAccountBalance() }.getOrThrow())
        // Site 7 has no entry under sites, and the call fails with a VolleyError rather than
        // returning an empty list.
        assertTrue(call { service.getPaymentMethods(7) }.exceptionOrNull() is VolleyError)
    }

    @Test
    fun aCardOnFileIsDeletedOnceAndDeletingItAgainFails() {
        // The first delete of billing entry 77 answers true.
        assertEquals(true, call { service.deletePaymentMethod(77) }.getOrThrow())
        // The second delete of the same id is a failure, not a false answer.
        assertTrue(call { service.deletePaymentMethod(77) }.exceptionOrNull() is VolleyError)
        // the card is still offered by the site, but no longer on file
        assertEquals(listOf(0L, 0L), call { service.getPaymentMethods(-99) }.getOrThrow().map { it.billingInfoItemId })
    }
}
