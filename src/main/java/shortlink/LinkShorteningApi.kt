package shortlink

import app.shorturl.ShortUrlBody
import app.shorturl.ShortUrlResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** The link shortener that makes the app's share links short. */
interface LinkShorteningApi {
    /**
     * The path is relative, so it resolves against the Retrofit instance's base URL.
     */
    @POST("shorten")
    suspend fun shortenUrl(@Body body: ShortUrlBody): ShortUrlResponse
}
