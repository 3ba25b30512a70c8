// Stand-in for the maker's Connect API v3 user passes, part of the stand-in backend: the passes a user bought at a site
// (`GET /connect/v3/users/{userId}/passes?siteId=`, bearer requests only), from the site's `passes` of his client there
// (the client whose `userId` is his) in stubs/backend/studio.json; none where the site has no client of his.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer

class PassesApi(private val data: JsonObject) {

    fun register(server: HttpServer) {
        server.createContext("/connect/v3/users/") { exchange ->
            exchange.use {
                val path = it.requestURI.path.removePrefix("/connect/v3/users/").split('/')
                val siteId = it.requestURI.query.orEmpty().split('&')
                    .firstOrNull { p -> p.startsWith("siteId=") }?.removePrefix("siteId=")
                val (code, body) = when {
                    it.requestHeaders.getFirst("Authorization")?.startsWith("Bearer ") != true ->
                        401 to """{"error":"unauthorized"}"""
                    it.requestMethod == "GET" && path.getOrNull(1) == "passes" && siteId != null ->
                        200 to JsonObject().apply { add("Data", passes(path[0], siteId)) }.toString()
                    else -> 404 to """{"ErrorCode":404,"Message":"Not found"}"""
                }
                val bytes = body.toByteArray()
                it.responseHeaders.add("Content-Type", "application/json")
                it.sendResponseHeaders(code, bytes.size.toLong())
                it.responseBody.write(bytes)
            }
        }
    }

    private fun passes(userId: String, siteId: String): JsonArray {
        val site = data.getAsJsonArray("sites").map { it.asJsonObject }.firstOrNull { it["id"].asString == siteId }
            ?: return JsonArray()
        val client = site.getAsJsonArray("clients").map { it.asJsonObject }.firstOrNull { it["userId"].asString == userId }
            ?: return JsonArray()
        return JsonArray().apply {
            site.getAsJsonArray("passes")?.map { it.asJsonObject }
                ?.filter { it["ClientId"].asString == client["id"].asString }
                ?.forEach { add(it) }
        }
    }
}
