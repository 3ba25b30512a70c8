// Stand-in for the studio's SOAP API's enrollments (the maker's API 0.5), part of the stand-in backend: the data's
// `enrollments` of a site (class schedules that run over several sessions), with their sessions, listed by program
// and dates (GetEnrollments) or one by id (GetClassSchedules), and a client booked into the sessions named
// (AddClientsToClasses naming an enrollment's sessions): one web spot each while a session has room, not twice.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

class EnrollmentsSoap(private val data: JsonObject) {

    private fun enrollments(site: JsonObject) = site.getAsJsonArray("enrollments")?.map { it.asJsonObject }.orEmpty()

    private fun sessions(site: JsonObject) = enrollments(site).flatMap { e -> e.getAsJsonArray("sessions").map { it.asJsonObject } }

    /** The enrollments of [programIds] (all without) that run on a day between [startDate] and [endDate]. */
    fun getEnrollments(site: JsonObject, programIds: List<Int>?, startDate: String, endDate: String): List<String> =
        enrollments(site).filter {
            (programIds == null || it["programId"].asInt in programIds) &&
                it["endDate"].asString >= startDate && it["startDate"].asString <= endDate
        }.map { classSchedule(site, it) }

    /** The enrollment [id] (none when the site has no such enrollment). */
    fun getClassSchedules(site: JsonObject, id: Int): List<String> =
        enrollments(site).filter { it["id"].asInt == id }.map { classSchedule(site, it) }

    /** Whether all the classes [ids] are sessions of the site's enrollments. */
    fun ownsAll(site: JsonObject, ids: List<Int>) = ids.isNotEmpty() && ids.all { id -> sessions(site).any { it["id"].asInt == id } }

    /** Books [userId]'s site client into each session [ids] that has room and doesn't have him yet, as <Class> results. */
    fun addToSessions(site: JsonObject, ids: List<Int>, userId: String?): List<String> {
        val client = site.getAsJsonArray("clients").map { it.asJsonObject }.firstOrNull { userId != null && it["userId"].asString == userId }
        return ids.map { id ->
            val session = sessions(site).first { it["id"].asInt == id }
            val booked = session.getAsJsonArray("clientIds")
            val message = when {
                client == null -> "The client was not found"
                booked.contains(JsonPrimitive(client["id"].asString)) -> "The client is already booked"
                session["canceled"].asBoolean || session["webBooked"].asInt >= session["webCapacity"].asInt -> "The class is full"
                else -> null.also {
                    booked.add(client["id"].asString)
                    session.addProperty("webBooked", session["webBooked"].asInt + 1)
                }
            }
            val messages = message?.let { "<Messages><string>$it</string></Messages>" }.orEmpty()
            "<Class><ID>$id</ID><Action>${if (message == null) "Added" else "Failed"}</Action>$messages</Class>"
        }
    }

    private fun classSchedule(site: JsonObject, enrollment: JsonObject): String {
        val staff = site.getAsJsonArray("staff").map { it.asJsonObject }.firstOrNull { it["id"].asLong == enrollment["staffId"].asLong }
        val days = enrollment.getAsJsonArray("days").map { it.asString }
        val weekdays = listOf("Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday")
            .joinToString("") { "<Day$it>${it in days}</Day$it>" }
        val sessions = "<Classes>" + enrollment.getAsJsonArray("sessions").map { it.asJsonObject }.joinToString("") {
            "<Class><ID>${it["id"].asInt}</ID><ClassScheduleID>${enrollment["id"].asInt}</ClassScheduleID>" +
                "<StartDateTime>${it["start"].asString}</StartDateTime><EndDateTime>${it["end"].asString}</EndDateTime>" +
                "<IsCanceled>${it["canceled"].asBoolean}</IsCanceled><WebCapacity>${it["webCapacity"].asInt}</WebCapacity>" +
                "<WebBooked>${it["webBooked"].asInt}</WebBooked></Class>"
        } + "</Classes>"
        val staffXml = staff?.let {
            "<Staff><ID>${it["id"].asLong}</ID><Name>${it["name"].asString}</Name><FirstName>${it["firstName"].asString}</FirstName>" +
                "<LastName>${it["lastName"].asString}</LastName></Staff>"
        }.orEmpty()
        return "<ClassSchedule><ID>${enrollment["id"].asInt}</ID>$sessions$staffXml$weekdays" +
            "<StartDate>${enrollment["startDate"].asString}T00:00:00</StartDate><EndDate>${enrollment["endDate"].asString}T00:00:00</EndDate>" +
            "<StartTime>1899-12-30T${enrollment["startTime"].asString}</StartTime><EndTime>1899-12-30T${enrollment["endTime"].asString}</EndTime>" +
            "<IsAvailable>${enrollment["available"].asBoolean}</IsAvailable>" +
            "<ClassDescription><ID>${enrollment["id"].asInt}</ID><Name>${enrollment["name"].asString}</Name>" +
            "<Description>${enrollment["description"].asString}</Description></ClassDescription></ClassSchedule>"
    }
}
