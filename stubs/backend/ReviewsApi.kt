// Stand-in for the connect server's reviews API (the maker's), part of the stand-in backend: the signed-in member's
// reviews from the data's `reviews` (none when it has none), and his new review of a visit (its stars, one to five, and
// text) stored there, for requests that carry a bearer token. The stand-in's tokens name no user, so these are its one
// member's.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import java.net.URLDecoder
import java.time.ZonedDateTime

class ReviewsApi(private val data: JsonObject) {

    fun register(server: HttpServer) {
        server.createContext("/connect/v1/reviews") { exchange ->
            exchange.use {
                val authorized = it.requestHeaders.getFirst("Authorization")?.startsWith("Bearer ") == true
                val reviews = data.getAsJsonArray("reviews") ?: JsonArray()
                val (code, body) = when {
                    !authorized -> 401 to """{"error":"unauthorized"}"""
                    it.requestMethod == "GET" && it.requestURI.path.trimEnd('/') == "/connect/v1/reviews" -> 200 to reviews.toString()
                    it.requestMethod == "POST" && it.requestURI.path.trimEnd('/') == "/connect/v1/reviews" ->
                        review(reviews, form(String(it.requestBody.readBytes())))?.let { review -> 200 to review.toString() }
                            ?: (400 to """{"error":"rating required"}""")
                    else -> 404 to """{"error":"not found"}"""
                }
                val bytes = body.toByteArray()
                it.responseHeaders.add("Content-Type", "application/json")
                it.sendResponseHeaders(code, bytes.size.toLong())
                it.responseBody.write(bytes)
            }
        }
    }

    /** The member's review of the form's visit, stored in [reviews]; none when its stars aren't one to five. */
    @Synchronized
    private fun review(reviews: JsonArray, form: Map<String, String>): JsonObject? {
        if (form["rating"]?.toIntOrNull() !in 1..5) return null
        if (!data.has("reviews")) data.add("reviews", reviews)
        return JsonObject().apply {
            addProperty("id", (reviews.maxOfOrNull { it.asJsonObject["id"].asLong } ?: 0L) + 1)
            addProperty("rating", form["rating"]!!.toInt())
            addProperty("reviewTypeId", 1)
            addProperty("reviewText", form["reviewText"].orEmpty())
            addProperty("createdDateTime", ZonedDateTime.now().toString())
            addProperty("upVotes", 0)
            addProperty("downVotes", 0)
            addProperty("siteId", form["siteId"]?.toInt())
            addProperty("visitId", form["visitId"]?.toLong())
            reviews.add(this)
        }
    }

    companion object {
        /** A form body's fields. */
        fun form(text: String): Map<String, String> = text.split('&').filter { '=' in it }.associate {
            val (key, value) = it.split('=', limit = 2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
    }
}
