// Stand-in for the gateway's user visits list (the maker's REST gateway), part of the stand-in backend: pages a user's
// visits at an owner's sites from the sites' visits and classes in stubs/backend/studio.json (ProfileApi hands it on).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime

class VisitsApi(private val data: JsonObject) {

    /** The page of the user's visits that the query asks for, as `{"results": [...], "resultCount": n}`. */
    fun visits(userId: String, query: Map<String, String>, orderBy: String?): String {
        val owner = data.getAsJsonArray("owners").map { it.asJsonObject }
            .firstOrNull { it["id"].asString == query["organizationRelatedId"] }
        val gyms = owner?.getAsJsonArray("gyms")?.map { it.asJsonObject }.orEmpty()
        val after = query["after"]?.let { OffsetDateTime.parse(it).toInstant() }
        val before = query["before"]?.let { OffsetDateTime.parse(it).toInstant() }
        val visits = data.getAsJsonArray("sites").map { it.asJsonObject }.flatMap { site ->
            val gym = gyms.firstOrNull { it["lorrenor_site_id"].asString == site["id"].asString } ?: return@flatMap emptyList()
            val zone = ZoneId.of(gym["time_zone_id"].asString)
            (site.getAsJsonArray("visits") ?: JsonArray()).mapIndexed { index, it -> index to it.asJsonObject }
                .filter { (_, visit) -> visit["userId"].asString == userId }
                .filter { (_, visit) -> query["signedInOnly"] != "true" || visit["signedIn"].asBoolean }
                .map { (index, visit) -> visitJson(site, gym, zone, 5001L + index, visit) }
        }.filter { visit ->
            val start = ZonedDateTime.parse(visit["startDateTime"].asString).toInstant()
            (after == null || !start.isBefore(after)) && (before == null || start.isBefore(before))
        }.sortedBy { it["startDateTime"].asString }.let { if (orderBy?.startsWith("-") == true) it.reversed() else it }
        val pageSize = query["pageSize"]?.toInt() ?: visits.size.coerceAtLeast(1)
        val page = visits.drop(((query["pageIndex"]?.toInt() ?: 1) - 1) * pageSize).take(pageSize)
        return JsonObject().apply {
            add("results", JsonArray().apply { page.forEach { add(it) } })
            addProperty("resultCount", visits.size)
        }.toString()
    }

    private fun visitJson(site: JsonObject, gym: JsonObject, zone: ZoneId, id: Long, visit: JsonObject): JsonObject {
        val scheduled = site.getAsJsonArray("classes").map { it.asJsonObject }.first { it["id"].asLong == visit["classId"].asLong }
        val start = LocalDateTime.parse(visit["start"].asString).atZone(zone)
        val length = java.time.Duration.between(LocalDateTime.parse(scheduled["start"].asString), LocalDateTime.parse(scheduled["end"].asString))
        val location = site.getAsJsonArray("locations").map { it.asJsonObject }.first { it["id"].asInt == gym["location_id"].asInt }
        return JsonObject().apply {
            addProperty("id", id)
            addProperty("programType", "CLASS")
            addProperty("name", scheduled["name"].asString)
            addProperty("startDateTime", start.toOffsetDateTime().toString())
            addProperty("endDateTime", start.plus(length).toOffsetDateTime().toString())
            addProperty("classId", scheduled["id"].asLong)
            addProperty("substitute", false)
            addProperty("maskStaff", false)
            add("location", JsonObject().apply {
                addProperty("siteId", site["id"].asInt)
                addProperty("siteLocationId", location["id"].asInt)
                addProperty("masterLocationId", gym["id"].asLong)
                addProperty("siteName", gym["studio"].asString)
                addProperty("locationName", location["name"].asString)
                addProperty("phoneNumber", "")
                addProperty("timeZoneId", zone.id)
                addProperty("address", gym["address"].asString)
                addProperty("city", gym["city"].asString)
                addProperty("stateProvince", gym["state"].asString)
                addProperty("postalCode", "")
                addProperty("country", gym["country"].asString)
            })
        }
    }
}
