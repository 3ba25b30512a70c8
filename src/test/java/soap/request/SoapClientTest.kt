/*
 * Makes real SOAP calls through SoapClient over OkHttp to a StudioBackend started for each test
 * instance. The backend's base URL is written to shared preferences so environmentManager resolves
 * requests to it. Requests come from SoapRequestBuilder and each reply goes through the given
 * parser. The helpers assert a non-null result, so a null fails the test. Booking changes backend
 * state, which later calls in the same test observe.
 */
package soap.request

import androidx.preference.PreferenceManager
import app.checkout.CheckoutScreenState
import app.xml.parsers.AddClientsToClassesParser
import app.xml.parsers.ClassesResponseParser
import backend.StudioBackend
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.core.di.environmentManager
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import soap.request.SoapRequestBuilder.AddToClassesRequest
import soap.request.SoapRequestBuilder.ClassesQuery
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SoapClientTest {
    private val backend = StudioBackend.fromFile().start()
    private lateinit var client: SoapClient
    /**
     * This one day is both the start and the end of every class query.
     */
    private val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2026-12-14")!!

    private fun site(id: String) = object : CheckoutScreenState {
        override fun getSiteId() = id
        override fun getLocationId() = "1"
    }

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl).commit()
        client = SoapClient(OkHttpClient(), environmentManager(context))
    }

    @After
    fun tearDown() = backend.stop()

    private fun classes(siteId: String, classId: Int? = null) = client.call(
        "GetClasses",
        SoapRequestBuilder.buildGetClasses(site(siteId), ClassesQuery(null, classId, false, day, day, null, true)),
        ClassesResponseParser.withFilter(false, false),
    )!!

    private fun book(classId: Int) = client.call(
        "AddClientsToClasses",
        SoapRequestBuilder.buildAddClientsToClasses(site("-99"), AddToClassesRequest(arrayOf(classId), false, false)),
        AddClientsToClassesParser.getInstance(),
    )!!

    @Test
    fun classesOfTheDayComeFromTheBackendLessTheCancelledOnes() {
        // Only classes 1001 and 1002 come back for the day.
        assertEquals(listOf(1001, 1002), classes("-99").classes.map { it.id })
    }

    @Test
    fun bookingTakesTheLastWebSpotThenFails() {
        // The first booking of class 1002 is added. The second finds it full and fails with one
        // message, and afterwards the class reports 2 web bookings.
        assertEquals("Added", book(1002).classes.single().action)
        val full = book(1002).classes.single()
        assertEquals("Failed", full.action)
        assertEquals(listOf("The class is full"), full.messages)
        assertEquals(2, classes("-99", 1002).classes.single().webBooked)
    }

    @Test
    fun anUnknownSiteGetsTheApiErrorResult() {
        // Site "7" still returns a parsed result rather than null, with isSuccess false and status
        // InvalidParameters.
        val result = classes("7")
        assertFalse(result.isSuccess)
        assertEquals("InvalidParameters", result.status)
    }
}
