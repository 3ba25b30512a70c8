// Part of the stand-in studio backend (see StudioBackend.kt): the WAP REST API the app's GlobalSettingsRepository
// calls under the gateway (an owner's check-user answer and global settings, its locations, one location's details),
// answered from the owners and sites of studio.json.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

class WapApi(private val data: JsonObject) {

    fun register(server: HttpServer) {
        server.createContext("/gateway/wap/v1/") { exchange -> exchange.use { answer(it) } }
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/gateway/wap/v1/").split("/")
        val query = exchange.requestURI.query.orEmpty().split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to it.substringAfter("=") }
        val body = when {
            path.size == 3 && path[0] == "owners" && path[2] == "check-user" ->
                owner(path[1])?.let { checkUser(it, query["appVersionCode"]?.toLongOrNull() ?: 0L) }
            path.size == 3 && path[0] == "owners" && path[2] == "gyms" ->
                owner(path[1])?.let { owner -> JsonArray().apply { gyms(owner).forEach { add(it.second) } } }
            path.size == 2 && path[0] == "gyms" -> gymInfo(path[1])
            else -> null
        }
        val bytes = (body?.toString() ?: """{"error":"not found"}""").toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(if (body == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun owner(id: String): JsonObject? =
        data.getAsJsonArray("owners").map { it.asJsonObject }.firstOrNull { it["id"].asString == id }

    /** Whether the owner's app runs, whether this version may (below the owner's minimum it must update), its settings. */
    private fun checkUser(owner: JsonObject, appVersionCode: Long) = JsonObject().apply {
        addProperty("enabled", owner["enabled"].asBoolean)
        addProperty(
            "version_state",
            if (appVersionCode < owner["minimumVersionCode"].asLong) "update_required" else "current"
        )
        add("settings", owner["settings"])
    }

    /** The locations of the owner's sites, each as the site id and its `{"gym": …}` entry. */
    private fun gyms(owner: JsonObject): List<Pair<String, JsonObject>> =
        owner.getAsJsonArray("siteIds").map { it.asString }.flatMap { siteId ->
            val site = data.getAsJsonArray("sites").map { it.asJsonObject }.first { it["id"].asString == siteId }
            site.getAsJsonArray("locations").map { it.asJsonObject }.map { location ->
                siteId to JsonObject().apply {
                    add("gym", JsonObject().apply {
                        addProperty("id", location["gymId"].asString)
                        addProperty("studio_id", siteId.toInt())
                        addProperty("location_id", location["id"].asInt)
                        addProperty("studio", location["name"].asString)
                        listOf("address", "city", "state", "country").forEach { addProperty(it, location[it].asString) }
                        addProperty("latitude", location["latitude"].asDouble)
                        addProperty("longitude", location["longitude"].asDouble)
                    })
                }
            }
        }

    private fun gymInfo(gymId: String): JsonObject? =
        data.getAsJsonArray("owners").map { it.asJsonObject }.flatMap { gyms(it) }
            .firstOrNull { it.second["gym"].asJsonObject["id"].asString == gymId }
            ?.let { (siteId, entry) ->
                val gym = entry["gym"].asJsonObject
                JsonObject().apply {
                    addProperty("id", gymId.toInt())
                    addProperty("site_id", siteId.toLong())
                    addProperty("location_id", gym["location_id"].asInt)
                }
            }
}
