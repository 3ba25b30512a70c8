// Stand-in for the studio's REST gateway (the maker's gateway API), part of the stand-in backend: the pricing
// categories of a studio location (the buy tab), the service categories of its site in stubs/backend/studio.json and
// whether the site sells contracts, for requests that carry a bearer token.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

class CatalogApi(private val data: JsonObject) {

    fun register(server: HttpServer) {
        server.createContext("/gateway/v1/subscribers/buy/categories/") { exchange -> exchange.use { answer(it) } }
    }

    private fun answer(exchange: HttpExchange) {
        val gymId = exchange.requestURI.path.removePrefix("/gateway/v1/subscribers/buy/categories/")
        val gym = data.getAsJsonArray("owners").flatMap { it.asJsonObject.getAsJsonArray("gyms") }
            .map { it.asJsonObject }.firstOrNull { it["id"].asString == gymId }
        val site = gym?.let { found ->
            data.getAsJsonArray("sites").map { it.asJsonObject }.firstOrNull { it["id"] == found["lorrenor_site_id"] }
        }
        val authorized = exchange.requestHeaders.getFirst("Authorization")?.startsWith("Bearer ") == true
        val (code, body) = when {
            !authorized -> 401 to """{"error":"unauthorized"}"""
            site == null -> 404 to """{"error":"not found"}"""
            else -> 200 to JsonObject().apply {
                add("serviceCategories", site.getAsJsonArray("serviceCategories") ?: JsonArray())
                addProperty("hasContracts", site["hasContracts"]?.asBoolean ?: false)
            }.toString()
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
