// Stand-in for the maker's Connect API site client profiles, part of the stand-in backend: an identity user's client
// profile at a site of stubs/backend/studio.json (its client record there, with the address and birthday of the user's
// Connect profile), for requests that carry a bearer token; an update keeps the fields sent on the client record.
package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer

class SiteClientProfileApi(private val data: JsonObject) {

    /**
     * GET connect/rest/site/{siteId}/user/{identityUserId}/profile: the profile, or 404 when the site has no such client.
     * PUT on the same path keeps the profile sent (all but its liability release, which only a signed waiver gives) as
     * the client's saved profile, read back by later GETs.
     */
    fun register(server: HttpServer) {
        server.createContext("/connect/rest/site/") { exchange ->
            exchange.use {
                val parts = it.requestURI.path.removePrefix("/connect/rest/site/").split("/")
                val authorized = it.requestHeaders.getFirst("Authorization")?.startsWith("Bearer ") == true
                val isProfile = parts.size == 4 && parts[1] == "user" && parts[3] == "profile"
                val client = if (isProfile) client(parts[0], parts[2]) else null
                val (code, body) = when {
                    !authorized -> 401 to """{"error":"unauthorized"}"""
                    client == null -> 404 to """{"error":"not found"}"""
                    it.requestMethod == "PUT" -> {
                        val update = JsonParser.parseString(it.requestBody.reader().readText()).asJsonObject
                        update.remove("liabilityRelease")
                        synchronized(data) { client.add("savedProfile", update) }
                        204 to ""
                    }
                    it.requestMethod != "GET" -> 404 to """{"error":"not found"}"""
                    else -> 200 to synchronized(data) { profile(client, parts[2]) }.toString()
                }
                val bytes = body.toByteArray()
                it.responseHeaders.add("Content-Type", "application/json")
                it.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
                it.responseBody.write(bytes)
            }
        }
    }

    private fun client(siteId: String, identityUserId: String): JsonObject? {
        val site = data.getAsJsonArray("sites").map { it.asJsonObject }.firstOrNull { it["id"].asString == siteId } ?: return null
        return site.getAsJsonArray("clients").map { it.asJsonObject }.firstOrNull { it["userId"].asString == identityUserId }
    }

    private fun profile(client: JsonObject, identityUserId: String): JsonObject {
        val connect = data.getAsJsonArray("connectProfiles").map { it.asJsonObject }
            .firstOrNull { it["identityUserId"].asString == identityUserId } ?: JsonObject()
        fun text(o: JsonObject, key: String) = o[key]?.takeIf { e -> e.isJsonPrimitive }?.asString
        return JsonObject().apply {
            addProperty("firstName", text(client, "firstName"))
            addProperty("lastName", text(client, "lastName"))
            addProperty("email", text(client, "email"))
            addProperty("addressLine1", text(connect, "address"))
            addProperty("city", text(connect, "city"))
            addProperty("state", text(connect, "state"))
            addProperty("postalCode", text(connect, "zip"))
            addProperty("country", text(connect, "country"))
            addProperty("gender", text(connect, "gender"))
            addProperty("isMale", text(connect, "gender").equals("male", ignoreCase = true))
            addProperty("mobilePhone", text(connect, "mobilePhone"))
            addProperty("birthDate", text(connect, "birthday"))
            addProperty("isEmailAllowed", connect["marketingOptIn"]?.asBoolean ?: false)
            addProperty("liabilityRelease", client["liabilityRelease"]?.asBoolean ?: false)
            addProperty("referredBy", text(client, "referredBy"))
            client.getAsJsonObject("savedProfile")?.entrySet()?.forEach { (key, value) -> add(key, value) }
        }
    }
}
