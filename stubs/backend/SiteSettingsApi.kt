// Stand-in for the studio's REST gateway's site settings (the maker's gateway API), part of the stand-in backend: the
// settings of a site of stubs/backend/studio.json, each with its name, value and value type.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

class SiteSettingsApi(private val data: JsonObject) {

    fun register(server: HttpServer) {
        server.createContext("/gateway/v1/sites/") { exchange -> exchange.use { answer(it) } }
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/gateway/v1/sites/").split("/")
        val site = data.getAsJsonArray("sites").map { it.asJsonObject }.firstOrNull { it["id"].asString == path[0] }
        val (code, body) = when {
            site == null || path.getOrNull(1) != "settings" -> 404 to """{"ErrorCode":404,"Message":"No such site"}"""
            else -> 200 to (site.getAsJsonArray("settings") ?: JsonArray()).toString()
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
