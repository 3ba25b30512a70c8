// Stand-in for the studio's REST gateway (the maker's gateway API), part of the stand-in backend: the subscribers'
// account information, read from the sites of stubs/backend/studio.json, for requests that carry a bearer token.
package backend

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

class GatewayApi(private val data: JsonObject) {

    fun register(server: HttpServer) {
        server.createContext("/gateway/v1/subscribers/") { exchange -> exchange.use { answer(it) } }
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/gateway/v1/subscribers/").split("/")
        val site = data.getAsJsonArray("sites").map { it.asJsonObject }.firstOrNull { it["id"].asString == path[0] }
        val authorized = exchange.requestHeaders.getFirst("Authorization")?.startsWith("Bearer ") == true
        val (code, body) = when {
            !authorized -> 401 to """{"error":"unauthorized"}"""
            site == null || path.getOrNull(1) != "info" -> 404 to """{"error":"not found"}"""
            else -> 200 to """{"hasConsumerIdentity":${site["hasConsumerIdentity"]?.asBoolean ?: false}}"""
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
