// Stand-in for the owner's WAP REST API's promos (part of the studio backend stand-in): the promos of a location's
// promo group, from the "promoItems" of stubs/backend/studio.json.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

class PromosApi(private val data: JsonObject) {

    fun register(server: HttpServer) {
        server.createContext("/gateway/wap/v1/promo-groups/") { exchange -> exchange.use { answer(it) } }
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/gateway/wap/v1/promo-groups/").split("/")
        val gymId = exchange.requestURI.query.orEmpty().split("&")
            .firstOrNull { it.startsWith("gymId=") }?.substringAfter("=")
        val promos = JsonArray()
        data.getAsJsonArray("promoItems").map { it.asJsonObject }
            .filter { it["groupId"].asString == path[0] && it["gymId"].asString == gymId }
            .forEach { item ->
                promos.add(JsonObject().apply {
                    add("promo", item.deepCopy().apply { remove("gymId"); remove("groupId") })
                })
            }
        val (code, body) = when {
            path.getOrNull(1) != "promos" || gymId == null -> 404 to """{"error":"not found"}"""
            else -> 200 to JsonObject().apply { add("promos", promos) }.toString()
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
