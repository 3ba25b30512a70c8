// Stand-in for the connect server's reviews API (the maker's), part of the stand-in backend: the signed-in member's
// reviews from the data's `reviews` (none when it has none), for requests that carry a bearer token. The stand-in's
// tokens name no user, so these are its one member's.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer

class ReviewsApi(private val data: JsonObject) {

    fun register(server: HttpServer) {
        server.createContext("/connect/v1/reviews") { exchange ->
            exchange.use {
                val authorized = it.requestHeaders.getFirst("Authorization")?.startsWith("Bearer ") == true
                val reviews = data.getAsJsonArray("reviews") ?: JsonArray()
                val (code, body) = when {
                    !authorized -> 401 to """{"error":"unauthorized"}"""
                    it.requestMethod == "GET" && it.requestURI.path.trimEnd('/') == "/connect/v1/reviews" -> 200 to reviews.toString()
                    else -> 404 to """{"error":"not found"}"""
                }
                val bytes = body.toByteArray()
                it.responseHeaders.add("Content-Type", "application/json")
                it.sendResponseHeaders(code, bytes.size.toLong())
                it.responseBody.write(bytes)
            }
        }
    }
}
