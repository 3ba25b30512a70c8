// Stand-in for the gateway's world regions (part of the studio backend stand-in): the countries of
// stubs/backend/studio.json, and the provinces of each in the API's own field names.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

class RegionsApi(private val data: JsonObject) {

    fun register(server: HttpServer) {
        server.createContext("/gateway/v1/countries") { exchange -> exchange.use { answer(it) } }
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/gateway/v1/countries").trim('/').split("/").filter { it.isNotEmpty() }
        val countries = data.getAsJsonArray("countries").map { it.asJsonObject }
        val country = path.getOrNull(0)?.let { id -> countries.firstOrNull { it["id"].asString == id } }
        val (code, body) = when {
            path.isEmpty() -> 200 to JsonArray().apply {
                countries.forEach { country ->
                    add(JsonObject().apply { listOf("id", "name", "code", "phoneCode").forEach { add(it, country[it]) } })
                }
            }.toString()
            country == null || path.getOrNull(1) != "provinces" -> 404 to """{"ErrorCode":404,"Message":"No such country"}"""
            else -> 200 to JsonArray().apply {
                country.getAsJsonArray("provinces").map { it.asJsonObject }.forEach { province ->
                    add(JsonObject().apply {
                        add("ID", province["id"])
                        add("Name", province["name"])
                        add("Code", province["code"])
                        add("CountryCode", country["code"])
                    })
                }
            }.toString()
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
