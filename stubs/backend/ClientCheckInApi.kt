// Stand-in for the maker's gateway client check-in ids, part of the stand-in backend: the check-in (assignable) id of a
// site's client in stubs/backend/studio.json (its checkInId, or else its id), for requests that carry a bearer token.
package backend

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer

class ClientCheckInApi(private val data: JsonObject) {

    /** GET gateway/v1/clients/{siteId}/{clientId}/checkin-id. */
    fun register(server: HttpServer) {
        server.createContext("/gateway/v1/clients/") { exchange ->
            exchange.use {
                val path = it.requestURI.path.removePrefix("/gateway/v1/clients/").split("/")
                val client = if (path.size == 3 && path[2] == "checkin-id") {
                    data.getAsJsonArray("sites").map { site -> site.asJsonObject }.firstOrNull { site -> site["id"].asString == path[0] }
                        ?.getAsJsonArray("clients")?.map { c -> c.asJsonObject }?.firstOrNull { c -> c["id"].asString == path[1] }
                } else null
                val (code, body) = when {
                    it.requestHeaders.getFirst("Authorization")?.startsWith("Bearer ") != true -> 401 to """{"error":"unauthorized"}"""
                    client == null -> 404 to """{"error":"not found"}"""
                    else -> 200 to """{"checkInId":"${(client["checkInId"] ?: client["id"]).asString}"}"""
                }
                val bytes = body.toByteArray()
                it.responseHeaders.add("Content-Type", "application/json")
                it.sendResponseHeaders(code, bytes.size.toLong())
                it.responseBody.write(bytes)
            }
        }
    }
}
