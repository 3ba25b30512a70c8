// Stand-in for the Connect API's studio staff (part of the studio backend stand-in): a site's staff of
// stubs/backend/studio.json, one page at a time (limit and offset), with the total that the paging counts to; only
// for a bearer token.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

class StaffApi(private val data: JsonObject) {

    fun register(server: HttpServer) {
        server.createContext("/connect/rest/v3/Studios/") { exchange -> exchange.use { answer(it) } }
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/connect/rest/v3/Studios/").split("/")
        val query = exchange.requestURI.query.orEmpty().split("&").associate { it.substringBefore("=") to it.substringAfter("=", "") }
        val site = data.getAsJsonArray("sites").map { it.asJsonObject }.firstOrNull { it["id"].asString == path[0] }
        // Any bearer token passes here because only the header's prefix is read, whereas the real
        // API checks the token itself.
        val authorized = exchange.requestHeaders.getFirst("Authorization")?.startsWith("Bearer ") == true
        val (code, body) = if (!authorized) {
            401 to """{"error":"unauthorized"}"""
        } else if (site == null || path.getOrNull(1) != "Staff") {
            404 to """{"error":"not found"}"""
        } else {
            val staff = site.getAsJsonArray("staff")?.toList().orEmpty()
            val offset = query["request.page.offset"]?.toIntOrNull() ?: 0
            val limit = query["request.page.limit"]?.toIntOrNull() ?: staff.size
            val page = JsonArray().apply { staff.drop(offset).take(limit).forEach { add(it) } }
            200 to JsonObject().apply {
                add("meta", JsonObject().apply { add("page", JsonObject().apply { addProperty("total", staff.size) }) })
                add("data", page)
            }.toString()
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
