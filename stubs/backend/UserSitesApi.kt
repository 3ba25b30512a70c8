// Stand-in for the maker's Connect API user sites, part of the stand-in backend: the studios (sites) where the user of
// the request's bearer token (one the TokenApi issued for a password) has a client record in stubs/backend/studio.json.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer

class UserSitesApi(private val data: JsonObject) {

    /** GET connect/rest/user/sites: the signed-in user's sites, or 401 for a token that names no user. */
    fun register(server: HttpServer) {
        server.createContext("/connect/rest/user/sites") { exchange ->
            exchange.use {
                val token = it.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
                val username = token?.let { t -> data.getAsJsonObject("issuedTokens")?.get(t)?.asString }
                val (code, body) = if (username == null) 401 to """{"error":"unauthorized"}""" else 200 to sites(username).toString()
                val bytes = body.toByteArray()
                it.responseHeaders.add("Content-Type", "application/json")
                it.sendResponseHeaders(code, bytes.size.toLong())
                it.responseBody.write(bytes)
            }
        }
    }

    /** One entry per site where the user's Connect profile (by username) has a client, named after the site's studio. */
    private fun sites(username: String): JsonArray {
        val profile = data.getAsJsonArray("connectProfiles").map { it.asJsonObject }.firstOrNull { it["username"].asString == username }
            ?: return JsonArray()
        val gyms = data.getAsJsonArray("owners").flatMap { it.asJsonObject.getAsJsonArray("gyms") }.map { it.asJsonObject }
        return JsonArray().apply {
            data.getAsJsonArray("sites").map { it.asJsonObject }.forEach { site ->
                val client = site.getAsJsonArray("clients").map { it.asJsonObject }
                    .firstOrNull { it["userId"].asString == profile["identityUserId"].asString } ?: return@forEach
                add(JsonObject().apply {
                    addProperty("id", client["uniqueId"].asLong)
                    addProperty("userId", profile["id"].asLong)
                    addProperty("siteId", site["id"].asLong)
                    addProperty("subscriberId", site["id"].asLong)
                    addProperty("clientId", client["id"].asLong)
                    addProperty("name", gyms.firstOrNull { g -> g["lorrenor_site_id"].asString == site["id"].asString }?.get("studio")?.asString)
                })
            }
        }
    }
}
