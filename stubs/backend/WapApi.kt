// Stand-in for the studio's WAP API (the maker's app-configuration service), part of the stand-in backend: the owner's
// check-user answer, its locations (every location of the sites in stubs/backend/studio.json) and each location's
// details.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

class WapApi(private val data: JsonObject) {

    fun register(server: HttpServer) {
        server.createContext("/wap/v1/") { exchange -> exchange.use { answer(it) } }
    }

    /** Each location of each site, with the site it belongs to. */
    private fun gyms(): List<Pair<JsonObject, JsonObject>> = data.getAsJsonArray("sites").map { it.asJsonObject }
        .flatMap { site -> site.getAsJsonArray("locations").map { site to it.asJsonObject } }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/wap/v1/").split("/")
        val (code, body) = when {
            path.size == 3 && path[0] == "owners" && path[2] == "check-user" ->
                200 to """{"enabled":true,"version_state":"current"}"""
            path.size == 3 && path[0] == "owners" && path[2] == "gyms" ->
                200 to JsonArray().apply { gyms().forEach { (site, location) -> add(gymData(site, location)) } }.toString()
            path.size == 2 && path[0] == "gyms" -> gyms().firstOrNull { it.second["id"].asString == path[1] }
                ?.let { (site, location) -> 200 to """{"id":${location["id"]},"site_id":${site["id"].asString},"location_id":${location["id"]}}""" }
                ?: (404 to """{"error":"not found"}""")
            else -> 404 to """{"error":"not found"}"""
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun gymData(site: JsonObject, location: JsonObject) = JsonObject().apply {
        add("gym", JsonObject().apply {
            addProperty("id", location["id"].asString)
            addProperty("studio", location["name"].asString)
            addProperty("studio_id", site["id"].asInt)
            addProperty("location_id", location["id"].asInt)
        })
    }
}
