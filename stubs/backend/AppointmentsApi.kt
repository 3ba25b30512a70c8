// Stand-in for the studio's REST gateway appointments (the maker's gateway API), part of the stand-in backend: a
// site's bookable appointment times (from its staff's weekly appointment hours less the appointments booked), booking
// an appointment (a time taken can't be booked twice; a site that takes requests only answers with a request), a
// booked appointment, and cancelling it (late within the site's window). Works on the site's data of
// stubs/backend/studio.json (sessionTypes, appointmentHours, appointmentStepMinutes, lateCancelHours, appointments);
// bearer requests only.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter

class AppointmentsApi(private val data: JsonObject) {

    fun register(server: HttpServer) {
        server.createContext("/gateway/rest/v1/sites/") { exchange -> exchange.use { answer(it) } }
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/gateway/rest/v1/sites/").split("/")
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.contains("=") }
            .map { it.substringBefore("=") to java.net.URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val site = data.getAsJsonArray("sites").map { it.asJsonObject }.firstOrNull { it["id"].asString == path[0] }
        val authorized = exchange.requestHeaders.getFirst("Authorization")?.startsWith("Bearer ") == true
        val method = exchange.requestMethod
        val (code, body) = when {
            !authorized -> 401 to """{"error":"unauthorized"}"""
            site == null -> 404 to """{"errorMessages":["Site not found"]}"""
            // {siteId}/locations/{locationId}/sessiontypes/{sessionTypeId}/bookabletimes
            path.getOrNull(3) == "sessiontypes" && path.getOrNull(5) == "bookabletimes" ->
                bookableTimes(site, path[4].toInt(), query)
            // {siteId}/locations/{locationId}/users/{userId}/appointments
            path.getOrNull(3) == "users" && path.getOrNull(5) == "appointments" && method == "POST" ->
                book(site, path[2].toLong(), user(exchange, path[4]), JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonArray)
            // {siteId}/users/{userId}/appointments/{visitId}
            path.getOrNull(1) == "users" && path.getOrNull(3) == "appointments" -> {
                val appointment = appointments(site).map { it.asJsonObject }.firstOrNull {
                    it["id"].asString == path.getOrNull(4) && it["userId"].asString == path[2]
                }
                when {
                    appointment == null -> 404 to """{"errorMessages":["Appointment not found"]}"""
                    method == "DELETE" -> cancel(site, appointment)
                    else -> 200 to appointmentDetails(site, appointment).toString()
                }
            }
            else -> 404 to """{"errorMessages":["Not found"]}"""
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** The path's user, where "me" is the one the bearer token names (its claims' subject). */
    private fun user(exchange: HttpExchange, pathUser: String): String {
        if (pathUser != "me") return pathUser
        val claims = exchange.requestHeaders.getFirst("Authorization").removePrefix("Bearer ").split(".").getOrNull(1)
        return claims?.let { runCatching { JsonParser.parseString(String(java.util.Base64.getUrlDecoder().decode(it))).asJsonObject["sub"].asString }.getOrNull() }
            ?: pathUser
    }

    private fun appointments(site: JsonObject): JsonArray =
        site.getAsJsonArray("appointments") ?: JsonArray().also { site.add("appointments", it) }

    private fun sessionType(site: JsonObject, id: Int): JsonObject? =
        site.getAsJsonArray("sessionTypes")?.map { it.asJsonObject }?.firstOrNull { it["id"].asInt == id }

    /** The SOAP GetSessionTypes of programs: the site's session types of those programs, as XML. */
    fun sessionTypes(site: JsonObject, programIds: List<Int>): List<String> =
        site.getAsJsonArray("sessionTypes").map { it.asJsonObject }.filter { it["programId"].asInt in programIds }.map {
            "<SessionType><ID>${it["id"].asInt}</ID><Name>${it["name"].asString}</Name>" +
                "<DefaultTimeLength>${it["defaultTimeLength"].asInt}</DefaultTimeLength><ProgramID>${it["programId"].asInt}</ProgramID></SessionType>"
        }

    /** The appointments that hold a staff member's time: booked or requested, not cancelled. */
    private fun taken(site: JsonObject, staffId: Long): List<Pair<LocalDateTime, LocalDateTime>> =
        appointments(site).map { it.asJsonObject }
            .filter { it["staffId"].asLong == staffId && it["status"].asString != "Cancelled" && it["status"].asString != "LateCancelled" }
            .map { LocalDateTime.parse(it["start"].asString) to LocalDateTime.parse(it["end"].asString) }

    /** A staff member's free ranges on a day: the hours he offers appointments, less the taken ones, from now on. */
    private fun freeRanges(site: JsonObject, staffId: Long, day: LocalDate): List<Pair<LocalDateTime, LocalDateTime>> {
        var ranges = site.getAsJsonArray("appointmentHours").map { it.asJsonObject }
            .filter { it["staffId"].asLong == staffId && it.getAsJsonArray("days").any { d -> DayOfWeek.valueOf(d.asString) == day.dayOfWeek } }
            .map { day.atTime(LocalTime.parse(it["start"].asString)) to day.atTime(LocalTime.parse(it["end"].asString)) }
        taken(site, staffId).forEach { (takenStart, takenEnd) ->
            ranges = ranges.flatMap { (start, end) ->
                if (takenEnd <= start || takenStart >= end) listOf(start to end)
                else listOf(start to takenStart, takenEnd to end).filter { it.first < it.second }
            }
        }
        val now = LocalDateTime.now()
        return ranges.filter { it.second > now }.map { maxOf(it.first, now.withNano(0)) to it.second }
    }

    private fun bookableTimes(site: JsonObject, sessionTypeId: Int, query: List<Pair<String, String>>): Pair<Int, String> {
        val type = sessionType(site, sessionTypeId) ?: return 404 to """{"errors":["Session type not found"]}"""
        val from = LocalDateTime.parse(query.first { it.first == "startDateTime" }.second).toLocalDate()
        val to = LocalDateTime.parse(query.first { it.first == "endDateTime" }.second).toLocalDate()
        val askedStaff = query.filter { it.first == "staffIds" }.map { it.second.toLong() }
        val staffIds = type.getAsJsonArray("staffIds").map { it.asLong }.filter { askedStaff.isEmpty() || it in askedStaff }
        val types = JsonObject()
        val ranges = JsonObject()
        staffIds.forEach { staffId ->
            types.add("$staffId", JsonArray().apply { add(JsonObject().apply { addProperty("duration", type["defaultTimeLength"].asInt) }) })
            val days = JsonObject()
            generateSequence(from) { it.plusDays(1) }.takeWhile { it <= to }.forEach { day ->
                val free = freeRanges(site, staffId, day)
                if (free.isNotEmpty()) days.add("$day", JsonArray().apply {
                    free.forEach { (start, end) ->
                        add(JsonObject().apply { addProperty("startDateTime", start.format(ISO)); addProperty("endDateTime", end.format(ISO)) })
                    }
                })
            }
            ranges.add("$staffId", days)
        }
        val step = site["appointmentStepMinutes"]?.asLong ?: 15
        val activeTimes = JsonArray().apply {
            generateSequence(LocalTime.MIDNIGHT) { it.plusMinutes(step) }.takeWhile { it != LocalTime.MIDNIGHT || size() == 0 }
                .take((24 * 60 / step).toInt()).forEach { add(it.format(DateTimeFormatter.ofPattern("HH:mm:ss"))) }
        }
        return 200 to JsonObject().apply {
            add("staffAppointmentTypes", types)
            add("bookableTimeRanges", ranges)
            add("activeTimes", activeTimes)
        }.toString()
    }

    /** Books each asked appointment that fits a free range of its staff member, or requests it where the site asks so. */
    private fun book(site: JsonObject, locationId: Long, userId: String, asked: JsonArray): Pair<Int, String> {
        val requestsOnly = site.getAsJsonArray("settings").map { it.asJsonObject }
            .any { it["name"].asString == "AppointmentRequestsOnly" && it["value"].asBoolean }
        val booked = JsonObject()
        val requests = JsonArray()
        val errors = JsonArray()
        asked.map { it.asJsonObject }.forEach { model ->
            val range = model.getAsJsonObject("timeRange")
            val start = calendar(range.getAsJsonObject("start"))
            val end = calendar(range.getAsJsonObject("end"))
            val staffId = model["staffId"].asLong
            val type = sessionType(site, model["sessionTypeId"].asInt)
            val fits = type != null && type.getAsJsonArray("staffIds").any { it.asLong == staffId } &&
                freeRanges(site, staffId, start.toLocalDate()).any { it.first <= start && end <= it.second }
            if (!fits) {
                errors.add("Slot already booked or the time is not valid")
                return@forEach
            }
            val appointment = JsonObject().apply {
                addProperty("id", 9000 + appointments(site).size() + 1)
                addProperty("userId", userId)
                addProperty("sessionTypeId", type!!["id"].asInt)
                addProperty("programId", type["programId"].asLong)
                addProperty("staffId", staffId)
                addProperty("locationId", locationId)
                addProperty("start", start.format(ISO))
                addProperty("end", end.format(ISO))
                addProperty("notes", model["notes"]?.asString.orEmpty())
                addProperty("status", if (requestsOnly) "Requested" else "Booked")
            }
            appointments(site).add(appointment)
            if (requestsOnly) requests.add(restAppointment(appointment)) else booked.add(appointment["id"].asString, restAppointment(appointment))
        }
        return 200 to JsonObject().apply {
            add("appointments", booked)
            add("requests", requests)
            add("errorMessages", errors)
        }.toString()
    }

    /** Cancels an appointment not yet started; within the site's late-cancel window it is a late cancel. */
    private fun cancel(site: JsonObject, appointment: JsonObject): Pair<Int, String> {
        val start = LocalDateTime.parse(appointment["start"].asString)
        val now = LocalDateTime.now()
        if (appointment["status"].asString.endsWith("Cancelled") || start <= now) {
            return 400 to """{"errorMessages":["The appointment can not be cancelled"]}"""
        }
        val late = start.minusHours(site["lateCancelHours"]?.asLong ?: 0) <= now
        appointment.addProperty("status", if (late) "LateCancelled" else "Cancelled")
        return 200 to "{}"
    }

    /**
     * A member's booked appointment with what its detail shows: the site, the service's and staff's names, the
     * location's name and the time from which cancelling it is a late cancel (the site's window before its start).
     */
    private fun appointmentDetails(site: JsonObject, appointment: JsonObject) = restAppointment(appointment).apply {
        val staff = site.getAsJsonArray("staff").map { it.asJsonObject }.firstOrNull { it["id"].asLong == appointment["staffId"].asLong }
        addProperty("siteId", site["id"].asInt)
        addProperty("appointmentTypeName", sessionType(site, appointment["sessionTypeId"].asInt)?.get("name")?.asString)
        addProperty("staffFirstName", staff?.get("firstName")?.asString)
        addProperty("staffLastName", staff?.get("lastName")?.asString)
        addProperty("locationName", site.getAsJsonArray("locations")?.map { it.asJsonObject }
            ?.firstOrNull { it["id"].asLong == appointment["locationId"].asLong }?.get("name")?.asString)
        addProperty("lateCancelDateTime", LocalDateTime.parse(appointment["start"].asString)
            .minusHours(site["lateCancelHours"]?.asLong ?: 0).toString())
    }

    private fun restAppointment(appointment: JsonObject) = JsonObject().apply {
        addProperty("id", appointment["id"].asInt)
        add("timeRange", JsonObject().apply {
            addProperty("startTime", appointment["start"].asString)
            addProperty("endTime", appointment["end"].asString)
        })
        addProperty("programId", appointment["programId"].asLong)
        addProperty("appointmentTypeId", appointment["sessionTypeId"].asLong)
        addProperty("staffId", appointment["staffId"].asLong)
        addProperty("locationId", appointment["locationId"].asLong)
        addProperty("clientId", appointment["userId"].asString)
        addProperty("status", appointment["status"].asString)
    }

    /**
     * The SOAP GetActiveSessionTimes of a session type: the times between [start] and [end] at which its staff's
     * appointment hours let a session start, one each step of the site's appointment times.
     */
    fun activeSessionTimes(site: JsonObject, sessionTypeId: Int, start: LocalDateTime, end: LocalDateTime): List<String> {
        val type = sessionType(site, sessionTypeId) ?: return emptyList()
        val step = site["appointmentStepMinutes"]?.asLong ?: 15
        val hours = site.getAsJsonArray("appointmentHours").map { it.asJsonObject }
            .filter { hour -> type.getAsJsonArray("staffIds").any { it.asLong == hour["staffId"].asLong } }
        return generateSequence(start.toLocalDate()) { it.plusDays(1) }.takeWhile { it <= end.toLocalDate() }.flatMap { day ->
            hours.filter { it.getAsJsonArray("days").any { d -> DayOfWeek.valueOf(d.asString) == day.dayOfWeek } }.flatMap { hour ->
                generateSequence(day.atTime(LocalTime.parse(hour["start"].asString))) { it.plusMinutes(step) }
                    .takeWhile { it < day.atTime(LocalTime.parse(hour["end"].asString)) }
            }
        }.filter { it in start..end }.distinct().sorted().map { it.format(ISO) }.toList()
    }

    /** A Calendar as Gson writes it (year, month from 0, dayOfMonth, hourOfDay, minute, second). */
    private fun calendar(value: JsonObject): LocalDateTime = LocalDateTime.of(
        value["year"].asInt, value["month"].asInt + 1, value["dayOfMonth"].asInt,
        value["hourOfDay"].asInt, value["minute"].asInt, value["second"].asInt,
    )

    private companion object {
        val ISO: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
    }
}
