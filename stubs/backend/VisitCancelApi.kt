// Stand-in for the gateway's and the Connect API's visit cancellation (the maker's REST services), part of the
// stand-in backend: whether a site client's booked visit (its `visits` in stubs/backend/studio.json) can be cancelled,
// early or late by the site's `lateCancelWindowHours` before the class starts in the studio's time zone; and
// the cancel itself, which frees the class's web spot and counts a late cancel on the client (`lateCancels`).
package backend

import com.google.gson.JsonObject
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime

class VisitCancelApi(private val data: JsonObject) {

    private class Booking(val site: JsonObject, val client: JsonObject, val visit: JsonObject, val bookedClass: JsonObject)

    private fun booking(userId: String, visitId: String, siteId: String? = null): Booking? =
        data.getAsJsonArray("sites").map { it.asJsonObject }.filter { siteId == null || it["id"].asString == siteId }
            .firstNotNullOfOrNull { site ->
                site.getAsJsonArray("clients").map { it.asJsonObject }.filter { it["userId"].asString == userId }
                    .firstNotNullOfOrNull { client ->
                        client.getAsJsonArray("visits")?.map { it.asJsonObject }?.firstOrNull { it["id"].asString == visitId }
                            ?.let { visit ->
                                val bookedClass = site.getAsJsonArray("classes").map { it.asJsonObject }
                                    .first { it["id"].asLong == visit["classId"].asLong }
                                Booking(site, client, visit, bookedClass)
                            }
                    }
            }

    /** How long before the class it is now; negative once the class has started. */
    private fun timeToStart(booking: Booking): Duration {
        val zone = data.getAsJsonArray("owners").flatMap { it.asJsonObject.getAsJsonArray("gyms") }.map { it.asJsonObject }
            .firstOrNull { it["lorrenor_site_id"].asString == booking.site["id"].asString && it.has("time_zone_id") }
            ?.let { ZoneId.of(it["time_zone_id"].asString) } ?: ZoneId.systemDefault()
        return Duration.between(ZonedDateTime.now(zone), LocalDateTime.parse(booking.bookedClass["start"].asString).atZone(zone))
    }

    private fun isLate(booking: Booking): Boolean {
        val windowHours = booking.site["lateCancelWindowHours"]?.asLong ?: 0
        return timeToStart(booking) < Duration.ofHours(windowHours)
    }

    /** The cancellation state of the user's visit, as `{"canCancel", "isLateCancel", "isCancelled"}`. */
    fun state(userId: String, visitId: String): Pair<Int, String> {
        val booking = booking(userId, visitId) ?: return 200 to """{"isCancelled":true}"""
        return 200 to JsonObject().apply {
            addProperty("canCancel", !timeToStart(booking).isNegative)
            addProperty("isLateCancel", isLate(booking))
            addProperty("isCancelled", false)
        }.toString()
    }

    /** Cancels the user's booked visit at the site, before its class starts. */
    fun cancel(siteId: String, userId: String, visitId: String): Pair<Int, String> {
        val booking = booking(userId, visitId, siteId) ?: return 404 to """{"error":"Visit $visitId not found"}"""
        if (timeToStart(booking).isNegative) return 400 to """{"error":"The class has started"}"""
        if (isLate(booking)) {
            booking.client.addProperty("lateCancels", (booking.client["lateCancels"]?.asInt ?: 0) + 1)
        }
        booking.client.getAsJsonArray("visits").remove(booking.visit)
        booking.bookedClass.addProperty("webBooked", maxOf(0, booking.bookedClass["webBooked"].asInt - 1))
        booking.bookedClass.addProperty("totalBooked", maxOf(0, booking.bookedClass["totalBooked"].asInt - 1))
        return 204 to ""
    }
}
