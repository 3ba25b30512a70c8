// Stand-in for the REST API's staff records (part of the studio backend stand-in): the staff members of a site of
// stubs/backend/studio.json named by id (`/connect/rest/staff?staffIds=..&siteId=..`), as the staff detail reads them.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.URLDecoder

/**
 * Answers from the in-memory studio.json data rather than a live service: the staff of the query's
 * siteId whose ids are listed in staffIds, in the data's order.
 */
class StaffProfilesApi(private val data: JsonObject) {

    fun register(server: HttpServer) {
        server.createContext("/connect/rest/staff") { exchange -> exchange.use { answer(it) } }
    }

    private fun answer(exchange: HttpExchange) {
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").map {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
        }
        val ids = query.filter { it.first == "staffIds" }.flatMap { it.second.split(",") }.mapNotNull { it.trim().toLongOrNull() }
        val siteId = query.firstOrNull { it.first == "siteId" }?.second
        val site = data.getAsJsonArray("sites").map { it.asJsonObject }.firstOrNull { it["id"].asString == siteId }
        val (code, body) = if (site == null) {
            404 to """{"error":"not found"}"""
        } else {
            200 to JsonArray().apply {
                site.getAsJsonArray("staff").map { it.asJsonObject }.filter { it["id"].asLong in ids }.forEach { add(it) }
            }.toString()
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
