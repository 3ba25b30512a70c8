// Stand-in for Google's Places service (part of the studio backend stand-in), which the Places SDK's stand-in
// (stubs/com/google/android/libraries/places/api/Places.kt) asks: the predictions for a typed query (the places of
// the "places" of stubs/backend/studio.json whose name or address has a word starting with each word typed) and one
// place's position.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.URLDecoder

class PlacesApi(private val data: JsonObject) {

    fun register(server: HttpServer) {
        server.createContext("/places/v1/") { exchange -> exchange.use { answer(it) } }
    }

    private fun places() = data.getAsJsonArray("places")?.map { it.asJsonObject }.orEmpty()

    private fun words(text: String) = text.lowercase().split(Regex("\\W+")).filter { it.isNotEmpty() }

    /** Each word typed starts a word of the place's name or address. */
    private fun matches(place: JsonObject, query: String): Boolean {
        val words = words("${place["name"].asString} ${place["address"].asString}")
        val typed = words(query)
        return typed.isNotEmpty() && typed.all { word -> words.any { it.startsWith(word) } }
    }

    private fun answer(exchange: HttpExchange) {
        // Any request is answered, and no API key is asked for, unlike Google's Places service,
        // which refuses a request that carries no key.
        val path = exchange.requestURI.path.removePrefix("/places/v1/")
        val input = exchange.requestURI.rawQuery.orEmpty().split("&")
            .firstOrNull { it.startsWith("input=") }?.let { URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val answer: JsonElement? = when {
            path == "autocomplete" && input != null ->
                JsonArray().apply { places().filter { matches(it, input) }.forEach { add(it) } }
            path.startsWith("places/") -> places().firstOrNull { it["id"].asString == path.removePrefix("places/") }
            else -> null
        }
        val bytes = (answer?.toString() ?: """{"error":"not found"}""").toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(if (answer == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
