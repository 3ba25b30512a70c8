// Stand-in for the owner's WAP REST API (part of the studio backend stand-in, stubs/backend/StudioBackend.kt): an
// owner's check-user answer (is the app on, may this version run, the global settings), its studio locations and one
// location's details (ids, contact, promo groups, settings), from the "owners" of stubs/backend/studio.json.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler

internal class WapApi(private val data: JsonObject) : HttpHandler {

    override fun handle(exchange: HttpExchange) = exchange.use {
        val path = it.requestURI.path.removePrefix("/gateway/wap/v1/").split("/")
        val query = it.requestURI.query.orEmpty().split("&").associate { pair ->
            pair.substringBefore("=") to pair.substringAfter("=", "")
        }
        val answer: JsonElement? = when {
            path.size == 3 && path[0] == "owners" && path[2] == "check-user" ->
                owner(path[1])?.let { owner -> checkUser(owner, query["appVersionCode"]?.toLongOrNull() ?: 0) }
            path.size == 3 && path[0] == "owners" && path[2] == "gyms" ->
                owner(path[1])?.let { owner -> JsonArray().apply { gyms(owner).forEach { gym -> add(JsonObject().apply { add("gym", gym) }) } } }
            path.size == 2 && path[0] == "gyms" ->
                allGyms().firstOrNull { gym -> gym["id"].asString == path[1] }?.let { gym -> gymInfo(gym) }
            else -> null
        }
        val bytes = (answer?.toString() ?: """{"error":"not found"}""").toByteArray()
        it.responseHeaders.add("Content-Type", "application/json")
        it.sendResponseHeaders(if (answer == null) 404 else 200, bytes.size.toLong())
        it.responseBody.write(bytes)
    }

    private fun owners() = data.getAsJsonArray("owners").map { it.asJsonObject }

    private fun owner(id: String) = owners().firstOrNull { it["id"].asString == id }

    private fun gyms(owner: JsonObject) = owner.getAsJsonArray("gyms").map { it.asJsonObject }

    private fun allGyms() = owners().flatMap { gyms(it) }

    /** Below the owner's lowest supported version an update is required; below its latest one, one is offered. */
    private fun checkUser(owner: JsonObject, versionCode: Long) = JsonObject().apply {
        addProperty("enabled", owner["enabled"].asBoolean)
        addProperty(
            "version_state",
            when {
                versionCode < owner["minVersionCode"].asLong -> "update_required"
                versionCode < owner["latestVersionCode"].asLong -> "update_available"
                else -> "current"
            }
        )
        add("settings", owner["settings"])
    }

    /** The location's name, address and position, with what its "contact" in the data adds (phone, mail, hours). */
    private fun contact(gym: JsonObject) = (gym.getAsJsonObject("contact")?.deepCopy() ?: JsonObject()).apply {
        add("title", gym["studio"])
        add("address", gym["address"])
        addProperty("address2", "${gym["city"].asString}, ${gym["state"].asString}")
        add("latitude", gym["latitude"])
        add("longitude", gym["longitude"])
    }

    private fun gymInfo(gym: JsonObject) = JsonObject().apply {
        add("id", gym["id"])
        add("site_id", gym["studio_id"])
        add("location_id", gym["location_id"])
        add("contacts", JsonObject().apply { add("contact", contact(gym)) })
        add("fitmetrix_button_label", gym["fitmetrix_button_label"])
        add("fitmetrix_url_template", gym["fitmetrix_url_template"])
        add("promos", gym["promos"])
        add("settings", gym["settings"])
    }
}
