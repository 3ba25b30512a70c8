/*
 * Checks the JSON field names of the short URL request and response bodies, and that a response
 * survives a Parcel round trip, which needs Robolectric to provide a working Parcel in a JVM test.
 */
package app.shorturl

import android.os.Parcel
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShortUrlBodiesTest {

    @Test
    fun requestCarriesTheLongUrlAndResponseReadsTheShortOne() {
        // The long URL is written under the snake case key long_url.
        assertEquals("""{"long_url":"https://example.com/class/42"}""", Gson().toJson(ShortUrlBody("https://example.com/class/42")))

        val response = Gson().fromJson(
            """{"short_url":"https://sho.rt/x1","long_url":"https://example.com/class/42"}""",
            ShortUrlResponse::class.java
        )
        assertEquals("https://sho.rt/x1", response.shortUrl)
    }

    @Test
    fun responseSurvivesAParcel() {
        // The third value is null here and must come back null for the equality to hold.
        val response = ShortUrlResponse("https://sho.rt/x1", "https://example.com/class/42", null)
        val parcel = Parcel.obtain()
        response.writeToParcel(parcel, 0)
        // Writing leaves the position at the end, so it is reset to the start before reading.
        parcel.setDataPosition(0)

        assertEquals(response, ShortUrlResponse.createFromParcel(parcel))
        // Recycling returns the parcel to the pool once reading is done.
        parcel.recycle()
    }
}
