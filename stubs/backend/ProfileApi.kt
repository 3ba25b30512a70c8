// Stand-in for the gateway's user visits API (the maker's REST gateway), part of the stand-in backend: counts a user's
// class visits at an owner's sites from the sites' visits in stubs/backend/studio.json, for requests that carry a bearer token.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.time.OffsetDateTime

class ProfileApi(private val data: JsonObject) {

    /** Answers the gateway's user requests that [FamilyApi]'s context hands on. */
    fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/gateway/v1/users/").split("/")
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.contains("=") }.associate {
            val (key, value) = it.split("=", limit = 2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
        val authorized = exchange.requestHeaders.getFirst("Authorization")?.startsWith("Bearer ") == true
        val (code, body) = when {
            path.size == 4 && path[1] == "visits" && path[3] == "cancel" -> VisitCancelApi(data).state(path[0], path[2])
            !authorized -> 401 to """{"error":"unauthorized"}"""
            path.drop(1) == listOf("class-visits", "count") -> 200 to """{"value":${signedInClassVisits(path[0], query)}}"""
            path.drop(1) == listOf("visits") -> 200 to VisitsApi(data).visits(path[0], query, query["orderBy"])
            else -> 404 to """{"error":"not found"}"""
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** The user's signed-in class visits at the sites of the owner that the query names, between its dates. */
    private fun signedInClassVisits(userId: String, query: Map<String, String>): Int {
        val owner = data.getAsJsonArray("owners").map { it.asJsonObject }.firstOrNull { it["id"].asString == query["siteId"] }
        val siteIds = owner?.getAsJsonArray("gyms")?.map { it.asJsonObject["lorrenor_site_id"].asString }.orEmpty()
        val sites = data.getAsJsonArray("sites").map { it.asJsonObject }.filter { it["id"].asString in siteIds }
        val from = query["startDate"]?.let { OffsetDateTime.parse(it).toLocalDateTime().toString() } ?: ""
        val until = query["lastModifiedTime"]?.let { OffsetDateTime.parse(it).toLocalDateTime().toString() } ?: "9999"
        return sites.flatMap { it.getAsJsonArray("visits") ?: JsonArray() }.map { it.asJsonObject }.count {
            it["userId"].asString == userId && it["signedIn"].asBoolean && it["start"].asString in from..until
        }
    }
}
