// Stand-in for the maker's Connect API user profiles, part of the stand-in backend: an identity user's profile from
// stubs/backend/studio.json's connectProfiles, for requests that carry a bearer token.
package backend

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer

class ConnectProfileApi(private val data: JsonObject) {

    /** GET connect/rest/user/{identityUserId}: the user's profile, or 404 when the data has none. */
    fun register(server: HttpServer) {
        server.createContext("/connect/rest/user/") { exchange ->
            exchange.use {
                val userId = it.requestURI.path.removePrefix("/connect/rest/user/")
                val authorized = it.requestHeaders.getFirst("Authorization")?.startsWith("Bearer ") == true
                val profile = data.getAsJsonArray("connectProfiles")?.map { p -> p.asJsonObject }
                    ?.firstOrNull { p -> p["identityUserId"].asString == userId }
                val (code, body) = when {
                    !authorized -> 401 to """{"error":"unauthorized"}"""
                    it.requestMethod != "GET" || profile == null -> 404 to """{"error":"not found"}"""
                    else -> 200 to profile.toString()
                }
                val bytes = body.toByteArray()
                it.responseHeaders.add("Content-Type", "application/json")
                it.sendResponseHeaders(code, bytes.size.toLong())
                it.responseBody.write(bytes)
            }
        }
    }
}
