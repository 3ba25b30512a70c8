/*
 * Tests the ShortUrlService from Koin against a backend started from studio.json. The base URL is
 * stored inside the test itself, before the service is resolved. shortenUrl returns a Flow, and
 * each check takes its first value.
 */
package com.weldaza.fma.core.feature.navigation

import androidx.preference.PreferenceManager
import app.shorturl.ShortUrlService
import backend.StudioBackend
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Share links shortened through the app's link shortener client, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class ShortUrlServiceTest {
    private val backend = StudioBackend.fromFile().start()

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    @Test
    fun linksAreShortenedAndRefusedOnesStayLong() = runBlocking {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl).commit()
        // Resolved only after the URL is committed above.
        val service = GlobalContext.get().get<ShortUrlService>()
        val classLink = "https://bookings.example/siteId/-99/locationId/1/class/1001"

        val short = service.shortenUrl(classLink).first()
        assertNotEquals(classLink, short)
        // Shortening the same link again gives the same short link.
        assertEquals(short, service.shortenUrl(classLink).first())
        // A link the shortener refuses comes back unchanged instead of failing.
        assertEquals("book://class/1001", service.shortenUrl("book://class/1001").first())
    }
}
