// Stand-in for the maker's Connect API v3 user passes and purchase history, part of the stand-in backend: the passes a
// user bought at a site (`GET /connect/v3/users/{userId}/passes?siteId=`) and his purchases there sold between two
// ISO date-times, newest first, one page of them (`.../purchasehistory?siteId=&startDate=&endDate=&pageIndex=&pageSize=`,
// pages from 1), bearer requests only, from the site's `passes` and `sales` of his client there (the client whose
// `userId` is his) in stubs/backend/studio.json; none where the site has no client of his.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer

class PassesApi(private val data: JsonObject) {

    fun register(server: HttpServer) {
        server.createContext("/connect/v3/users/") { exchange ->
            exchange.use {
                val path = it.requestURI.path.removePrefix("/connect/v3/users/").split('/')
                val query = it.requestURI.query.orEmpty().split('&').associate { p -> p.substringBefore('=') to p.substringAfter('=') }
                val siteId = query["siteId"]
                val (code, body) = when {
                    it.requestHeaders.getFirst("Authorization")?.startsWith("Bearer ") != true ->
                        401 to """{"error":"unauthorized"}"""
                    it.requestMethod == "GET" && path.getOrNull(1) == "passes" && siteId != null ->
                        200 to JsonObject().apply { add("Data", clientItems("passes", path[0], siteId)) }.toString()
                    it.requestMethod == "GET" && path.getOrNull(1) == "purchasehistory" && siteId != null ->
                        200 to purchases(path[0], siteId, query).toString()
                    else -> 404 to """{"ErrorCode":404,"Message":"Not found"}"""
                }
                val bytes = body.toByteArray()
                it.responseHeaders.add("Content-Type", "application/json")
                it.sendResponseHeaders(code, bytes.size.toLong())
                it.responseBody.write(bytes)
            }
        }
    }

    private fun purchases(userId: String, siteId: String, query: Map<String, String>): JsonArray {
        val pageSize = query["pageSize"]?.toIntOrNull() ?: Int.MAX_VALUE
        val pageIndex = query["pageIndex"]?.toIntOrNull() ?: 1
        val sold = clientItems("sales", userId, siteId).map { it.asJsonObject }
            .filter { sale ->
                val at = sale.getAsJsonObject("sale")["saleDateTime"].asString
                at >= query["startDate"].orEmpty() && at <= (query["endDate"] ?: at)
            }
            .sortedByDescending { it.getAsJsonObject("sale")["saleDateTime"].asString }
        return JsonArray().apply { sold.drop((pageIndex - 1) * pageSize).take(pageSize).forEach { add(it) } }
    }

    /** The entries of the site's [key] list that belong to the user's client there. */
    private fun clientItems(key: String, userId: String, siteId: String): JsonArray {
        val site = data.getAsJsonArray("sites").map { it.asJsonObject }.firstOrNull { it["id"].asString == siteId }
            ?: return JsonArray()
        val client = site.getAsJsonArray("clients").map { it.asJsonObject }.firstOrNull { it["userId"].asString == userId }
            ?: return JsonArray()
        return JsonArray().apply {
            site.getAsJsonArray(key)?.map { it.asJsonObject }
                ?.filter { it["ClientId"].asString == client["id"].asString }
                ?.forEach { add(it) }
        }
    }
}
