// Stand-in for the Connect API's class detail (the maker's REST service), part of the stand-in backend (reached
// through BookApi): one class of a site of stubs/backend/studio.json, for a user when the request names one (his
// bookability: booked when his site client has a visit of the class (signed in once checked in), waitlisted when he has a place on its waitlist
// (the client's `waitlist`), else bookable while the class has web spots, pending his payment status, else full);
// the booking's records (StudioBackend's AddClientsToClasses books); leaving a waitlist; and how that user stands towards paying for it (signed out: unpaid; a
// `free` class: free; his cards on file at the site (Wallets): has a payment method; else requires payment).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class ClassDetailsApi(private val data: JsonObject) {

    private fun bookedClass(site: JsonObject, classId: String) =
        site.getAsJsonArray("classes").map { it.asJsonObject }.firstOrNull { it["id"].asString == classId }

    private fun client(site: JsonObject, userId: String?) =
        site.getAsJsonArray("clients").map { it.asJsonObject }.firstOrNull { userId != null && it["userId"].asString == userId }

    /** The class [classId] of [site] at its first location, as the schedule answers it, with [userId]'s standing. */
    fun details(site: JsonObject, classId: String, userId: String?): Pair<Int, String> {
        val item = bookedClass(site, classId) ?: return 404 to """{"error":"Class $classId not found"}"""
        val location = site.getAsJsonArray("locations").first().asJsonObject
        val remaining = maxOf(0, item["webCapacity"].asInt - item["webBooked"].asInt)
        val visit = client(site, userId)?.getAsJsonArray("visits")?.map { it.asJsonObject }
            ?.firstOrNull { it["classId"].asString == classId }
        val waitlisted = client(site, userId)?.getAsJsonArray("waitlist")?.map { it.asJsonObject }
            ?.firstOrNull { it["classId"].asString == classId }
        val status = when {
            userId == null -> if (remaining > 0) BOOKABLE else CLASS_FULL
            visit != null && visit["signedIn"]?.asBoolean == true -> SIGNED_IN
            visit != null -> BOOKED
            waitlisted != null -> ON_WAITLIST
            remaining > 0 -> POSSIBLE_CROSS_REGION_PAYMENT
            else -> CLASS_FULL
        }
        return 200 to JsonObject().apply {
            addProperty("id", item["id"].asLong)
            addProperty("name", item["name"].asString)
            addProperty("maxCapacity", item["maxCapacity"].asInt)
            addProperty("remainingSpaces", remaining)
            addProperty("startDateTime", item["start"].asString)
            addProperty("endDateTime", item["end"].asString)
            addProperty("isCanceled", item["canceled"].asBoolean)
            // a livestream class carries its formats and its meeting link
            item["contentFormats"]?.let { add("contentFormats", it) }
            item["livestreamMeetingLink"]?.let { add("livestreamMeetingLink", it) }
            site.getAsJsonArray("staff").map { it.asJsonObject }
                .firstOrNull { item.has("staffId") && it["id"].asLong == item["staffId"].asLong }
                ?.let { staff ->
                    add("staff", JsonObject().apply {
                        listOf("id", "firstName", "lastName", "email", "imageUrl", "bio", "gender")
                            .forEach { key -> add(key, staff[key]) }
                    })
                }
            add("location", JsonObject().apply {
                addProperty("siteId", site["id"].asLong)
                addProperty("locationId", location["id"].asLong)
                addProperty("locationName", location["name"].asString)
            })
            add("bookabilityStatus", JsonObject().apply { addProperty("id", status) })
            visit?.let { addProperty("visitId", it["id"].asLong) }
            waitlisted?.let {
                addProperty("waitlistId", it["id"].asLong)
                addProperty("waitlistPosition", waitlistOf(site, classId).indexOf(it) + 1)
            }
        }.toString()
    }

    /** How [userId] stands towards paying for the class [classId] of [site]. */
    fun paymentStatus(site: JsonObject, classId: String, userId: String?): Pair<Int, String> {
        val item = bookedClass(site, classId) ?: return 404 to """{"error":"Class $classId not found"}"""
        val cards = Wallets(data).methods(site["id"].asString, userId).orEmpty().filter { it["type"].asString == "CreditCard" }
        val status = when {
            client(site, userId) == null -> "UNPAID"
            item["free"]?.asBoolean == true -> "FREE"
            cards.isNotEmpty() -> "HAS_PAYMENT_METHOD"
            else -> "REQUIRES_PAYMENT"
        }
        return 200 to """{"paymentStatus":"$status"}"""
    }

    private fun waitlistOf(site: JsonObject, classId: String) = site.getAsJsonArray("clients").map { it.asJsonObject }
        .flatMap { it.getAsJsonArray("waitlist")?.map { entry -> entry.asJsonObject }.orEmpty() }
        .filter { it["classId"].asString == classId }.sortedBy { it["id"].asLong }

    fun isBookedOrWaitlisted(client: JsonObject, classId: Int) = listOf("visits", "waitlist").any { list ->
        client.getAsJsonArray(list)?.any { it.asJsonObject["classId"].asInt == classId } == true
    }

    /** The client's visit of [bookedClass], among his visits and the site's visits (which VisitsApi lists by user). */
    fun recordVisit(site: JsonObject, client: JsonObject, bookedClass: JsonObject) {
        val visits = site.getAsJsonArray("visits")
        val visitId = 5001L + visits.size()
        if (!client.has("visits")) client.add("visits", JsonArray())
        client.getAsJsonArray("visits").add(JsonObject().apply {
            addProperty("id", visitId)
            addProperty("classId", bookedClass["id"].asLong)
        })
        visits.add(JsonObject().apply {
            addProperty("userId", client["userId"].asString)
            addProperty("classId", bookedClass["id"].asLong)
            addProperty("start", bookedClass["start"].asString)
            addProperty("signedIn", false)
        })
    }

    /** The client's place at the end of the class's waitlist. */
    fun joinWaitlist(site: JsonObject, client: JsonObject, classId: Int) {
        val entries = site.getAsJsonArray("clients").sumOf { it.asJsonObject.getAsJsonArray("waitlist")?.size() ?: 0 }
        if (!client.has("waitlist")) client.add("waitlist", JsonArray())
        client.getAsJsonArray("waitlist").add(JsonObject().apply {
            addProperty("id", 7001L + entries)
            addProperty("classId", classId)
        })
    }

    /** Takes the user's waitlist entry [waitlistId] off its class's waitlist. */
    fun leaveWaitlist(site: JsonObject, userId: String, waitlistId: String): Pair<Int, String> {
        val entries = client(site, userId)?.getAsJsonArray("waitlist")
        val entry = entries?.firstOrNull { it.asJsonObject["id"].asString == waitlistId }
            ?: return 404 to """{"error":"Waitlist entry $waitlistId not found"}"""
        entries.remove(entry)
        return 204 to ""
    }

    private companion object {
        const val BOOKABLE = 1
        const val BOOKED = 2
        const val ON_WAITLIST = 13
        const val SIGNED_IN = 16
        const val POSSIBLE_CROSS_REGION_PAYMENT = 18
        const val CLASS_FULL = 19
    }
}
