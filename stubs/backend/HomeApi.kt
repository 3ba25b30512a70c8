// Stand-in for the gateway's home-modules API (part of the studio backend stand-in, stubs/backend/StudioBackend.kt):
// a studio location's home screen for a user, worked out from the "owners" gyms and the "sites" of
// stubs/backend/studio.json: the gym's welcome message, the user's next booked class (or none), next booked
// appointment and last attended one (with his review of it from the data's `reviews`), and the site's next open classes.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneId

internal class HomeApi(private val data: JsonObject) {

    fun register(server: HttpServer) {
        server.createContext("/gateway/v1/home/modules/") { exchange -> exchange.use { answer(it) } }
    }

    private fun answer(exchange: HttpExchange) {
        val gymId = exchange.requestURI.path.removePrefix("/gateway/v1/home/modules/")
        val userId = exchange.requestURI.query.orEmpty().split("&")
            .firstOrNull { it.startsWith("userId=") }?.substringAfter("=").orEmpty()
        val gym = data.getAsJsonArray("owners").flatMap { it.asJsonObject.getAsJsonArray("gyms") }
            .map { it.asJsonObject }.firstOrNull { it["id"].asString == gymId }
        val site = gym?.let { data.getAsJsonArray("sites").map { it.asJsonObject }.firstOrNull { it["id"].asString == gym["lorrenor_site_id"].asString } }
        val body = if (gym == null || site == null) null else JsonObject().apply { add("modules", modules(gym, site, userId)) }
        val bytes = (body?.toString() ?: """{"error":"not found"}""").toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(if (body == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun modules(gym: JsonObject, site: JsonObject, userId: String) = JsonArray().apply {
        val zone = gym["time_zone_id"]?.asString ?: "UTC"
        val now = LocalDateTime.now(ZoneId.of(zone)).toString()
        val classes = site.getAsJsonArray("classes").map { it.asJsonObject }.sortedBy { it["start"].asString }
        gym["welcome"]?.asJsonObject?.let { add(module("WelcomeMessage").apply { add("title", it["title"]); add("body", it["body"]) }) }

        val client = site.getAsJsonArray("clients").map { it.asJsonObject }.firstOrNull { userId.isNotEmpty() && it["userId"].asString == userId }
        val visits = client?.getAsJsonArray("visits")?.map { it.asJsonObject }.orEmpty()
            .map { visit -> visit to classes.first { it["id"].asInt == visit["classId"].asInt } }
        if (client != null) {
            val next = visits.filter { (_, item) -> item["start"].asString >= now && !item["canceled"].asBoolean }.minByOrNull { it.second["start"].asString }
            add(next?.let { (visit, item) ->
                module("NextClassVisit").apply {
                    add("visitId", visit["id"])
                    addProperty("enrollmentStatus", "Booked")
                    addProperty("cancellabilityStatus", "EarlyCancellable")
                    add("scheduleInstance", classInstance(item, gym, site, zone))
                }
            } ?: module("NoUpcomingVisit"))
            site.getAsJsonArray("appointments")?.map { it.asJsonObject }.orEmpty()
                .filter { it["userId"].asString == userId && it["status"].asString == "Booked" && it["start"].asString >= now }
                .minByOrNull { it["start"].asString }?.let { appointment ->
                    add(module("NextAppointmentVisit").apply {
                        add("visitId", appointment["id"])
                        addProperty("enrollmentStatus", "Booked")
                        addProperty("cancellabilityStatus", "EarlyCancellable")
                        add("scheduleInstance", appointmentInstance(appointment, gym, site, zone))
                    })
                }
            visits.filter { (_, item) -> item["end"].asString < now }.maxByOrNull { it.second["start"].asString }?.let { (visit, item) ->
                add(module("LastClassVisit").apply {
                    add("visitId", visit["id"])
                    add("scheduleInstance", classInstance(item, gym, site, zone))
                    data.getAsJsonArray("reviews")?.map { it.asJsonObject }?.lastOrNull { it["visitId"].asLong == visit["id"].asLong }
                        ?.let { add("review", JsonObject().apply { add("reviewId", it["id"]); add("rating", it["rating"]); add("body", it["reviewText"]) }) }
                })
            }
        }

        val booked = visits.map { it.second["id"].asInt }
        val open = classes.filter { it["start"].asString >= now && !it["canceled"].asBoolean && it["id"].asInt !in booked }
        if (open.isNotEmpty()) {
            add(module("UpcomingClasses").apply {
                addProperty("hasMoreClasses", open.size > UPCOMING_CLASSES)
                add("classes", JsonArray().apply { open.take(UPCOMING_CLASSES).forEach { add(classInstance(it, gym, site, zone)) } })
            })
        }
    }

    private fun module(type: String) = JsonObject().apply { addProperty("type", type) }

    private fun classInstance(item: JsonObject, gym: JsonObject, site: JsonObject, zone: String) = JsonObject().apply {
        val start = LocalDateTime.parse(item["start"].asString)
        val hasRoom = item["webBooked"].asInt < item["webCapacity"].asInt
        addProperty("classInstanceId", item["id"].asLong)
        add("name", item["name"])
        addProperty("programType", "class")
        addProperty("date", start.toLocalDate().toString())
        addProperty("startTime", start.toLocalTime().toString())
        addProperty("durationInMinutes", Duration.between(start, LocalDateTime.parse(item["end"].asString)).toMinutes())
        add("contentFormats", JsonArray().apply { add("InPerson") })
        add("bookabilityStatus", JsonObject().apply {
            addProperty("id", if (hasRoom) 12 else 0)
            addProperty("status", if (hasRoom) "Bookable" else "Full")
        })
        add("location", location(gym, site, zone))
    }

    /** A booked appointment as the home's next-visit card shows it: the service's name, its time and location. */
    private fun appointmentInstance(appointment: JsonObject, gym: JsonObject, site: JsonObject, zone: String) = JsonObject().apply {
        val start = LocalDateTime.parse(appointment["start"].asString)
        addProperty("appointmentInstanceId", appointment["sessionTypeId"].asLong)
        add("name", site.getAsJsonArray("sessionTypes").map { it.asJsonObject }
            .first { it["id"].asInt == appointment["sessionTypeId"].asInt }["name"])
        addProperty("date", start.toLocalDate().toString())
        addProperty("startTime", start.toLocalTime().toString())
        addProperty("durationInMinutes", Duration.between(start, LocalDateTime.parse(appointment["end"].asString)).toMinutes())
        add("location", location(gym, site, zone))
    }

    private fun location(gym: JsonObject, site: JsonObject, zone: String) = JsonObject().apply {
        addProperty("siteId", site["id"].asLong)
        add("locationId", gym["location_id"])
        add("siteName", gym["company_name"])
        add("locationName", gym["studio"])
        addProperty("timeZoneId", zone)
    }

    private companion object {
        const val UPCOMING_CLASSES = 3
    }
}
