// Stand-in for the FitMetrix API (the maker's performance-metrics service), part of the stand-in backend: a site
// client's visits with the metrics recorded in them and his ranks in their classes, from the site's `visitMetrics`
// (each names one of the site's `visits` by its id, numbered from 5001 in the order of the list, as the visits API
// numbers them), for requests that carry a bearer token.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.time.LocalDateTime
import java.time.ZoneId

class FitMetrixApi(private val data: JsonObject) {

    fun register(server: HttpServer) {
        server.createContext("/fitmetrix/v1/sites/") { exchange -> exchange.use { answer(it) } }
    }

    private fun answer(exchange: HttpExchange) {
        // {siteId}/clients/{clientId}/appointments or /ranks
        val path = exchange.requestURI.path.removePrefix("/fitmetrix/v1/sites/").split("/")
        val query = exchange.requestURI.query.orEmpty().split("&").associate { it.substringBefore("=") to it.substringAfter("=", "") }
        val site = data.getAsJsonArray("sites").map { it.asJsonObject }.firstOrNull { it["id"].asString == path[0] }
        val client = site?.getAsJsonArray("clients")?.map { it.asJsonObject }?.firstOrNull { it["id"].asString == path.getOrNull(2) }
        val measured = if (site == null || client == null) emptyList() else measuredVisits(site, client["userId"].asString)
        val answer = when {
            exchange.requestHeaders.getFirst("Authorization")?.startsWith("Bearer ") != true -> null
            client == null || path.size != 4 || path[1] != "clients" -> null
            path[3] == "appointments" -> JsonArray().apply {
                measured.filter { (id, _, _) -> query["appointmentId"].let { it == null || it == id.toString() } }
                    .forEach { (id, visit, metrics) -> add(appointment(id, visit, metrics)) }
            }
            path[3] == "ranks" -> JsonArray().apply {
                measured.filter { (_, _, metrics) -> metrics.has("rank") && (metrics["status"]?.asString ?: "Active") == query["status"] }
                    .forEach { (id, visit, metrics) -> add(rank(id, visit, metrics, query["includeDetails"] == "true")) }
            }
            else -> null
        }
        val bytes = (answer?.toString() ?: """{"error":"not found"}""").toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(if (answer == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** The user's visits at the site that recorded metrics, by date: each its id, the visit (with its class) and metrics. */
    private fun measuredVisits(site: JsonObject, userId: String): List<Triple<Long, JsonObject, JsonObject>> {
        val metrics = site.getAsJsonArray("visitMetrics")?.map { it.asJsonObject }.orEmpty()
        val zone = data.getAsJsonArray("owners").flatMap { it.asJsonObject.getAsJsonArray("gyms") }.map { it.asJsonObject }
            .firstOrNull { it["lorrenor_site_id"].asString == site["id"].asString && it.has("time_zone_id") }
            ?.get("time_zone_id")?.asString ?: "UTC"
        return site.getAsJsonArray("visits").mapIndexed { index, visit -> 5001L + index to visit.asJsonObject }
            .filter { (_, visit) -> visit["userId"].asString == userId }
            .mapNotNull { (id, visit) ->
                val classItem = site.getAsJsonArray("classes").map { it.asJsonObject }.first { it["id"].asLong == visit["classId"].asLong }
                val start = LocalDateTime.parse(visit["start"].asString).atZone(ZoneId.of(zone)).toOffsetDateTime().toString()
                val details = visit.deepCopy().apply { add("name", classItem["name"]); addProperty("startDateTime", start) }
                metrics.firstOrNull { it["visitId"].asLong == id }?.let { Triple(id, details, it) }
            }
            .sortedBy { it.second["start"].asString }
    }

    private fun appointment(id: Long, visit: JsonObject, metrics: JsonObject) = JsonObject().apply {
        addProperty("appointmentId", id)
        add("className", visit["name"])
        add("startDateTime", visit["startDateTime"])
        listOf("calories", "averageHeartRate", "maxHeartRate", "averageRpm", "heartRates", "zoneMinutes")
            .forEach { key -> metrics[key]?.let { add(key, it) } }
    }

    private fun rank(id: Long, visit: JsonObject, metrics: JsonObject, includeDetails: Boolean) = JsonObject().apply {
        addProperty("appointmentId", id)
        add("rank", metrics["rank"])
        if (includeDetails) {
            add("className", visit["name"])
            add("startDateTime", visit["startDateTime"])
        }
    }
}
