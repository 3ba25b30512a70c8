// Stand-in for the studio's REST booking API's check-in (the maker's REST service), part of the stand-in backend:
// `DELETE /connect/sites/{siteId}/visits/{visitId}` signs the site client in to his booked visit (its `signedIn` in the
// client's and the site's `visits` of stubs/backend/studio.json), from the site's `checkInWindowMinutes` (60 without)
// before the class starts, in the studio's time zone, until it ends; outside that window it answers error 622.
package backend

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime

class CheckInApi(private val data: JsonObject) {

    fun register(server: HttpServer) {
        server.createContext("/connect/sites/") { exchange -> exchange.use { answer(it) } }
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/connect/sites/").split("/")
        val site = data.getAsJsonArray("sites").map { it.asJsonObject }.firstOrNull { it["id"].asString == path[0] }
        val (code, body) = when {
            site == null || path.getOrNull(1) != "visits" || exchange.requestMethod != "DELETE" ->
                404 to """{"ErrorCode":404,"Message":"Not found"}"""
            else -> checkIn(site, path[2])
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun checkIn(site: JsonObject, visitId: String): Pair<Int, String> {
        val (client, visit) = site.getAsJsonArray("clients").map { it.asJsonObject }.firstNotNullOfOrNull { client ->
            client.getAsJsonArray("visits")?.map { it.asJsonObject }?.firstOrNull { it["id"].asString == visitId }
                ?.let { client to it }
        } ?: return 404 to """{"ErrorCode":404,"Message":"Visit $visitId not found"}"""
        val bookedClass = site.getAsJsonArray("classes").map { it.asJsonObject }.first { it["id"].asLong == visit["classId"].asLong }
        val zone = data.getAsJsonArray("owners").flatMap { it.asJsonObject.getAsJsonArray("gyms") }.map { it.asJsonObject }
            .firstOrNull { it["lorrenor_site_id"].asString == site["id"].asString && it.has("time_zone_id") }
            ?.let { ZoneId.of(it["time_zone_id"].asString) } ?: ZoneId.systemDefault()
        val now = ZonedDateTime.now(zone)
        val opens = LocalDateTime.parse(bookedClass["start"].asString).atZone(zone)
            .minusMinutes(site["checkInWindowMinutes"]?.asLong ?: 60)
        val ends = LocalDateTime.parse(bookedClass["end"].asString).atZone(zone)
        if (now.isBefore(opens) || now.isAfter(ends)) {
            return 400 to """{"ErrorCode":622,"Message":"The client can only be signed in close to the class"}"""
        }
        visit.addProperty("signedIn", true)
        site.getAsJsonArray("visits").map { it.asJsonObject }
            .firstOrNull { it["userId"].asString == client["userId"].asString && it["classId"].asLong == bookedClass["id"].asLong &&
                it["start"].asString == bookedClass["start"].asString }
            ?.addProperty("signedIn", true)
        return 204 to ""
    }
}
